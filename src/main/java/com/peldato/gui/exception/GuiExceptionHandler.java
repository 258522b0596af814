/*
 * Turns a throwable into a modal Swing dialog for the user. processThrowable first unwraps the
 * cause chain with getInnerThrowable. checkMessage then maps the inner type to a localized text
 * and, as a side effect, stores a severity in the static level field. determineTitle and the
 * choice of dialog read that field afterwards, so checkMessage must run before them on every call.
 * SEVERE gives an expandable error pane with the stack trace, WARNING an awareness warning and
 * INFO an information pane, each shown on the event dispatch thread.
 */
package com.peldato.gui.exception;

import com.peldato.gui.feature.verify.FieldVerifierException;
import com.peldato.gui.util.swing.exception.RequieredFieldNotFilledException;
import com.peldato.resource.ResourceException;
import com.peldato.resource.ResourcePool;
import com.jgoodies.common.jsdl.action.ActionBuilder;
import com.jgoodies.components.JGComponentFactory;
import com.jgoodies.dialogs.basics.MessagePaneBuilder;
import com.jgoodies.dialogs.core.CommandValue;
import com.jgoodies.dialogs.core.MessageType;
import com.jgoodies.dialogs.core.PreferredWidth;
import com.jgoodies.dialogs.core.pane.task.TaskPane;
import com.jgoodies.dialogs.core.pane.task.TaskPaneBuilder;
import com.jgoodies.dialogs.core.util.JSDLUtils;
import com.jgoodies.forms.builder.ListViewBuilder;
import com.jgoodies.forms.layout.Sizes;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Window;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.ConnectException;
import java.sql.BatchUpdateException;
import java.sql.SQLIntegrityConstraintViolationException;
import java.text.ParseException;
import java.util.List;
import java.util.logging.Level;

