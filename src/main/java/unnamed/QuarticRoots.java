package unnamed;

import java.io.IOException;

import org.apache.commons.math3.analysis.solvers.LaguerreSolver;
import org.apache.commons.math3.complex.Complex;

public class QuarticRoots {
	// decodes the message table
	static {
		String[] result = new String[3];
		int index = 0;

		String source = "q]\n*\u001eEo\u001f@E7\u000f\u0004t^A\n>\u0014Qm[\u001c\u000c\u001f@O9\u0017\u0004qP]^+A\u0004G\u0012\u0017x";
		int len = source.length();
		int slice = 23;
		int pos = -1;
		while (true) {
			pos++;
			char[] chunk = source.substring(pos, pos + slice).toCharArray();
			int round = 0;
			do {
				int key;
				switch (round % 7) {
				case 0:
					key = 82;
					break;
				case 1:
					key = 95;
					break;
				case 2:
					key = 71;
					break;
				case 3:
					key = 53;
					break;
				case 4:
					key = 22;
					break;
				case 5:
					key = 73;
					break;
				default:
					key = 110;
					break;
				}
				chunk[round] = (char) (chunk[round] ^ (109 ^ key));
				round++;
			} while (round < chunk.length);

			result[index++] = new String(chunk).intern();
			pos += slice;
			if (pos >= len) {
				break;
			}
			slice = source.charAt(pos);
		}
		messages = result;
	}

	// Returns the real roots of a x^4 + b x^3 + c x^2 + d x + e, or null if
	// there are none; the solver yields complex roots, so the non-real ones
	// are trimmed
	public static double[] solveQuartic(double a, double b, double c, double d, double e) {

		LaguerreSolver poly = new LaguerreSolver();
		// coefficients in ascending order of degree
		double[] coefficients = new double[]{e, d, c, b, a};
		Complex[] miximalXs;
		try {
			miximalXs = poly.solveAllComplex(coefficients, 0);
		} catch (Exception problem) {
			AppLog.logger.error(problem.getMessage());
			return null;
		}

		int numRealRoots = 0, cp = 0;
		double[] realXs = new double[miximalXs.length];

		for (int realindex = 0; realindex < miximalXs.length; realindex++) {
			if (Math.abs(miximalXs[realindex].getImaginary()) <= poly.getAbsoluteAccuracy()) {
				realXs[cp] = miximalXs[realindex].getReal();
				cp++;
				numRealRoots++;
			}
		}

		if (numRealRoots == 0) {
			return null;
		}

		double[] trimmedRoots = new double[numRealRoots];
		for (int trim = 0; trim < numRealRoots; trim++) {
			trimmedRoots[trim] = realXs[trim];
		}

		return trimmedRoots;
	}

	public static void main(String[] args) throws IOException {
		OwnedObservable[] store = FpStore.fetch();
		double x4 = 4, x3 = 1, x2 = -3, x1 = 0, x0 = 10;

		double[] roots = solveQuartic(x4, x3, x2, x1, x0);

		if (roots == null) {
			System.out.println(messages[0]);
			if (store != null) {
				return;
			}
		}
		System.out.println(roots.length + messages[1]);
		for (int ap = 0; ap < roots.length; ap++) {
			System.out.println(messages[2] + roots[ap]);
		}
	}

	private static final String[] messages;
}
