package unnamed;

/** Numbers as the schedule dialogs show them. */
public final class NumberUtil {
    private NumberUtil() {
    }

    /** The value rounded to three decimals, as text. */
    public static String roundToThousandths(double value) {
        return String.valueOf(AppUtil.roundToThousandths(value));
    }
}
