package oblevo;

import com.jogamp.opencl.CLCommandQueue;
import com.jogamp.opencl.CLMemory.Mem;
import com.jogamp.opencl.CLProgram;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferInt;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.function.Function;

import unnamed.ImageWriter;
import unnamed.AppLog;
import unnamed.ImageFormat;

public class OpenClBenchmark {

	private static ClSession context;

	private static final String[] strings;
	// Decodes the string table from two encoded chunks.
	static {
		String[] decoded = new String[79];
		int index = 0;
		String encoded = "\u007f\u0017U\u001cOg\u0005k\u001b^\u0014NJ-d\u0006S'Yv5}\u0017d\u001bEy5\u007f\u0001dJ\u0004k\u001bW\u0014";
		int encLength = encoded.length();
		char key = ' ';
		int pos = -1;
		int salt = 58;
		int mode = -1;
		while (true) {
			pos++;
			String chunk = encoded.substring(pos, pos + key);
			char[] cs = chunk.toCharArray();
			for (int j = 0, k = cs.length; j < k; j++) {
				char c = cs[j];
				switch (j % 7) {
					case 0:
						c ^= salt ^ 55;
						break;
					case 1:
						c ^= salt ^ 72;
						break;
					case 2:
						c ^= salt ^ 1;
						break;
					case 3:
						c ^= salt ^ 66;
						break;
					case 4:
						c ^= salt ^ 16;
						break;
					case 5:
						c ^= salt ^ 47;
						break;
					default:
						c ^= salt ^ 96;
						break;
				}
				cs[j] = c;
			}
			String s2 = new String(cs).intern();
			decoded[index++] = s2;
			if ((pos += key) < encLength) {
				key = encoded.charAt(pos);
				continue;
			}
			if (mode == 0) {
				break;
			}
			encoded = "(u3p#\u0007\u001c\u0018q)>-\u0001[\u001ey8p8\u0000\u001c$(u3p#\u0007\u001c\u0018q)>>\u0016R\u000fq/>'\u0016N\u0005q1>-\u0001[\u001ey8p8\u0000\u0006K\u00169q3z)\u0001\u001c\u0000q/p)\u001f\u001c\ru4r)\u0017\u0006K\u0003\u0002z)\nK4}>lS]\u000fpi\u001f(u3p#\u0007\u001c\u001cf4j)SH\u0003q}m/\u001cL\u000e4>q \u001cN\u0018.}\u000b)A\u001bX\u0009!c?Q\u000eJ\r\u0009x2}'SO\u001ey};(y\u000b\u0002z)>'\u0016N\u0005q1m\u0017\u0000q/p)\u001fODf8p(\u0016N4g>q<\u0016\u0012\u0008x\u0013\"z)>'\u0016N\u0005q1>*\u0012U\u0007q9$l\u001b)a;x)\u0001\u001c\u001fq.jl\u0018Y\u0019z8rl\u0015]\u0002x8zvS\u0014\u0000q/p)\u001fODf8z9\u0010H\u0002{30/\u001f\"(u3p#\u0007\u001c\u0009a4r(SH\u0003q}l)\u0017I\u0008`4q\"SL\u0019{:l-\u001e\nK4}>lS]\u000fpo\u0004\u0008{-g\u0008N-s/*V\u0019K\u0006\u0019q3z)\u0001\u0004\np9,#(u3p#\u0007\u001c\u0006u6{l\u0007T\u000e4/{(\u0006_\u001f}2pl\u0011I\rr8l?I\u001c\u0004\r}1r\u0016\u0000q/p)\u001fODf8p(\u0016N4y<w\"]_\u0007\u0004\np9* \u0019q3z)\u0001c\r}8r(,K\u0002`5A?\u0010S\u001bq\u0002}#\u001fS\u0019g\u0002,\u0005/{3{b\nK4/{(\u0006_\u000e4o\u0011\"z)>'\u0016N\u0005q1>8\u001aQ\u000e.}6?|8>(\u0012H\n4.w6\u0016\u001c\u0002g}p#\u0007\u001c\n40k \u0007U\u001bx8>#\u0015\u001c\u001f|8>;\u001cN\u00004:l#\u0006LKg4d)\u0003\np9\nK4}>>\u0016R\u000fq/\u0017\u0000q/p)\u001fODf8p(\u0016N4r4{ \u0017\u0012\u0008x\nK4/{\"\u0017Y\u00194o\u0016\u0000q/p)\u001fOD}3j\u0013\u0018Y\u0019z8r?]_\u0007$(u3p#\u0007\u001c\u0009a4r(SH\u0003q}|9\u0015Z\u000ef}j)\u0000HKd/q+\u0001]\u0006\u0003\np9\u0004\np9/\u000b\u0009a;x)\u0001\u001c\u001fq.j\u0004N%mz\u0012Hp8x%\u001dYKB\u001cR\u00196\u001c\u0002z)\u0014\u000e9q-{8\u001aH\u0002{3>i\u00176\u0006\u0009a;x)\u0001\nK4}>.\u0006Z\rq/\nK4}>>\u0016X\u001ew8\u0016\u0000q/p)\u001fODv(x*\u0016N4`8m8]_\u0007\r9q3z)\u0001\u001c\u001f}0{vS\u00199q9k/\u0007U\u0004z}u)\u0001R\u000ex}x-\u001aP\u000epg>\u000c\u0019q3z)\u0001c\r}8r(\u0003Ky.\nF9p3a^\u0011F9p\u0006\u0019q9k/\u0016\u0006N%m0}\u0015\u0010\u0019q3z)\u0001c\u0002z-k8]L\u0005s\nK4}>lS]\u000fpl\u0006\u0019q3z)\u0001\u0017\u0000q/p)\u001fODf8p(\u0016N4`$n)\u0000\u0012\u0008x\u00109q9k/\u0007U\u0004z}j%\u001eYQ4%(u3p#\u0007\u001c\u0006u6{l\u0007T\u000e4?k*\u0015Y\u00194){?\u0007\u001c\u0009a;x)\u0001OQ4 (u3p#\u0007\u001c\u0006u6{l\u0007T\u000e4/{\"\u0017Y\u00194?k*\u0015Y\u0019gg>\u0003Ky.\u0013$d8p\u000f\u001f~\u000ez>v!\u0012N\u0000:1q+\u00014\u0012Hp8x%\u001dYKB\u001cR\u00196\u001c\u0002z)\u0014\u0017$d8p\u000f?\u001c\u0002g}p#\u0007\u001c\nb<w \u0012^\u0007q'(u3p#\u0007\u001c\u0018q)>>\u0016X\u001ew)w#\u001d\u001c\u0000q/p)\u001f\u001c\nf:k!\u0016R\u001fgg>\u0018\u0000q/p)\u001fODf8p(\u0016N4w2r#\u0001OEw1\u0009\u0019q9k/\u0007U\u0004z\u00088a0$lVXa\u0006\u0019q9k/\u0016\u001a>z.k<\u0003S\u0019`8zl\u0011Y\u0005w5s-\u0001WKy2z)\n\"Z\u0009A\u00076n%Q\u0011\u00069Q\u0013Z\u0009!\u0009\u0019q9k/\u0007U\u0004z\u00099Q\u0019K\u000f'u$Z\u0008\u0019q9k/\u0016\u001cY6?|8>(\u0012H\n4.w6\u0016\u001c\u0002g}p#\u0007\u001c\n40k \u0007U\u001bx8>#\u0015\u001c\u001f|8>;\u001cN\u00004:l#\u0006LKg4d)$(u3p#\u0007\u001c\u0006u6{l\u0007T\u000e44p8SW\u000ef3{ S^\u001er;{>\u0000\u0006K\u0009\u0019q9k/\u0007U\u0004z";
			encLength = encoded.length();
			key = '\u0015';
			pos = -1;
			salt = 92;
			mode = 0;
		}
		strings = decoded;
	}

