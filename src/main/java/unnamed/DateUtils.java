package unnamed;

import annotations.Nullable;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang3.time.DurationFormatUtils;

public class DateUtils {
	public final static String timestampFormat;
	public final static String dateFormat;
	public final static String timeFormat;
	public final static String isoFormat;
	public final static String shortFormat;
	public final static String longFormat;
	public final static String fullFormat;
	public final static String[] fallbackFormats;
	protected static String defaultPattern;
	private static final String[] patternTable;

	public static String getDefaultPattern() {
		return defaultPattern;
	}

	public static String formatNow(String pattern) {
		Date date = new Date();
		return createFormat(pattern).format(date);
	}

	@Nullable
	public static Date parseDate(@Nullable Object arg) {
		String errorText = "";
		if (arg instanceof String && !((String) arg).isEmpty()) {
			for (String pattern : fallbackFormats) {
				SimpleDateFormat formatter = new SimpleDateFormat(pattern);
				try {
					Date result = formatter.parse(((String) arg));
					return result;
				}
				catch (ParseException error) {
					errorText = error.getMessage();
				}
			}

			AppLog.logger.error(errorText);
			return null;
		}
		if (arg instanceof Date)
			return (Date) arg;
		if (arg instanceof Long)
			return new Date(((Long) arg).longValue());
		return null;
	}

	public static SimpleDateFormat createFormat(String pattern) {
		return new SimpleDateFormat(pattern);
	}

	public static SimpleDateFormat createTimeFormat() {
		return new SimpleDateFormat(patternTable[7]);
	}

	public static SimpleDateFormat createDateTimeFormat() {
		return new SimpleDateFormat(patternTable[11]);
	}

	public static SimpleDateFormat createDateFormat() {
		return new SimpleDateFormat(patternTable[0]);
	}

	public static String formatCurrentDateTime() {
		return formatDate(new Date());
	}

	public static String formatDefaultDate() {
		return formatNow(patternTable[21]);
	}

	public static String formatLongDate() {
		return formatNow(patternTable[6]);
	}

	public static String formatShortDate() {
		return formatNow(patternTable[8]);
	}

	public static String formatTime() {
		return formatNow(patternTable[1]);
	}

	public static SimpleDateFormat createDefaultFormat() {
		return new SimpleDateFormat(getDefaultPattern());
	}

	public static String formatDate(Date date) {
		return createDefaultFormat().format(date);
	}

	private DateUtils() {
	}

	public static String formatCurrentDefault() {
		return formatNowWith(getDefaultPattern());
	}

	public static String formatNowWith(String pattern) {
		return formatDateWithPattern(currentDate(), pattern);
	}

	public static Date currentDate() {
		return Calendar.getInstance().getTime();
	}

	public static long currentTimeMillis() {
		return Calendar.getInstance().getTimeInMillis();
	}

	public static String formatDateWithPattern(Date date, String pattern) {
		if (date == null) {
			return "";
		}
		return new SimpleDateFormat(pattern).format(date);
	}

