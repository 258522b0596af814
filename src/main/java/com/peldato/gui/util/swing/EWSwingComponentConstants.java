/*
 * Holds a shared palette of RGB constants and three static color helpers, and it can also run as a
 * standalone color-check window. getColor resolves a lowercased name through a static map that is
 * built on first use. getSelectionForeground picks white or black text by exact ARGB match against
 * a list of dark colors, and getComplementary inverts each channel. main sets the system look and
 * feel and fonts, then fire builds a frame of swatch buttons whose clicks reach actionPerformed. A
 * swatch click only copies its channels into the red, green and blue fields through setColor; the
 * foreground or background button then calls color, which parses those fields, paints the test
 * panel and looks up a source expression in colMap, winMap and metalMap.
 */
package com.peldato.gui.util.swing;

import com.peldato.gui.util.CompOrderFocusPolicy;
import com.peldato.gui.util.CopyMessageBox;
import com.peldato.gui.util.FontConstants;
import com.peldato.resource.ResourcePool;
import com.peldato.resource.Resources;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Konstanten der im Worksheet-Editor verwendeten Farben.
 */
public class EWSwingComponentConstants implements ActionListener, Resources.Utils {

	// Allgemeingültige Standardfarben
	public static final Color COLOR_WHITE = new Color (255, 255, 255);			// Weiß 
	/**
	 * Listed among the dark colors in getSelectionForeground, so a selection with exactly this
	 * background gets white text; getColor reaches it as "medium_gray" or "medium_grey".
	 */
	public static final Color MEDIUM_GREY = new Color (96, 96, 96);				// Dunkles Grau
	/**
	 * This constant (204, 204, 204) is not what getColor returns for "grey" or "gray"; those names
	 * map to Color.GRAY, which is (128, 128, 128).
	 */
	public static final Color GREY = new Color (204, 204, 204);					// Grau
	public static final Color PALLID_GREY = new Color (225, 225, 225);			// Blasses Grau
	/**
	 * getColor returns this constant for both "light_gray" and "light_grey", not Color.LIGHT_GRAY,
	 * which is (192, 192, 192).
	 */
	public static final Color COLOR_LIGHT_GREY = new Color (235, 235, 235);		// Helles Grau
	public static final Color COLOR_YELLOW = new Color (255, 255, 170);			// Gelb
	public static final Color PALLID_YELLOW = new Color (255, 255, 200);		// Blasses Gelb
	public static final Color PALISH = new Color (240, 240, 220);				// Blasses Beigebraun
	public static final Color TERRACOTTA = new Color (255, 192, 153);			// Terracotta
	public static final Color DARK_BROWN = new Color (172, 66, 0);				// Dunkles Braun
	public static final Color COLOR_RED = new Color (255, 200, 200);			// Hellrot
	public static final Color PALLID_RED = new Color (250, 180, 180);			// Blasses Rot
	/**
	 * Holds the same channels as COLOR_ERROR. Color.equals compares the full ARGB value, so the
	 * two are equal keys in any map, and in colMap the later COLOR_ERROR entry replaces this one's
	 * text.
	 */
	public static final Color RED = new Color (255, 19, 50);					// Rot
	public static final Color DARK_RED = new Color (192, 0, 0);					// Dunkelrot
	public static final Color LIGHT_VIOLET = new Color (230, 175, 230);			// Helles Violett
	public static final Color VIOLET = new Color (230, 100, 230);				// Violett
	public static final Color PALLID_GREEN = new Color (210, 255, 210);			// Blasses Grün
	public static final Color DARK_GREEN = new Color (0, 110, 0);				// Dunkelgrün
	public static final Color NEON = new Color (210, 255, 0);					// Neongrün
	public static final Color CYAN = new Color (7, 225, 225);					// Cyan
	/**
	 * Holds the same channels as COLOR_INFO, so the two compare equal by value.
	 */
	public static final Color LIGHT_BLUE = new Color (216, 216, 255);			// Blau
	public static final Color PALLID_BLUE = new Color (230, 230, 255);			// Blasses Blau
	public static final Color DARK_BLUE = new Color (3, 0, 100); 				// Dunkelblau
	
	// Corporate colours
	public static final Color ITAC_BLUE = new Color (0, 50, 92);				// Blue
	/**
	 * None of the constants in this group is put into colorMap, colMap or the swatch panels, so
	 * getColor cannot resolve them by name and the check window shows them only as a new
	 * Color(...) expression.
	 */
	public static final Color ITAC_RED = new Color (196, 58, 45);				// Red
	public static final Color ITAC_GREEN = new Color (189, 202, 107);			// Green
	public static final Color ITAC_ORANGE = new Color (212, 120, 0);			// Orange
	public static final Color ITAC_DARKER_LIGHT_BLUE = new Color (102, 132, 157); // Darker light blue
	public static final Color ITAC_LIGHT_BLUE = new Color (153, 173, 190);		// Light blue
	public static final Color ITAC_LIGHTER_BLUE = new Color (204, 214, 222);	// Lighter blue
	public static final Color ITAC_GREY = new Color (150, 150, 150);			// Grey
	
	// Worksheet-Editor Table
	public static final Color COLOR_CHANGED = new Color (255, 125, 10, 120);	// Geändert
	/**
	 * The fourth constructor argument is alpha, so the colors in this group that take one are
	 * translucent. color() always builds an opaque new Color(r, g, b), so it can never match one
	 * of these, even when the red, green and blue channels agree.
	 */
	public static final Color COLOR_CHANGED_SEL = new Color (200, 105, 5, 105);	// Geändert markiert
	public static final Color COLOR_WARNING = new Color (255, 240, 150);		// Warnung
	/**
	 * Opaque, and listed among the dark colors in getSelectionForeground, so a selection with this
	 * background gets white text.
	 */
	public static final Color COLOR_WARNING_SEL = new Color (150, 155, 105);	// Warnung markiert
	public static final Color COLOR_LOCKED = new Color (153, 0, 51, 120);		// Gesperrt
	public static final Color COLOR_LOCKED_SEL = new Color (103, 50, 45, 105);	// Gesperrt markiert
	public static final Color COLOR_INVALID = new Color (255, 165, 170, 75);	// Fehlerhaft
	public static final Color COLOR_INVALID_SEL = new Color (200, 100, 105, 150); // Fehlerhaft markiert

