package com.peldato.gui;

import com.peldato.gui.feature.verify.FieldFormatException;
import com.peldato.gui.feature.verify.FieldFormatMandatoryException;
import com.peldato.gui.feature.verify.FieldFormatParseException;
import com.peldato.resource.ResourcePool;
import com.peldato.util.logging.LogHandler;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

/**
 * Factory to create a verifier for {@link Number} relation between given {@link JTextComponent} field. The
 * {@link Number} value must violate a {@link Relation} between the two fields to become invalid.<br>
 * <br>
 * <b>Example:</b>
 * 
 * <pre>
 * JTextField fieldA = new JTextField(Double.toString(0.58));
 * JTextField fieldB = new JTextField(Double.toString(0.58));
 * TextComponentNumberRelationChecker checker = new TextComponentNumberRelationChecker(fieldA, fieldB, Relation.LOWER_THAN);
 * checker.build();
 * 
 * try
 * {
 *    checker.check();
 * }
 * catch(Exception exception)
 * {
 *    JOptionPane.showMessageDialog(null, exception.getMessage());
 * }
 * </pre>
 * 
 * <b>The created verifier do the following steps</b>:
 * <ol>
 * <li>If the {@link KeyEvent} is fired on a field and the input is empty, a warning message is logged and the
 * background of that field gets the warning color.</li>
 * <li>If the {@link KeyEvent} is fired on a field and the input breaks the given {@link Relation}, a warning
 * message is logged and the background of that field gets the invalid color.</li>
 * </ol>
 */
public class TextComponentNumberRelationChecker
{
	/**
	 * Used to define the {@link Relation} that must hold between the two fields of this
	 * {@link TextComponentNumberRelationChecker}
	 */
	public enum Relation
	{
		/**
		 * isValid(first, second) reads as "first <relation> second", e.g. LOWER_THAN holds for 3
		 * and 5 but not for 5 and 3.
		 */
		LOWER_THAN, LOWER_EQUAL_THAN, BIGGER_EQUAL_THAN, BIGGER_THAN;

		/**
		 * @param aFirstNumber the number of the first text field,
		 * @param aSecondNumber the number of the second text field.
		 * @return true if it is valid.
		 */
		public boolean isValid(final Number aFirstNumber, final Number aSecondNumber)
		{
			// Stays false when either number is null, so an empty field always counts as breaking
			// the relation.
			boolean relationOk = false;

			if( (aFirstNumber != null) && (aSecondNumber != null) )
			{
				switch( this )
				{
					case LOWER_THAN:
						// All comparisons go through doubleValue(), so Long values above 2^53 can
						// compare equal even when they differ by one.
						relationOk = (aFirstNumber.doubleValue() < aSecondNumber.doubleValue());
						break;
					case LOWER_EQUAL_THAN:
						relationOk = (aFirstNumber.doubleValue() <= aSecondNumber.doubleValue());
						break;
					case BIGGER_EQUAL_THAN:
						relationOk = (aFirstNumber.doubleValue() >= aSecondNumber.doubleValue());
						break;
					case BIGGER_THAN:
						relationOk = (aFirstNumber.doubleValue() > aSecondNumber.doubleValue());
						break;
					default:
						break;
				}
			}

			return relationOk;
		}
	}

	private final JTextComponent firstField;

	private final JTextComponent secondField;

	private final Relation relationBetweenFirstAndSecondField;

	/**
	 * Only Integer and Long are told apart in getNumber(); every other class is parsed as a
	 * Double.
	 */
	private Class<? extends Number> numberClass;

	private int base = 10;

	private int min = Integer.MIN_VALUE;

	private int max = Integer.MAX_VALUE;

	/**
	 * Shared by both fields and set anew on every key release in either field; a valid key release
	 * keeps the range error of the other field.
	 */
	private FieldFormatException fieldFormatException;

