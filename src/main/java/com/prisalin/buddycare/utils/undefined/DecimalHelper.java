package com.prisalin.buddycare.utils.undefined;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

/**
 * Enum with no constants, used only as a holder for static helpers.
 */
public enum DecimalHelper {
    ;


    /**
     * Parse a decimal string entered in the device locale and format it in the given locale.
     *
     * @param targetLocale the locale used to format the result
     * @param value        value to fix
     * @return the decimal string value with the new locale format (i.e. 1,62 / 7,69) or (1.62 / 7.69)
     */
    public static String getDecimalStringAtLocale(Locale targetLocale, String value) {
        // The device-locale formatter is used for parsing and the target-locale formatter for
        // output; the names are the other way round.
        DecimalFormat fixFormatter = (DecimalFormat) NumberFormat.getNumberInstance(Locale.getDefault());
        DecimalFormat enteredFormatter = (DecimalFormat) NumberFormat.getNumberInstance(targetLocale);
        // Only the parse side is limited to two fraction digits; output uses the target locale's
        // default digits.
        fixFormatter.setMaximumFractionDigits(2);
        String fixedValue = formatEnteredDecimal(fixFormatter, value);
        try {
            // Example with a German default locale: "1.62" becomes "1,62", parses to 1.62, and
            // formats as "1.62" for an English target.
            double doubleVal = fixFormatter.parse(fixedValue).doubleValue();
            // We turn off grouping on the output because we don't need thousands
            enteredFormatter.setGroupingUsed(false);
            return enteredFormatter.format(doubleVal);
        } catch (IllegalArgumentException | ParseException ex) {
            // We return back to avoid messing up with user input
            return fixedValue;
        }
    }

    /**
     * Converts only one separator kind to the locale's decimal separator, comma first, so a value
     * holding both keeps the other character.
     */
    private static String formatEnteredDecimal(DecimalFormat formatter, String value) {
        char decimalSeparator = formatter.getDecimalFormatSymbols().getDecimalSeparator();

        if (value.contains(String.valueOf(',')) && decimalSeparator != ',') {
            return value.replace(',', decimalSeparator);
        } else if (value.contains(String.valueOf('.')) && decimalSeparator != '.') {
            return value.replace('.', decimalSeparator);
        }

        return value;
    }

    /**
     * Round the value to the given number of decimal places using HALF_UP.
     *
     * @param value the value to round
     * @param scale the decimal place
     * @return a basic round value
     */
    public static double round(double value, int scale) {
        // BigDecimal.setScale accepts negative scales, but this helper rejects them.
        if (scale < 0) {
            throw new IllegalArgumentException();
        }

        // valueOf goes through the double's shortest string, so round(2.675, 2) gives 2.68 rather
        // than 2.67.
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Parse the string to int value.
     * It will return 0 if the string value doesn't represent the valid integer.
     *
     * @param value the string value to be parsed.
     * @return the parsed string value. It will return 0 if the string value doesn't represent the valid integer.
     */
    public static int getIntegerValue(String value) {
        int intVal = 0;
        try {
            // A null or non-integer string falls through and yields 0, so 0 also means
            // "unparseable".
            intVal = Integer.parseInt(value);
        } catch (NumberFormatException ignored) {

        }
        return intVal;
    }

    /**
     * Parse the string to double value.
     * It will return 0 if the string value doesn't represent the valid double.
     *
     * @param value the string value to be parsed.
     * @return the parsed string value. It will return 0 if the string value doesn't represent the valid double.
     */
    public static Double getDoubleValue(String value) {
        Double doubleVal = 0d;
        try {
            doubleVal = Double.parseDouble(value);
        } catch (NumberFormatException ignored) {

        }
        return doubleVal;
    }

    /**
     * Convert the parsed double value to String. unnecessary '0' number would be avoided.
     * It would convert the float number with meaningless fractional (e.g. 11.0, 34.0000, -23.0)
     * to integer String form (e.g. "11", "34", "-23")
     *
     * @param doubleVal the double value to be converted
     * @return the String value of the double number.
     */
    public static String convertDoubleToString(Double doubleVal) {
        // Throws on a null argument when it is unboxed; intValue clamps values beyond int range,
        // so 1e10 gives "2147483647".
        if (doubleVal % 1 == 0) {
            return String.valueOf(doubleVal.intValue());
        } else {
            return String.valueOf(doubleVal);
        }
    }
}