	public static void main(final String[] args) {
		AppLog.init(strings[61]);
		context = ClSession.create();
		if (!context.isAvailable()) {
			AppLog.logger.error(strings[64]);
			return;
		}

		String[] header = {};
		String[] names = {};
		int sampleCount = 1;

		final String mode = strings[78];

		Function<String, Long> alg = OpenClBenchmark::logUnsupported;

		if (mode.equals(strings[55])) {
			sampleCount = 1;
			header = new String[] { strings[31], strings[33] };
			names = new String[] { strings[48], strings[25] };
			alg = OpenClBenchmark::renderImage;
		} else if (mode.equals(strings[5])) {
			sampleCount = 10;
			header = new String[] { strings[54], strings[16], strings[6] };
			names = new String[] { strings[37], strings[20], strings[24] };
			alg = OpenClBenchmark::runIntKernel;
		} else if (mode.equals(strings[42])) {
			sampleCount = 5;
			header = new String[] { strings[43] };
			names = new String[] { strings[17] };
			alg = OpenClBenchmark::runBufferTest;
		} else if (mode.equals(strings[73])) {
			sampleCount = 1;
			header = new String[] { strings[44], strings[27] };
			names = new String[] { strings[69], strings[75] };
			alg = OpenClBenchmark::runReduction;
		}

		long[][] times = new long[names.length][sampleCount];
		float[] means = new float[names.length];
		for (int j = names.length - 1; j >= 0; j--) {
			for (int i = 0; i < sampleCount; i++) {
				times[j][i] = alg.apply(names[j]);
				if (times[j][i] <= 0)
					break;
			}
		}
		System.out.println("");
		for (int j = 0; j < names.length; j++) {
			System.out.print(header[j]);
		}
		int i = 0;
		for (i = 0; i < sampleCount; i++) {
			System.out.println("");
			for (int j = 0; j < names.length; j++) {
				System.out.printf(strings[39], times[j][i]);
			}
		}
		System.out.println("");
		for (int j = 0; j < names.length; j++) {
			System.out.print(strings[50]);
		}
		System.out.println("");
		for (int j = 0; j < names.length; j++) {
			means[j] = mean(times[j]);
			System.out.printf(strings[52], means[j]);
		}
		System.out.println("");
		for (int j = 0; j < names.length; j++) {
			System.out.printf(strings[18], means[j] * 100 / means[0]);
		}

		System.out.println("");

		context.shutdown();
		System.out.println(strings[26]);
	}

