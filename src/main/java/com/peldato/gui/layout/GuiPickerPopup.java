/*
 * Base for single-value picker popups with cancel support. setCancelValue remembers a value and
 * loads it, the cancel button restores it, and hiding the popup calls doSelect while that value is
 * still set. Subclasses supply setValue and override doSelect. The optional sticky checkbox starts
 * selected.
 */
package com.peldato.gui.layout;

import com.peldato.gui.GuiButton;
import com.peldato.gui.GuiCheckBox;
import com.peldato.gui.GuiComponent;
import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionListener;
import com.peldato.gui.util.model.SingleValue;

import java.awt.Dimension;
import java.awt.Insets;

public abstract class GuiPickerPopup<Type> extends GuiPopupMenu implements SingleValue<Type> {

	protected GuiCheckBox stickyBox;
	protected Type cancelValue;

	protected GuiCheckBox createStickyBox() {
		stickyBox = new GuiCheckBox(0);
		stickyBox.setIcons(72894, 72893);
		stickyBox.setPreferredSize(new Dimension(20, 16));
		stickyBox.createAddAction(GuiCheckBox.SELECT_ACTION, new GuiActionListener() {

      public void doAction(GuiAction action) {
        if (stickyBox.isSelected())
        {
          stickyBox.setToolTipText(73658);
        }
        else
        {
          stickyBox.setToolTipText(73659);
        }
      }
    });
		stickyBox.setSelected(true);

		return stickyBox;
	}
	
	protected GuiButton createOkButton() {
		GuiButton okButton = new GuiButton(0) {
			@Override
			public void doAction(GuiAction action) {
				GuiPickerPopup.this.setVisible(false);
			}
		};
		okButton.setMargin(new Insets(0, 0, 0, 0));
		okButton.setIconId(73823);
		return okButton;
	}
	
	protected GuiButton createCancelButton() {
		GuiButton cancelButton = new GuiButton(0) {
			@Override
			public void doAction(GuiAction action) {
        // Restoring and then clearing cancelValue before hiding makes doHide see null, so a cancel
        // never reaches doSelect. The OK button hides with the value still set, so it does reach
        // doSelect.
        GuiPickerPopup.this.setValue(GuiPickerPopup.this.cancelValue);
				GuiPickerPopup.this.cancelValue = null;
				GuiPickerPopup.this.setVisible(false);
			}
		};
		cancelButton.setMargin(new Insets(0, 0, 0, 0));
		cancelButton.setIconId(66470);
		return cancelButton;
	}

	public boolean isSticky() {
		// When no checkbox has been created, the popup counts as sticky.
		return stickyBox == null || stickyBox.isSelected();
	}

  /**
   * wird von GuiPopupMenu.setVisible() aufgerufen. Ruft doSelect() auf, wenn ein cancelValue gesetzt ist.
   */
	public void doHide() {
		if (cancelValue != null) {
			doSelect();
		}
	}
	
	/**
	 * Von abgeleiteten Popups zu überladen.
	 */
	public void doSelect()
	{
	}

	/**
	 * Setzt den Defaultwert für den Cancel und übernimmt ihn als aktuellen Wert.
	 * 
	 * @param value
	 *            Cancel-Wert
	 */
	public void setCancelValue(Type value) {
		cancelValue = value;
		if (isSticky()) {
			setValue(value);
		}
		else {
			// Not sticky implies stickyBox is non-null here. The box is selected only around
			// setValue, so setValue always runs while isSticky() is true.
			stickyBox.setSelected(true);
			setValue(value);
			stickyBox.setSelected(false);
		}
	}

	/**
	 * Zeigt das Popupmenue unter einer GuiComponent an.
	 * 
	 * @param invoker
	 *            gui component
	 */
	public void setVisible(GuiComponent invoker) {
		// The popup appears at the invoker's lower-left corner, e.g. y = 24 for a 24-pixel-high
		// invoker. Nothing happens if the invoker is not showing or has no parent.
		if (invoker.isShowing() && invoker.isVisible() && invoker.getParent() != null) {
			show(invoker, 0, invoker.getHeight());
		}
	}
	
  public void calculatePopupSize()
  {
  }
}
