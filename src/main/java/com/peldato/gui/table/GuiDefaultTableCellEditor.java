/*
 * Acts as the table's cell editor. For each edit it builds a new component chosen by the cell
 * value's type, keeps it in comp, and later reads the edited value back out of it by type in
 * getCellEditorValue. ColorValue and ImageIconData wrappers are unwrapped first, so their inner
 * value picks the component while the wrapper supplies colors, tooltip and alignment.
 * stopCellEditing decides per component whether an edit may end, and getInstance offers one shared
 * instance.
 */
package com.peldato.gui.table;

import com.peldato.gui.GuiComboBox;
import com.peldato.gui.GuiComboList;
import com.peldato.gui.GuiNumberByteField;
import com.peldato.gui.GuiNumberDoubleField;
import com.peldato.gui.GuiNumberField;
import com.peldato.gui.GuiNumberFloatField;
import com.peldato.gui.GuiNumberIntegerField;
import com.peldato.gui.GuiNumberLongField;
import com.peldato.gui.GuiTextField;
import com.peldato.gui.GuiTriCheckBox;
import com.peldato.gui.date.GuiDateTimePicker;
import com.peldato.gui.model.TriStateBoolean;
import com.peldato.gui.util.ColorValue;
import com.peldato.gui.util.ImageIconData;
import com.peldato.util.text.Password;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.TableCellEditor;

/**
 * This class is used to edit the fields in the GuiTable. It handles the
 * following components: <li>GuiNumberField
 * <li>GuiTextField
 * <li>JPasswordField
 * <li>JTextField
 * <li>JCheckBox
 * <li>GuiComboBox
 * <li>GuiComboList
 * 
 */
public class GuiDefaultTableCellEditor extends AbstractCellEditor implements TableCellEditor
{
	private static final long	serialVersionUID	= -3842040286741484843L;
	/**
	 * The minimum mouse click count that starts editing; 1 unless changed through
	 * setClickCountToStart.
	 */
	private int					clickCountToStart;
	@SuppressWarnings("unused")
	private JTable				table;
	/**
	 * Holds the component built for the current edit. getCellEditorValue and stopCellEditing both
	 * read it, so getEditorComponent must have set it before either is called.
	 */
	protected JComponent		comp;
	/**
	 * Used when the value is not a ColorValue, so the getOrientation calls below always have an
	 * object to ask.
	 */
	protected final ColorValue	defColorValue		= new ColorValue();

	public GuiDefaultTableCellEditor()
	{
		super();
		clickCountToStart = 1;
	}