import javax.ejb.EJBException;
import javax.persistence.EntityExistsException;
import javax.persistence.PersistenceException;
import javax.swing.Action;
import javax.swing.FocusManager;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class GuiExceptionHandler {

	/**
	 * Shared severity, written by checkMessage or setLevel and read by processThrowable and
	 * determineTitle. It starts at SEVERE and persists between calls, so a null throwable, which
	 * leaves it untouched, reuses the previous severity.
	 */
	private static Level level = Level.SEVERE;

	private static String buildErrorMessage;

	private GuiExceptionHandler() {
	}

	/**
	 * Passes no owner, so the active window becomes the dialog parent.
	 */
	public static void processThrowable(final Throwable th, final ExceptionSource type) {
		processThrowable(null, th, type);
	}

	public static void processThrowable(final Component owner, final Throwable th, final ExceptionSource type) {
		Component realOwner;
		if (owner == null) {
			// This can itself be null when no window of the application is active, and the owner
			// passed on is then null.
			realOwner = FocusManager.getCurrentManager().getActiveWindow();
		} else {
			realOwner = owner;
		}

		String message;
		String title;
		Level lvl;

		Throwable checkedTh = getInnerThrowable(th);

		// Must come before determineTitle and getLevel, because it sets the level both of them
		// read.
		message = checkMessage(checkedTh);

		title = determineTitle(type);
		lvl = getLevel();

		// OFF and any level other than SEVERE, WARNING or INFO show nothing. The checks compare by
		// identity with the Level constants.
		if ((lvl != null) && !lvl.equals(Level.OFF)) {
			if (lvl == Level.SEVERE) {
				showErrorDialog(realOwner, checkedTh, message, title);
			} else if (lvl == Level.WARNING) {
				showWarningDialog(realOwner, message, title);
			} else if (lvl == Level.INFO) {
				showInformationDialog(realOwner, message, title);
			}
		}
	}

	/**
	 * Returns an empty string for null and leaves level as it was. The branch order matters
	 * because some types are subclasses of later ones. EntityExistsException is a
	 * PersistenceException and NumberFormatException is an IllegalArgumentException, so moving
	 * either below its parent would change both the text and the severity.
	 */
	public static String checkMessage(final Throwable thInner) {
		String message = "";

		if (thInner != null) {

			// Only an IOException whose message contains "HTTP STATUS CODE" in any letter case and
			// also "404" lands here; other IOExceptions that are not ConnectException go on to the
			// later checks.
			if (thInner instanceof IOException && thInner.getMessage() != null
					&& thInner.getMessage().toUpperCase().contains("HTTP STATUS CODE")
					&& thInner.getMessage().contains("404")) {

				message = ResourcePool.getInstance().getString(82685);
				setLevel(Level.SEVERE);

			} else if (thInner instanceof ConnectException) {
				message = ResourcePool.getInstance().getString(82685);
				setLevel(Level.SEVERE);
			} else if (thInner instanceof ResourceException) {
				// The text is built from the exception and its resource-exception causes; passing
				// "" keeps a newline off the front.
				message = getResourceMsg((ResourceException) thInner, message);
				setLevel(Level.WARNING);

			} else if (thInner instanceof EntityExistsException) {
				message = ResourcePool.getInstance().getString(80687);
				setLevel(Level.INFO);
			} else if (thInner instanceof BatchUpdateException) {
				message = ResourcePool.getInstance().getString(86206);
				setLevel(Level.SEVERE);
			} else if (thInner instanceof PersistenceException) {
				message = ResourcePool.getInstance().getString(80093);
				setLevel(Level.SEVERE);
			} else if (thInner instanceof FieldVerifierException) {
				message = thInner.getMessage();
				setLevel(Level.INFO);
			} else if (thInner instanceof RequieredFieldNotFilledException) {
				message = ResourcePool.getInstance().getString(73100);
				setLevel(Level.INFO);
			} else if (thInner instanceof NumberFormatException) {
				// Example: a NumberFormatException with message For input string: "x" gives the
				// localized text, a line break, then that message.
				message = ResourcePool.getInstance().getString(62172) + "\n" + thInner.getMessage();
				setLevel(Level.INFO);
			} else if (thInner instanceof ParseException) {
				message = ResourcePool.getInstance().getString(61904);
				setLevel(Level.INFO);
			} else if (thInner instanceof SQLIntegrityConstraintViolationException) {
				message = ResourcePool.getInstance().getString(80687);
				setLevel(Level.INFO);
			} else if (thInner instanceof IllegalArgumentException) {
				message = ResourcePool.getInstance().getString(73119);
				setLevel(Level.SEVERE);
			} else {
				message = ResourcePool.getInstance().getString(80094);
				setLevel(Level.SEVERE);
			}
		}

		return message;
	}

	/**
	 * Seeds the previous module id with 1L, so a top-level exception whose module resource id is 1
	 * yields prevMsg unchanged.
	 */
	protected static String getResourceMsg(final ResourceException resourceException, final String prevMsg) {
		return getResourceMsg(resourceException, prevMsg, 1L);
	}

	/**
	 * For each exception it appends the localized message and a line naming its module, then
	 * recurses into a ResourceException cause with the current module id. The recursion stops and
	 * returns prevMsg as soon as an exception's module id equals the one before it. So X wrapping
	 * Y gives X's two lines followed by Y's two, while X wrapping X gives only the first two
	 * lines.
	 */
	protected static String getResourceMsg(final ResourceException resourceException, final String prevMsg,
			final long lastResourceId) {
		String message = "";

		if (lastResourceId == resourceException.getModule().getResourceId()) {
			return prevMsg;
		}

		String moduleName = ResourcePool.getInstance().getString(resourceException.getModule().getResourceId());

		// A newline separates this block from earlier ones; a null or empty prevMsg adds none.
		if (prevMsg != null && !prevMsg.isEmpty()) {
			message = prevMsg + "\n";
		}
		message += resourceException.getLocalizedMessage() + "\n";

		message += ResourcePool.getInstance().getMessage(80797, new Object[] { moduleName }) + " ("
				+ resourceException.getModule() + ")";

		if ((resourceException.getCause() != null) && resourceException.getCause() instanceof ResourceException) {
			message = getResourceMsg((ResourceException) resourceException.getCause(), message,
					resourceException.getModule().getResourceId());
		}

		return message;
	}

	/**
	 * Follows the cause chain until a resource, entity-exists or batch update exception is found or the chain ends.
	 */
	public static Throwable getInnerThrowable(final Throwable th) {
		Throwable thInner = th;
		Throwable thTmp;
		thTmp = thInner;

		if (thInner != null) {
			// At the top of each pass thTmp is either null or the same object as thInner, so a
			// null step returns the last non-null throwable. For an EJBException,
			// getCausedByException is tried before getCause. A step is taken before the stop test,
			// so a starting ResourceException that has a cause is walked past, while one without a
			// cause is returned. Example: an EJBException wrapping an EntityExistsException
			// returns the EntityExistsException, and a chain with no matching type returns its
			// deepest cause.
			for (;;) {
				if (thTmp == null) {
					return thInner;
				} else if (thTmp instanceof EJBException) {
					if ((thTmp = ((EJBException) thInner).getCausedByException()) != null) {
						thInner = thTmp;
					} else if ((thTmp = thInner.getCause()) != null) {
						thInner = thTmp;
					}
				} else if ((thTmp = thTmp.getCause()) != null) {
					thInner = thTmp;
				}

				if ((thInner instanceof ResourceException) || (thInner instanceof EntityExistsException)
						|| (thInner instanceof BatchUpdateException)) {
					return thInner;
				}
			}
		}

		return thInner;
	}

	public static void setLevel(final Level aLevel) {
		level = aLevel;
	}

	public static Level getLevel() {
		return level;
	}

	public static void addMessage() {
	}

	/**
	 * Builds an error pane with collapsible details that hold the full stack trace of th, plus a
	 * button that copies it to the clipboard.
	 */
	private static void showErrorDialog(final Component owner, final Throwable th, final String message,
			final String title) {
		ResourcePool resPool = ResourcePool.getInstance();
		JGComponentFactory factory = JGComponentFactory.getCurrent();

		StringWriter stackTraceStringWriter = new StringWriter();
		PrintWriter stackTracePrintWriter = new PrintWriter(stackTraceStringWriter, true);
		th.printStackTrace(stackTracePrintWriter);

		String detailsText = stackTraceStringWriter.toString();
		final JTextArea detailsTextArea = factory.createReadOnlyTextArea(detailsText);
		detailsTextArea.setLineWrap(false);

		JScrollPane detailsView = factory.createStrippedScrollPane(detailsTextArea);
		detailsView.setOpaque(false);
		detailsView.getViewport().setOpaque(false);

		Action copyToClipboardAction = new ActionBuilder().text(resPool.getString(99136)).handler(e -> {
			detailsTextArea.selectAll();
			detailsTextArea.copy();
			// Resets the selection after copying, so the text does not stay highlighted.
			detailsTextArea.select(0, 0);
		}).build();

		JComponent detailsPanel =
				ListViewBuilder.create().listViewRow("fill:200dlu:grow").listView(detailsView).listBar(factory.createButton(copyToClipboardAction)).build();
		// Stays hidden until the pane's expanded property turns true.
		detailsPanel.setVisible(false);

		PropertyChangeListener changeListenerExpanded = e -> {
			Window parent = JSDLUtils.getParent(e);
			if (parent != null) {
				Boolean type = (Boolean) e.getNewValue();
				detailsPanel.setVisible(type);

				// Expanding adds 300 vertical dialog units, converted to pixels for the parent, to
				// the window height, and collapsing subtracts the same amount, so a pair of
				// toggles returns the window to its original size.
				int hght = Sizes.dialogUnitYAsPixel(300, parent);
				Dimension size = parent.getSize();
				if (type) {
					parent.setSize((int) size.getWidth(), (int) size.getHeight() + hght);
				} else {
					parent.setSize((int) size.getWidth(), (int) size.getHeight() - hght);
				}
			}
		};

		TaskPane exceptionDialog;
		exceptionDialog =
				new TaskPaneBuilder().messageType(MessageType.ERROR).mainInstructionText(message).content(detailsPanel)
						.preferredWidth(PreferredWidth.LARGER).commitCommands(CommandValue.CLOSE).collapsedControlText(resPool.getString(99135))
						.expandedControlText(resPool.getString(99134)).addPropertyChangeListener("expanded", changeListenerExpanded).build();
		// On the event dispatch thread the modal dialog is shown at once. From any other thread it
		// is queued, and this method returns before the dialog appears.
		if (EventQueue.isDispatchThread()) {
			exceptionDialog.showDialog(owner, title, true);
		} else {
			EventQueue.invokeLater(() -> {
				exceptionDialog.showDialog(owner, title, true);
			});
		}
	}

	/**
	 * Puts a newline after each entry, so [a, b] gives "a\nb\n" and an empty list gives an empty
	 * text. It neither reads nor changes level, and the caller supplies the title.
	 */
	public static void showWarningDialog(final Component owner, final List<String> messages, final String title) {

		String message = "";
		for (String entry : messages) {
			message += entry + "\n";
		}
		TaskPane warnDialog = new MessagePaneBuilder().mainInstructionText(message).buildAwarenessWarning();
		if (EventQueue.isDispatchThread()) {
			warnDialog.showDialog(owner, title, true);
		} else {
			EventQueue.invokeLater(() -> {
				warnDialog.showDialog(owner, title, true);
			});
		}
	}

	private static void showWarningDialog(final Component owner, final String message, final String title) {
		TaskPane warnDialog = new MessagePaneBuilder().mainInstructionText(message).buildAwarenessWarning();
		if (EventQueue.isDispatchThread()) {
			warnDialog.showDialog(owner, title, true);
		} else {
			EventQueue.invokeLater(() -> {
				warnDialog.showDialog(owner, title, true);
			});
		}
	}

	/**
	 * Follows the same thread rule as the error dialog and shows the message as the pane's main
	 * instruction.
	 */
	private static void showInformationDialog(final Component owner, final String message, final String title) {
		TaskPane infoDialog = new MessagePaneBuilder().mainInstructionText(message).buildInformation();
		if (EventQueue.isDispatchThread()) {
			infoDialog.showDialog(owner, title, true);
		} else {
			EventQueue.invokeLater(() -> {
				infoDialog.showDialog(owner, title, true);
			});
		}
	}

	/**
	 * Picks the title from the stored level and the source. A null level, or any level other than
	 * SEVERE, WARNING or INFO, gives an empty title.
	 */
	private static String determineTitle(final ExceptionSource type) {

		String ttl = "";
		ResourcePool resPool = ResourcePool.getInstance();
		Level level1 = getLevel();

		if (level1 != null) {
			if (level1 == Level.SEVERE) {
				switch (type) {

				case CLIENT:
					ttl = resPool.getString(80091);
					break;

				case SERVER:
					ttl = resPool.getString(80092);
					break;

				}
			}

			else if (level1 == Level.WARNING) {
				switch (type) {

				case CLIENT:
					ttl = resPool.getString(80798);
					break;

				case SERVER:
					ttl = resPool.getString(80799);
					break;
				}
			}

			else if (level1 == Level.INFO) {

				switch (type) {

				case CLIENT:
					ttl = resPool.getString(80801);
					break;

				case SERVER:
					ttl = resPool.getString(80800);
					break;
				}
			}
		}

		return ttl;
	}
}
