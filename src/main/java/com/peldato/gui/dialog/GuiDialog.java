/*
 * Base dialog that puts a title banner at the top, a replaceable middle panel in the center and a
 * button panel at the bottom of the real content pane. The add and content-pane methods are
 * redirected to the middle panel, so subclasses fill it as if it were the whole dialog. doAction,
 * the GuiActionListener callback, stores the action as exit value and hides the dialog; after a
 * modal setVisible(true) returns, callers test it with hasExitValue. Closing the window goes
 * through doClose so that it acts like cancel.
 */
package com.peldato.gui.dialog;

import com.peldato.gui.GuiButton;
import com.peldato.gui.GuiCheckBox;
import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionId;
import com.peldato.gui.event.GuiActionListener;
import com.peldato.gui.feature.IconEnabled;
import com.peldato.gui.feature.ResourceEnabled;
import com.peldato.gui.feature.ToolTipEnabled;
import com.peldato.gui.layout.GuiBorderPanel;
import com.peldato.gui.layout.GuiButtonPanel;
import com.peldato.gui.layout.GuiGridBagPanel;
import com.peldato.resource.ResourceIcon;
import com.peldato.resource.ResourceMessage;
import com.peldato.resource.ResourcePool;
import com.peldato.resource.ResourceString;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class GuiDialog extends JDialog
		implements GuiActionListener, ResourceEnabled<GuiDialog>, IconEnabled<GuiDialog>, ToolTipEnabled<GuiDialog> {

	protected static ResourcePool resPool = ResourcePool.getInstance();

	private static final long serialVersionUID = 656338662854533722L;

	GuiDialogTitleLabel titleLabel = null;
	GuiButtonPanel buttonPanel = null;
	/**
	 * The component between banner and buttons; getContentPane returns it and setContentPane
	 * replaces it.
	 */
	Container middlePanel = new GuiBorderPanel();

	/**
	 * Null until doAction or doClose sets it; hasExitValue treats null as no match.
	 */
	private GuiAction exitValue = null;

	public GuiDialog() {
		super();
		initializeDialog();
	}

	public GuiDialog(JDialog dialog) {
		super(dialog);
		initializeDialog();
	}

	public GuiDialog(JFrame frame) {
		super(frame);
		initializeDialog();
	}

	public GuiDialog(Component comp) {
		// the owner window is searched up the parent chain, so that
		// components inside popups also get their enclosing window as owner
		super(findWindow(comp));
		initializeDialog();
	}

	/**
	 * Starts at comp itself and walks up getParent, returning the first Window; a null comp or a
	 * chain without a window gives null, which leaves the dialog without owner so
	 * adjustLocationAndSize centers it on the screen.
	 */
	private static Window findWindow(Component comp) {
		while (comp != null) {
			if (comp instanceof Window) {
				return (Window) comp;
			}
			comp = comp.getParent();
		}
		return null;
	}

	protected void initializeDialog() {
		titleLabel = new GuiDialogTitleLabel(this);
		buttonPanel = new GuiButtonPanel(this);

		// all dialogue get the same symbol in the header
		setIconImage(ResourcePool.getInstance().getImageIcon(71783).getImage());
		// super.getContentPane is the real content pane of the JDialog; the overridden
		// getContentPane would return the middle panel instead.
		super.getContentPane().setLayout(new BorderLayout());
		super.getContentPane().add(titleLabel, BorderLayout.NORTH);

		setContentPane(middlePanel);

		super.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		setTitleDisplayedAsHtml(true);
		setSize(new Dimension(400, 300));

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				doClose();
			}
		});
	}

	/**
	 * Without a cancel button, a plain cancel action becomes the exit value; with one, the button
	 * is clicked so its own handling runs as on a normal press.
	 */
	public void doClose() {
		GuiButton button = buttonPanel.findButton(GuiButton.CANCEL_ACTION_ID);
		if (button == null) {
			exitValue = new GuiAction(GuiButton.CANCEL_ACTION_ID);
		} else {
			for (GuiAction action : button.getGuiActions()) {
				if (action.equals(GuiButton.CANCEL_ACTION_ID)) {
					exitValue = action;
				}
			}
			button.doClick();
		}
	}

	@Override
	public void setVisible(boolean b) {
		// Positions only on the change from hidden to shown, so calling setVisible(true) on an
		// open dialog does not move it.
		if (b && !isVisible()) {
			adjustLocationAndSize();
		}
		super.setVisible(b);
	}

	/**
	 * With an owner, takes its orientation and centers on it; without, centers on the screen, e.g.
	 * a 1920x1080 screen and a 400x300 dialog give location (760, 390).
	 */
	protected void adjustLocationAndSize() {
		Window owner = getOwner();
		if (owner != null) {
			setComponentOrientation(owner.getComponentOrientation());
			setLocationRelativeTo(owner);
		} else {
			Dimension SCREEN_SIZE = Toolkit.getDefaultToolkit().getScreenSize();
			setLocation((SCREEN_SIZE.width / 2) - (getSize().width / 2),
					(SCREEN_SIZE.height / 2) - (getSize().height / 2));
		}
	}

	public void setTitleIcon(int resourceId) {
		titleLabel.setIcon(resourceId);
	}

	public void setTitleTitle(int resourceId) {
		setTitleTitle(new ResourceString(resourceId));
	}

	public void setTitleTitle(ResourceString resourceId) {
		setResource(resourceId);
	}

	/**
	 * Sets the window title and, only while the name is null or empty, uses the same text as
	 * component name, so the first title set becomes the name.
	 */
	@Override
	public GuiDialog setResource(ResourceString resourceId) {

		this.setTitle(resourceId.toString());

		if (getName() == null || getName().length() == 0) {
			this.setName(resourceId.toString());
		}

		return this;
	}

	/**
	 * With no extra arguments the varargs array is empty and a plain ResourceString is used; any
	 * argument switches to a ResourceMessage built with the parameters.
	 */
	public void setTitleText(int resourceId, Object... parameters) {

		if (parameters == null || parameters.length == 0) {
			setTitleText(new ResourceString(resourceId));
		} else {
			setTitleText(new ResourceMessage(resourceId, parameters));
		}

	}

	public void setTitleText(ResourceString resourceId) {
		titleLabel.setText(resourceId);
	}

	@Override
	public GuiDialog setIcon(ResourceIcon resourceIcon) {
		return this;
	}

	@Override
	public GuiDialog setToolTip(ResourceString resourceString) {
		setTitleText(resourceString);
		return this;
	}

	@Override
	public String getToolTip() {
		return null;
	}

	// implementation; there will be panels added to middle panel
	@Override
	public Component add(Component comp) {
		return middlePanel.add(comp);
	}

	// overridden; there will be panels added to middle panel
	@Override
	public void add(Component comp, Object constraints) {
		// middlePanel is still null while the JDialog constructor runs, because field initializers
		// run only after it returns, so adds made then go to the dialog itself.
		if (middlePanel != null) {
			middlePanel.add(comp, constraints);
		} else {
			super.add(comp, constraints);
		}
	}

	@Override
	public Container getContentPane() {
		return middlePanel;
	}

	@Override
	public void setContentPane(Container contentPane) {

		// The real content pane got a BorderLayout in initializeDialog, which lays out only the
		// last component given for CENTER, so the newest middle panel is the one shown.
		this.middlePanel = contentPane;
		super.getContentPane().add(middlePanel, BorderLayout.CENTER);
	}

	// overridden; is not wanted
	@Override
	public Component add(Component comp, int index) {
		throw new IllegalArgumentException();
	}

	// overridden; its not wanted
	@Override
	public void add(Component comp, Object constraints, int index) {
		throw new IllegalArgumentException();
	}

	// implementation of the interface GuiActionListener
	@Override
	public void doAction(GuiAction action) {
		// For a modal dialog, hiding returns control from the blocking setVisible(true) to its
		// caller, which then reads exitValue.
		exitValue = action;
		setVisible(false);
	}

	public GuiAction getExitValue() {
		return exitValue;
	}

	public boolean hasExitValue(GuiActionId actionId) {
		return ((exitValue != null) && exitValue.getActionId().equals(actionId));
	}

	public void setTitleDisplayedAsHtml(boolean b) {
		titleLabel.setTitleDisplayedAsHtml(b);
	}

	public void addButton(GuiAction action) {
		buttonPanel.addButton(action);
	}

	public GuiButton getButton(GuiActionId actionId) {
		return buttonPanel.findButton(actionId);
	}

	public GuiAction addButton(GuiActionId aid) {
		return buttonPanel.addButton(aid);
	}

	public void addButton(GuiButton button, GuiActionId aid) {
		buttonPanel.addButton(button, aid);
	}

	public GuiButton addCreateButton(GuiActionId actionId) {
		return buttonPanel.addCreateButton(actionId);
	}

	public void setButtonPanelVisible(boolean value) {
		buttonPanel.setVisible(value);
	}

	public boolean isButtonPanelVisible() {
		return buttonPanel.isVisible();
	}

	/**
	 * Returns the panel inside the button panel, where callers can add components directly, as
	 * GuiDeletionDialog does with its buttons.
	 */
	public GuiGridBagPanel getButtonPanel() {
		return buttonPanel.getPanel();
	}

	// validates after resizing so the layout follows the new size
	@Override
	public void setSize(Dimension d) {
		super.setSize(d);
		validate();
	}

	public void setTitleText(String string) {

		setTitleText(new ResourceString(string));

	}

	public void setCheckBox(GuiCheckBox aGuiCheckBox) {
		buttonPanel.setCheckBox(aGuiCheckBox);
	}

}