	// Dialoge
	public static final Color COLOR_ERROR = new Color (255, 19, 50);			// Rot
	/**
	 * Both this constant and COLOR_INFO_SEL below are in the dark list of getSelectionForeground;
	 * COLOR_ERROR and COLOR_INFO are not, so their selections keep black text.
	 */
	public static final Color COLOR_ERROR_SEL = new Color (200, 90, 40);		// Rot markiert
	public static final Color COLOR_INFO = new Color (216, 216, 255);			// Blau
	public static final Color COLOR_INFO_SEL = new Color (156, 156, 200);		// Blau markiert

	
	/**
	 * Liefert die Vordergrundfarbe für eine Markierung.
	 * @param selectionBackground Die Hintergrundfarbe der Markierung.
	 * @return Weiß, wenn die Hintergrundfarbe eine der vordefinierten dunklen Farben ist, sonst Schwarz.
	 */
	public static Color getSelectionForeground (Color selectionBackground) {
		// The array is rebuilt on every call, so the four Metal entries reflect whatever Metal
		// theme is current at the time of the call. The two literal colors duplicate the
		// Windows-style selection and desktop swatches used in fire.
		final Color[] darkColors = {DARK_GREEN, DARK_BROWN, DARK_RED, DARK_BLUE, MEDIUM_GREY, COLOR_WARNING_SEL, COLOR_INFO_SEL, COLOR_ERROR_SEL,
				Color.BLACK, Color.GRAY, Color.BLUE, Color.DARK_GRAY, MetalLookAndFeel.getControlDarkShadow(), MetalLookAndFeel.getPrimaryControlDarkShadow(),
				MetalLookAndFeel.getControlShadow (), MetalLookAndFeel.getDesktopColor (), new Color (10, 36, 106), new Color (58, 110, 165)};
		// A null background is handled before the loop, which would otherwise throw on getRGB.
		if (selectionBackground == null) return Color.BLACK;
		// Matching uses getRGB, which packs alpha as well as the channels. For example, new
		// Color(192, 0, 0) equals DARK_RED and yields WHITE, but new Color(192, 0, 0, 120) differs
		// in alpha and falls through to BLACK. Any color not in the list, such as COLOR_ERROR,
		// also yields BLACK.
		for (int i = 0; i < darkColors.length; i ++) if (selectionBackground.getRGB () == darkColors[i].getRGB ()) return Color.WHITE;
		return Color.BLACK;
	}

	/** Map with colors */
	private static Map colorMap;
	
	/**
	 * Initializes the color map.
	 */
	private static void loadColorMap () {
		// Every key is lowercase, which is what lets getColor match after lowercasing its
		// argument. Several colors are entered under both the "gray" and "grey" spellings so
		// either spelling resolves.
		colorMap = new HashMap ();
		colorMap.put ("black", Color.BLACK);
		colorMap.put ("blue", Color.BLUE);
		// "cyan" resolves to Color.CYAN (0, 255, 255), not to the CYAN constant (7, 225, 225); the
		// CYAN constant has no name here.
		colorMap.put ("cyan", Color.CYAN);
		colorMap.put ("dark_blue", DARK_BLUE);
		colorMap.put ("dark_brown", DARK_BROWN);
		colorMap.put ("dark_gray", Color.DARK_GRAY);
		colorMap.put ("dark_grey", Color.DARK_GRAY);
		colorMap.put ("dark_green", DARK_GREEN);
		colorMap.put ("gray", Color.GRAY);
		colorMap.put ("grey", Color.GRAY);
		colorMap.put ("green", Color.GREEN);
		// The light gray names point at COLOR_LIGHT_GREY (235, 235, 235), unlike "gray" and
		// "dark_gray", which use the java.awt.Color values.
		colorMap.put ("light_gray", COLOR_LIGHT_GREY);
		colorMap.put ("light_grey", COLOR_LIGHT_GREY);
		colorMap.put ("magenta", Color.MAGENTA);
		colorMap.put ("medium_gray", MEDIUM_GREY);
		colorMap.put ("medium_grey", MEDIUM_GREY);
		colorMap.put ("neon", NEON);
		colorMap.put ("orange", Color.ORANGE);
		colorMap.put ("palish", PALISH);
		colorMap.put ("pallid_green", PALLID_GREEN);
		colorMap.put ("pallid_yellow", PALLID_YELLOW);
		colorMap.put ("pink", Color.PINK);
		// "red" resolves to Color.RED (255, 0, 0), not to the RED constant (255, 19, 50).
		colorMap.put ("red", Color.RED);
		colorMap.put ("terracotta", TERRACOTTA);
		colorMap.put ("white", Color.WHITE);
		colorMap.put ("yellow", Color.YELLOW);
	}
	
	/**
	 * Returns the color with the specified name.
	 * @param name The color name, case-insensitive, e.g. "dark_grey".
	 * @return The color, or null if the name is unknown.
	 */
	public static Color getColor (String name) {
		// The map is built on the first call only; later calls reuse the same instance.
		if (colorMap == null) loadColorMap ();
		// The name is lowercased before lookup, so "Dark_Grey" finds "dark_grey" and returns
		// Color.DARK_GRAY. An unknown name returns null from the map, and a null name throws
		// NullPointerException at toLowerCase.
		return (Color) colorMap.get (name.toLowerCase());
	}

	/**
	 * Returns the complementary color to <code>color</code>.
	 * @param color Here you can pass a color.
	 * @return A color that is different from <code>color</code>.
	 */
	public static Color getComplementary (Color color) {
		// Each channel is mirrored around 255. For example, TERRACOTTA (255, 192, 153) becomes (0,
		// 63, 102). Alpha is not carried over, so the result is always opaque. Because 255 - c
		// never equals c for an integer c, every channel differs from the input, but a mid gray
		// such as 128 only moves to 127.
		return new Color (255 - color.getRed(), 255 - color.getGreen(), 255 - color.getBlue());
	}
	
	/**
	 * Für Testzwecke. Hier werden die oben definierten Farben mit Hilfe der RGB-Werte ausgegeben.
	 */
	public static void main (String[] args) {
		// Test entry point that opens the color-check window.
		try {
			// The look and feel is set before any component is created, so the frame built by fire
			// uses it.
			UIManager.setLookAndFeel (UIManager.getSystemLookAndFeelClassName ());
			FontConstants.setDefaultFonts ();
			// If the look-and-feel or font setup throws, the exception is printed and no window is
			// opened.
			new EWSwingComponentConstants ().fire ();
		} catch (Exception ex) {
			ex.printStackTrace ();
		}
	}

