package com.peldato.gui.feature.verify;

import com.peldato.resource.ResourcePool;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.ParsePosition;

/**
 * This class verifies and formats a number string according to
 * a given DecimalFormat. For this purpose, the generator parameter
 * is set to pattern String which is set as is to the formatter.
 *
 * @param    <Type>    The type of the number variable to check.
 */
public class NumberVerifier<Type extends Number> implements Verifier {

    protected static ResourcePool resPool = ResourcePool.getInstance();

    private Type min = null;
    private Type max = null;
    private DecimalFormat format;

    /**
     * Creates a new NumberVerifer with given pattern string.
     * The pattern string should fit to the used <code>NumberVerifier</code>
     * generic type.
     * @param formatString The pattern string
     */
    public NumberVerifier(String formatString) {
        // The separator stays hidden until setPrecision is given a nonzero fraction count.
        format = new DecimalFormat(formatString);
        format.setDecimalSeparatorAlwaysShown(false);
    }

    /**
     * Sets the definite value range for the numbers to check.
     * @param min The minimum allowed vaule
     * @param max The maximum allowed value
     */
    public void setLimits(Type min, Type max) {
        setMinimum(min);
        setMaximum(max);
    }

    /**
     * Sets the minimal value for the numbers to check always.
     * If no minimum is set, no lower bound is checked.
     * @param min THe minimal value
     */
    public void setMinimum(Type min) {
        this.min = min;
    }

    /**
     * @return the minimum value for the numbers to check or <code>null</code> if no minimum is set
     */
    public Type getMinimum() {
        return min;
    }

    /**
     * Sets the maximal value for the numbers to check always.
     * If no maximum is set, no upper bound is checked.
     * @param max THe maximal value
     */
    public void setMaximum(Type max) {
        this.max = max;
    }

    /**
     * @return the maxmum value for the numbers to check or <code>null</code> if no maximum is set
     */
    public Type getMaximum() {
        return max;
    }

    /**
     * Sets the required precision of the numbers to check
     * @param aDecimals  The maximal total count of digits, including the fraction digits
     * @param aFractions The maximal count of trailing digits right of the decimal separator
     * A fraction count of 0 has the consequence, that the decimal separator must not be used,
     * The decimal fraction count does not include the decimal separator
     */
    public void setPrecision(int aDecimals, int aFractions) {
        // The integer digit limit is the total minus the fractions. For example, setPrecision(8,
        // 2) allows 6 integer digits and 2 fraction digits.
        format.setMaximumIntegerDigits(aDecimals - aFractions);
        format.setMaximumFractionDigits(aFractions);
        format.setDecimalSeparatorAlwaysShown(aFractions != 0);
    }

    /**
     * Sets the required decimal character count of the numbers to check
     * @param aDecimals  The maximal total count of digits, including the fraction digits
     */
    public void setDecimals(int aDecimals) {
        setPrecision(aDecimals, format.getMaximumFractionDigits());
    }

    /**
     * @return The maximal value character count
     */
    public int getDecimals() {
        return format.getMaximumIntegerDigits();
    }

    /**
     * Sets the required decimal fraction character count of the numbers to check
     * @param aFractions The maximal count of trailing digits right of the decimal separator
     * A fraction count of 0 has the consequence, that the decimal separator must not be used,
     * The decimal fraction count does not include the decimal separator
     */
    public void setFractions(int aFractions) {
        setPrecision(format.getMaximumIntegerDigits() + aFractions, aFractions);
    }

    /**
     *
     * @return The maximal fraction character count
     */
    public int getFractions() {
        return format.getMaximumFractionDigits();
    }


