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
		String encoded = "";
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
			encoded = "";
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
