/*
 * Computes averages over lists of coordinates and over arrays of doubles, with an optional short[]
 * of flags in which only entries equal to 1 are counted. accumulateVectors does the coordinate
 * work through an extractor obtained from Checks, and computeVector and computeVectorAll wrap its
 * result in a Position2. averageOf supplies the mean that standardDeviation measures spread
 * around. The static initializer builds the logged text once, for use when an element fails during
 * accumulation.
 */
package unnamed;

import unnamed.Position2;
import geometry.Vector3;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.function.BiPredicate;

public class VectorStats {
	private static final String errorText;
	static {
		// Decodes the encrypted error message.
		final char[] buffer = "`a%++obQe*!do*F (*+i&Jn*1!hbLfk$dk-Jn?".toCharArray();
		// Each character is XORed with 78 ^ mask, where mask cycles through seven values by
		// position.
		int phase = 0;
		do {
			int mask;
			switch (phase % 7) {
				case 0:
					mask = 'm';
					break;
				case 1:
					mask = 'N';
					break;
				case 2:
					mask = 5;
					break;
				case 3:
					mask = 11;
					break;
				case 4:
					mask = 10;
					break;
				case 5:
					mask = 85;
					break;
				default:
					mask = 12;
					break;
			}
			buffer[phase] = (char) (buffer[phase] ^ (78 ^ mask));
			phase++;
		} while (phase < buffer.length);
		errorText = new String(buffer).intern();
	}
	private static double averageOf(
			double[] values,
			short[] flags) {
		double total = 0.0;
		int validCount = 0;

		// With no flags every value counts, so an empty array gives 0.0 / 0, which is NaN.
		if (flags == null) {
			for (int idx = 0; idx < values.length; idx++) {
				total += values[idx];
				validCount++;
			}
			return total / validCount;
		}

		for (int idx = 0; idx < values.length; idx++) {
			if (flags[idx] == 1) {
				total += values[idx];
				validCount++;
			}
		}

		double result = total / validCount;
		return result;
	}

	/**
	 * Returns null when Checks.isEmpty reports the list empty; otherwise sums x, y and z into a
	 * fresh Vector3 and calls normalize on that sum.
	 */
	public static Vector3 centroidOf(
			List<Vector3> coords) {
		if (Checks.isEmpty((Collection<?>) coords)) {
			return null;
		}

		Vector3 accum = new Vector3();
		Iterator<Vector3> iterator = coords.iterator();

		while (iterator.hasNext()) {
			Vector3 current = iterator.next();
			accum.x += current.x;
			accum.y += current.y;
			accum.z += current.z;
		}

		accum.normalize();
		return accum;
	}

	public static boolean accumulateVectors(
			List<?> coordinateList,
			short[] flags,
			double[] output) {
		int validCount = 0;

		if (Checks.isEmpty((Collection<?>) coordinateList)) {
			return false;
		}

		// The extractor fills coord from an element and returns false for elements it cannot read;
		// a null extractor makes the method return false.
		BiPredicate conv = Checks.coordinateExtractor(coordinateList);

		if (conv == null) {
			return false;
		}

		// Output is cleared first because each element's values are added into it.
		for (int i = 0; i < output.length; i++) {
			output[i] = 0.0;
		}

		Iterator<?> iterator = coordinateList.iterator();
		double[] coord = new double[3];

		// At most three output slots receive values; elements (1,2,3) and (3,4,5) give output
		// (2,3,4) after the division below.
		for (int pos = 0; pos < coordinateList.size(); pos++) {
			try {
				if (flags != null && flags[pos] != 1 || !conv.test(coordinateList.get(pos), coord)) {
					continue;
				}
				for (int k = 0; k < output.length
						&& k < coord.length; k++) {
					output[k] += coord[k];
				}
				validCount++;
			}
			catch (Exception error) {
				// A failing element is logged and skipped, adding nothing to the sums or to
				// validCount.
				AppLog.logger.error(errorText);
				AppLog.logger.error(AppLog.stackTraceOf(error));
			}
		}

		// With no counted element there is no average, so false is returned and no division by
		// zero happens.
		if (validCount == 0) {
			return false;
		}

		for (int idx = 0; idx < output.length; idx++) {
			output[idx] /= (double) validCount;
		}

		return true;
	}

	public static Position2 computeVector(
			List<?> coords,
			short[] flags) {
		double[] result = new double[3];
		boolean computed = accumulateVectors(coords, flags, result);

		if (!computed) {
			return null;
		}

		return new Position2(result);
	}

	public static Position2 computeVectorAll(List<?> coords) {
		return computeVector(coords, null);
	}

	public static double meanOf(double[] values) {
		return standardDeviation(values, null);
	}

	public static double standardDeviation(
			double[] values, short[] active) {
		if (values == null || values.length == 0) {
			return 0.0;
		}

		double avg = averageOf(values, active);
		double deviationSum = 0.0;
		int count = 0;

		for (int i = 0; i < values.length; i++) {
			if (active == null || active[i] == 1) {
				double diff = values[i] - avg;
				deviationSum += diff * diff;
				count++;
			}
		}

		// If no flag equals 1, count is zero and the result is NaN.
		double variance = deviationSum / count;
		return Math.sqrt(variance);
	}
}
