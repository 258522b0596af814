/*
 * Static entry points build modal dialogs from resource ids, show them and hand back the action
 * that closed them. Each entry point creates a fresh IconLabel subclass whose constructor picks
 * the icon, the title and the buttons. The show method then sets the title text and an optional
 * message, blocks in setVisible(true) until the dialog closes, and reads getExitValue(). Passing a
 * message reveals the hidden scrolling text area and grows the window, while a null message keeps
 * it hidden at the small size. Options is a builder whose settings take effect only in
 * showOptions, and Except puts a stack trace in the same text area and shows or hides it with an
 * extra button.
 */
package com.peldato.gui.dialog;

import com.peldato.gui.GuiButton;
import com.peldato.gui.GuiComponent;
import com.peldato.gui.GuiTextField;
import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionId;
import com.peldato.gui.event.GuiActionListener;
import com.peldato.gui.feature.verify.FieldVerifierException;
import com.peldato.gui.layout.GuiBorderPanel;
import com.peldato.gui.layout.GuiGridBagConstraints;
import com.peldato.gui.layout.GuiGridBagPanel;
import com.peldato.gui.layout.GuiTabbedPane;
import com.peldato.resource.ResourceException;
import com.peldato.resource.ResourceMessage;
import com.peldato.resource.ResourcePool;
import com.peldato.resource.ResourceString;
import com.peldato.util.logging.LogHandler;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Basisklasse zum Anzeigen von wiederkehrenden Meldungsfenstern
 * 
 */
public class GuiOptionPane {
	/**
	 * Window sizes used by the subclasses. INFO is for title and buttons only and INPUT adds the
	 * text field row. TEXT adds the message area, EXCEPT is the expanded stack-trace view and
	 * EXCEPT_SMALL the collapsed one.
	 */
	protected static Dimension DEF_SIZE_INFO = new Dimension(450, 125);
	protected static Dimension DEF_SIZE_INPUT = new Dimension(450, 161);
	protected static Dimension DEF_SIZE_TEXT = new Dimension(450, 251);
	protected static Dimension DEF_SIZE_EXCEPT = new Dimension(800, 602);
	protected static Dimension DEF_SIZE_EXCEPT_SMALL = new Dimension(450, 125);

	/**
	 * Konstruktor zum Schutz vor Instantiierung
	 */
	protected GuiOptionPane() {
		super();
	}

	/**
	 * Information Dialog
	 * 
	 * @param comp
	 * @param title_text
	 */
	public static GuiAction showInfoDialog(Component comp, int title_text) {
		// No message is set, so the text area stays hidden as the IconLabel constructor left it,
		// and the window keeps DEF_SIZE_INFO.
		return new Info(comp).show(title_text);
	}

	/**
	 * Informations Dialog
	 * 
	 * @param comp
	 * @param titleTextResourceId
	 * @param messageResourceId
	 * @return
	 */
	public static GuiAction showInfoDialog(Component comp, int titleTextResourceId, int messageResourceId) {
		// The message id is resolved through ResourceString, which reveals the text area and
		// resizes the window to DEF_SIZE_TEXT (450x251).
		return new Info(comp).show(titleTextResourceId, messageResourceId);
	}

	/**
	 * A null message is accepted and leaves the text area hidden.
	 */
	public static GuiAction showInfoDialog(Component comp, int title_text, ResourceString message) {
		return new Info(comp).show(title_text, message);
	}

	/**
	 * The ResourceMessage becomes the title text directly, and no message area is shown.
	 */
	public static GuiAction showConfirmDialog(Component comp, ResourceMessage aResourceMessage) {
		return new Confirm(comp).show(aResourceMessage);

	}

	/**
	 * Confirm Dialog
	 * 
	 * @param title_text
	 *            Titel der Bestätigungsfrage
	 * @return <strong>YesButton</strong> oder <strong>NoButton</strong> wird
	 *         zurückgeliefert
	 */
	public static GuiAction showConfirmDialog(Component comp, int title_text) {
		return new Confirm(comp).show(title_text);
	}