	/**
	 * Creates a new factory.
	 * 
	 * @param aFirstField the first used {@link JTextComponent} data field.
	 * @param aSecondField the second used {@link JTextComponent} data field.
	 * @param aRelationBetweenFirstAndSecondField the relation which must hold between the two fields; a violation
	 *        marks the input as invalid.
	 */
	public TextComponentNumberRelationChecker(final JTextComponent aFirstField, final JTextComponent aSecondField,
			final Relation aRelationBetweenFirstAndSecondField)
	{
		firstField = aFirstField;
		secondField = aSecondField;
		relationBetweenFirstAndSecondField = aRelationBetweenFirstAndSecondField;
		numberClass = Long.class;
	}

	/**
	 * Calls this to set a different {@link Class} than the default one ({@link Long}).
	 * 
	 * @param aNumberClass the wanted {@link Number} {@link Class}.
	 * @return this {@link TextComponentNumberRelationChecker} for convenient use
	 */
	public TextComponentNumberRelationChecker numberClass(final Class<Number> aNumberClass)
	{
		numberClass = aNumberClass;
		return this;
	}

	/**
	 * The default base is 10. If you use hexadecimal, you should set it to 16.<br>
	 * <br>
	 * <b>INFO:</b><br>
	 * This will not be used if the {@link Number} values are a {@link Double}.
	 * 
	 * @param aBase the base for {@link Integer} and {@link Long} values
	 * @return this {@link TextComponentNumberRelationChecker} for convenient use
	 */
	public TextComponentNumberRelationChecker base(final int aBase)
	{
		base = aBase;
		return this;
	}

	/**
	 * The default min is the smallest value of an {@link Integer} ({@link Integer#MIN_VALUE}).
	 * 
	 * @param aMin the minimum accepted value.
	 * @return this {@link TextComponentNumberRelationChecker} for convenient use
	 */
	public TextComponentNumberRelationChecker min(final int aMin)
	{
		min = aMin;
		return this;
	}

	/**
	 * The default max is the greatest value of an {@link Integer} ({@link Integer#MAX_VALUE}).
	 * 
	 * @param aMax the maximum accepted value.
	 * @return this {@link TextComponentNumberRelationChecker} for convenient use
	 */
	public TextComponentNumberRelationChecker max(final int aMax)
	{
		max = aMax;
		return this;
	}

	/**
	 * Builds the {@link TextComponentNumberRelationChecker} and adds listeners to both text fields.
	 * 
	 * @return this {@link TextComponentNumberRelationChecker} for convenient use
	 */
	public TextComponentNumberRelationChecker build()
	{
		// Each call registers another listener per field, so build() should run once.
		addListener(firstField);
		addListener(secondField);

		return this;
	}

	/**
	 * Call this method to get the result of the {@link TextComponentNumberRelationChecker}. You will get a
	 * {@link RuntimeException} if any problem occoured when typing in one of the text fields. A simple way to handle
	 * this would be to use the following code:
	 * 
	 * <pre>
	 * try
	 * {
	 * 	checker.check();
	 * }
	 * catch(Exception exception)
	 * {
	 * 	JOptionPane.showMessageDialog(null, exception.getMessage());
	 * }
	 * </pre>
	 * 
	 * @throws FieldFormatException if a problem has occurred.
	 */
	public void check()
	{
		// Never throws before the first key release, because the exception is only set by the
		// listeners.
		if( fieldFormatException != null )
		{
			throw fieldFormatException;
		}
	}

