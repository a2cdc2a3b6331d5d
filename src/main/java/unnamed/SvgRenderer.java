package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.batik.anim.dom.SAXSVGDocumentFactory;
import org.apache.batik.bridge.BridgeContext;
import org.apache.batik.bridge.GVTBuilder;
import org.apache.batik.bridge.UserAgentAdapter;
import org.apache.batik.gvt.GraphicsNode;
import org.apache.batik.util.XMLResourceDescriptor;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class SvgRenderer {

	private static final String[] strings;

	private SvgRenderer() {
	}

	public static BufferedImage renderSvg(URL svgUrl, int w, int h, Color back, String svgText) {

		try {

			if (svgUrl == null)
				return null;


			System.setProperty(strings[1], strings[14]);

			String parser = XMLResourceDescriptor.getXMLParserClassName();
			SAXSVGDocumentFactory fac = new SAXSVGDocumentFactory(parser);

			Document doc = fac.createDocument(svgUrl.toString());

			String svgTextMain = "";
			Node eleNode = doc.getElementsByTagName(strings[9]).item(0);

			if (eleNode != null) {
				svgTextMain = doc.getElementsByTagName(strings[11]).item(0).getTextContent();
			}

			String propFontName = AppConfig.getFontName();

			if (propFontName == null)
				propFontName = strings[13];

			if (!propFontName.contains(strings[0]) && !propFontName.contains(strings[8])) {
				svgTextMain = svgTextMain.replace(strings[4], strings[10]);
				svgTextMain = svgTextMain.replace(strings[15], strings[16]);
			} else {
				svgTextMain = svgTextMain.replace(strings[3], strings[7]);
				svgTextMain = svgTextMain.replace(strings[2], strings[6]);
			}

			if (eleNode != null)
				doc.getElementsByTagName(strings[11]).item(0).setTextContent(svgTextMain);

			UserAgentAdapter userAgent = new UserAgentAdapter();
			BridgeContext bridgeContext = new BridgeContext(userAgent);

			GVTBuilder builder = new GVTBuilder();
			GraphicsNode gvtRoot = builder.build(bridgeContext, doc);

			double heightSrcImg = (double) bridgeContext.getDocumentSize().getHeight();
			double widthSrcImg = (double) bridgeContext.getDocumentSize().getWidth();

			BufferedImage buffer = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g2d = (Graphics2D) buffer.getGraphics();

			if (back != null) {
				g2d.setColor(back);
				g2d.fillRect(0, 0, w, h);
			}

			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
			g2d.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
			g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			g2d.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);

			// scale to fit while keeping the aspect ratio
			double _x = ((double) w) / widthSrcImg;
			double _y = ((double) h) / heightSrcImg;
			double scaleValue = Math.min(_x, _y);
			g2d.scale(scaleValue, scaleValue);

			g2d.translate(0, 0);

			gvtRoot.paint(g2d);
			g2d.dispose();
			return buffer;

		} catch (IOException e) {

			AppLog.logger.error(strings[12] + svgUrl);
			AppLog.logger.error(e);
		}

		return null;

	}

	public static BufferedImage renderSvg(URL svgUrl, int w, int h) {
		return renderSvg(svgUrl, w, h, null, null);
	}
	
	public static BufferedImage renderSvg(URL svgUrl, int sz) {
		return renderSvg(svgUrl, sz, sz, null, null);
	}	
	
	public static BufferedImage renderSvgFromString(String svgUrl, int sz) {

		URL url = null;

		try {
			url = new URL(svgUrl);

		} catch (MalformedURLException e) {
			AppLog.logger.error(strings[5]);
			return null;
		}

		return renderSvg(url, sz, sz, null, null);
	}
	
	

	static {

		// decodes the strings from two length-prefixed blocks
		String[] decoded = new String[17];
		int count = 0;
		String data = "R$\u001c5)!i?\u0016~;O\u0012e%\u0014~8^\u0007o&_';M\u001dY)\u0014#.V\u001dg9\u0018?4\u0017`\"\u001f$wY\u0012k$\u001d)`\u001f\u0000g#\u0002})Z\u0001o+\u0016`\"\u001f$wY\u0012k$\u001d)`L\u0012h>\\#?M\u001a`\u0011`\"\u001f$wY\u0012k$\u001d)`L\u0016t$\u0017\u000fO#\u000716V\u0017&\u001e'\u0017zj!J\u0012`\"\u001f$wY\u0012k$\u001d)`\u001f\u0000c?\u00186\u0011`\"\u001f$wY\u0012k$\u001d)`L\u0016t$\u0017";
		int dataLength = data.length();
		char partLength = '\u0005';
		int pos = -1;
		int key = 48;
		boolean lastBlock = false;
		while (true) {
			pos++;
			char[] chars = data.substring(pos, pos + partLength).toCharArray();
			int j = 0;
			do {
				int mask;
				switch (j % 7) {
					case 0: mask = 54; break;
					case 1: mask = 125; break;
					case 2: mask = 65; break;
					case 3: mask = 96; break;
					case 4: mask = 106; break;
					case 5: mask = 15; break;
					default: mask = 67; break;
				}
				chars[j] = (char) (chars[j] ^ (key ^ mask));
				j++;
			} while (j < chars.length);
			decoded[count++] = new String(chars).intern();
			pos += partLength;
			if (pos < dataLength) {
				partLength = data.charAt(pos);
				continue;
			}
			if (lastBlock) {
				break;
			}
			data = "?V`\\C(l\u0005\u000bGvBA\u0016\u001e\\aZ\u0009'l\u0015ZcW\u001e2l\u0016@\"]A3d\u001e\u0005\u000bGvBA\u0015;Ra@K5-\nVnJ\u0004\u0012[?\u0013iGH$-\u0006<ZnBK&\u0005\u001eRc]A\u0012\u001e\\aZ\u0009'l\u0015ZcW\u001ea~\u001dAfH\u0017\u001e\\aZ\u0009'l\u0015ZcW\u001ea~\u0019]|\u0003W$\u007f\u0011U";
			dataLength = data.length();
			partLength = '\u0007';
			pos = -1;
			key = 78;
			lastBlock = true;
		}
		strings = decoded;
		
	}

}
