package unnamed;

import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

import org.apache.commons.io.FilenameUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import unnamed.Matrix2;
import geometry.Quaternion;

public class ImageStack {
	final static java.nio.ByteOrder byteOrder = java.nio.ByteOrder.LITTLE_ENDIAN;
	static int limit = 1000;
	public static boolean strictMode = false;
	private static final String[] strings;
	// the string table is stored XOR-masked in two blocks of length-prefixed segments and decoded at class load
	static {
		String[] decoded = new String[71];
		int[] mask = {79, 123, 83, 7, 52, 56, 3};
		int count = 0;
		String data = "6\u00128c\u0001k\u0015\u0007\u001d8nU\u0012y*\u00187yM\u0012!7\u001e.~\u0017\u0008)\n\u001a\u00126aQ@'5\u001f>\u000f&\u0010+y[A`$\u001f\u001bbK\\m6\u0008?<8uW_|(\u0002`\u0015\u0017`\u0002c-\u001bV)7\u001e.~\u001e\u001a,!Q!-\u001bV `\u001f\u0002`\u0015\u000c\u0007\u001d6nUA)*\u0017y<\u000e\u0012\n\u0001<cW\\ne\u0002:lP\u0012o,\u001d<-\u000b\u001a\u0019<lZW{k\u00094a\nk^*n_\\' Dn\u000b3\u0014:yQ@J-\u00185i\u0012\u000b\u001e--_\u0012~-\u001e5h\u001e\\|(\u0013<\u007f\u0008e\u00078aKW3e\u000b\u0011\u0014!y\u001eWq5\u001e+y\u0018\u0011\u0019<-X[e Q1bRVze\u001f6-N]`+\u0005*\u0008?<0cW_|(\u0008=<8uW_|(\u0010$\u0007<\u007f_UleTw>X\u0012z`\u001f";
		int length = data.length();
		int segmentLength = 4;
		int position = -1;
		int key = 10;
		boolean secondBlock = false;
		while (true) {
			position++;
			char[] chars = data.substring(position, position + segmentLength).toCharArray();
			int index = 0;
			do {
				chars[index] ^= key ^ mask[index % 7];
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((position += segmentLength) < length) {
				segmentLength = data.charAt(position);
			} else if (!secondBlock) {
				data = "iqC\u000e5}\u0008Ej\u0016\u00104<\u0002\nj^\u0007q.\u0005Kp\u0016\u000481\u0003\u000b\\{U\u0016>/%BwZ\u0006\u0004\u0004nB\u001a\u0011dqBB0}\u0008_sT\u0007#}\u0000El\u0016\u0009ZlY\u0016>)\u001fZ{\u0008\u000fx\u0016G7}CL\u0017iqC\u000e5}\u0008Ej\u0016\u00104<\u0002\nj^\u0007q/\u0009]m\u001bx{W\u000683\u0001\nxW\u000b=8\u0002\u0006>F\u00104.\u0015\n[X\u00164/\u000e^qB\u0003=}C\u0004-PB\"x\u0008\u0009OfB\u0007?.\u000fEp\u000edqBB03FCpB\u000768\u0014\u0009CpB\u0007?.\u000f^g\u000fdqBB03Fo+\u0001B74\nO\u0008csW\u00054.\\\n\u0017~vSB74\nO>R\r4.FDqBB4%\u000fYj\u0006Zq_\u000c%.\u0008CsW\u00054.Tn\u000b\u000fz\u0016\u0010>*\u0015\u0005m\u0013\u000c\u0006N\u007fB\u0003b\u0019\u000cdqBB0}\u0008_sT\u0007#\u000blwD\u0011%}\u0014EiEX\u0006Zq_\u000c%.\u0008\u000fx\u0016G7}CL\u0013dqBB03FCpB\u000768\u0014\nxY\u0010q\u0008RS_\u000c80\u0013G\u0019iqC\u000e5}\u0008Ej\u0016\u0007)-\u0009Xj\u0016\u001698FY}W\u000c\u000fxqA\u0011q2\u0008O>T\u001bq2\u0008O\u0008SS_\u000c80\u0013G\u000euwX\u001643\u0015CjOL!3\u0001\u000b\\{U\u0016>/%BwZ\u0006\u0011\u000f0\u0007\u0004q3\u0015\nnS\u0010q/\u0009];X\u001aofF\r#)FL\u007f_\u000e49J\nnD\u0007\".FopB\u0007#\n\u000fx\u0016G7}CL>\u0006\n\u000fx\u0016G7}CL>\u0007\u000ehrY\u0001:.FEx\u0016SamV\u0004\u0004{\u0003U\u0014dqBB0}\u0002O}_\u000f01FDk[\u00004/\rdq\u0016\u000481\u0003\ny_\u001443\u0008SSW\u001a80\u0013G\u0017dqBB0}\u0011BqZ\u0007q3\u0013G|S\u0010q;\u0009X>\u0008\nhW\u000e$8\\\n\u0017hrW\u0001:}\u0016EwX\u0016\"}NHrY\u0001:.O\u0010>\u0004D\u007f[\u0007\rhrY\u0001:.FEx\u0016Sam\u0009ZlY\u0016>)\u001fZ{\u0001u\u001b\u000fz\u0016\u001aqx\u0002\nw[\u000368FX{W\u0006q4\u0008\n;RB<.\u0009CpB\u0007?.\u000f^g\u0019dqBB0}\u0002O}_\u000f01FDk[\u00004/FLqDB\n\u000fx\u0016G7}CL>\u0006";
				length = data.length();
				segmentLength = 28;
				position = -1;
				key = 101;
				secondBlock = true;
			} else {
				break;
			}
		}
		strings = decoded;
	}
	/** The readers' branch guard (the obfuscator's): non-null, with which each branch does its job. */
	public static int[] seriesByName() {
		return Trace.checkpoint();
	}
	public long getTotalLength() {
		if (sprites == null || sprites.size() <= 0) return -1;		long totalLength = 0;		for (SpriteDef sprite: sprites.values()) {			totalLength += ((SceneNode)sprite).size;		}		return totalLength;
	}
	public static double parseDoubleOr(String value, String key, boolean errorOnFail) {
		double res = 0;
		try {
			res = Double.parseDouble(value);
		} catch (NumberFormatException ex) {
			if (errorOnFail) {
				String invalid = "";
				if (value != null)
					invalid = strings[15] + value + "";
				if (key != null && !key.equals(""))
					AppLog.logger.warn(strings[24] + key + invalid);
				else
					AppLog.logger.warn(strings[40] + invalid);
			}
		}
		return res;
	}
	public static long parseLongOr(String value, String key, boolean errorOnFail) {
		long res = 0;
		try {
			res = Long.parseLong(value);
		} catch (NumberFormatException ex) {
			if (errorOnFail) {
				String invalid = "";
				if (value != null)
					invalid = strings[61] + value + "";
				if (key != null && !key.equals(""))
					AppLog.logger.warn(strings[60] + key + invalid);
				else
					AppLog.logger.warn(strings[14] + invalid);
			}
		}
		return res;
	}
	public static float parseFloatOr(String value, String key, boolean errorOnFail) {
		float res = 0;
		try {
			res = Float.parseFloat(value);
		} catch (NumberFormatException ex) {
			if (errorOnFail) {
				String invalid = "";
				if (value != null)
					invalid = strings[61] + value + "";
				if (key != null && !key.equals(""))
					AppLog.logger.warn(strings[69] + key + invalid);
				else
					AppLog.logger.warn(strings[57] + invalid);
			}
		}
		return res;
	}
	public static int parseIntOr(String value, String key, boolean errorOnFail) {
		int res = 0;
		try {
			res = Integer.parseInt(value);
		} catch (NumberFormatException ex) {
			if (errorOnFail) {
				String invalid = "";
				if (value != null)
					invalid = strings[61] + value + "";
				if (key != null && !key.equals(""))
					AppLog.logger.warn(strings[44] + key + invalid);
				else
					AppLog.logger.warn(strings[31] + invalid);
			}
		}
		return res;
	}
	File file = null;
	Archive2 archive;
	public String name = strings[0];
	public File getFile() {
		return file;
	}
	public void setFile(File file) {
		this.file = file;
	}
	private Map<String, SceneNode> sceneNodes = new TreeMap<>();	private Map<String, SpriteDef> sprites = new TreeMap<>();	private SpriteDef firstSprite;
	public SpriteDef getFirstSprite() {		return firstSprite;	}
	private List<ImageEntry> imageEntries;
	public Collection<SpriteDef> getSprites() {
		return sprites.values();
	}
	public SpriteDef getSprite(String key) {
		if (sprites.containsKey(key))
			return sprites.get(key);
		else {
			return firstSprite;
		}
	}
	private ImageStack(File filename) {
		this.setFile(filename);
	}
	private static long lowBits(int n) {		long r = 0l;		for (int i = 0; i < n; ++i)			r |= (1L << i);		return r;	}
	private void openArchive() throws FileNotFoundException, IOException{		archive = FileIO.openArchive(getFile());	}

	private String load(boolean verbose) throws FileNotFoundException, IOException {
		byte[] ba = FileIO.openStream(getFile(), archive).readAllBytes();
		if (verbose) {
			String xmi = new String(ba);
			String basename = FilenameUtils.getBaseName(file.getName());
			String filename = basename + strings[11];
			File file0 = file.toPath().getParent().resolve(filename).toFile();
			try {
				if (!file0.exists()) {
			    	file0.createNewFile();
				}
			} catch (IOException ex) {
				AppLog.logger.debug(AppLog.stackTrace(ex));
			}
			try (PrintWriter writer = new PrintWriter(file0)) {
			    writer.println(xmi);
			} catch (FileNotFoundException ex) {
				AppLog.logger.debug(AppLog.stackTrace(ex));
			}
		}
//		now read the contents of the xmi file and set the ImageStack data
		Document doc = FileIO.parseXml(new java.io.ByteArrayInputStream(ba));
		if (doc == null) return null;
		doc.getDocumentElement().normalize();
		Element root = doc.getDocumentElement();
		Element element;
		element = (Element) root.getElementsByTagName(strings[39]).item(0);
		NodeList nodes;
		try {			
			Element definition = (Element)element.getElementsByTagName(strings[13]).item(0);
			Element composite;
			if (definition != null) {
				composite =  (Element)((Element)definition.getElementsByTagName(strings[36]).item(0)).getElementsByTagName(strings[25]).item(0);
				SceneNode sceneNode = new SceneNode(this, composite);
				sceneNodes.put(strings[65], sceneNode);
			}
			NodeList childNodes;
			Node cNode;
			ChannelElement chan;
			Element bbox = (Element)element.getElementsByTagName(strings[4]).item(0);
			if (bbox != null) {
				bounds = new Bounds();
				double minx = 0, miny = 0, minz = 0;
				double maxx = 0, maxy = 0, maxz = 0;
				childNodes = bbox.getChildNodes();
				for (int expindex = 0; expindex < childNodes.getLength(); ++expindex) {
					cNode = childNodes.item(expindex);
					if (cNode instanceof Element) {
						chan = new ChannelElement((Element) cNode);
						String cNodeName = cNode.getNodeName();
						if (cNodeName.equals(strings[45]))
							minx = chan.getValue();
						else if (cNodeName.equals(strings[48]))
							miny = chan.getValue();
						else if (cNodeName.equals(strings[18]))
							minz = chan.getValue();
						else if (cNodeName.equals(strings[19]))
							maxx = chan.getValue();
						else if (cNodeName.equals(strings[59]))
							maxy = chan.getValue();
						else if (cNodeName.equals(strings[5]))
							maxz = chan.getValue();
					}
				}
				bounds.include(minx, miny, minz);
				bounds.include(maxx, maxy, maxz);
			}
			nodes = element.getElementsByTagName(strings[50]);
			for (int itemIndex = 0; itemIndex < nodes.getLength(); itemIndex++) {
				if (nodes.item(itemIndex) instanceof Element) {
					Element fileRef;
					fileRef = (Element)nodes.item(itemIndex);
					String ext = "";
					NodeList fileExts = fileRef.getElementsByTagName(strings[30]);
					if (fileExts != null && fileExts.getLength() > 0) {
						ext = fileExts.item(0).getTextContent();
						while (ext.startsWith(".")) {							ext = ext.substring(1);						}						while (ext.length() < 3) 
							ext = "0" + ext;
					}
					String name = FilenameUtils.getBaseName(file.getName());
					NodeList nameNode = fileRef.getElementsByTagName(strings[63]);
					if (nameNode != null && nameNode.getLength() > 0) {
						name = nameNode.item(0).getTextContent();
						// names only get a suffix when the file holds more than one sprite
						if (nodes.getLength() > 1) {
							if (strictMode && !ext.equals(""))
								name = name + "." + ext;
							String key = name;
							int suffix = 0;
							while (sprites.containsKey(key)) 
								key = name + strings[66] + (++suffix);
							name = key;
						}
					}
					NodeList children = fileRef.getElementsByTagName(strings[42]);
					if (children != null && children.getLength() > 0) {
						Element child = (Element)children.item(0);
						SpriteDef sprite = new SpriteDef(this, child, fileRef, name, ext);
						sprites.put(name, sprite);
						if (firstSprite == null) firstSprite = sprite;
					}
				}
			}
		} catch (IOException ex) {			AppLog.logger.debug(AppLog.stackTrace(ex));		}
		element = (Element)root.getElementsByTagName(strings[37]).item(0);
		if (element != null) {
			nodes = element.getElementsByTagName(strings[22]);
			AppLog.logger.info(strings[34] + nodes.getLength());			imageEntries = new ArrayList<>(nodes.getLength());			Node node;			for (int index = 0; index < nodes.getLength(); index++) {				node = nodes.item(index);				imageEntries.add(new ImageEntry(this, node));			}		}
		return new String(ba);
	}
	/**
	 * Reads a <code>Row[]</code> from the beginning of a <code>SceneNode</code>.<br/>
	 * A negative count, or one larger than the node's size, reads the whole node.
	 * @param sceneNode
	 * @param count
	 * @return the rows read
	 * @throws IOException
	 */
	public Row[] readRows(SceneNode sceneNode, int count) throws IOException {
		if (count < 0 || count > sceneNode.size)
			count = (int) sceneNode.size;
		Row[] data = new Row[count];
		Cursor2 cursor = new Cursor2(this.getFile(), sceneNode, this.archive);
		for (int pos = 0; pos < count; pos++) {
			data[pos] = cursor.next();
		}
		return data;
	}
	/**
	 * Passes the rows of a <code>SceneNode</code> one by one to a {@link Consumer}, starting at the beginning of the node.<br/>
	 * A negative count, or one larger than the node's size, reads the whole node.
	 * @param sceneNode
	 * @param producer
	 * @param count
	 * @return the final cursor position
	 * @throws IOException
	 */
	public long forEachRow(SceneNode sceneNode, Consumer<Row> producer, long count) throws IOException, Exception{
		if (count < 0 || count > sceneNode.size)
			count = (int) sceneNode.size;
		Cursor2 cursor = new Cursor2(this.getFile(), sceneNode, this.archive);
		for (int pos = 0; pos < count && cursor.advance(); pos++) {
			producer.accept(cursor.next());
		}
		return cursor.position;
	}
	public long forEachBlock(SceneNode sceneNode, Consumer<DoubleTable> producer, int range, long limit) throws IOException, Exception{
		if (limit < 0 || limit > sceneNode.size)
			limit = (int) sceneNode.size;
		Cursor2 cursor = new Cursor2(this.getFile(), sceneNode, this.archive);
		do {			
			producer.accept(cursor.advance(range));			limit -= range;
		} while (limit > 0 && cursor.advance());
		return cursor.position;	}
	private void writeHeader(PrintWriter dest, SpriteDef sprite) {
		// header lines: dimensions, offset and transform
		dest.println(String.format(strings[8], sprite.getRowCount()).replace(",", "."));
		dest.println(String.format(strings[6], sprite.getColumnCount()).replace(",", "."));
		dest.println(String.format(strings[26], sprite.offset.x, sprite.offset.y, sprite.offset.z).replace(",", "."));
		dest.println(String.format(strings[43], sprite.transform.m00, sprite.transform.m01, sprite.transform.m02).replace(",", "."));
		dest.println(String.format(strings[43], sprite.transform.m10, sprite.transform.m11, sprite.transform.m12).replace(",", "."));
		dest.println(String.format(strings[43], sprite.transform.m20, sprite.transform.m21, sprite.transform.m22).replace(",", "."));
		dest.println(String.format(strings[53], sprite.transform.m00, sprite.transform.m01, sprite.transform.m02).replace(",", "."));
		dest.println(String.format(strings[70], sprite.transform.m10, sprite.transform.m11, sprite.transform.m12).replace(",", "."));
		dest.println(String.format(strings[70], sprite.transform.m20, sprite.transform.m21, sprite.transform.m22).replace(",", "."));
		dest.println(String.format(strings[54], sprite.offset.x, sprite.offset.y, sprite.offset.z).replace(",", "."));
	}
	private Bounds bounds;
	public Bounds getBounds() {		return bounds != null? bounds: new Bounds();	}
	public static ImageStack open(Path path, boolean verbose) {
		return open(path.toFile(), verbose);
	}
	public static ImageStack open(File file, boolean verbose) {
		if (file == null)
			throw new IllegalArgumentException(strings[58]);
		if (!file.exists())
			throw new IllegalArgumentException(strings[35]);
		if (!file.toString().toLowerCase().endsWith(strings[56]))
			throw new IllegalArgumentException(strings[33]);
		AppLog.logger.info(strings[10] + file.getAbsolutePath());
		try {
			ImageStack library2 = new ImageStack(file);
			library2.openArchive(); 
			library2.load(verbose);
			return library2;
		} catch (IOException ex) {
			AppLog.logger.error(strings[21]);
			AppLog.logger.error(AppLog.stackTrace(ex));
			return null;
		}
	}
	private static void report(String caption, int repeats, long count, long[] durations) {
		  System.out.format(strings[7], caption, repeats*count, count, repeats);
	      long sum = Arrays.stream(durations)
                  .sum();
	      System.out.format(strings[29], sum/1e3);
	      double avg = Arrays.stream(durations)
	              .average()
	              .getAsDouble();
	      System.out.format(strings[20], avg/1e3);
	      System.out.format(strings[51], 1e6*sum/(repeats*count));
	      System.out.format(strings[38], (long) (int)(repeats*count/(sum/1e3)));
	}
	public static void main(String[] args) {
		Path path = Paths.get(strings[12]);
		ImageStack library = open(path, true);
		try {
			System.out.println(strings[41]);
			for (Row row: library.readRows(library.getFirstSprite(), 50)) {
				System.out.println(row);
			}
		} catch (IOException ex) {
			AppLog.logger.error(strings[27]);
			AppLog.logger.error(AppLog.stackTrace(ex));
			exitWithMessage(strings[28]);
		} catch (NullPointerException ex) {
			System.out.println(strings[17]);
		}
		try {
			long length = 0;
			long start = 0;
			int count = 10, limit = 125376;
			long[] durations = new long[count];
			AtomicLong countBlack = new AtomicLong();
			SpriteDef sprite = library.getFirstSprite();
			if (sprite.matches(strings[32])) {
				Consumer<Row> consumer = row -> {
					if (row.getValueByName(strings[68]).doubleValue() == 0) {
						countBlack.incrementAndGet();
					}
				};
				Consumer<DoubleTable> consumer2 = table -> {
					for (int index = 0; index < table.cursor; index++) {						
						if (table.getCellByName(index, strings[32]).doubleValue() == 0) {
							countBlack.incrementAndGet();						}					}
				};
				for (int index = 0; index < durations.length; index++) {					start = System.currentTimeMillis();					length = library.forEachRow(sprite, consumer, limit);					durations[index] = System.currentTimeMillis() - start;				}				report(strings[47], count, length, durations);
				System.out.println(strings[2] + countBlack.getAndSet(0));
				for (int index = 0; index < durations.length; index++) {					start = System.currentTimeMillis();					length = library.forEachBlock(sprite, consumer2, 10, limit);					durations[index] = System.currentTimeMillis() - start;				}				report(strings[9], count, length, durations);
				System.out.println(strings[62] + countBlack.getAndSet(0));
				for (int index = 0; index < durations.length; index++) {					start = System.currentTimeMillis();					length = library.forEachBlock(sprite, consumer2, 100, limit);					durations[index] = System.currentTimeMillis() - start;				}				report(strings[64], count, length, durations);
				System.out.println(strings[62] + countBlack.getAndSet(0));
				for (int index = 0; index < durations.length; index++) {					start = System.currentTimeMillis();					length = library.forEachBlock(sprite, consumer2, 1000, limit);					durations[index] = System.currentTimeMillis() - start;				}				report(strings[55], count, length, durations);
				System.out.println(strings[62] + countBlack.getAndSet(0));
				start = System.currentTimeMillis();// start tracking
			}
			Path outputDir = Paths.get(strings[1]);			SpriteDef boundedSprite = library.getFirstSprite();
			if (boundedSprite.isBounded()) {
				String name = FilenameUtils.getBaseName(path.toString());
				File file = outputDir.resolve(name + strings[23]).toFile();
				try (PrintWriter dest = new PrintWriter(new BufferedOutputStream(new FileOutputStream(file), 1 << 22));) {
					int width = boundedSprite.getRowCount(), height = boundedSprite.getColumnCount(), length2 = boundedSprite.getColumnCount() - 1;
					BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_4BYTE_ABGR);
					BufferedImage img2 = new BufferedImage(width, height, BufferedImage.TYPE_4BYTE_ABGR);
					String delimiter = " ";
					// writes each row as text and plots it into a grey and a colour image
					Consumer<DoubleTable> consumer2 = table -> {						StringBuilder valueX = new StringBuilder(50);
						for (int index = 0; index < table.cursor; index++) {
							valueX.setLength(0);
							appendFixed(table.getCell(index, sprite.indexA).doubleValue(), 5, valueX); valueX.append(delimiter);
							appendFixed(table.getCell(index, sprite.indexB).doubleValue(), 5, valueX); valueX.append(delimiter);
							appendFixed(table.getCell(index, sprite.indexC).doubleValue(), 5, valueX); valueX.append(delimiter);
							double pixX = table.getCell(index, sprite.widthIndex).doubleValue();
							appendFixed(pixX, 5, valueX);
							valueX.append(delimiter);
							int pixY = table.getCell(index, sprite.heightIndex).intValue();							valueX.append(String.valueOf(pixY)); valueX.append(delimiter);
							int pixZ = table.getCell(index, sprite.depthIndex).intValue();							valueX.append(String.valueOf(pixZ)); valueX.append(delimiter);
							int colorIndex = table.getCell(index, sprite.frameIndex).intValue();							valueX.append(String.valueOf(colorIndex)); valueX.append(delimiter);
							int tick = table.getCell(index, sprite.tickIndex).intValue();							int stateIndex = table.getCell(index, sprite.stateIndex).intValue();							img2.setRGB(stateIndex, length2 - tick, 0xFF000000 | (pixY & 0xFF) << 16 | (pixZ & 0xFF) << 8 | (colorIndex & 0xFF) << 0);							int value = (int) (pixX * 255)  & 0xFF;							img.setRGB(stateIndex, length2 - tick, 0xFF000000 | value << 16 | value << 8 | value << 0);							dest.println(valueX.toString());
						}
					};
					library.writeHeader(dest, boundedSprite);
					length = library.forEachBlock(sprite, consumer2, 1000, -1L);
					ImageWriter.write(img, file.toPath().getParent().resolve(name + strings[49]).toFile(), ImageFormat.PNG);					ImageWriter.write(img2, file.toPath().getParent().resolve(name + strings[3]).toFile(), ImageFormat.PNG);
				}
				durations = new long[1];				durations[0] = System.currentTimeMillis() - start;				report(strings[16], 1, length, durations);
			} else {
				Path directory = path.getParent();
				for (ImageEntry ii: library.imageEntries) {					Path target = directory.resolve(ii.fileName + ii.format.getExtension());
					if (!target.toAbsolutePath().normalize().startsWith(directory.toAbsolutePath().normalize())) {
						AppLog.logger.warn("Image entry outside the output directory skipped: " + ii.fileName);
						continue;
					}
					File file = target.toFile();
					start = System.currentTimeMillis();
					BufferedImage image = ii.read();
					length = System.currentTimeMillis() - start;
					ImageWriter.write(image, file, ii.format);
					System.out.format(strings[67], image.getWidth(), image.getHeight(), length);
					System.out.println();				}
			}
		} catch (Exception ex) {
			AppLog.logger.error(strings[46]);
			AppLog.logger.error(AppLog.stackTrace(ex));
			exitWithMessage(strings[52]);
		}
	}
	private static void exitWithMessage(String message) {		System.out.println(message);		try {			System.in.read();		} catch (IOException ex) {			AppLog.logger.debug(AppLog.stackTrace(ex));		}		System.exit(1); 	}	
	static Matrix2 makeRotation(float x, float y, float z, float w) {
		Matrix2 matrix = new Matrix2();
		Quaternion r = new Quaternion(x, y, z, w);
		r.normalize();
		float x2 = r.x, y2 = r.y, z2 = r.z, w2 = r.w;
		matrix.m00 = x2 * x2 + y2 * y2 - z2 * z2 - w2 * w2;
		matrix.m01 = 2 * y2 * z2 - 2 * x2 * w2;
		matrix.m02 = 2 * x2 * z2 + 2 * y2 * w2;
		matrix.m10 = 2 * x2 * w2 + 2 * y2 * z2;
		matrix.m11 = x2 * x2 - y2 * y2 + z2 * z2 - w2*w2;
		matrix.m12 = 2 * z2 * w2 - 2 * x2 * y2;
		matrix.m20 = 2 * y2 * w2 - 2 * x2 * z2;
		matrix.m21 = 2 * x2 * y2 + 2 * z2 * w2;
		matrix.m22 = x2 * x2 - y2 * y2 - z2 * z2 + w2 * w2;
		return matrix;
	}
	private final static int[] powersOfTen = {1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000, 1000000000};
	public static String formatFixed(double value, int decimals) {
		StringBuilder builder = new StringBuilder(21);
		appendFixed(value, decimals, builder);
		return builder.toString();	}
	public static void appendFixed(double value, int decimals, StringBuilder builder) {
    	if (value < 0) {
    		builder.append('-');
			value = -value;
		}
    	int preA = powersOfTen[decimals];
    	long value2 = (long) (value * preA + .5);
    	builder.append(value2 / preA).append('.');
    	value2 %= preA;
    	int index = decimals - 1;
    	// pad the fraction with leading zeros
    	while (index > 0 && value2 < powersOfTen[index--]) {
    		builder.append('0');
    	}
    	builder.append(value2);
    }
	
	// number of significant bits in upper - lower
	static int highestBit(long lower, long upper) {
		long high = upper - lower;
		int bits = 0;
		if ((high & 0xFFFFFFFF00000000l) != 0l) {
			high >>= 32;
			bits += 32;
		}
		if ((high & 0x00000000FFFF0000l) != 0l) {
			high >>= 16;
			bits += 16;
		}
		if ((high & 0x000000000000FF00l) != 0l) {
			high >>= 8;
			bits += 8;
		}
		if ((high & 0x00000000000000F0l) != 0l) {
			high >>= 4;
			bits += 4;
		}
		if ((high & 0x000000000000000Cl) != 0l) {
			high >>= 2;
			bits += 2;
		}
		if ((high & 0x0000000000000002l) != 0l) {
			high >>= 1;
			bits += 1;
		}
		if ((high & 0x0000000000000001l) != 0l) {
			bits += 1;
		}
		return bits;
	}
}
