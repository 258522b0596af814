package com.peldato.gui.export.content.pdf;

import com.peldato.gui.export.content.ContentExportPanel;
import com.peldato.gui.export.content.ContentTransformer;
import com.peldato.gui.util.layout.TableLayout;

import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Extension of ContentExportPanel specialized for PDF export.
 */
public class PdfExportPanel extends ContentExportPanel {

    /** Panel Id for PDF Export options */
    public static final String ID = "pdf";

    //
    // Constructors
    //

    /**
     * Instantiate an empty PDF export panel
     */
    public PdfExportPanel() {
        super(ID, resPool.getString(71040));
        initialize();
    }

    /**
     * Initialize panel
     */
    protected void initialize() {
        // Build GUI
        TableLayout layout = new TableLayout();
        layout.tc.insets = new Insets(3, 3, 3, 3);
        setLayout(layout);

        // Build GUI elements
        fontFace = new JComboBox(new String[] { "Helvetica", "Times-Roman", "Courier" });
        fontStyleBold = new JCheckBox(resPool.getString(71167));
        fontStyleItalic = new JCheckBox(resPool.getString(71168));
        fontSize = new JTextField(2);

        // Add elements to GUI
        layout.tr();
        add(new JLabel(resPool.getString(71165)), layout.td().style(1));
        add(fontFace, layout.td().style(768));
        add(fontStyleBold, layout.td().style(768));
        add(fontStyleItalic, layout.td().style(768));
        add(fontSize, layout.td().style(512));
        // Empty label with full weight in its own row takes the spare space, keeping the controls
        // above compact.
        add(new JLabel(), layout.tr().td(5).style(768).weight(100.0, 100.0));

        // Set initial values
        fontFace.setSelectedItem("Helvetica");
        fontStyleBold.setSelected(false);
        fontStyleItalic.setSelected(false);
        fontSize.setText("12");
    }

    //
    // Configuration accessors
    //

    /**
     * Return the currently selected font face 
     */
    public String getFontFace() {
        // Always one of the three fixed names, since the combo box is not editable.
        return (String) fontFace.getSelectedItem();
    }

    /**
     * Return whether to use bold font style 
     */
    public boolean isBold() {
        return fontStyleBold.isSelected();
    }

    /**
     * Return whether to use italic font style 
     */
    public boolean isItalic() {
        return fontStyleItalic.isSelected();
    }

    /**
     * Return the current font size
     */
    public String getFontSize() {
        // Returns the raw text as typed; no parsing or range check happens here.
        return fontSize.getText();
    }

    //
    // Implementation for Content Export
    //

    /**
     * Return PDF content transformation to use. 
     */
    @Override
    public ContentTransformer getTransformer() {
        ITextPdfContentTransformer transformer = new ITextPdfContentTransformer();
        // A size that is not a number fails here, and the export dialog reports it.
        transformer.setFont(getFontFace(), (isBold() ? com.lowagie.text.Font.BOLD : 0) | (isItalic() ? com.lowagie.text.Font.ITALIC : 0),
                Float.parseFloat(getFontSize().trim()));
        return transformer;
    }

    //
    // Members    
    //
    private static long serialVersionUID = 5697169158847548934L;

    protected JComboBox fontFace;

    protected JCheckBox fontStyleBold;

    protected JCheckBox fontStyleItalic;

    protected JTextField fontSize;

}