	/**
	 * With a non-null defaultAction, the Confirm constructor moves the focus to that button once
	 * the window has opened.
	 */
	public static GuiAction showConfirmDialog(Component comp, int title_text, GuiActionId defaultAction) {
		return new Confirm(comp, defaultAction).show(title_text);
	}

	public static GuiAction showConfirmDialog(Component comp, int titleTextResourceId, int messageResourceId) {
		return new Confirm(comp).show(titleTextResourceId, messageResourceId);
	}

	public static GuiAction showConfirmDialog(Component comp, int title_text, ResourceString message) {
		return new Confirm(comp).show(title_text, message);
	}

	public static GuiAction showConfirmDialog(Component comp, int titleTextResourceId, int messageResourceId,
			GuiActionId defaultAction) {
		return new Confirm(comp, defaultAction).show(titleTextResourceId, messageResourceId);
	}

	public static GuiAction showConfirmDialog(Component comp, int title_text, ResourceString message,
			GuiActionId defaultAction) {
		return new Confirm(comp, defaultAction).show(title_text, message);
	}

	public static GuiAction showConfirmDeletionDialog(Component comp) {
		// Confirmation with the fixed title resource 97654 and no message.
		return showConfirmDialog(comp, 97654);
	}

	/**
	 * Warning Dialog
	 * 
	 * @param title_text
	 *            Titel
	 */
	public static GuiAction showWarnDialog(Component comp, int title_text, ResourceString message) {
		// Warn overrides this show, so a null message is passed on as null and the message area
		// stays hidden.
		return new Warn(comp).show(title_text, message);
	}

	public static GuiAction showWarnDialog(Component comp, int titleTextResourceId, int messageResourceId) {
		return new Warn(comp).show(titleTextResourceId, messageResourceId);
	}

	public static GuiAction showWarnDialog(Component comp, ResourceString title_text, ResourceString message) {
		// Uses Warn's own overload, which takes the title as a ResourceString rather than a
		// resource id.
		return new Warn(comp).show(title_text, message);
	}

	/**
	 * Input Dialog
	 * 
	 * @param title_text
	 *            Titel
	 * @param inputValue
	 *            Defaulttext
	 * @return Text; or null if canceled
	 */
	public static String showInputDialog(Component comp, int title_text, String inputValue) {
		// Returns the field text only when the dialog closed with OK and null otherwise, so a
		// cancel can be told apart from an empty entry.
		return new Input(comp).show(title_text, inputValue);
	}

	/**
	 * Exception Dialog
	 * 
	 * @param comp
	 * @param ex
	 */
	public static void showExceptionDialog(Component comp, Exception ex) {
		// For a ResourceException, Except shows a plain JOptionPane with the chained module
		// messages instead of its own window.
		new Except(comp).show(ex);
	}

	/**
	 * Sonderformen
	 */
	public static abstract class IconLabel extends GuiDialog {
		private static final long serialVersionUID = -8483514503448319674L;
		JTextArea tarea = new JTextArea();
		JScrollPane scroller = new JScrollPane();
		/**
		 * Stays hidden until setMessage gets text or Except's toggle opens it; its visibility goes
		 * together with the small or the enlarged window size.
		 */
		GuiBorderPanel pnl_center = new GuiBorderPanel();

		/**
		 * @param comp
		 * @param resIcon
		 *            Resource-ID der Icon-Resource
		 * @param resTitle
		 *            Resourcen-ID des Titels
		 * @param titleParameters
		 */
		public IconLabel(Component comp, int resIcon, int resTitle, Object... titleParameters) {
			super(comp);
			setTitleIcon(resIcon);
			// titleParameters go into the ResourceMessage together with the title resource id.
			setTitleTitle(new ResourceMessage(resTitle, titleParameters));
			tarea.setEditable(false);
			tarea.setLineWrap(true);
			tarea.setWrapStyleWord(true);
			scroller.setViewportView(tarea);
			// Hidden at first, so the dialog opens with just the title and the buttons at
			// DEF_SIZE_INFO.
			pnl_center.setVisible(false);
			pnl_center.add(scroller);
			add(pnl_center);
			setSize(DEF_SIZE_INFO);
			// Modal, so setVisible(true) in the show methods blocks until the dialog closes, and
			// only then is getExitValue read.
			setModal(true);
			setResizable(true);
		}