	public static float mean(final long[] m) {
		float sum = 0;
		for (int i = 0; i < m.length; i++) {
			sum += m[i];
		}
		return sum / m.length;
	}

	public static long logUnsupported(final String variant) {
		AppLog.logger.error(strings[70]);
		return 0;
	}

	/**
	 * Runs the integer kernel benchmark for the given kernel variant.
	 *
	 * @param variant
	 *            name of the kernel to run
	 *
	 * @return the execution time in milliseconds, or a negative error code
	 */
	public static long runIntKernel(final String variant) {
		final int LOCAL_SIZE = 2000;
		final int GLOBAL_SIZE = 7000;

		CLProgram program = context.getProgram();
		int dataSize = context.alignSize(32, GLOBAL_SIZE * LOCAL_SIZE);

		if (program == null) {
			context.addSourceFile(strings[34]);
			context.define(strings[71], "");
			program = context.buildProgram(strings[10]);
			if (program == null) {
				context.shutdown();
				return -2;
			}
		}

		ClKernel kernel = context.getKernel(variant);
		if (kernel == null) {
			context.shutdown();
			return -3;
		}

		int[] buf = new int[dataSize];
		for (int y = 0; y < LOCAL_SIZE; y++) {
			for (int x = 0; x < GLOBAL_SIZE; x++) {
				buf[x + y * GLOBAL_SIZE] = 1;
			}
		}

		ClBuffer gpuBuf = null;
		ClBuffer resultBuf = null;
		try {
			gpuBuf = context.createBuffer(dataSize, ClConstants.CL_INT, 1, Mem.READ_WRITE);
			resultBuf = context.createBuffer(dataSize, ClConstants.CL_INT, 1, Mem.WRITE_ONLY);

			gpuBuf.writeInts(buf);
			// Prepare
			kernel.resetArgs();
			kernel.putInt(GLOBAL_SIZE).putInt(LOCAL_SIZE).putBuffer(gpuBuf).putBuffer(resultBuf);

		} catch (Exception e) {
			AppLog.logger.error(new StringBuilder(strings[77]) //
			       .append(e.getMessage()).append("\n") //
			       .append(AppLog.getStackTrace(e)).toString());
			context.releaseBuffer(gpuBuf);
			context.releaseBuffer(resultBuf);
			return -1;
		}

		context.writeBuffer(gpuBuf, true);
		if (dataSize % context.getMaxWorkGroupSize() != 0) {
			AppLog.logger.error(strings[29]);
			context.shutdown();
			return -4;
		}

		final int bx = 0;
		final int ix = 20;

		final long ti = System.currentTimeMillis();
		try {
			for (int i = bx; i < ix; i++) {
				kernel.run(bx, dataSize, 0);
			}
		} catch (Exception e) {
			AppLog.logger.error(new StringBuilder(strings[12]) //
			       .append(e.getMessage()).append("\n") //
			       .append(AppLog.getStackTrace(e)).toString());
			return -1;
		}
		context.finish();
		final long te = System.currentTimeMillis() - ti;

		context.readBuffer(resultBuf, true);

		System.out.println(new StringBuilder(strings[28]).append(te).append(strings[60]).toString());

		int[] res = new int[GLOBAL_SIZE * LOCAL_SIZE];

		context.releaseAll();

		return te;
	}

