package unnamed;

import java.awt.Color;
import java.math.BigInteger;
import java.util.Date;

/** Texts of values for reports and prompts: dates, colours, whole numbers. */
public final class DateFormatter {

    private DateFormatter() {
    }

    /** The date (a Date, a time in milliseconds or a date text) in the program's default pattern; "" when none. */
    public static String format(Object value) {
        Date date = DateUtils.parseDate(value);
        return date != null ? DateUtils.formatDate(date) : "";
    }

    /** The colour as #RRGGBB. */
    public static String formatColor(Color color) {
        return String.format("#%02X%02X%02X", color.getRed(), color.getGreen(), color.getBlue());
    }

    /** Whether the number is whole by its type, so that it is written as it is, without decimals. */
    public static boolean isPlain(Number number) {
        return number instanceof Integer || number instanceof Long || number instanceof Short || number instanceof Byte
                || number instanceof BigInteger;
    }

    /** Whether the text is a whole number of digits. */
    public static boolean isNumeric(String text) {
        return text != null && !text.isEmpty() && text.chars().allMatch(Character::isDigit);
    }
}
