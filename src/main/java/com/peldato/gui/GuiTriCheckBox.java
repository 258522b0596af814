/*
 * A check box with a third, ambiguous state, stored in a TriStateModel that initialize puts in
 * place of the normal button model. getState and setState read and write that model. While the
 * state is ambiguous, the wrapped box paints a helper JCheckBox styled like itself and draws the
 * ambiguous icon over the box. setMandatory adds a model listener that shows the warning
 * background whenever the state changes to ambiguous.
 */
package com.peldato.gui;

import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionId;
import com.peldato.gui.model.TriStateBoolean;
import com.peldato.gui.model.TriStateModel;
import com.peldato.resource.ResourceIcon;
import com.peldato.resource.ResourceString;

import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class GuiTriCheckBox extends GuiCheckBox {

	/**
	 * Kept so that a later setMandatory call can remove it, which stops listeners from stacking
	 * up.
	 */
	ChangeListener mandatoryListener;

	public GuiTriCheckBox() {
	}

	public GuiTriCheckBox(int resId) {
		super(resId);
	}

	public GuiTriCheckBox(ResourceString text) {
		super(text);
	}

	public GuiTriCheckBox(GuiActionId actionId) {
		super(actionId);
	}

	public GuiTriCheckBox(GuiAction action) {
		super(action);
	}

	public TriStateBoolean getState() {
		// The cast holds only after initialize has installed the TriStateModel.
		return ((TriStateModel) getWrappedComponent().getModel()).getState();
	}

	public void setState(TriStateBoolean state) {
		((TriStateModel) getWrappedComponent().getModel()).setState(state);
	}

	private void setToolTip(TriStateBoolean state) {
	}

	/**
	 * marks the ambiguous state of a mandatory check box with the warning background
	 */
	public void setMandatory(boolean mandatory) {
		// The old listener is always removed first, so calling setMandatory(false) just drops the
		// highlighting.
		if (mandatoryListener != null) {
			getWrappedComponent().getModel().removeChangeListener(mandatoryListener);
			mandatoryListener = null;
		}
		if (mandatory) {
			mandatoryListener = new ChangeListener() {
				@Override
				public void stateChanged(ChangeEvent e) {
					// The check runs only on model changes, so the background updates at the next
					// state change, not at the moment setMandatory is called.
					setBackground(getState() == TriStateBoolean.AMBIGUOUS ? GuiConstants.COLOR_WARNING : null);
				}
			};
			getWrappedComponent().getModel().addChangeListener(mandatoryListener);
		}
	}

	@Override
	protected void initialize() {
		super.initialize();
		// Replaces the model set up by the superclass. The box starts in the FALSE state.
		button.setModel(new TriStateModel(TriStateBoolean.FALSE));
		final TriStateModel model = (TriStateModel) button.getModel();
		button.getModel().addChangeListener(e -> setToolTip(model.getState()));
	}

	@Override
	protected AbstractButton createButton() {
		return new WrappedTriCheckBox();
	}

	class WrappedTriCheckBox extends WrappedCheckBox {

		private static final long serialVersionUID = -9008519639150481489L;

		/**
		 * Helper that is never shown on screen; it only lends its painting to the ambiguous state.
		 */
		JCheckBox tristateComponent = new JCheckBox();

		/**
		 * Loaded once per button from the resource pool and painted over the box while the state
		 * is ambiguous.
		 */
		ResourceIcon ambigiousIcon = resPool.getImageIcon(98184);

		public WrappedTriCheckBox() {
			super();
		}

		@Override
		public void paint(Graphics g) {
			TriStateModel model = (TriStateModel) super.getModel();
			// Every look property is copied first so the helper paints the same text, font,
			// colors, border and bounds as this box.
			if (model.getState() == TriStateBoolean.AMBIGUOUS) {
				tristateComponent.setBackground(getBackground());
				tristateComponent.setForeground(getForeground());
				tristateComponent.setFont(getFont());
				tristateComponent.setText(getText());
				tristateComponent.setIcon(getIcon());
				tristateComponent.setEnabled(isEnabled());
				tristateComponent.setBorder(getBorder());
				tristateComponent.setBounds(getBounds());
				tristateComponent.setFocusPainted(isFocusPainted());
				tristateComponent.setHorizontalAlignment(getHorizontalAlignment());
				ButtonModel componentModel = tristateComponent.getModel();
				componentModel.setEnabled(model.isEnabled());
				// Armed and pressed make the look and feel paint the box in its pressed style,
				// which shows under the ambiguous icon.
				componentModel.setArmed(true);
				componentModel.setPressed(true);
				componentModel.setRollover(model.isRollover());
				tristateComponent.paint(g);
				Icon uiIcon = UIManager.getIcon("CheckBox.icon");
				Insets s = (Insets) UIManager.get("CheckBox.margin");
				// Centers the icon on the box: a 13-pixel box with a 9-pixel icon differ by 4, so
				// the icon shifts 2 pixels in, plus the button margin and the look-and-feel check
				// box margin. The y position is worked out the same way with heights and top
				// margins.
				int qx = tristateComponent.getLocation().x + Math.abs(uiIcon.getIconWidth() - ambigiousIcon.getIconWidth()) / 2 + tristateComponent.getMargin().left + s.left;
				int qy = tristateComponent.getLocation().y + Math.abs(uiIcon.getIconHeight() - ambigiousIcon.getIconHeight()) / 2 + tristateComponent.getMargin().top + s.top;
				g.drawImage(ambigiousIcon.getImage(), qx, qy, null);
			} else {
				// The true and false states paint as a normal check box.
				super.paint(g);
			}
		}
	}
}