	public static long renderImage(final String variant) {
		final int channels = 2;
		final int colorCount = (channels * 6) + 1;
		final float[] debugArgs = new float[4 * 4];

		for (int i = 0; i < debugArgs.length; i += 4) {
			debugArgs[i + i / 4] = 1.0f; // identity matrix
		}

		CLProgram program = context.getProgram();

		if (program == null) {
			context.define(strings[72], "");
			context.addSourceFile(strings[56]);
			context.addSourceFile(strings[66]);
			context.addSourceFile(strings[11]);
			context.addSourceFile(strings[32]);
			context.addSourceFile(strings[23]);

			program = context.buildProgram(strings[55]);
			if (program == null) {
				context.shutdown();
				return -2;
			}
		}

		ClKernel kernel = context.getKernel(variant);
		if (kernel == null) {
			context.shutdown();
			return -3;
		}

		final String path = strings[53];

		final BufferedImage in = ImageWriter.toIntImage(ImageWriter.read(path));

		final int width = in.getWidth();
		final int height = in.getHeight();
		final int pixelLength = context.getGlobalSize(kernel, width * height);
		final int elementSize = 28;

		// Initializing memory on the GPU.
		final ClBuffer gpuFieldBuf;
		final ClBuffer textureBuf;
		final ClBuffer scopeColorsBuf;
		final ClBuffer debugBuf;
		final ClBuffer resultBuf;

		try {
			gpuFieldBuf = context.createFloatBuffer(pixelLength, ClConstants.CL_FLOAT, 1, Mem.WRITE_ONLY);
			textureBuf = context.createBuffer(pixelLength, ClConstants.CL_UCHAR, 4, Mem.READ_ONLY);
			scopeColorsBuf = context.createByteBuffer(colorCount, ClConstants.CL_UCHAR, 4, Mem.READ_ONLY);
			debugBuf = context.createFloatBuffer(debugArgs.length, ClConstants.CL_FLOAT, 1, Mem.READ_ONLY);
			resultBuf = context.createStructBuffer(pixelLength, elementSize, Mem.READ_WRITE);

			final DataBuffer dbi = in.getRaster().getDataBuffer();
			final int[] imgData = ((DataBufferInt) dbi).getData();
			textureBuf.writeInts(imgData);

		} catch (Exception e) {
			AppLog.logger.error(new StringBuilder(strings[59]) //
			       .append(e.getMessage()).append("\n") //
			       .append(AppLog.getStackTrace(e)).toString());
			context.releaseAll();

			return -4;
		}

		try {
			final ByteBuffer cb = (ByteBuffer) scopeColorsBuf.getBuffer();
			cb.rewind();
			cb.putInt(channels);
			cb.putInt(0xd50);
			cb.putInt(0x04);
			cb.putFloat(2.0f);
			cb.putFloat(0.0f);
			cb.putFloat(0.0f);
			cb.putFloat(1.5f);
			cb.putInt(0xd50);
			cb.putInt(0x04);
			cb.putFloat(0.0f);
			cb.putFloat(0.0f);
			cb.putFloat(0.5f);
			cb.putFloat(0.4999f);
			cb.rewind();
		} catch (Exception e) {
			AppLog.logger.error(new StringBuilder(strings[7]) //
			       .append(e.getMessage()).append("\n") //
			       .append(AppLog.getStackTrace(e)).toString());
			return -1;
		}

		try {
			debugBuf.writeFloats(debugArgs);
			kernel.resetArgs();
			kernel.putBuffer(gpuFieldBuf).putBuffer(textureBuf).putBuffer(scopeColorsBuf).putBuffer(resultBuf)
			       .putBuffer(debugBuf).putInt(width).putInt(height);
		} catch (Exception e) {
			AppLog.logger.error(new StringBuilder(strings[3]) //
			       .append(e.getMessage()).append("\n") //
			       .append(AppLog.getStackTrace(e)).toString());
			return -1;
		}

		context.writeBuffer(textureBuf, false);
		context.writeBuffer(debugBuf, false);
		context.writeBuffer(scopeColorsBuf, false);

		final int ITERATION_COUNT = variant.equals(strings[0]) ? 2 : 1;

		final long ti = System.currentTimeMillis();
		try {
			kernel.run(0, pixelLength, 0);

		} catch (Exception e) {
			AppLog.logger.error(new StringBuilder(strings[4]) //
			       .append(e.getMessage()).append("\n") //
			       .append(AppLog.getStackTrace(e)).toString());
			return -1;
		}

		final long te = System.currentTimeMillis() - ti;
		System.out.println(new StringBuilder(strings[46]) //
		       .append(te).append(strings[49]).toString());

		context.readBuffer(gpuFieldBuf, true);
		final FloatBuffer results = (FloatBuffer) gpuFieldBuf.getBuffer();
		final BufferedImage out = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);