	/**
	 * Resource pool supplying the localized label texts and the error dialog texts; fire assigns
	 * it before any getString call.
	 */
	private ResourcePool res;
	private JFrame frColorCheck;
	private JPanel pnTest;
	private JTextField tfRed, tfGreen, tfBlue, tfForeground, tfBackground;
	private JLabel lbPlain, lbBold;
	/**
	 * These three maps are keyed by Color and hold the source expression for that color. Color
	 * equals and hashCode use the ARGB value, so the freshly built color in color() finds the
	 * entry whenever its channels match and the key is opaque.
	 */
	private Map colMap, winMap, metalMap;
	
	/**
	 * Builds and shows the check window. Instance state (res, the maps, the text fields, lbPlain,
	 * lbBold, pnTest and frColorCheck) is initialized here, and actionPerformed, setColor and
	 * color read it, so fire must run before any button can act.
	 */
	private void fire () {
		
		// Must be assigned before the first res.getString call below.
		res = ResourcePool.getInstance ();
		colMap = new HashMap ();
		winMap = new HashMap ();
		metalMap = new HashMap ();
		frColorCheck = new JFrame ("Color Check");
		final JPanel pnContent = (JPanel) frColorCheck.getContentPane ();
		pnContent.setLayout (new GridBagLayout ());
		
		final JPanel pnCheck = new JPanel (new GridBagLayout ());
		final JLabel lbRed = new JLabel (res.getString (61790) + ':');
		final JLabel lbGreen = new JLabel (res.getString (61804) + ':');
		final JLabel lbBlue = new JLabel (res.getString (61883) + ':');
		tfRed = new JTextField ();
		tfGreen = new JTextField ();
		tfBlue = new JTextField ();
		tfRed.setHorizontalAlignment(JTextField.RIGHT);
		tfGreen.setHorizontalAlignment(JTextField.RIGHT);
		tfBlue.setHorizontalAlignment(JTextField.RIGHT);
		// The channel fields get a fixed 30 by 23 pixel minimum and preferred size, because
		// GridBagLayout with fill NONE sizes them from these values.
		final Dimension dimTfCol = new Dimension (30, 23);
		tfRed.setMinimumSize (dimTfCol);
		tfGreen.setMinimumSize (dimTfCol);
		tfBlue.setMinimumSize (dimTfCol);
		tfRed.setPreferredSize (dimTfCol);
		tfGreen.setPreferredSize (dimTfCol);
		tfBlue.setPreferredSize (dimTfCol);
		final Dimension dimGround = new Dimension (100, 23);
		// The third argument of each EWButton is the command string that actionPerformed compares
		// against, and this instance is passed as the listener.
		final EWButton btnForeground = new EWButton (res.getString (61860) + ':', dimGround, "btnForeground", this);
		final EWButton btnBackground = new EWButton (res.getString (61777) + ':', dimGround, "btnBackground", this);
		final EWButton btnReset = new EWButton (res.getString (61796), dimGround, "btnReset", this);
		tfForeground = new JTextField ();
		tfBackground = new JTextField ();
		// The two code fields are grey and read-only; only color() writes to them, with the
		// expression for the last applied foreground or background.
		tfForeground.setBackground(COLOR_LIGHT_GREY);
		tfBackground.setBackground(COLOR_LIGHT_GREY);
		tfForeground.setEditable (false);
		tfBackground.setEditable (false);
		// Fixed 310 by 23 pixel size for the expression fields, applied as both minimum and
		// preferred size.
		final Dimension dimCode = new Dimension (310, 23);
		tfForeground.setMinimumSize (dimCode);
		tfBackground.setMinimumSize (dimCode);
		tfForeground.setPreferredSize (dimCode);
		tfBackground.setPreferredSize (dimCode);
		lbPlain = new JLabel (res.getString (61791));
		lbPlain.setFont (new Font (FontConstants.EW_FONT_PROP, Font.PLAIN, 16));
		lbPlain.setMinimumSize (new Dimension (80, 23));
		lbPlain.setHorizontalAlignment(JLabel.CENTER);
		lbBold = new JLabel (res.getString (61911));
		lbBold.setFont (new Font (FontConstants.EW_FONT_PROP, Font.BOLD, 16));
		lbBold.setMinimumSize (new Dimension (80, 23));
		lbBold.setHorizontalAlignment(JLabel.CENTER);
		final Dimension dimTest = new Dimension (80, 80);
		// Stacks the plain and bold sample labels, so one foreground change shows both font
		// weights against the panel background. The titled border marks the preview area.
		pnTest = new JPanel (new GridLayout (2, 1));
		pnTest.setMinimumSize (dimTest);
		pnTest.setPreferredSize (dimTest);
		pnTest.setBorder (new TitledBorder (new LineBorder (Color.BLACK), "Test"));
		pnTest.add (lbPlain);
		pnTest.add (lbBold);
		final EWButton btnClose = new EWButton (res.getString (61897), dimGround, "btnClose", this);
		final Insets insDef = new Insets (5, 5, 5, 5);
		
		// pnCheck grid: column 0 holds the channel labels, column 1 the channel fields, column 2
		// the foreground, background and reset buttons, column 3 the two expression fields, column
		// 4 the preview and column 5 the close button.
		pnCheck.add (lbRed, new GridBagConstraints (0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insDef, 0, 0));
		pnCheck.add (lbGreen, new GridBagConstraints (0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insDef, 0, 0));
		pnCheck.add (lbBlue, new GridBagConstraints (0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insDef, 0, 0));
		pnCheck.add (tfRed, new GridBagConstraints (1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insDef, 0, 0));
		pnCheck.add (tfGreen, new GridBagConstraints (1, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insDef, 0, 0));
		pnCheck.add (tfBlue, new GridBagConstraints (1, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insDef, 0, 0));
		pnCheck.add (btnForeground, new GridBagConstraints (2, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insDef, 0, 0));
		pnCheck.add (btnBackground, new GridBagConstraints (2, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insDef, 0, 0));
		pnCheck.add (btnReset, new GridBagConstraints (2, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insDef, 0, 0));
		pnCheck.add (tfForeground, new GridBagConstraints (3, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insDef, 0, 0));
		pnCheck.add (tfBackground, new GridBagConstraints (3, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insDef, 0, 0));
		// The preview spans rows 0 to 2 and is the only cell with weight 1, so it takes any spare
		// space in pnCheck.
		pnCheck.add (pnTest, new GridBagConstraints (4, 0, 1, 3, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, insDef, 0, 0));
		pnCheck.add (btnClose, new GridBagConstraints (5, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insDef, 0, 0));
		
		final JLabel lbColors = new JLabel (res.getString (61802) + ':');
		lbColors.setFont (new Font (FontConstants.EW_FONT_PROP, Font.BOLD, 12));
		final JLabel lbJava = new JLabel ("Java:");
		final JLabel lbItac = new JLabel ("EWSwingComponentConstants:");
		final JLabel lbWindows = new JLabel ("Windows:");
		final JLabel lbMetal = new JLabel ("Metal:");
		final Dimension dimBtnCol = new Dimension (160, 23);
		// Each swatch label is the constant name it shows, but several labels repeat; for example,
		// both "GREY" buttons exist, and actionPerformed tells them apart only by their command
		// strings.
		final EWButton btnBlack = new EWButton ("BLACK", dimBtnCol, "btnBlack", this);
		final EWButton btnBlue = new EWButton ("BLUE", dimBtnCol, "btnBlue", this);
		final EWButton btnCyan = new EWButton ("CYAN", dimBtnCol, "btnCyan", this);
		final EWButton btnDarkGrey = new EWButton ("DARK_GREY", dimBtnCol, "btnDarkGrey", this);
		final EWButton btnGrey = new EWButton ("GREY", dimBtnCol, "btnGrey", this);
		final EWButton btnGreen = new EWButton ("GREEN", dimBtnCol, "btnGreen", this);
		final EWButton btnLightGrey = new EWButton ("LIGHT_GREY", dimBtnCol, "btnLightGrey", this);
		final EWButton btnMagenta = new EWButton ("MAGENTA", dimBtnCol, "btnMagenta", this);
		final EWButton btnOrange = new EWButton ("ORANGE", dimBtnCol, "btnOrange", this);
		final EWButton btnPink = new EWButton ("PINK", dimBtnCol, "btnPink", this);
		final EWButton btnRed = new EWButton ("RED", dimBtnCol, "btnRed", this);
		final EWButton btnWhite = new EWButton ("WHITE", dimBtnCol, "btnWhite", this);
		final EWButton btnYellow = new EWButton ("YELLOW", dimBtnCol, "btnYellow", this);
		final EWButton btnColWhite = new EWButton ("COLOR_WHITE", dimBtnCol, "btnColWhite", this);
		final EWButton btnColLightGrey = new EWButton ("COLOR_LIGHT_GREY", dimBtnCol, "btnColLightGrey", this);
		// Labelled "GREY" but shows the GREY constant (204, 204, 204), while btnGrey above with
		// the same label shows Color.GRAY.
		final EWButton btnItacGrey = new EWButton ("GREY", dimBtnCol, "btnItacGrey", this);
		final EWButton btnPallidGrey = new EWButton ("PALLID_GREY", dimBtnCol, "btnPallidGrey", this);
		final EWButton btnColYellow = new EWButton ("COLOR_YELLOW", dimBtnCol, "btnColYellow", this);
		final EWButton btnPallidYellow = new EWButton ("PALLID_YELLOW", dimBtnCol, "btnPallidYellow", this);
		final EWButton btnTerracotta = new EWButton ("TERRACOTTA", dimBtnCol, "btnTerracotta", this);
		final EWButton btnDarkBrown = new EWButton ("DARK_BROWN", dimBtnCol, "btnDarkBrown", this);
		final EWButton btnColRed = new EWButton ("COLOR_RED", dimBtnCol, "btnColRed", this);
		final EWButton btnPallidRed = new EWButton ("PALLID_RED", dimBtnCol, "btnPallidRed", this);
		final EWButton btnItacRed = new EWButton ("RED", dimBtnCol, "btnItacRed", this);
		final EWButton btnDarkRed = new EWButton ("DARK_RED", dimBtnCol, "btnDarkRed", this);
		final EWButton btnLightViolet = new EWButton ("LIGHT_VIOLET", dimBtnCol, "btnLightViolet", this);
		final EWButton btnViolet = new EWButton ("VIOLET", dimBtnCol, "btnViolet", this);
		final EWButton btnPallidGreen = new EWButton ("PALLID_GREEN", dimBtnCol, "btnPallidGreen", this);
		final EWButton btnDarkGreen = new EWButton ("DARK_GREEN", dimBtnCol, "btnDarkGreen", this);
		final EWButton btnNeon = new EWButton ("NEON", dimBtnCol, "btnNeon", this);
		final EWButton btnItacCyan = new EWButton ("CYAN", dimBtnCol, "btnItacCyan", this);
		final EWButton btnLightBlue = new EWButton ("LIGHT_BLUE", dimBtnCol, "btnLightBlue", this);
		final EWButton btnPallidBlue = new EWButton ("PALLID_BLUE", dimBtnCol, "btnPallidBlue", this);
		final EWButton btnDarkBlue = new EWButton ("DARK_BLUE", dimBtnCol, "btnDarkBlue", this);
		final EWButton btnMediumGrey = new EWButton ("MEDIUM_GREY", dimBtnCol, "btnMediumGrey", this);
		final EWButton btnPalish = new EWButton ("PALISH", dimBtnCol, "btnPalish", this);
		final EWButton btnWarn = new EWButton ("COLOR_WARNING", dimBtnCol, "btnWarn", this);
		final EWButton btnWarnSel = new EWButton ("COLOR_WARNING_SEL", dimBtnCol, "btnWarnSel", this);
		final EWButton btnError = new EWButton ("COLOR_ERROR", dimBtnCol, "btnError", this);
		final EWButton btnErrorSel = new EWButton ("COLOR_ERROR_SEL", dimBtnCol, "btnErrorSel", this);
		final EWButton btnInfoSel = new EWButton ("COLOR_INFO_SEL", dimBtnCol, "btnInfoSel", this);
		
		// colMap maps each color to the expression text shown in the expression fields and printed
		// to standard output.
		colMap.put (Color.BLACK, "Color.BLACK");
		colMap.put (Color.BLUE, "Color.BLUE");
		colMap.put (Color.CYAN, "Color.CYAN");
		colMap.put (Color.DARK_GRAY, "Color.DARK_GRAY");
		colMap.put (Color.GRAY, "Color.GRAY");
		colMap.put (Color.GREEN, "Color.GREEN");
		colMap.put (Color.LIGHT_GRAY, "Color.LIGHT_GRAY");
		colMap.put (Color.MAGENTA, "Color.MAGENTA");
		colMap.put (Color.ORANGE, "Color.ORANGE");
		colMap.put (Color.PINK, "Color.PINK");
		colMap.put (Color.RED, "Color.RED");
		colMap.put (Color.WHITE, "Color.WHITE");
		colMap.put (Color.YELLOW, "Color.YELLOW");
		colMap.put (COLOR_LIGHT_GREY, "EWSwingComponentConstants.COLOR_LIGHT_GREY");
		colMap.put (GREY, "EWSwingComponentConstants.GREY");
		colMap.put (PALLID_GREY, "EWSwingComponentConstants.PALLID_GREY");
		colMap.put (COLOR_YELLOW, "EWSwingComponentConstants.COLOR_YELLOW");
		colMap.put (PALLID_YELLOW, "EWSwingComponentConstants.PALLID_YELLOW");
		colMap.put (TERRACOTTA, "EWSwingComponentConstants.TERRACOTTA");
		colMap.put (DARK_BROWN, "EWSwingComponentConstants.DARK_BROWN");
		colMap.put (COLOR_RED, "EWSwingComponentConstants.COLOR_RED");
		colMap.put (PALLID_RED, "EWSwingComponentConstants.PALLID_RED");
		colMap.put (RED, "EWSwingComponentConstants.RED");
		colMap.put (DARK_RED, "EWSwingComponentConstants.DARK_RED");
		colMap.put (LIGHT_VIOLET, "EWSwingComponentConstants.LIGHT_VIOLET");
		colMap.put (VIOLET, "EWSwingComponentConstants.VIOLET");
		colMap.put (PALLID_GREEN, "EWSwingComponentConstants.PALLID_GREEN");
		colMap.put (DARK_GREEN, "EWSwingComponentConstants.DARK_GREEN");
		colMap.put (NEON, "EWSwingComponentConstants.NEON");
		colMap.put (CYAN, "EWSwingComponentConstants.CYAN");
		colMap.put (LIGHT_BLUE, "EWSwingComponentConstants.LIGHT_BLUE");
		colMap.put (PALLID_BLUE, "EWSwingComponentConstants.PALLID_BLUE");
		colMap.put (DARK_BLUE, "EWSwingComponentConstants.DARK_BLUE");
		colMap.put (MEDIUM_GREY, "EWSwingComponentConstants.MEDIUM_GREY");
		colMap.put (PALISH, "EWSwingComponentConstants.PALISH");
		colMap.put (COLOR_WARNING, "EWSwingComponentConstants.COLOR_WARNING");
		colMap.put (COLOR_WARNING_SEL, "EWSwingComponentConstants.COLOR_WARNING_SEL");
		// COLOR_ERROR equals RED by value, so this put replaces the RED entry, and (255, 19, 50)
		// is always reported as COLOR_ERROR.
		colMap.put (COLOR_ERROR, "EWSwingComponentConstants.COLOR_ERROR");
		colMap.put (COLOR_ERROR_SEL, "EWSwingComponentConstants.COLOR_ERROR_SEL");
		colMap.put (COLOR_INFO_SEL, "EWSwingComponentConstants.COLOR_INFO_SEL");
		
		// The darker swatches get white button text so their labels stay readable; the other
		// swatches keep the default foreground.
		btnBlack.setForeground (Color.WHITE);
		btnBlue.setForeground (Color.WHITE);
		btnDarkGrey.setForeground (Color.WHITE);
		btnGrey.setForeground (Color.WHITE);
		btnDarkBrown.setForeground (Color.WHITE);
		btnDarkRed.setForeground (Color.WHITE);
		btnDarkGreen.setForeground (Color.WHITE);
		btnDarkBlue.setForeground (Color.WHITE);
		btnMediumGrey.setForeground (Color.WHITE);
		btnWarnSel.setForeground (Color.WHITE);
		btnInfoSel.setForeground (Color.WHITE);
		btnErrorSel.setForeground (Color.WHITE);

		btnBlack.setBackground (Color.BLACK);
		btnBlue.setBackground (Color.BLUE);
		btnCyan.setBackground (Color.CYAN);
		btnDarkGrey.setBackground (Color.DARK_GRAY);
		btnGrey.setBackground (Color.GRAY);
		btnGreen.setBackground (Color.GREEN);
		btnLightGrey.setBackground (Color.LIGHT_GRAY);
		btnMagenta.setBackground (Color.MAGENTA);
		btnOrange.setBackground (Color.ORANGE);
		btnPink.setBackground (Color.PINK);
		btnRed.setBackground (Color.RED);
		btnWhite.setBackground (Color.WHITE);
		btnYellow.setBackground (Color.YELLOW);
		
		btnColWhite.setBackground (COLOR_WHITE);
		btnColLightGrey.setBackground (COLOR_LIGHT_GREY);
		btnItacGrey.setBackground (GREY);
		btnPallidGrey.setBackground (PALLID_GREY);
		btnColYellow.setBackground (COLOR_YELLOW);
		btnPallidYellow.setBackground (PALLID_YELLOW);
		btnTerracotta.setBackground (TERRACOTTA);
		btnDarkBrown.setBackground (DARK_BROWN);
		btnColRed.setBackground (COLOR_RED);
		btnPallidRed.setBackground (PALLID_RED);
		btnItacRed.setBackground (RED);
		btnDarkRed.setBackground (DARK_RED);
		btnLightViolet.setBackground (LIGHT_VIOLET);
		btnViolet.setBackground (VIOLET);
		btnPallidGreen.setBackground (PALLID_GREEN);
		btnDarkGreen.setBackground (DARK_GREEN);
		btnNeon.setBackground (NEON);
		btnItacCyan.setBackground (CYAN);
		btnLightBlue.setBackground (LIGHT_BLUE);
		btnPallidBlue.setBackground (PALLID_BLUE);
		btnDarkBlue.setBackground (DARK_BLUE);
		btnMediumGrey.setBackground (MEDIUM_GREY);
		btnPalish.setBackground (PALISH);
		btnWarn.setBackground (COLOR_WARNING);
		btnWarnSel.setBackground (COLOR_WARNING_SEL);
		btnError.setBackground (COLOR_ERROR);
		btnErrorSel.setBackground (COLOR_ERROR_SEL);
		btnInfoSel.setBackground (COLOR_INFO_SEL);
		
		// With 10 rows, each panel's height is 30 * 10 = 300 and each column is 160 + 5 = 165
		// pixels wide. GridLayout with a nonzero row count derives its column count from the
		// number of components: 13 buttons give 2 columns, 28 give 3, and 4 or 5 give 1. Keeping
		// cols equal to that count makes the preferred width match the real layout.
		int rows = 10;
		int hgap = 5;
		int vgap = 5;
		final int colPnHeight = 30 * rows;
		final int colPnWidth = dimBtnCol.width + hgap;
		int cols = 2;
		final JPanel pnJavaColors = new JPanel (new GridLayout (rows, cols, hgap, vgap));
		// Java panel: 2 * 165 = 330 by 300 pixels.
		pnJavaColors.setMinimumSize (new Dimension (cols * colPnWidth, colPnHeight));
		pnJavaColors.setPreferredSize (new Dimension (cols * colPnWidth, colPnHeight));
		pnJavaColors.add (btnBlack);
		pnJavaColors.add (btnBlue);
		pnJavaColors.add (btnCyan);
		pnJavaColors.add (btnDarkGrey);
		pnJavaColors.add (btnGrey);
		pnJavaColors.add (btnGreen);
		pnJavaColors.add (btnLightGrey);
		pnJavaColors.add (btnMagenta);
		pnJavaColors.add (btnOrange);
		pnJavaColors.add (btnPink);
		pnJavaColors.add (btnRed);
		pnJavaColors.add (btnWhite);
		pnJavaColors.add (btnYellow);
		
		cols = 3;
		// Constants panel: 3 * 165 = 495 by 300 pixels for 28 swatches.
		final JPanel pnItacColors = new JPanel (new GridLayout (rows, cols, hgap, vgap));
		pnItacColors.setMinimumSize (new Dimension (cols * colPnWidth, colPnHeight));
		pnItacColors.setPreferredSize (new Dimension (cols * colPnWidth, colPnHeight));
		pnItacColors.add (btnColWhite);
		pnItacColors.add (btnColLightGrey);
		pnItacColors.add (btnItacGrey);
		pnItacColors.add (btnPallidGrey);
		pnItacColors.add (btnColYellow);
		pnItacColors.add (btnPallidYellow);
		pnItacColors.add (btnTerracotta);
		pnItacColors.add (btnDarkBrown);
		pnItacColors.add (btnColRed);
		pnItacColors.add (btnPallidRed);
		pnItacColors.add (btnItacRed);
		pnItacColors.add (btnDarkRed);
		pnItacColors.add (btnLightViolet);
		pnItacColors.add (btnViolet);
		pnItacColors.add (btnPallidGreen);
		pnItacColors.add (btnDarkGreen);
		pnItacColors.add (btnNeon);
		pnItacColors.add (btnItacCyan);
		pnItacColors.add (btnLightBlue);
		pnItacColors.add (btnPallidBlue);
		pnItacColors.add (btnDarkBlue);
		pnItacColors.add (btnMediumGrey);
		pnItacColors.add (btnPalish);
		pnItacColors.add (btnWarn);
		pnItacColors.add (btnWarnSel);
		pnItacColors.add (btnError);
		pnItacColors.add (btnErrorSel);
		pnItacColors.add (btnInfoSel);

		cols = 1;
		final JPanel pnWindowsColors = new JPanel (new GridLayout (rows, cols, hgap, vgap));
		pnWindowsColors.setMinimumSize (new Dimension (cols * colPnWidth, colPnHeight));
		pnWindowsColors.setPreferredSize (new Dimension (cols * colPnWidth, colPnHeight));
		final EWButton btnColWinBG = new EWButton (res.getString (61777), dimBtnCol, "btnColWinBG", this);
		final EWButton btnColWinSel = new EWButton (res.getString (61873), dimBtnCol, "btnColWinSel", this);
		final EWButton btnColWinDesk = new EWButton ("Desktop", dimBtnCol, "btnColWinDesk", this);
		final EWButton btnColIntFrTG = new EWButton ("Internal Frame TG", dimBtnCol, "btnColIntFrTG", this);
		btnColWinSel.setForeground (Color.WHITE);
		btnColWinDesk.setForeground (Color.WHITE);
		// Each fixed color here appears three times: as the button background, as the winMap key
		// and in the matching actionPerformed branch. All three must change together, or a click
		// fills in channels whose lookup no longer finds the expression text.
		btnColWinBG.setBackground (new Color (212, 208, 200));
		btnColWinSel.setBackground (new Color (10, 36, 106));
		btnColWinDesk.setBackground (new Color (58, 110, 165));
		btnColIntFrTG.setBackground (new Color (166, 202, 240));
		pnWindowsColors.add (btnColWinBG);
		pnWindowsColors.add (btnColWinSel);
		pnWindowsColors.add (btnColWinDesk);
		pnWindowsColors.add (btnColIntFrTG);		
		// Keys are the same literal colors as the swatches above; the value is the UIManager
		// lookup text that color() prints before the expression.
		winMap.put (new Color (212, 208, 200), "UIManager.getColor(\"Panel.background\")");
		winMap.put (new Color (10, 36, 106), "UIManager.getColor(\"Table.selectionBackground\")");
		winMap.put (new Color (58, 110, 165), "UIManager.getColor(\"Desktop.background\")");
		winMap.put (new Color (166, 202, 240), "UIManager.getColor(\"InternalFrame.activeTitleGradient\")");
		
		cols = 1;
		final JPanel pnMetalColors = new JPanel (new GridLayout (rows, cols, hgap, vgap));
		pnMetalColors.setMinimumSize (new Dimension (cols * colPnWidth, colPnHeight));
		pnMetalColors.setPreferredSize (new Dimension (cols * colPnWidth, colPnHeight));
		final EWButton btnColGrBlDark = new EWButton (res.getString (61873) + " Progress Bar", dimBtnCol, "btnColGrBlDark", this);
		final EWButton btnColGrBl = new EWButton ("Desktop", dimBtnCol, "btnColGrBl", this);
		final EWButton btnColGrBlLight = new EWButton (res.getString (61873), dimBtnCol, "btnColGrBlLight", this);
		final EWButton btnColGrey60 = new EWButton (res.getString (61824), dimBtnCol, "btnColGrey60", this);
		final EWButton btnColGrey40 = new EWButton (res.getString (61878), dimBtnCol, "btnColGrey40", this);
		btnColGrBlDark.setForeground (Color.WHITE);
		btnColGrBl.setForeground (Color.WHITE);
		btnColGrey60.setForeground (Color.WHITE);
		btnColGrey40.setForeground (Color.WHITE);
		btnColGrBlDark.setBackground (new Color (102, 102, 153));
		btnColGrBl.setBackground (new Color (153, 153, 204));
		btnColGrBlLight.setBackground (new Color (204, 204, 255));
		btnColGrey60.setBackground(new Color (102, 102, 102));
		btnColGrey40.setBackground(new Color (153, 153, 153));
		pnMetalColors.add (btnColGrBlDark);
		pnMetalColors.add (btnColGrBl);
		pnMetalColors.add (btnColGrBlLight);
		pnMetalColors.add (btnColGrey60);
		pnMetalColors.add (btnColGrey40);		
		// Same three-place rule as the colors above: each literal here must match its swatch
		// background and its actionPerformed branch.
		metalMap.put (new Color (102, 102, 153), "UIManager.getColor(\"ProgressBar.selectionBackground\")");
		metalMap.put (new Color (153, 153, 204), "UIManager.getColor(\"Desktop.background\")");
		metalMap.put (new Color (204, 204, 255), "UIManager.getColor(\"Table.selectionBackground\")");
		metalMap.put (new Color (102, 102, 102), "UIManager.getColor(\"Button.darkShadow\")");
		metalMap.put (new Color (153, 153, 153), "UIManager.getColor(\"Button.shadow\")");
		
		// The 20 pixel right inset separates the swatch columns from each other.
		final Insets insDist = new Insets (5, 5, 5, 20);
		// pnCheck spans all four swatch columns on row 0. Row 1 holds the heading, row 2 the
		// column captions and row 3 the swatch panels.
		pnContent.add (pnCheck, new GridBagConstraints (0, 0, 4, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, insDef, 0, 0));
		pnContent.add (lbColors, new GridBagConstraints (0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insDef, 0, 0));
		pnContent.add (lbJava, new GridBagConstraints (0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insDist, 0, 0));
		pnContent.add (pnJavaColors, new GridBagConstraints (0, 3, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, insDist, 0, 0));
		pnContent.add (lbItac, new GridBagConstraints (1, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insDef, 0, 0));
		pnContent.add (pnItacColors, new GridBagConstraints (1, 3, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, insDist, 0, 0));
		pnContent.add (lbWindows, new GridBagConstraints (2, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insDef, 0, 0));
		pnContent.add (pnWindowsColors, new GridBagConstraints (2, 3, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, insDist, 0, 0));
		pnContent.add (lbMetal, new GridBagConstraints (3, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insDef, 0, 0));
		pnContent.add (pnMetalColors, new GridBagConstraints (3, 3, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, insDef, 0, 0));
		// Closing the frame ends the whole JVM, as the close button does.
		frColorCheck.addWindowListener (new WindowAdapter () {
			@Override
			public void windowClosing (WindowEvent ev) {System.exit(0);}
		});
		// pack runs first so that getWidth and getHeight below return the real frame size.
		frColorCheck.pack ();
		frColorCheck.validate ();
		final Dimension dimScreen = Toolkit.getDefaultToolkit().getScreenSize();
		// Centers the frame on screen. For example, a 1920 by 1080 screen and a 1200 by 500 frame
		// give the location (360, 290).
		frColorCheck.setLocation ((dimScreen.width - frColorCheck.getWidth ()) / 2, (dimScreen.height - frColorCheck.getHeight ()) / 2);
		// Tab order cycles only through the three channel fields and the foreground, background
		// and reset buttons.
		frColorCheck.setFocusTraversalPolicy (new CompOrderFocusPolicy (new Component[] {tfRed, tfGreen, tfBlue, btnForeground, btnBackground, btnReset}));
		frColorCheck.setResizable (false);
		frColorCheck.setVisible (true);
	}
	