		public GuiAction show(int titleTextResourceId, int messageResourceId) {
			setTitleText(titleTextResourceId);
			setMessage(new ResourceString(messageResourceId).toString());
			setVisible(true);
			return getExitValue();
		}

		/**
		 * Sets the message first and then delegates to show(int), which only sets the title text
		 * and opens the dialog.
		 */
		public GuiAction show(int title_text, ResourceString message) {
			if (message != null) {
				setMessage(message.toString());
			} else {
				setMessage(null);
			}
			return show(title_text);
		}

		public GuiAction show(int title_text) {
			setTitleText(title_text);
			setVisible(true);
			return getExitValue();
		}

		public GuiAction show(ResourceMessage aResourceMessage) {
			setTitleText(aResourceMessage);
			setVisible(true);
			return getExitValue();
		}

		/**
		 * The size is reset on every call, so a size set by the user is lost. For example,
		 * setMessage(null) hides the panel at 450x125, while any text, even an empty string, shows
		 * it at 450x251.
		 */
		public void setMessage(String message) {
			tarea.setText(message);
			if (message == null) {
				pnl_center.setVisible(false);
				setSize(DEF_SIZE_INFO);
			} else {
				pnl_center.setVisible(true);
				setSize(DEF_SIZE_TEXT);
			}
		}

		public JTextArea getTextArea() {
			return tarea;
		}
	}

	public static class Info extends IconLabel {
		private static final long serialVersionUID = -3868272697027753611L;

		public Info(Component comp) {
			super(comp, GuiDialogTitleLabel.ICON_INFO_ICON, GuiDialogTitleLabel.TITLE_INFORMATION);
			addButton(GuiButton.OK_ACTION_ID);
		}
	}

	public static class Confirm extends IconLabel {
		private static final long serialVersionUID = 4877112663647477550L;

		public Confirm(Component comp) {
			this(comp, null);
		}

		public Confirm(Component comp, GuiActionId defaultAction) {
			super(comp, GuiDialogTitleLabel.ICON_QUESTION_ICON, GuiDialogTitleLabel.TITLE_CONFIRM);
			addButton(GuiButton.YES_ACTION_ID);
			addButton(GuiButton.NO_ACTION_ID);
			// With no default action, focus stays wherever the button panel puts it. The default
			// button takes the focus once the dialog has opened, as the window sets its own first.
			if (defaultAction != null) {
				addWindowListener(new WindowAdapter() {
					@Override
					public void windowOpened(WindowEvent e) {
						buttonPanel.setFocusAtGuiActionId(defaultAction);
					}
				});
			}
		}
	}

	public static class Warn extends IconLabel {
		private static final long serialVersionUID = -8722702334771415033L;

		public Warn(Component comp) {
			super(comp, GuiDialogTitleLabel.ICON_CAUTION_ICON, GuiDialogTitleLabel.TITLE_WARN);
			addButton(GuiButton.OK_ACTION_ID);
		}

		public GuiAction show(ResourceString title, ResourceString message) {
			setTitleText(title);
			setMessage(message.toString());
			setVisible(true);
			return getExitValue();
		}
		
		@Override
		public GuiAction show(int title_text, ResourceString message) {
			setTitleText(title_text);
			setMessage(message != null ? message.toString() : null);
			setVisible(true);
			return getExitValue();
		}
	}

	public static class Input extends IconLabel {
		private static final long serialVersionUID = 1705345621234510991L;
		GuiTextField inputText = new GuiTextField();