		for (int i = 0; i < width * height; i++) {
			final float d = results.get(i);
			final int y = i / width, x = i % width;
			if (d == 0) {
				out.setRGB(x, y, Color.BLACK.getRGB());
			} else if (d == Float.POSITIVE_INFINITY) {
				out.setRGB(x, y, Color.CYAN.getRGB());
			} else if (d == Float.NEGATIVE_INFINITY) {
				out.setRGB(x, y, Color.RED.getRGB());
			} else if (d > 0) {
				out.setRGB(x, y, Color.GREEN.getRGB());
			} else if (d < 0) {
				out.setRGB(x, y, Color.YELLOW.getRGB());
			} else if (Float.isNaN(d)) {
				out.setRGB(x, y, Color.GRAY.getRGB());
			} else {
				out.setRGB(x, y, Color.WHITE.getRGB());
			}
		}

		context.releaseBuffer(gpuFieldBuf);
		context.releaseBuffer(textureBuf);
		context.releaseBuffer(scopeColorsBuf);
		context.releaseBuffer(debugBuf);
		context.releaseBuffer(resultBuf);

		ImageWriter.write(out, strings[19] //
                + strings[62] + ITERATION_COUNT + ImageFormat.PNG.getExtension(),
		              ImageFormat.PNG);

		return te;
	}

	public static long runBufferTest(final String variant) {
		final int INTS = 0x1000000; // 64MiB
		final int REPETITIONS = 4;

		final ClKernel zerothKernel = context.getKernel(strings[1]);
		final ClKernel firstKernel = context.getKernel(strings[36]);
		context.getKernel(strings[30]);

		final int dataSize = context.getGlobalSize(zerothKernel, INTS);

		CLProgram program = context.getProgram();

		if (program == null) {
			context.clearSources();
			context.addSource(strings[63]);
			context.addSourceFile(strings[45]);
			context.define(strings[8], "");
			program = context.buildProgram(strings[38]);
			if (program == null) {
				AppLog.logger.error(strings[35]);
				return -1;
			}
		}

		final long ti = System.currentTimeMillis();

		final ClBuffer gpuBuf0, gpuBuf1;

		try {
			gpuBuf0 = context.createBuffer(dataSize, ClConstants.CL_INT, 1, Mem.READ_WRITE);
			gpuBuf1 = context.createBuffer(dataSize, ClConstants.CL_INT, 1, Mem.READ_WRITE);
		} catch (Exception e) {
			AppLog.logger.error(new StringBuilder(strings[58]) //
			       .append(e.getMessage()).append("\n") //
			       .append(AppLog.getStackTrace(e)).toString());
			context.releaseAll();

			return -4;
		}

		for (int offset = 0; offset < REPETITIONS; offset++) {

			System.out.printf(strings[41], offset);
			final IntBuffer buf = (IntBuffer) gpuBuf0.getBuffer();

			buf.rewind();
			for (int j = 0; j < dataSize; j++) {
				buf.put(offset + 0, 0);
			}

			try {
				zerothKernel.resetArgs();
				zerothKernel.setInt(0, 1);
				zerothKernel.setBuffer(1, gpuBuf0);

				firstKernel.resetArgs();
				firstKernel.setInt(0, 2);
				firstKernel.setBuffer(1, gpuBuf0);

			} catch (Exception e) {
				AppLog.logger.error(new StringBuilder(strings[2]) //
				       .append(e.getMessage()).append("\n") //
				       .append(AppLog.getStackTrace(e)).toString());
				return -3;
			}

			context.writeBuffer(gpuBuf0, false);

			if (dataSize % context.getMaxWorkGroupSize() != 0) {
				AppLog.logger.error(strings[76]);
				context.shutdown();
				return -4;
			}

			try {
				zerothKernel.run(0, dataSize, 0);

				firstKernel.run(0, dataSize, 0);

				zerothKernel.resetArgs();
				zerothKernel.setInt(0, 1);
				zerothKernel.setBuffer(1, gpuBuf1);

				zerothKernel.run(0, dataSize, 0);

				context.readBuffer(gpuBuf0, true);

			} catch (Exception e) {
				AppLog.logger.error(new StringBuilder(strings[13]) //
				       .append(e.getMessage()).append("\n") //
				       .append(AppLog.getStackTrace(e)).toString());
				return -3;
			}
		}

		context.releaseBuffer(gpuBuf1);
		context.releaseBuffer(gpuBuf0);
		context.releaseAll();

		final long te = System.currentTimeMillis() - ti;

		return te;
	}

	public static long runReduction(final String variant) {
		final int NUM_ENTRIES = 2048;

		final ClKernel zerothKernel = context.getKernel(strings[22]);
		final ClKernel firstKernel = context.getKernel(strings[51]);

		final int totalItemsRequired = context.getGlobalSize(zerothKernel, NUM_ENTRIES);

		final int max_local_size = context.getMaxWorkGroupSize() / 4;
		final int blocks = totalItemsRequired / max_local_size;

		final ClBuffer gpuBuf0, gpuBuf1;

		final CLCommandQueue queue = context.getQueue();
		CLProgram program = context.getProgram();

		if (program == null) {
			context.clearSources();
			context.addSource(strings[40]);
			context.addSourceFile(strings[14]);
			context.define(strings[74], "");
			program = context.buildProgram(strings[67]);
			if (program == null) {
				AppLog.logger.error(strings[15]);
				return -2;
			}
		}

		try {
			gpuBuf0 = context.createBuffer(totalItemsRequired, ClConstants.CL_INT, 1, Mem.READ_WRITE);
			gpuBuf1 = context.createBuffer(blocks, ClConstants.CL_INT, 1, Mem.WRITE_ONLY);
		} catch (Exception e) {
			AppLog.logger.error(new StringBuilder(strings[21]) //
			       .append(e.getMessage()).append("\n") //
			       .append(AppLog.getStackTrace(e)).toString());
			context.releaseAll();

			return -4;
		}

		try {
			zerothKernel.resetArgs();
			zerothKernel.putInt(1).putBuffer(gpuBuf0);
			firstKernel.resetArgs();
			firstKernel.putBuffer(gpuBuf0).putBuffer(gpuBuf1).putLocalSize(max_local_size);
		} catch (Exception e) {
			AppLog.logger.error(new StringBuilder(strings[65]) //
			       .append(e.getMessage()).append("\n") //
			       .append(AppLog.getStackTrace(e)).toString());
			return -3;
		}

		final long ti = System.currentTimeMillis();
		try {
			context.writeBuffer(gpuBuf0, true);
			zerothKernel.run(0, totalItemsRequired, max_local_size);
			firstKernel.run(0, totalItemsRequired, max_local_size);
		} catch (Exception e) {
			AppLog.logger.error(new StringBuilder(strings[47]) //
			       .append(e.getMessage()).append("\n") //
			       .append(AppLog.getStackTrace(e)).toString());
			return -4;
		}
		queue.finish();

		final long te = System.currentTimeMillis() - ti;

		context.readBuffer(gpuBuf1, true);

		int res = 0;
		final IntBuffer buf = (IntBuffer) gpuBuf1.getBuffer();
		buf.rewind();

		for (int i = 0; i < blocks; i++) {
			final int j = buf.get(i);
			System.out.printf(strings[9], j);
			res += j;
		}

		System.out.printf(strings[68], res);

		context.releaseAll();

		System.out.println(new StringBuilder(strings[57]) //
		       .append(te).append(strings[60]).toString());
		return te;
	}

	public static byte[] floatToBytes(final float x) {
		int intBits = Float.floatToIntBits(x);
		// Big endian byte order.

		return new byte[] { (byte) (intBits >> 24), (byte) (intBits >> 16), (byte) (intBits >> 8), (byte) (intBits) };
	}
}