	/**
	 * Builds a new editor component for one value and stores it in comp in every branch. The type
	 * tests run in order, and the first matching type wins.
	 */
	protected Component getEditorComponent(JTable table, Object inValue)
	{
		ColorValue colorValue = defColorValue;
		Object aValue = inValue;
		String toolTip = null;
		ImageIcon icon = null;

		if(inValue instanceof ColorValue)
		{
			colorValue = (ColorValue) inValue;
			toolTip = colorValue.getToolTip();
			aValue = colorValue.getValue();
		}

		// The icon and tooltip taken here are used only by the cell-marker branch.
		if(inValue instanceof ImageIconData)
		{
			icon = ((ImageIconData) inValue).getIcon();
			toolTip = ((ImageIconData) inValue).getToolTip();
			aValue = ((ImageIconData) inValue).getValue();
		}

		// A null value becomes an empty string and so gets a plain text field.
		if(aValue == null)
		{
			aValue = "";
		}
		if(aValue instanceof Integer) // data is a Integer
		{
			GuiNumberIntegerField txtField = new GuiNumberIntegerField();
			txtField.setValue((Integer) aValue);
			// Text-style fields get a one-pixel border in the look and feel's table selection
			// color and the table's font.
			txtField.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, UIManager.getColor("Table.selectionBackground")));
			txtField.setFont(table.getFont());
			txtField.setHorizontalAlignment(colorValue.getOrientation(SwingConstants.RIGHT));
			txtField.setOpaque(true);
			comp = txtField;
			return (txtField);
		}
		else if(aValue instanceof Float) // data is a Float
		{
			GuiNumberFloatField txtField = new GuiNumberFloatField();
			// The Float is copied through its string form; for example, 1.5f becomes "1.5" and
			// then 1.5f again.
			txtField.setValue(new Float(aValue.toString()));
			txtField.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, UIManager.getColor("Table.selectionBackground")));
			txtField.setFont(table.getFont());
			txtField.setHorizontalAlignment(colorValue.getOrientation(SwingConstants.RIGHT));
			txtField.setOpaque(true);
			comp = txtField;
			return (txtField);
		}
		else if(aValue instanceof Long) // data is a Long
		{
			GuiNumberLongField txtField = new GuiNumberLongField();
			txtField.setValue((Long) aValue);
			txtField.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, UIManager.getColor("Table.selectionBackground")));
			txtField.setFont(table.getFont());
			txtField.setHorizontalAlignment(colorValue.getOrientation(SwingConstants.RIGHT));
			txtField.setOpaque(true);
			comp = txtField;
			return (txtField);
		}
		else if(aValue instanceof Byte) // data is a Byte
		{
			GuiNumberByteField txtField = new GuiNumberByteField();
			txtField.setValue((Byte) aValue);
			txtField.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, UIManager.getColor("Table.selectionBackground")));
			txtField.setFont(table.getFont());
			txtField.setHorizontalAlignment(colorValue.getOrientation(SwingConstants.RIGHT));
			txtField.setOpaque(true);
			comp = txtField;
			return (txtField);
		}
		else if(aValue instanceof Double) // data is a Double
		{
			GuiNumberDoubleField txtField = new GuiNumberDoubleField();
			txtField.setValue((Double) aValue);
			txtField.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, UIManager.getColor("Table.selectionBackground")));
			txtField.setFont(table.getFont());
			txtField.setHorizontalAlignment(colorValue.getOrientation(SwingConstants.RIGHT));
			txtField.setOpaque(true);
			comp = txtField;
			return (txtField);
		}
		else if(aValue instanceof Character) // data is a Character
		{
			GuiTextField txtField = new GuiTextField();
			txtField.setValue(((Character) aValue).toString());
			txtField.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, UIManager.getColor("Table.selectionBackground")));
			txtField.setFont(table.getFont());
			txtField.setHorizontalAlignment(colorValue.getOrientation(SwingConstants.CENTER));
			txtField.setOpaque(true);
			comp = txtField;
			return (txtField);
		}
		else if(aValue instanceof String) // data is a String
		{
			GuiTextField txtField = new GuiTextField();
			txtField.setValue((String) aValue);
			txtField.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, UIManager.getColor("Table.selectionBackground")));
			txtField.setFont(table.getFont());
			txtField.setHorizontalAlignment(colorValue.getOrientation(SwingConstants.LEFT));
			txtField.setOpaque(true);
			comp = txtField;
			return (txtField);
		}
		else if(aValue instanceof Date) // data is a DateTime
		{
			// The date picker gets neither the table font nor the border the text fields get.
			GuiDateTimePicker dp = new GuiDateTimePicker();
			dp.setDate((Date) aValue);

			comp = dp;
			return (dp);
		}
		else if(aValue instanceof Boolean) // data is a Boolean
		{
			final JCheckBox checkBox = new JCheckBox();
			checkBox.setText("");
			checkBox.setHorizontalAlignment(colorValue.getOrientation(SwingConstants.CENTER));
			checkBox.setBackground(java.awt.Color.white);
			checkBox.setSelected(((Boolean) aValue).booleanValue());
			checkBox.setOpaque(true);
			comp = checkBox;

			// Releasing the mouse on the check box ends editing at once, so a single click toggles
			// and commits. The listener then removes itself, so it fires only once for this
			// component.
			checkBox.addMouseListener(new MouseAdapter()
			{
				public void mouseReleased(MouseEvent e)
				{
					stopCellEditing();
					checkBox.removeMouseListener(this);
					super.mouseReleased(e);
				}
			});

			return (checkBox);
		}
		else if(aValue instanceof TriStateBoolean) // data is a
		// "TriStateBoolean"
		{
			final GuiTriCheckBox checkBox = new GuiTriCheckBox();
			checkBox.setText("");
			checkBox.getWrappedComponent().setHorizontalAlignment(colorValue.getOrientation(SwingConstants.CENTER));
			checkBox.setBackground(java.awt.Color.white);
			checkBox.setState((TriStateBoolean) aValue);
			checkBox.setOpaque(true);
			comp = checkBox;

			// Uses the same one-click commit as the Boolean branch, returning the tri-state value
			// through getState.
			checkBox.addMouseListener(new MouseAdapter()
			{
				public void mouseReleased(MouseEvent e)
				{
					stopCellEditing();
					checkBox.removeMouseListener(this);
					super.mouseReleased(e);
				}
			});

			return (checkBox);
		}
		else if(aValue instanceof GuiComboBoxData) // data is a ComboBox
		{
			GuiComboBox comboBox = new GuiComboBox();
			comboBox.setValues(((GuiComboBoxData) aValue).getData().toArray());
			comboBox.setSelectedValue(((GuiComboBoxData) aValue).getToSelect());
			comboBox.setFont(table.getFont());
			comboBox.setOpaque(true);
			comp = comboBox;
			return (comboBox);
		}
		else if(aValue instanceof GuiComboListData) // data is a ComboList
		{
			GuiComboList comboBox = new GuiComboList();
			comboBox.setValues(((GuiComboListData) aValue).getData().toArray());
			comboBox.setFont(table.getFont());
			comboBox.setOpaque(true);
			comp = comboBox;
			return (comboBox);
		}
		else if(aValue instanceof GuiButtonData)
		{ // data is a button
			// A button cell commits only after it has been pressed; see stopCellEditing and
			// MesCellButton.
			comp = new MesCellButton((GuiButtonData) aValue);
			return (comp);
		}
		else if(aValue instanceof GuiCellMarker)
		{ // data is a GuiCellMarker
			// A cell marker gets a label that holds no editable value. Building it also calls the
			// marker's onDoubleClick with a null event, so starting an edit on a marker acts as
			// its double-click.
			JLabel label = new JLabel();
			if(icon != null)
			{
				label.setIcon(icon);
			}
			label.setFont(table.getFont());
			label.setOpaque(true);
			label.setToolTipText(toolTip);
			label.setText(aValue.toString());
			// A non-empty marker text replaces any ImageIconData icon with the marker's own icon.
			if(!aValue.toString().equals(""))
			{
				label.setIcon(((GuiCellMarker) aValue).getImageIcon());
			}
			label.setHorizontalAlignment(colorValue.getOrientation(SwingConstants.LEFT));
			((GuiCellMarker) aValue).onDoubleClick(null);
			comp = label;
			return (label);
		}
		else if(aValue instanceof Password) // data is a Password
		{
			// The field shows the decrypted password; getCellEditorValue returns the typed text as
			// a plain String, not as a Password.
			JPasswordField pwField = new JPasswordField(((Password) aValue).getDecryptedPassword());
			pwField.setHorizontalAlignment(colorValue.getOrientation(SwingConstants.LEFT));
			pwField.setOpaque(true);
			comp = pwField;
			return (pwField);
		}
		else
		{
			// default
			GuiTextField txtField = new GuiTextField();
			// Any other type is edited as its string form.
			txtField.setText("" + aValue);
			txtField.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, UIManager.getColor("Table.selectionBackground")));
			txtField.setFont(table.getFont());
			txtField.setHorizontalAlignment(colorValue.getOrientation(SwingConstants.LEFT));
			txtField.setOpaque(true);
			comp = txtField;
			return (txtField);
		}
	}

	/**
	 * Records the table, builds the component, then colors it. The foreground and background come
	 * from an outer ColorValue and fall back to the table's own colors when they are null or the
	 * value is not a ColorValue.
	 */
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
	{
		this.table = table;
		Component c = getEditorComponent(table, value);
		java.awt.Color foreGround = null;
		java.awt.Color backGround = null;
		
		if(value instanceof ColorValue)
		{
			foreGround = ((ColorValue) value).getForeground();
			backGround = ((ColorValue) value).getColor();
		}

		if(foreGround == null)
		{
			foreGround = table.getForeground();
		}

		if(backGround == null)
		{
			backGround = table.getBackground();
		}

		// Die Farbinformation an die Zellen Componente weitergeben
		c.setForeground(foreGround);
		c.setBackground(backGround);
		return c;
	}

	/**
	 * Reads the edited value back according to the type of comp. The tests run in order, so
	 * JPasswordField, a JTextField subclass, is matched before the plain JTextField branch. A
	 * cell-marker label matches no branch and yields null, and a button yields whether it was
	 * pressed.
	 */
	public Object getCellEditorValue()
	{
		Object retValue = null;
		if(comp instanceof GuiNumberField)
		{
			retValue = ((GuiNumberField) comp).getNumber();
		}
		else if(comp instanceof GuiTextField)
		{
			retValue = ((GuiTextField) comp).getValue();
		}
		else if(comp instanceof JPasswordField)
		{
			retValue = new String(((JPasswordField) comp).getPassword());
		}
		else if(comp instanceof JTextField)
		{
			retValue = ((JTextField) comp).getText();
		}
		else if(comp instanceof JCheckBox)
		{
			retValue = ((JCheckBox) comp).isSelected();
		}
		else if(comp instanceof GuiTriCheckBox)
		{
			retValue = ((GuiTriCheckBox) comp).getState();
		}
		else if(comp instanceof GuiComboBox)
		{
			retValue = ((GuiComboBox) comp).getSelectedObject();
		}
		else if(comp instanceof GuiComboList)
		{
			retValue = ((GuiComboList) comp).getSelectedValues();
		}
		else if(comp instanceof GuiDateTimePicker)
		{
			retValue = ((GuiDateTimePicker) comp).getDate();
		}
		else if(comp instanceof MesCellButton)
		{
			retValue = ((MesCellButton) comp).hasBeenPressed();
		}
		return retValue;
	}

	/**
	 * A mouse event needs at least getClickCountToStart clicks; with the count set to 2, a single
	 * click returns false and a double click returns true. An action whose command is
	 * "startEditing" is refused, and any other event, or null, allows editing.
	 */
	public boolean isCellEditable(EventObject anEvent)
	{
		// Start editing after the configured number of clicks
		if(anEvent instanceof MouseEvent)
		{
			return ((MouseEvent) anEvent).getClickCount() >= getClickCountToStart();
		}
		else if(anEvent instanceof ActionEvent)
		{
			ActionEvent action = (ActionEvent) anEvent;
			return !("startEditing".equals(action.getActionCommand()));
		}
		return true;
	}

	public boolean stopCellEditing()
	{
		// a button cell only commits once it has been pressed
		if((comp instanceof MesCellButton) && !(((MesCellButton) comp).hasBeenPressed()))
		{
			cancelCellEditing();
			return false;
		}
		// a cell marker has nothing to commit, so its edit is cancelled
		if(comp instanceof JLabel)
		{
			cancelCellEditing();
			return true;
		}
		// a number cell with empty or bad text keeps the edit open
		if((comp instanceof GuiNumberField) && !((GuiNumberField) comp).isValidNumber())
		{
			return false;
		}
		// In all other cases the base class ends the edit and notifies its listeners, and the
		// table then reads getCellEditorValue.
		return super.stopCellEditing();
	}

	public int getClickCountToStart()
	{
		return clickCountToStart;
	}

	/**
	 * Returns this so the call can be chained after the constructor or getInstance.
	 */
	public GuiDefaultTableCellEditor setClickCountToStart(int count)
	{
		clickCountToStart = count;
		return this;
	}

	/**
	 * Each button edit creates a new instance, so the pressed flag starts false for every edit.
	 */
	public class MesCellButton extends JButton implements ActionListener
	{
		private static final long	serialVersionUID	= -6864946716696723460L;
		boolean						pressed				= false;

		public MesCellButton(GuiButtonData data)
		{
			super(data.getLabel(), data.getIcon());
			addActionListener(this);
		}

		public boolean hasBeenPressed()
		{
			return pressed;
		}

		/**
		 * Marks the press, then ends the edit through the enclosing editor. Its stopCellEditing
		 * now lets the edit commit, and getCellEditorValue returns true.
		 */
		public void actionPerformed(ActionEvent e)
		{
			pressed = true;
			stopCellEditing();
		}
	}

	// Implement singleton pattern
	
	private static GuiDefaultTableCellEditor	singleton	= null;

	/**
	 * Creates one shared editor lazily on the first call. Because comp lives in the instance, all
	 * tables using it share the component of whichever edit began last.
	 */
	public static GuiDefaultTableCellEditor getInstance()
	{
		if(singleton == null)
		{
			singleton = new GuiDefaultTableCellEditor();
		}
		return singleton;
	}
}