	/**
	 * Gets the {@link Number} of the given {@link JTextComponent}. The {@link Number} will be parsed with the wanted
	 * {@link Class} and using the base you have set. For a {@link Double} the base will be ignored.
	 * 
	 * @param aTextComponent the field to read the {@link Number}
	 * @return the parsed {@link Number} of the field, or <code>null</code> if the field is empty.
	 */
	private Number getNumber(final JTextComponent aTextComponent)
	{
		Number number = null;
		final String stringValue = String.valueOf(aTextComponent.getText());

		// Whitespace-only text counts as empty, but non-empty text is parsed untrimmed:
		// Long.parseLong rejects " 5", while Double.parseDouble accepts it.
		if( !stringValue.trim().isEmpty() )
		{
			if( (numberClass == Integer.class) || (numberClass == Long.class) )
			{
				// Integer values are parsed as Long too, so values outside the int range are not
				// rejected here; only min and max limit them. With base 16, "ff" gives 255.
				number = Long.parseLong(stringValue, base);
			}
			else
			{
				number = Double.parseDouble(stringValue);
			}
		}

		return number;
	}

	/**
	 * Sets the color of the field to valid.
	 * 
	 * @param aTextComponent the field to set the color
	 */
	private void setValidColor(final JTextComponent aTextComponent)
	{
		// A read-only or disabled field gets the disabled background even when its value is valid.
		if( !aTextComponent.isEditable() || !aTextComponent.isEnabled() )
		{
			aTextComponent.setBackground(UIManager.getColor("FormattedTextField.disabledBackground"));
		}
		else
		{
			aTextComponent.setBackground(UIManager.getColor("FormattedTextField.background"));
		}
	}

	/**
	 * Adds a listener to the given field to get events while the user inputs data.
	 * 
	 * @param aListenerField the listener field
	 */
	private void addListener(final JTextComponent aListenerField)
	{
		aListenerField.addKeyListener(new KeyAdapter()
		{
			@Override
			public void keyReleased(final KeyEvent aEvent)
			{
				try
				{
					Number number;
					// Cleared first so that an exception thrown further down leaves no error from
					// an earlier keystroke.
					fieldFormatException = null;

					number = getNumber(aListenerField);

					// Invalid if empty
					if( number == null )
					{
						aListenerField.setBackground(GuiConstants.COLOR_WARNING);
						LogHandler.warn("TextComponentNumberRelationCheckerFactory: Empty value", new Object[0]);
						fieldFormatException = new FieldFormatMandatoryException(ResourcePool.getInstance().getString(
								73095));
					}
					// Invalid if relation is destroyed
					else if( !relationBetweenFirstAndSecondField.isValid(getNumber(firstField), getNumber(secondField)) )
					{
						// The relation is checked on both fields, but only the field that was
						// typed in is recolored; the other field keeps its previous color.
						aListenerField.setBackground(GuiConstants.COLOR_INVALID);
						LogHandler.warn("TextComponentNumberRelationCheckerFactory: Relation "
								+ relationBetweenFirstAndSecondField + " violoated", new Object[0]);
						fieldFormatException = new FieldFormatParseException(ResourcePool.getInstance().getString(
								73097));
					}
					// Invalid if not withim min and max
					else if( (number.doubleValue() < min) || (number.doubleValue() > max) )
					{
						// Bounds are inclusive, are compared as doubles and are only checked after
						// the relation holds, so a relation error hides a range error.
						aListenerField.setBackground(GuiConstants.COLOR_INVALID);
						LogHandler.warn("TextComponentNumberRelationCheckerFactory: Value not between"
								+ " min and max (" + min + ", " + max + ")", new Object[0]);
						fieldFormatException = new FieldFormatParseException(ResourcePool.getInstance().getMessage(
								73094, new Object[] { "min = " + min, "max = " + max, "" }));
					}
					else
					{
						setValidColor(aListenerField);
						fieldFormatException = null;
						// The relation holds, so the other field holds a number too.
						final Number other = getNumber(aListenerField == firstField ? secondField : firstField);
						if( (other.doubleValue() < min) || (other.doubleValue() > max) )
						{
							fieldFormatException = new FieldFormatParseException(ResourcePool.getInstance().getMessage(
									73094, new Object[] { "min = " + min, "max = " + max, "" }));
						}
					}
				}
				// Valid if something bad occurs.
				catch(final Exception exception)
				{
					setValidColor(aListenerField);
					fieldFormatException = null;
				}
			}
		});
	}
}