		public Input(Component comp) {
			super(comp, GuiDialogTitleLabel.ICON_QUESTION_ICON, GuiDialogTitleLabel.TITLE_INPUT);
			addButton(GuiButton.CANCEL_ACTION_ID);
			final GuiButton btn_OK = addCreateButton(GuiButton.OK_ACTION_ID); // make OK
			// Button as
			// DefaultButton
			getRootPane().setDefaultButton((JButton) btn_OK.getWrappedComponent());
			// When the field fires SELECT_ACTION, OK is clicked programmatically, which runs the
			// same doAction path as a mouse click.
			inputText.addGuiActionListener(new GuiActionListener() {
				@Override
				public void doAction(GuiAction action) {
					if (action.equals(GuiComponent.SELECT_ACTION)) {
						((JButton) btn_OK.getWrappedComponent()).doClick();
					}
				}
			});
			GuiGridBagPanel pnl_grd = new GuiGridBagPanel();
			pnl_grd.add(inputText, new GuiGridBagConstraints(0, 0, 1.0, 0.0));
			add(pnl_grd);
			setSize(DEF_SIZE_INPUT);
			setModal(true);
			setResizable(false);
		}

		public String show(int title_text, String inputValue) {
			setTitleText(title_text);
			inputText.setValue(inputValue);
			// Focus is requested before the blocking setVisible call, so the field holds it when
			// the dialog appears.
			inputText.getWrappedComponent().requestFocus();
			setVisible(true);
			inputText.doSelect();
			// Only an exit through OK returns the text; any other exit value gives null.
			if (GuiButton.OK_ACTION_ID.equals(getExitValue())) {
				return inputText.getValue().toString();
			} else {
				return null;
			}
		}

		@Override
		public void doAction(GuiAction aAction) {
			// The check runs only for OK and only when a maximum length above zero is set.
			// getValue is called just as a test: if it throws FieldVerifierException, the error is
			// logged and OK is not passed on to super.doAction.
			if ((aAction.hasActionId(GuiButton.OK_ACTION_ID)) && (inputText.getMaxLength() > 0)) {
				try {
					inputText.getValue();
					super.doAction(aAction);
				} catch (FieldVerifierException aFieldVerifierException) {
					LogHandler.error("Text to large (>" + inputText.getMaxLength() + ") " + inputText.getText());
				}
			} else {
				super.doAction(aAction);
			}
		}

		/**
		 * Returns this so that it can be chained before show, as in new
		 * Input(c).setMaxLength(10).show(id, "").
		 */
		public Input setMaxLength(int aLength) {
			inputText.setMaxLength(aLength);
			return this;
		}
	}

	/**
	 * Builder-style dialog in which each setter only records a value and returns this. Nothing is
	 * applied until showOptions sets the texts, adds the buttons and opens the dialog.
	 */
	public static class Options extends IconLabel {
		private static final long serialVersionUID = -6391633020368229650L;
		Integer iconResourceId;
		Integer subtitleResourceId;
		List<Object> subtitleParameters = new ArrayList<Object>();
		Integer messageResourceId;
		List<Object> messageParameters = new ArrayList<Object>();
		List<GuiActionId> options = new ArrayList<GuiActionId>();
		GuiActionId defaultOption;
		boolean cancellable = true;
		/**
		 * Set by doAction to the id of the last action received and returned by showOptions; it
		 * stays null if no action reaches doAction.
		 */
		GuiActionId selectedOption;

		public Options(Component comp, int resTitle, Object... titleParameters) {
			super(comp, GuiDialogTitleLabel.ICON_QUESTION_ICON, resTitle, titleParameters);
		}

		public Options icon(int resourceId) {
			iconResourceId = resourceId;
			return this;
		}

		public Options subtitle(int resourceId) {
			subtitleResourceId = resourceId;
			return this;
		}

		public Options subtitle(int resourceId, Object... parameters) {
			subtitleResourceId = resourceId;
			subtitleParameters = Arrays.asList(parameters);
			return this;
		}

		public Options message(int resourceId) {
			messageResourceId = resourceId;
			return this;
		}

		public Options message(int resourceId, Object... parameters) {
			messageResourceId = resourceId;
			messageParameters = Arrays.asList(parameters);
			return this;
		}

		public Options cancellable(boolean cancellable) {
			this.cancellable = cancellable;
			return this;
		}

