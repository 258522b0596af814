package com.peldato.gui.dialog;

import com.peldato.gui.GuiLabel;
import com.peldato.gui.layout.GuiBorderPanel;
import com.peldato.resource.ResourcePool;
import com.peldato.resource.ResourceString;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.SwingConstants;
import javax.swing.text.View;

/**
 * 
 * A GuiDialogTitle consists of an icon, a title and a free text.
 * 
 * There are constants for some specific Icons.
 * 
 */
public class GuiDialogTitleLabel extends GuiBorderPanel {
	/**
	 * Reference height of the header; the text width is estimated for text reflowed into this
	 * height.
	 */
	private Dimension DEF_DIM = new Dimension(500, 60);

	/** Label for the image */
	private GuiLabel iconLabel = new GuiLabel();

	/** Label for the title */
	private GuiLabel titleLabel = new GuiLabel();

	/** true if the size of the enclosing dialog has to be adjusted */
	private boolean resize = false;

	/**
	 * Label for the free text. Wrapped to get the size of the text before it is
	 * put on the screen.
	 */
	private GuiLabel freitextLabel = new GuiLabel() {
		// Example: spans x=900, y=20 give factor 3.0 and width 300; with a 32 wide icon and the 40
		// border the dialog needs 372.
		public void paint(Graphics g) {
			// resize is set only by setText(ResourceString), so plain-string text never widens the
			// dialog.
			if (resize) {
				// get the HTML View of the label
				// (only works if the component is an HTML label)
				View view = (View) freitextLabel.getWrappedComponent().getClientProperty("html");

				// Without an HTML view the flag is still cleared and no resize happens.
				if (view != null) {
					// determine the icon width
					int icon_width = iconLabel.getWidth();

					int default_border = 40;

					float x = view.getPreferredSpan(View.X_AXIS);
					float y = view.getPreferredSpan(View.Y_AXIS);

					// keep the height the same (->get the normal width)
					double factor = DEF_DIM.getHeight() / y;

					double widthOECD = x / factor;

					// turn the width into a string and again into a float to
					// get the float value
					int width = new Float("" + widthOECD).intValue();

					// add the icon width to the width of the text
					width = width + icon_width + default_border;
					// Only widens, never narrows; the height is kept.
					if (width > dialog.getWidth()) {
						// widen the dialog so that the text fits
						dialog.setSize(new Dimension(width, dialog.getHeight()));
					}
				}
				// report that the size of the dialog has been adjusted
				resize = false;
			}
			// Painted after the size check, so the resize is attempted once per new text.
			super.paint(g);
		}
	};

	// Resource ids for the title
	public static final int TITLE_NO_TITLE = 0;
	public static final int TITLE_INFORMATION = 58511;
	public static final int TITLE_WARN = 58391;
	public static final int TITLE_INPUT = 58758;
	public static final int TITLE_EXCEPTION = 61415;
	public static final int TITLE_CONFIRM = 72855;

	// Identification number for the Icon
	public static final int ICON_NO_ICON = 0;
	public static final int ICON_CAUTION_ICON = 69752;
	public static final int ICON_INFO_ICON = 67111;
	public static final int ICON_STOP_ICON = 67110;
	public static final int ICON_MES_ICON = 71788;
	public static final int ICON_QUESTION_ICON = 72854;

	/**
	 * The dialog that gets widened from the paint of the free text; set by the public
	 * constructors.
	 */
	private Component dialog = null;

	/**
	 * initialize the component without any content.
	 */
	private GuiDialogTitleLabel() {
		// Initialisierungen / noch kein Inhalt
	}

	/**
	 * Initialize the component with the message icon, no title and no text.
	 * 
	 * @param _dialog
	 *            Dialog in which the Component is to be set. (used for
	 *            adjusting the size of the dialog.
	 */
	public GuiDialogTitleLabel(Component _dialog) {
		// Defaults to the message icon with no title and no text.
		this(_dialog, ICON_MES_ICON, TITLE_NO_TITLE, null);
	}

	/**
	 * Create a new label.
	 * 
	 * Creates a new Title label for the title of a dialog. It contains a title
	 * (e.g. 'error') an icon (e.g. a red exclamation mark) and a free text
	 * field with any content (wrappable).
	 * 
	 * 
	 * @param _dialog
	 *            Dialog in which the Component is to be set. (used for
	 *            adjusting the size of the dialog)
	 * @param icon
	 *            ResourceIcon for the title image (left); if icon = 0 there is
	 *            no icon.
	 * @param title
	 *            ResourceString for the title (above).
	 * @param freitext
	 *            Text for the Label
	 */
	public GuiDialogTitleLabel(Component _dialog, int icon, int title, ResourceString freitext) {
		// Kontext setzen
		dialog = _dialog;

		// Panel für das Icon
		iconLabel.setOpaque(true);
		iconLabel.setBackground(Color.WHITE);
		// The two spaces give the icon column some width even without an icon.
		iconLabel.setText("  ");

		// Titellabel
		titleLabel.setOpaque(true);
		titleLabel.setBackground(Color.WHITE);
		titleLabel.setHorizontalAlignment(SwingConstants.CENTER);

		freitextLabel.setOpaque(true);
		freitextLabel.setBackground(Color.WHITE);
		freitextLabel.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));

		// Text und Bild bzw. Symbol eintragen
		iconLabel.setIcon(getIcon(icon));
		titleLabel.setText(title);
		// Marks the label for resizing, so its first paint may widen the dialog.
		setText(freitext);

		// Panels im Fenster anordnen
		this.add(titleLabel, BorderLayout.NORTH);
		this.add(iconLabel, BorderLayout.WEST);
		this.add(freitextLabel, BorderLayout.CENTER);

		// White border matches the white label backgrounds, so the header reads as one block.
		setBorder(BorderFactory.createMatteBorder(5, 5, 5, 5, Color.WHITE));
	}

	/**
	 * This method returns the ImageIcon for the given identification number.
	 * 
	 * @param icon_value
	 *            Identification number of the symbol
	 */
	private ImageIcon getIcon(int icon_value) {
		// 0 means no icon; any other id is looked up in the ResourcePool.
		if (icon_value == ICON_NO_ICON) {
			return null;
		} else {
			return ResourcePool.getInstance().getImageIcon(icon_value);
		}
	}

	/**
	 * This method returns the title (above the message).
	 * 
	 * @return Title as String (language - dependent)
	 */
	public String getTitle() {
		return titleLabel.getText();
	}

	/**
	 * This method sets the text (language - dependent text) next to the
	 * icon.
	 * 
	 * @see #getText()
	 * @param resourceId
	 *            Text as String;
	 */
	public void setText(String resourceId) {
		freitextLabel.setText(resourceId);
	}

	public void setText(ResourceString text) {
		freitextLabel.setText(text);
		this.resize = true;
	}

	/**
	 * This method returns the text (language - dependent text) next to the
	 * icon.
	 */
	public String getText() {
		return freitextLabel.getText();
	}

	public void setIcon(int resourceId) {
		iconLabel.setIcon(getIcon(resourceId));
	}

	public void setTitleDisplayedAsHtml(boolean b) {
		freitextLabel.setTextDisplayedAsHtml(b);
	}
}