	@Override
	public void actionPerformed (ActionEvent ev) {

		// Dispatches on the command string set for each EWButton in fire; a command that matches
		// no branch is ignored.
		final String cmd = ev.getActionCommand();
		// Only these two branches apply a color; both go through color(), which reads the channel
		// fields.
		if (cmd.equals ("btnForeground")) {
			color (true);
		} else if (cmd.equals ("btnBackground")) {
			color (false);
		} else if (cmd.equals("btnReset")) {
			// Reset clears all five fields and restores the sample labels and preview panel to the
			// current look-and-feel defaults.
			tfRed.setText(null);
			tfGreen.setText(null);
			tfBlue.setText(null);
			tfForeground.setText(null);
			tfBackground.setText(null);
			lbPlain.setForeground(UIManager.getColor("Label.foreground"));
			lbBold.setForeground(UIManager.getColor("Label.foreground"));
			pnTest.setBackground(UIManager.getColor("Panel.background"));
		} else if (cmd.equals("btnClose")) {		
			// Exits the JVM, the same as closing the window.
			System.exit (0);
		} else if (cmd.equals ("btnBlack")) {
			// Each swatch branch only copies the channels into the fields through setColor.
			// Nothing is painted until the foreground or background button is pressed.
			setColor (Color.BLACK);
		} else if (cmd.equals ("btnBlue")) {
			setColor (Color.BLUE);
		} else if (cmd.equals ("btnCyan")) {
			setColor (Color.CYAN);
		} else if (cmd.equals ("btnDarkGrey")) {
			setColor (Color.DARK_GRAY);
		} else if (cmd.equals ("btnGrey")) {
			setColor (Color.GRAY);
		} else if (cmd.equals ("btnGreen")) {
			setColor (Color.GREEN);
		} else if (cmd.equals ("btnLightGrey")) {
			setColor (Color.LIGHT_GRAY);
		} else if (cmd.equals ("btnMagenta")) {
			setColor (Color.MAGENTA);
		} else if (cmd.equals ("btnOrange")) {
			setColor (Color.ORANGE);
		} else if (cmd.equals ("btnPink")) {
			setColor (Color.PINK);
		} else if (cmd.equals ("btnRed")) {
			setColor (Color.RED);
		} else if (cmd.equals ("btnWhite")) {
			setColor (Color.WHITE);
		} else if (cmd.equals ("btnYellow")) {
			setColor (Color.YELLOW);
		} else if (cmd.equals ("btnColWhite")) {
			setColor (COLOR_WHITE);
		} else if (cmd.equals ("btnColLightGrey")) {
			setColor (COLOR_LIGHT_GREY);
		} else if (cmd.equals ("btnItacGrey")) {
			setColor (GREY);
		} else if (cmd.equals ("btnPallidGrey")) {
			setColor (PALLID_GREY);
		} else if (cmd.equals ("btnColYellow")) {
			setColor (COLOR_YELLOW);
		} else if (cmd.equals ("btnPallidYellow")) {
			setColor (PALLID_YELLOW);
		} else if (cmd.equals ("btnTerracotta")) {
			setColor (TERRACOTTA);
		} else if (cmd.equals ("btnDarkBrown")) {
			setColor (DARK_BROWN);
		} else if (cmd.equals ("btnColRed")) {
			setColor (COLOR_RED);
		} else if (cmd.equals ("btnPallidRed")) {
			setColor (PALLID_RED);
		} else if (cmd.equals ("btnItacRed")) {
			setColor (RED);
		} else if (cmd.equals ("btnDarkRed")) {
			setColor (DARK_RED);
		} else if (cmd.equals ("btnLightViolet")) {
			setColor (LIGHT_VIOLET);
		} else if (cmd.equals ("btnViolet")) {
			setColor (VIOLET);
		} else if (cmd.equals ("btnPallidGreen")) {
			setColor (PALLID_GREEN);
		} else if (cmd.equals ("btnDarkGreen")) {
			setColor (DARK_GREEN);
		} else if (cmd.equals ("btnNeon")) {
			setColor (NEON);
		} else if (cmd.equals ("btnItacCyan")) {
			setColor (CYAN);
		} else if (cmd.equals ("btnLightBlue")) {
			setColor (LIGHT_BLUE);
		} else if (cmd.equals ("btnPallidBlue")) {
			setColor (PALLID_BLUE);
		} else if (cmd.equals ("btnDarkBlue")) {
			setColor (DARK_BLUE);
		} else if (cmd.equals ("btnMediumGrey")) {
			setColor (MEDIUM_GREY);
		} else if (cmd.equals ("btnPalish")) {
			setColor (PALISH);
		} else if (cmd.equals ("btnWarn")) {
			setColor (COLOR_WARNING);
		} else if (cmd.equals ("btnWarnSel")) {
			setColor (COLOR_WARNING_SEL);
		} else if (cmd.equals ("btnError")) {
			setColor (COLOR_ERROR);
		} else if (cmd.equals ("btnErrorSel")) {
			setColor (COLOR_ERROR_SEL);
		} else if (cmd.equals ("btnInfoSel")) {
			setColor (COLOR_INFO_SEL);
		} else if (cmd.equals ("btnColWinBG")) {
			// These literals must stay equal to the swatch backgrounds and the winMap and metalMap
			// keys set in fire.
			setColor (new Color (212, 208, 200));
		} else if (cmd.equals ("btnColWinSel")) {
			setColor (new Color (10, 36, 106));
		} else if (cmd.equals ("btnColWinDesk")) {
			setColor (new Color (58, 110, 165));
		} else if (cmd.equals ("btnColIntFrTG")) {
			setColor (new Color (166, 202, 240));
		} else if (cmd.equals ("btnColGrBlDark")) {
			setColor (new Color (102, 102, 153));
		} else if (cmd.equals ("btnColGrBl")) {
			setColor (new Color (153, 153, 204));
		} else if (cmd.equals ("btnColGrBlLight")) {
			setColor (new Color (204, 204, 255));
		} else if (cmd.equals ("btnColGrey60")) {
			setColor (new Color (102, 102, 102));
		} else if (cmd.equals ("btnColGrey40")) {
			setColor (new Color (153, 153, 153));
		}
	}

