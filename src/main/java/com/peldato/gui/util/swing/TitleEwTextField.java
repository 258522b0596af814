package com.peldato.gui.util.swing;

import com.peldato.gui.util.swing.exception.RequieredFieldNotFilledException;

import java.awt.BorderLayout;
import java.awt.Dimension;

/**
 * Titled panel whose inner component is an EWTextField, also kept in edField for typed access.
 */
public class TitleEwTextField extends TitleTextField<EWTextField> {

    protected EWTextField edField;

    public TitleEwTextField(String name) {
        super(new EWTextField());
        edField = getTextField();

        // A fresh BorderLayout knows none of the constraints from the superclass constructor, so
        // both components are added again with their positions.
        setLayout(new BorderLayout());
        setBorder(bo);
        add(lbIcon, BorderLayout.WEST);
        add(edField, BorderLayout.CENTER);
        // Both sizes go to the text field through the overridden size setters.
        setMinimumSize(new Dimension(40, 24));
        setPreferredSize(new Dimension(40, 24));
        setTitle(name);
    }

    public TitleEwTextField() {
        this("Titel");
    }

    public void setText(String text) {
        edField.setText(text);
    }

    public EWTextField getEWTextField() {
        return edField;
    }

    public String getText() {
        return edField.getText();
    }

    public void setEditable(boolean b) {
        edField.setEditable(b);
    }

    /**
     * Sets the internal value (object) of the EWTextField
     * to the given object.
     * @param obj
     */
    public void setEditorObject(Object obj) {
        edField.setEditorObject(obj);
    }

    /**
     * Retrieves the internal value of the EWTextField.
     * Returns an empty string if a required field is not filled.
     * @return Object
     */
    public Object getEditorObject() {
        // A missing required value is logged and turned into "", so callers cannot tell it from an
        // empty value.
        try {
            return edField.getEditorObject();
        } catch (RequieredFieldNotFilledException e) {
            e.printStackTrace();
            return "";
        }
    }
}
