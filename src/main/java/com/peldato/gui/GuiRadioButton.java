/*
 * A GuiButton whose inner Swing button is a JRadioButton, supplied by createButton. Its
 * SingleValue is the selection state as a Boolean, and an optional payload value can be stored
 * with it. Editability is mapped onto the wrapped button's enabled state, so a read-only button is
 * also greyed out.
 */
package com.peldato.gui;

import com.peldato.gui.util.model.SingleValue;

import javax.swing.AbstractButton;
import javax.swing.JRadioButton;

public class GuiRadioButton<Value> extends GuiButton implements SingleValue<Boolean> {

	private static final long serialVersionUID = 8090222672135129546L;
	
	Value value = null;
    
	public GuiRadioButton() {
	    this(70762);
	}

	public GuiRadioButton(int resource) {
		super(resource);
	}

	public GuiRadioButton(int resource, Value value) {
	    this(resource);
	    this.value = value;
	}

	@Deprecated
	public GuiRadioButton(String label) {
	    super(label);
	}

    public void setEditable(boolean b) {
        // Setting editable to false disables the wrapped button.
        getWrappedComponent().setEnabled(b);
    }

    public boolean isEditable() {
        return getWrappedComponent().isEnabled();
    }

    @Override
    protected AbstractButton createButton() {
        return new WrappedRadioButton();
    }
    
    class WrappedRadioButton extends JRadioButton {
        
        private static final long serialVersionUID = 8070609799702107201L;

        WrappedRadioButton() {
            // With a null background, Swing paints the button using its parent's background.
            setBackground(null);
        }
        
        @Override
        public String getText() {
            if ( GuiRadioButton.this == null)
                return "";
            // The inner button's text always comes from the outer GuiRadioButton's getText.
            return GuiRadioButton.this.getText();
        }
    }

    @Override
    public Boolean getValue() {
        return isSelected();
    }

    @Override
    public void setValue(Boolean obj) {
        setSelected(obj);
    }
}