	/**
	 * Writes the three channels as decimal text from 0 to 255. The expression fields and the
	 * preview stay unchanged.
	 */
	private void setColor (Color color) {
		
		tfRed.setText (Integer.toString (color.getRed ()));
		tfGreen.setText (Integer.toString (color.getGreen ()));
		tfBlue.setText (Integer.toString (color.getBlue ()));
	}

	/**
	 * Applies the typed channels to the preview: the foreground goes to both sample labels, the
	 * background to pnTest. It then shows and prints the matching source expression.
	 */
	private void color (boolean isForeground) {

		// Everything that can fail sits inside this try block. Any exception opens a
		// CopyMessageBox on the frame, with a title built from a resource text plus the frame
		// title, and a message that is passed "0" and "255" as its range arguments.
		try {
			// An empty or non-numeric field makes parseInt throw NumberFormatException, which goes
			// to the dialog.
			final int r = Integer.parseInt (tfRed.getText ());
			final int g = Integer.parseInt (tfGreen.getText ());
			final int b = Integer.parseInt (tfBlue.getText ());
			// The Color constructor throws IllegalArgumentException for any channel outside 0 to
			// 255; for example, 256 in the red field leads to the error dialog, not a preview.
			final Color color = new Color (r, g, b);
			// Looks up the expression text by value; a color that is not in colMap falls back to a
			// constructor expression.
			String colText = (String) colMap.get (color);
			// For example, channels 1, 2 and 3 produce the text "new Color(1, 2, 3)".
			if (colText == null) colText = "new Color(" + r + ", " + g + ", " + b + ')';
			String winText = (String) winMap.get (color);
			// A color found in winMap or metalMap gets its UIManager lookup text printed on a line
			// before the expression.
			if (winText != null) System.out.println ("javax.swing.plaf.metal.MetalLookAndFeel: " + winText + " = ");
			String metalText = (String) metalMap.get (color);
			if (metalText != null) System.out.println ("javax.swing.plaf.metal.MetalLookAndFeel: " + metalText + " = ");
			// The expression is printed to standard output on every successful apply, in addition
			// to being shown in the field.
			System.out.println (colText);
			// The foreground color goes to both sample labels. The background goes to pnTest,
			// which shows behind the labels because JLabel is non-opaque by default.
			if (isForeground) {
				tfForeground.setText (colText);
				lbPlain.setForeground (color);
				lbBold.setForeground (color);
			} else {
				tfBackground.setText (colText);
				pnTest.setBackground (color);
			}
		} catch (Exception ex) {new CopyMessageBox (frColorCheck, new String[] {res.getString (61837),
				res.getMessage (61862, new Object[] {"0", "255"})},
				res.getString (61793) + ' ' + frColorCheck.getTitle (), new Dimension (250, 50), false);
		}
	}

}