    /**
     * Checks the passed string to represent a number matching the definition settings.
     * @param check The object to check (should be a string)
     * @return A Number copy converted from the passed string
     * If the string does not represent a number or a number that does not fit to the
     * definitions, a <code>FieldFormatException</code> is thrown.
     * The returned Number is of the type that the used parser returns.
     * If the <code>formatString</code> parameter that is given in the constructor
     * matches the generic type, these will be of the same type, but the compiler
     * or JVM will not enforc that.
     */
    public Number checkNumber(Object check) throws FieldFormatException {
        Number number;
        String value = null;
        // Null or empty input is reported as mandatory, before any parsing.
        if (check != null) value = check.toString();
        if ((value == null) || (value.length() == 0)) {
            String message = resPool.getString(73095);
            throw new FieldFormatMandatoryException(message);
        }
        // A lone locale minus sign counts as zero, so it passes unless zero is outside the limits.
        if (value.equals("" + resPool.getSymbols().getMinusSign())) {
            number = 0;
        } else {
            ParsePosition parsePos = new ParsePosition(0);
            // The whole string must be consumed. For "12a" parsing stops at index 2, and the input
            // is rejected.
            number = format.parse(value, parsePos);
            if (parsePos.getIndex() != value.length()) {
                String message = resPool.getString(73097);
                throw new FieldFormatParseException(message);
            }
        }
        // Digits are counted on the raw text, using the resource pool's separator rather than the
        // format's own symbols.
        char decChar = resPool.getSymbols().getDecimalSeparator();
        int decPos = value.indexOf(decChar);
        int decimals = format.getMaximumIntegerDigits();
        int fractions = format.getMaximumFractionDigits();
        // Without a separator, the whole string is the integer part. With fractions at 0, a
        // separator is rejected even if no digit follows it.
        if (decPos == -1) decPos = value.length();
        else if (fractions == 0) {
            String message = resPool.getMessage(73092, new Object[] {value.length()-decPos-1, 0});
            throw new FieldFormatLengthException(message);
        }
        // Fraction digits are the characters after the separator. "1.234" with 2 allowed has 3 and
        // fails.
        if (fractions < (value.length() - decPos - 1)) {
            String message = resPool.getMessage(73092, new Object[] {value.length()-decPos-1, fractions});
            throw new FieldFormatLengthException(message);
        }
        // The integer limit is enforced only when positive. A leading ASCII '-' is not counted, so
        // "-1234" with a limit of 4 passes. Any other character before the separator, such as a
        // grouping sign, is counted.
        if (decimals > 0) {
            if (value.charAt(0) == '-') decPos--;
            if (decPos > decimals) {
                String message = resPool.getMessage(73093, new Object[] {decPos, decimals});
                throw new FieldFormatLengthException(message);
            }
        }
        // Bounds are compared as doubles, so long values above 2^53 may compare imprecisely.
        if ((min != null) && (number.doubleValue() < min.doubleValue())) {
            String message = resPool.getMessage(73094, new Object[] {getString(number), "<", getString(min)});
            throw new FieldFormatRangeException(message);
        }
        if ((max != null) && (number.doubleValue() > max.doubleValue())) {
            String message = resPool.getMessage(73094, new Object[] {getString(number), ">", getString(max)});
            throw new FieldFormatRangeException(message);
        }
        return number;
    }

    /**
     * Checks the passed string to represent a number matching the definition settings
     * and returns true, if check is successful. */
    public boolean accept(Object check) {
        try {
            this.checkNumber(check);
        } catch (Exception any) {
            return false;
        }
        return true;
    }

    /**
     * Returns the formatted string of the passed Number object.
     * The Number must fit to the generic type.
     * */
    public String getString(Number value) {
        return format.format(value);
    }

    /**
     * Returns the number instance according to the passed string value.
     * If the string does not pass <code>checkNumber</code>, a
     * <code>FieldFormatException</code> is thrown.
     *
     * @param      string   A string representing a number.
     * @return                A number according to the string.
     */
    public Number getNumber(String string) {
        // For a lone minus sign, checkNumber passes but parseNumber cannot parse it, so null is
        // returned.
        checkNumber(string);
        return parseNumber(string);
    }

    /**
     * Returns null when the text does not start with a number. Trailing characters after a
     * parsable prefix are ignored here.
     */
    public Number parseNumber(String string) {
        Number result;
        try {
            result = format.parse(string);
        } catch (ParseException e) {
            result = null;
        }
        return result;
    }


}