	public static Date parseDateWithPattern(String dateString, String pattern) {
		SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.getDefault());
		Date date = null;
		try {
			date = formatter.parse(dateString);
		}
		catch (ParseException parseError) {
			AppLog.logger.error(patternTable[5]
					+ dateString
					+ patternTable[19]
					+ pattern
					+ "");
		}
		return date;
	}

	public static double daysBetween(Date start,
			Date end) {
		return (end.getTime() - start.getTime()) / 86400000L;
	}

	public static String formatDuration(long seconds) {
		String shortPattern = patternTable[17];
		String mediumPattern = patternTable[10];
		String longPattern = patternTable[13];

		if (seconds < 0L) {
			seconds = 0L;
		}
		long millisecondCount = seconds * 1000L;
		String formatted = "";

		if (seconds < 86400L) {
			formatted = DurationFormatUtils.formatDuration(millisecondCount, shortPattern, true);
			return formatted;
		}
		if (seconds < 172800L) {
			formatted = DurationFormatUtils.formatDuration(millisecondCount, mediumPattern, true);
			return formatted;
		}
		formatted = DurationFormatUtils.formatDuration(millisecondCount, longPattern, true);
		return formatted;
	}

	public static String formatMillisDuration(long millis) {
		return formatDuration(roundValue(millis));
	}

	public static long[] splitSeconds(long totalSeconds) {
		long[] parts = new long[4];
		long remainder = totalSeconds;
		parts[3] = remainder >= 60 ? remainder % 60 : remainder;
		remainder /= 60;
		parts[2] = remainder >= 60 ? remainder % 60 : remainder;
		remainder /= 60;
		parts[1] = remainder >= 24 ? remainder % 24 : remainder;
		parts[0] = remainder / 24;
		return parts;
	}

	public static String formatDurationParts(long[] parts) {
		String[] unitNames = new String[4];
		unitNames[0] = patternTable[3];
		unitNames[1] = patternTable[12];
		unitNames[2] = patternTable[18];
		unitNames[3] = patternTable[9];

		StringBuilder buffer = new StringBuilder(100);
		for (int i = 0; i < unitNames.length; i++) {
			if (parts[i] > 0) {
				buffer.append(" " + parts[i] + unitNames[i] + pluralSuffix(parts[i]));
			}
		}
		if (buffer.length() == 0) {
			buffer.append(patternTable[20]);
		}
		return buffer.toString();
	}

	public static String pluralSuffix(long count) {
		return count != 1L ? "" : "";
	}

	public static String formatDurationFromMillis(long millis) {
		return formatDurationParts(splitRounded(millis));
	}

	public static String formatSecondsParts(long seconds) {
		long base = (long) (seconds / 1000.0f);
		long[] parts = splitSeconds(base);
		return formatDurationParts(parts);
	}

	public static long roundValue(long value) {
		return Math.round(AppLog.toSeconds(value));
	}

	public static long[] splitRounded(long millis) {
		long rounded = roundValue(millis);
		long rawSeconds = rounded + 0L;
		return splitSeconds(rawSeconds);
	}

	public static String formatTimeDelta(long start, long end) {
		long span = end - start;
		int secondsPart = (int) (span * 1e-06);
		double microPart = span - 1E06 * secondsPart;
		return secondsPart + "" + microPart;
	}

	/** The time of day of the moment (ms since 1970). */
	public static String formatTime(long millis) {
		return DateFormat.getTimeInstance().format(new Date(millis));
	}

	/** The time passed since the moment (ms since 1970), as H:mm:ss. */
	public static String formatElapsed(long start) {
		return DurationFormatUtils.formatDuration(Math.max(0L, System.currentTimeMillis() - start), "H:mm:ss");
	}

	public static String formatTimeAgo(long offset) {
		Date date = new Date(currentTimeMillis() - offset - 3600000L);
		return DateFormat.getTimeInstance().format(date);
	}

	static {
		// Decodes the encrypted pattern table, which is stored in two parts with different keys.
		String[] decoded = new String[22];
		int count = 0;
		String encoded = "\u0017\u0009E\u0000/t\u001dC\u0014XYJqj\u0003\u001d\u0006\nq\u0013\u0017\u0009E\u0000/t\u001dC\u0014XYJqj\u0003\u001d\u0006\nq\n\u0017\u0009E\u0000/t\u001dC\u0014X\u0001\n\n\u0017\u0009E\u0000/t\u001dC\u0014X\u0012-\u0011R\u0017mMp\u001e\u0011N\ng\u00194\u000f\u0004YY\u0010\u0017\u0009E\u0000/t\u001dC\u0014XYJqj\u0003\u001d\u0008&8\u0006\u0014o\u0003#\u001d\n\u0017\u0009E\u0000/t\u001dC\u0014X\u0001\u001d\u0010\nP\u001b\u001dc@wN8tCoTj\u001d\u0003\u0013\u0017\u0009E\u0000/t\u001dC\u0014XYJqj\u0003\u001d\u0006\nq\u0001\u0006\u0011\nP\u001b\u001dc@#IPt18T=T\u0003O\u0015\u0017\u0009E\u0000/t\u001dC\u0014X^V\u001e\u0018&JQ\u00148J#\u000b\nPq4Otp\u0017\u0009E\u0000\u0011+5y<.\u00194N=q4O\u0019)\u0017\u0009E\u0008&8\u0006\u0014o\u0003#\u001d\u0001\u0003\u000eN\u0007U\rj\u0019 \u000f\u0004H\u001cpWp";
		int length = encoded.length();
		char chunkLength = '\u0013';
		int position = -1;
		int key = 120;
		boolean lastPart = false;

		while (true) {
			position++;
			char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 22;
						break;
					case 1:
						mask = 8;
						break;
					case 2:
						mask = 68;
						break;
					case 3:
						mask = 1;
						break;
					case 4:
						mask = 122;
						break;
					case 5:
						mask = 65;
						break;
					default:
						mask = 40;
						break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);

			decoded[count++] = new String(chars).intern();
			if ((position += chunkLength) < length) {
				chunkLength = encoded.charAt(position);
				continue;
			}
			if (lastPart) {
				break;
			}
			encoded = "GIF\u000f\u001e\u0000L\u0009F}=\u0003&}8f]*\u0014";
			length = encoded.length();
			chunkLength = '\u0003';
			position = -1;
			key = 113;
			lastPart = true;
		}

		patternTable = decoded;
		timestampFormat = patternTable[21];
		dateFormat = patternTable[1];
		timeFormat = patternTable[6];
		isoFormat = patternTable[14];
		shortFormat = patternTable[2];
		longFormat = patternTable[15];
		fullFormat = patternTable[16];
		fallbackFormats = new String[] {
				patternTable[1],
				patternTable[6],
				patternTable[14],
				patternTable[21],
				patternTable[4]
		};
		defaultPattern = patternTable[6];
	}
}
