/*
 * Swing panel for the XML export options: a checkbox for indenting and a combo box of charset
 * names. getTransformer reads both controls at the moment it is called, so later changes apply
 * only to transformers created afterwards. The constructor runs initialize, which creates the
 * controls getTransformer reads.
 */
package com.peldato.gui.export.content.xml;

import com.peldato.gui.export.content.ContentExportPanel;
import com.peldato.gui.export.content.ContentTransformer;
import com.peldato.gui.util.layout.TableLayout;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.nio.charset.Charset;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class XmlExportPanel extends ContentExportPanel {

	public static final String	ID = "xml";

	protected JCheckBox indent;
	protected JComboBox<?> encoding;

	//-------------------------------------------------------------------------
	// CONSTRUCTOR
	//-------------------------------------------------------------------------
	public XmlExportPanel() {
		super(ID, resPool.getString(71038));
		initialize();
	}

	//-------------------------------------------------------------------------
	// INIT
	//-------------------------------------------------------------------------
	protected void initialize() {

		TableLayout layout = new TableLayout();
		layout.tc.insets = new Insets(3, 3, 3, 3);
		setLayout(layout);

		//-----------------------------------------------------------------
		// Format Group
		//-----------------------------------------------------------------
		// indent
		indent = new JCheckBox();
		indent.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {}
		});
		layout.tr();
		add(new JLabel(resPool.getString(71085)), layout.td().style(1));
		add(indent, layout.td().style(768));
		// encoding
		encoding = new JComboBox<Object>(new Vector(Charset.availableCharsets().keySet()));
		encoding.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {}
		});
		layout.tr();
		add(new JLabel(resPool.getString(71086)), layout.td());
		add(encoding, layout.td().style(768));

		add(new JLabel(), layout.tr().td(2).style(768).weight(100, 100));

		// Initial values: indented UTF-8
		indent.setSelected(true);
		// UTF-8 is a standard charset every Java platform supports, so it is always in the list
		// and this selection takes effect.
		encoding.setSelectedItem("UTF-8");
	}

	//-------------------------------------------------------------------------
	public ContentTransformer getTransformer() {
		// A new instance on each call, set from the panel's indent and encoding.
		XmlContentTransformer transformer = new XmlContentTransformer();
		transformer.setIndent(indent.isSelected());
		// The model holds only charset names, which are Strings, so the cast matches. With nothing
		// selected, the encoding is set to null.
		transformer.setEncoding((String) encoding.getSelectedItem());

		return transformer;
	}

	private static long serialVersionUID = 5699973978649609998L;
}