		/**
		 * The first entry becomes the default only if none was set before, so an earlier
		 * defaultOption call wins and a later one overrides. An empty list throws from get(0).
		 */
		public Options options(List<GuiActionId> actionIds) {
			if (defaultOption == null) {
				defaultOption = actionIds.get(0);
			}
			options = actionIds;
			return this;
		}

		public Options options(GuiActionId... actionIds) {
			return options(Arrays.asList(actionIds));
		}

		public Options defaultOption(GuiActionId actionId) {
			defaultOption = actionId;
			return this;
		}

		@Override
		public void doAction(GuiAction action) {
			// super.doAction runs first, and selectedOption is recorded afterwards for showOptions
			// to read once setVisible returns.
			super.doAction(action);
			selectedOption = action.getActionId();
		}

		public GuiActionId showOptions() {
			if (iconResourceId != null) {
				setTitleIcon(iconResourceId);
			}
			if (subtitleResourceId != null) {
				setTitleText(new ResourceMessage(subtitleResourceId, subtitleParameters.toArray()));
			}
			// The message is always set, so this dialog opens with the text area visible at
			// DEF_SIZE_TEXT.
			setMessage(new ResourceMessage(messageResourceId, messageParameters.toArray()).toString());
			// Cancel is added before the option buttons when cancellable is true, which is the
			// default.
			if (cancellable) {
				addButton(GuiButton.CANCEL_ACTION_ID);
			}
			for (GuiActionId id : options) {
				addButton(id);
			}
			if (defaultOption != null) {
				GuiButton defaultButton = getButton(defaultOption);
				// If getButton yields null for the default option, no default button is set.
				if (defaultButton != null) {
					getRootPane().setDefaultButton((JButton) defaultButton.getWrappedComponent());
				}
			}
			setVisible(true);
			return selectedOption;
		}

		@SuppressWarnings("unused")
		private void printSize() {
			System.out.println(getSize());
		}
	}

	/**
	 * Error dialog. The title shows the short text from createErrorMessage, the hidden area holds
	 * the full stack trace, and a second button shows or hides that area.
	 */
	public static class Except extends IconLabel {
		private static final long serialVersionUID = -8715797527044654755L;
		/**
		 * Scroll pane for the server stack trace. It is created only when createServerStackTrace
		 * returns text, so the toggle checks it for null.
		 */
		private JScrollPane scrolli2;

		public Except(Component comp) {
			super(comp, GuiDialogTitleLabel.ICON_STOP_ICON, GuiDialogTitleLabel.TITLE_EXCEPTION);
			addButton(GuiButton.OK_ACTION_ID);
			tarea.setForeground(Color.RED);
			// toggles the detail area with the stack trace
			addButton(new GuiAction(new GuiActionId(72860)) {
				private static final long serialVersionUID = -8929691988219728282L;
				private Dimension oldSize;

				@Override
				public void doAction() {
					pnl_center.setVisible(!pnl_center.isVisible());
					// On the first open the panel turns visible while oldSize is still null, so
					// the current 450x125 is saved and the window grows to 800x602 with both views
					// scrolled to the top. Each later click swaps the current size with the saved
					// one, so collapsing returns to 450x125 and reopening restores the last
					// expanded size.
					if ((pnl_center.isVisible() == false) || (oldSize != null)) {
						Dimension newSize = oldSize;
						oldSize = getSize();
						setSize(newSize);
					} else {
						oldSize = getSize();
						setSize(DEF_SIZE_EXCEPT);
						scroller.scrollRectToVisible(new Rectangle(0, 0));
						if (scrolli2 != null) {
							scrolli2.scrollRectToVisible(new Rectangle(0, 0));
						}
					}
				}
			});
			setSize(DEF_SIZE_EXCEPT_SMALL);
		}

		/**
		 * Liefert die zusammengesetzte Resource-Exception Message; das erste
		 * Element der Ausgabe ist das zuletzt abgefeuerte. Im Cause findet sich
		 * dann das zeitlich früher losgetretene Element.
		 * 
		 * @param resourceException
		 * @param prevMsg
		 * @return
		 */
		protected static String getResourceMsg(ResourceException resourceException, String prevMsg) {
			// Starts with lastResourceId 1, so the recursion stops at once only for an exception
			// whose module resource id is 1.
			return getResourceMsg(resourceException, prevMsg, 1);
		}

