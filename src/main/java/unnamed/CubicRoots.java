package unnamed;

import java.io.IOException;

public class CubicRoots {
	// decodes the message table
	static {
		String[] decoded = new String[3];
		int count = 0;

		String encodedString = "NR(vV\u0009\u0005s\u001dnkL\u0008\u0015.\u000c OmeUF\u0003oR|w\u0003\u0004x\u001d5$";
		int encodedLength = encodedString.length();
		int chunkLength = 15;
		int pos = -1;
		while (true) {
			pos++;
			char[] chars = encodedString.substring(pos, pos + chunkLength).toCharArray();
			int index = 0;
			do {
				int key;
				switch (index % 7) {
				case 0:
					key = 105;
					break;
				case 1:
					key = 84;
					break;
				case 2:
					key = 97;
					break;
				case 3:
					key = 109;
					break;
				case 4:
					key = 80;
					break;
				case 5:
					key = 15;
					break;
				default:
					key = 24;
					break;
				}
				chars[index] = (char) (chars[index] ^ (105 ^ key));
				index++;
			} while (index < chars.length);

			decoded[count++] = new String(chars).intern();
			pos += chunkLength;
			if (pos >= encodedLength) {
				break;
			}
			chunkLength = encodedString.charAt(pos);
		}
		messages = decoded;
	}

	// Real roots of a x^3 + b x^2 + c x + d, solved via the depressed cubic
	// t^3 + q t + r = 0 with x = t + p.
	public static double[] solveCubic(double a, double b, double c, double d) {
		OwnedObservable[] store = FpStore.fetch();

		double p = -b / 3f / a;
		double q = c / a - b * b / 3f / a / a;

		double r = b * b * b / a / a / a / 13.5f + d / a - b * c / 3f / a / a;

		if (Math.abs(q) < 1e-14) {
			q = 0;
		}
		if (Math.abs(r) < 1e-14) {
			r = 0;
		}

		double d1 = r * r / 4f + q * q * q / 27f;

		d1 = Math.abs(d1) < 1e-14 ? 0 : d1;

		double[] xs;
		if (d1 <= 0) {
			// three real roots: trigonometric method
			xs = new double[3];
			double w;
			double magG;
			if (q != 0) {
				w = -r / 2f / Math.sqrt(-q * q * q / 27f);
				magG = Math.sqrt(-q / 3f);
				if (store == null) {
					w = 0;
					magG = 0;
				}
			} else {
				w = 0;
				magG = 0;
			}

			double theta_;
			// avoid acos() rounding at the ends of its domain
			if (Math.abs(Math.abs(w) - 1) < 1e-14) {
				theta_ = -Math.PI * (w - 1) / 2f;
				if (store == null) {
					theta_ = Math.acos(w);
				}
			} else {
				theta_ = Math.acos(w);
			}

			for (int k = 0; k < 3; k++) {
				xs[k] = roundTenth(2 * magG * Math.cos((theta_ + 2 * k * Math.PI) / 3f) + p);
			}
		}
		else {
			// one real root: Cardano's formula
			xs = new double[1];

			double k1 = cardanoTerm(1, d1, r);

			double k2 = cardanoTerm(-1, d1, r);

			xs[0] = roundTenth(k1 + k2 + p);
		}
		if (OwnedObservable.current() == null) {
			FpStore.store(new OwnedObservable[3]);
		}
		return xs;
	}

	public static double cardanoTerm(double sgn, double d, double q) {
		// real cube root of -(q/2) + sgn * sqrt(d)
		double w = -(q / 2f) + sgn * Math.sqrt(d);

		return sign(w) * Math.pow(Math.abs(w), 1.0 / 3.0);
	}

	public static int sign(double value) {
		return 1 * (value > 0 ? 1 : (value < 0 ? -1 : 0));
	}

	public static double roundTenth(double ord) {
		// rounds half away from zero to 10 decimal places
		return sign(ord) * (double) Math.floor(Math.abs(ord) * 10000000000f + 0.5f) / 10000000000f;
	}

	public static void main(String[] args) throws IOException {
		OwnedObservable[] store = FpStore.fetch();
		double xas = 1E8, xbs = 299980000f, xcs = -59999f, xds = 1f;

		double[] xsds = solveCubic(xas, xbs, xcs, xds);

		if (xsds == null) {
			System.out.println(messages[0]);
			if (store != null) {
				return;
			}
		}
		System.out.println(xsds.length + messages[1]);
		for (int ap = 0; ap < xsds.length; ap++) {
			System.out.println(messages[2] + xsds[ap]);
		}
	}

	private static final String[] messages;
}