		/**
		 * Appends this exception's localized message and a module line to prevMsg, then recurses
		 * into a ResourceException cause, passing this module's id. A cause from the same module
		 * as the exception before it ends the chain unadded. Example: A(module 5) caused by B(7)
		 * caused by C(7) yields lines for A and B only.
		 */
		protected static String getResourceMsg(ResourceException resourceException, String prevMsg,
				long lastResourceId) {
			if (lastResourceId == resourceException.getModule().getResourceId()) {
				return prevMsg;
			}
			String moduleName = ResourcePool.getInstance().getString(resourceException.getModule().getResourceId());
			String message = "";
			if ((prevMsg == null) || (prevMsg.isEmpty())) {
				message = "";
			} else {
				message = prevMsg + "\n";
			}
			message += resourceException.getLocalizedMessage() + "\n"
					+ ResourcePool.getInstance()
							.getMessage(80797, moduleName)
					+ " (" + resourceException.getModule() + ")";
			if ((resourceException.getCause() != null) && (resourceException.getCause() instanceof ResourceException)) {
				message = getResourceMsg((ResourceException) resourceException.getCause(), message,
						resourceException.getModule().getResourceId());
			}
			return message;
		}

		public void show(Exception ex) {
			setTitleText(createErrorMessage(ex));
			StringWriter str = new StringWriter();
			PrintWriter prw = new PrintWriter(str);
			// The full stack trace goes into the text area that the toggle button reveals.
			ex.printStackTrace(prw);

			tarea.setText(str.toString());
			// A ResourceException is shown in a separate JOptionPane with no parent, and this
			// dialog is then not made visible.
			if (ex instanceof ResourceException) {
				String msg = getResourceMsg((ResourceException) ex, "");
				JOptionPane.showMessageDialog(null, msg, ResourcePool.getInstance().getString(88191),
						JOptionPane.ERROR_MESSAGE);
			} else {
				String serverStacktrace = createServerStackTrace(ex);
				// With a server trace, the client trace's scroller moves out of pnl_center into
				// the first tab and the server trace fills the second. Otherwise the scroller
				// added by the IconLabel constructor stays on its own.
				if (serverStacktrace != null) {
					GuiTabbedPane tabbi = new GuiTabbedPane();

					scrolli2 = new JScrollPane();
					JTextArea tarea2 = new JTextArea();
					tarea2.setForeground(Color.RED);
					tarea2.setText(serverStacktrace);
					scrolli2.setViewportView(tarea2);

					tabbi.addTab(new ResourceString(73856), scroller);
					tabbi.addTab(new ResourceString(73857), scrolli2);
					pnl_center.add(tabbi);
				}
				setVisible(true);
			}
		}

		/**
		 * Kann überladen werden.
		 * 
		 * @param ex
		 * @return
		 */
		protected String createServerStackTrace(Throwable ex) {
			// Returns null here, so the base dialog shows only the client stack trace; an override
			// that returns text adds the second tab.
			return null;
		}

		/**
		 * Kann überladen werden.
		 * 
		 * @param ex
		 * @return
		 */
		protected String createErrorMessage(Throwable ex) {
			// Three exception types get a resource text, and two of them also get the exception
			// message. Any other type keeps its class name as the text and has its stack trace
			// printed. The result is logged and used as the title text.
			String text = ex.getClass().getName();
			ResourcePool resourcePool = ResourcePool.getInstance();

			if (ex instanceof FieldVerifierException) {
				text = resourcePool.getString(73100) + " <br>" + ex.getMessage();
			} else if (ex instanceof NumberFormatException) {
				text = resourcePool.getString(62172) + "\n" + ex.getMessage();
			} else if (ex instanceof ParseException) {
				text = resourcePool.getString(61904);
			} else {
				ex.printStackTrace();
			}
			LogHandler.error("Client Error" + text, ex);
			return text;
		}
	}
}
