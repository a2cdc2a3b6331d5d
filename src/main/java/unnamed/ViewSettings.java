package unnamed;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Stores various view settings the user can set.
 */
public class ViewSettings
{
	private static final ViewSettings INSTANCE;
	public static ViewSettings getInstance()
	{
		return INSTANCE;
	}

	protected boolean usingDefaults = true;

	protected boolean enabled = true;
	protected boolean mirrored = false;
	protected boolean smooth = true;
	protected float height = 1, stepSize = .1f, speed = 10, radius = 2, 
		scalePercent = 2, width = 5, length = 18;

	public static final int MIN_HEIGHT = 20, MAX_HEIGHT = 250;

	/**
	 * @return True if the user can fly
	 */
	public boolean getEnabled()
	{
		return enabled;
	}

	/**
	 * @return True if the user using the model from the right will look like the
	 *         user on the left
	 */
	public boolean getMirrored()
	{
		return mirrored;
	}

	/**
	 * @return True if the view should take advantage of smoothing when possible
	 */
	public boolean getSmooth()
	{
		return smooth;
	}

	/**
	 * @return The height of the avatar
	 */
	public float getHeight()
	{
		return height;
	}

	/**
	 * @return How far the camera moves each clock tick
	 */
	public float getStepSize()
	{
		return stepSize;
	}

	/**
	 * @return How far the camera moves in a second
	 */
	public float getSpeed()
	{
		return speed;
	}

	/**
	 * @return A percentage by which to scale the untransformed model.
	 */
	public float getScalePercent()
	{
		return scalePercent * .01f;
	}

	/**
	 * @return The radius of the avatar
	 */
	public float getRadius()
	{
		return radius;
	}

	/**
	 * @param enabled True if the user can fly
	 */
	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
		usingDefaults = false;
	}

	/**
	 * @param mirrored True if when the user raises his right, the avatar raises
	 *            his left.
	 */
	public void setMirrored(boolean mirrored)
	{
		this.mirrored = mirrored;
		usingDefaults = false;
	}

	/**
	 * @param smooth True if the view should take advantage of smoothing when
	 *            possible
	 */
	public void setSmooth(boolean smooth)
	{
		this.smooth = smooth;
		usingDefaults = false;
	}

	/**
	 * @param height The height of the avatar
	 */
	public void setHeight(float height)
	{
		this.height = height;
		usingDefaults = false;
	}

	/**
	 * @param stepSize How far the camera moves each clock tick
	 */
	public void setStepSize(float stepSize)
	{
		this.stepSize = stepSize;
		usingDefaults = false;
	}

	/**
	 * @param speed How far the camera moves in a second
	 */
	public void setSpeed(float speed)
	{
		this.speed = speed;
		usingDefaults = false;
	}

	/**
	 * @param scalePercent A percentage by which to scale the untransformed
	 *            model.
	 */
	public void setScalePercent(float scalePercent)
	{
		this.scalePercent = scalePercent;
		usingDefaults = false;
	}

	/**
	 * @param radius The avatar radius
	 */
	public void setRadius(float radius)
	{
		this.radius = radius;
		usingDefaults = false;
	}

	protected String label = null;
	protected int index = -1;
	public static final int MIN_WIDTH = 20, MAX_WIDTH = 250;

	/**
	 * @return The label of the floor to start out on
	 */
	public String getLabel()
	{
		return label;
	}

	/**
	 * @return The index of the floor to start out on
	 */
	public int getIndex()
	{
		return index;
	}

	/**
	 * @return The width of the avatar
	 */
	public float getWidth()
	{
		return width;
	}

	/**
	 * @return The length of the avatar
	 */
	public float getLength()
	{
		return length;
	}

	/**
	 * @param label Label of the floor to start out on
	 */
	public void setLabel(String label)
	{
		this.label = label;
		usingDefaults = false;
	}

	/**
	 * @param index Index of the floor to start out on
	 */
	public void setIndex(int index)
	{
		this.index = index;
		usingDefaults = false;
	}

	/**
	 * @param width The width of the avatar
	 */
	public void setWidth(float width)
	{
		this.width = width;
		usingDefaults = false;
	}

	/**
	 * @param length The length of the avatar
	 */
	public void setLength(float length)
	{
		this.length = length;
		usingDefaults = false;
	}

	protected float opacity = 1;
	protected float thickness = 1;
	protected float offset = 8;
	protected String text = TAG_NAMES[23];

	public static final int MIN_SPEED = 10, MAX_SPEED = 300;
	public static final int MAX_THICKNESS = 30;

	/**
	 * @return Opacity of the point cloud.
	 */
	public float getOpacity()
	{
		return opacity;
	}

	/**
	 * @return Thickness of the point cloud.
	 */
	public float getThickness()
	{
		return thickness;
	}

	/**
	 * @return Vertical offset of the point cloud.
	 */
	public float getOffset()
	{
		return offset;
	}

	/**
	 * @return The text to display originally
	 */
	public String getText()
	{
		return text;
	}

	/**
	 * @param opacity Opacity of the point cloud.
	 */
	public void setOpacity(float opacity)
	{
		this.opacity = opacity;
		usingDefaults = false;
	}

	/**
	 * @param thickness Thickness of the point cloud.
	 */
	public void setThickness(float thickness)
	{
		this.thickness = thickness;
		usingDefaults = false;
	}

	/**
	 * @param offset Vertical offset of the point cloud.
	 */
	public void setOffset(float offset)
	{
		this.offset = offset;
		usingDefaults = false;
	}

	/**
	 * @param text The text to display originally
	 */
	public void setText(String text)
	{
		this.text = text;
		usingDefaults = false;
	}

	protected int sampleCount = -1;

	/**
	 * @return The number of sgments to show in a path
	 */
	public int getSampleCount()
	{
		return sampleCount;
	}

	/**
	 * @param sampleCount The number of sgments to show in a path
	 */
	public void setSampleCount(int sampleCount)
	{
		this.sampleCount = sampleCount;
		usingDefaults = false;
	}

	protected float lifetime = 1;

	/**
	 * @return The amount of time in seconds that a nametag stays alive after it
	 *         is no longer visible
	 */
	public float getLifetime()
	{
		return lifetime;
	}

	/**
	 * @param lifetime The amount of time in seconds that a nametag stays alive
	 *            after it is no longer visible
	 */
	public void setLifetime(float lifetime)
	{
		this.lifetime = lifetime;
		usingDefaults = false;
	}

	protected int mode = 0;

	/**
	 * @return The initial navigation mode.
	 */
	public int getMode()
	{
		return mode;
	}

	/**
	 * @param mode The initial navigation mode.
	 */
	public void setMode(int mode)
	{
		this.mode = mode;
		usingDefaults = false;
	}

	public ViewSettings()
	{
		usingDefaults = true;
	}

	public void saveTo(Element root, String parent)
	{
		Document doc = root.getOwnerDocument();
		if (usingDefaults) // No customized settings, don't output anything.
			return;
		Element el, n = doc.createElement(parent);
		root.appendChild(n);
		el = doc.createElement(TAG_NAMES[29]);
		el.appendChild(doc.createTextNode(String.valueOf(enabled ? 1 : 0)));
		n.appendChild(el);
		el = doc.createElement(TAG_NAMES[28]);
		el.appendChild(doc.createTextNode(String.valueOf(mirrored ? 1 : 0)));
		n.appendChild(el);
		el = doc.createElement(TAG_NAMES[16]);
		el.appendChild(doc.createTextNode(String.valueOf(smooth ? 1 : 0)));
		n.appendChild(el);
		el = doc.createElement(TAG_NAMES[24]);
		el.appendChild(doc.createTextNode(String.valueOf(height)));
		n.appendChild(el);
		el = doc.createElement(TAG_NAMES[14]);
		el.appendChild(doc.createTextNode(String.valueOf(stepSize)));
		n.appendChild(el);
		el = doc.createElement(TAG_NAMES[11]);
		el.appendChild(doc.createTextNode(String.valueOf(speed)));
		n.appendChild(el);
		el = doc.createElement(TAG_NAMES[2]);
		el.appendChild(doc.createTextNode(String.valueOf(radius)));
		n.appendChild(el);
		el = doc.createElement(TAG_NAMES[20]);
		el.appendChild(doc.createTextNode(String.valueOf(scalePercent)));
		n.appendChild(el);
		el = doc.createElement(TAG_NAMES[36]);
		el.appendChild(doc.createTextNode(String.valueOf(width)));
		n.appendChild(el);
		el = doc.createElement(TAG_NAMES[3]);
		el.appendChild(doc.createTextNode(String.valueOf(length)));
		n.appendChild(el);
		el = doc.createElement(TAG_NAMES[10]);
		el.appendChild(doc.createTextNode(String.valueOf(mode)));
		n.appendChild(el);
		if (label != null)
		{
			el = doc.createElement(TAG_NAMES[37]);
			el.appendChild(doc.createTextNode(label));
			n.appendChild(el);
		}
		el = doc.createElement(TAG_NAMES[22]);
		el.appendChild(doc.createTextNode(String.valueOf(index)));
		n.appendChild(el);
		el = doc.createElement(TAG_NAMES[34]);
		el.appendChild(doc.createTextNode(String.valueOf(opacity)));
		n.appendChild(el);
		el = doc.createElement(TAG_NAMES[6]);
		el.appendChild(doc.createTextNode(String.valueOf(thickness)));
		n.appendChild(el);
		el = doc.createElement(TAG_NAMES[21]);
		el.appendChild(doc.createTextNode(String.valueOf(offset)));
		n.appendChild(el);
		if (text != null)
		{
			el = doc.createElement(TAG_NAMES[38]);
			el.appendChild(doc.createTextNode(text));
			n.appendChild(el);
		}
		el = doc.createElement(TAG_NAMES[8]);
		el.appendChild(doc.createTextNode(String.valueOf(sampleCount)));
		n.appendChild(el);
		el = doc.createElement(TAG_NAMES[19]);
		el.appendChild(doc.createTextNode(String.valueOf(lifetime)));
		n.appendChild(el);
	}

	public void loadFrom(Element root, String parent)
	{
		PngIcon[] icons = PngIconLoader.getIcons();
		Element n = XmlNodes.findChild(root, parent);
		if (n == null)
			return;
		String s = XmlNodes.getChildText(n, TAG_NAMES[27]);
		if (s != null)
			enabled = (s.equals("1") ? true : false) && icons != null;
		s = XmlNodes.getChildText(n, TAG_NAMES[4]);
		if (s != null)
			mirrored = (s.equals("1") ? true : false) && icons != null;
		s = XmlNodes.getChildText(n, TAG_NAMES[15]);
		if (s != null)
			smooth = (s.equals("1") ? true : false) && icons != null;
		s = XmlNodes.getChildText(n, TAG_NAMES[31]);
		if (s != null)
		{
			float value = Float.parseFloat(s);
			float cm = new ScaledValue<>(LengthUnit.METRE, value)
				.convertTo(LengthUnit.CENTIMETER).floatValue();
			if (cm < MIN_HEIGHT || cm > MAX_HEIGHT)
				height = new ScaledValue<>(LengthUnit.CENTIMETER, MIN_HEIGHT
					+ (MAX_HEIGHT - MIN_HEIGHT) * (value / 100)).convertTo(LengthUnit.METRE)
					.floatValue();
			else
				height = value;
		}
		s = XmlNodes.getChildText(n, TAG_NAMES[18]);
		if (s != null)
		{
			float value = Float.parseFloat(s);
			if (value < 0 || value > 1)
			{
				value /= 100;
				if (value < .01f)
					value = .01f;
				if (value > .29999998f)
					value = .29999998f;
			}
			stepSize = value;
		}
		s = XmlNodes.getChildText(n, TAG_NAMES[32]);
		if (s != null)
			speed = Float.parseFloat(s);
		s = XmlNodes.getChildText(n, TAG_NAMES[0]);
		if (s != null)
			radius = Float.parseFloat(s);
		s = XmlNodes.getChildText(n, TAG_NAMES[7]);
		if (s != null)
			scalePercent = Float.parseFloat(s);
		s = XmlNodes.getChildText(n, TAG_NAMES[13]);
		if (s != null)
			setLength(Float.parseFloat(s));
		s = XmlNodes.getChildText(n, TAG_NAMES[33]);
		if (s != null)
		{
			float value = Float.parseFloat(s);
			if (value > 30f || value < 1f)
				value = 1f + (30f - 1f) * (value / 100);
			width = value;
		}
		s = XmlNodes.getChildText(n, TAG_NAMES[12]);
		if (s != null)
			mode = Integer.parseInt(s);
		s = XmlNodes.getChildText(n, TAG_NAMES[35]);
		if (s != null)
			label = s;
		s = XmlNodes.getChildText(n, TAG_NAMES[26]);
		if (s != null)
			index = Integer.parseInt(s);
		s = XmlNodes.getChildText(n, TAG_NAMES[25]);
		if (s != null)
			opacity = Float.parseFloat(s);
		s = XmlNodes.getChildText(n, TAG_NAMES[30]);
		if (s != null)
		{
			float value = Float.parseFloat(s);
			if (value > 2.5f || value < .19999999f)
				value = .19999999f + (2.5f - .19999999f) * (value / 100);
			thickness = value;
		}
		s = XmlNodes.getChildText(n, TAG_NAMES[9]);
		if (s != null)
			offset = Float.parseFloat(s);
		s = XmlNodes.getChildText(n, TAG_NAMES[17]);
		if (s != null)
			text = s;
		s = XmlNodes.getChildText(n, TAG_NAMES[1]);
		if (s != null)
			sampleCount = Integer.parseInt(s);
		s = XmlNodes.getChildText(n, TAG_NAMES[5]);
		if (s != null)
			lifetime = Float.parseFloat(s);
		usingDefaults = false;
	}

	private static final String[] TAG_NAMES;
	static
	{
		// Decodes the string table: each chunk is preceded by its length and
		// XORed with a per-part key and a repeating seven-value mask.
		String[] names = new String[39];
		int count = 0;
		String data = "D\u0018N8H\u001a9G\u0018P\u0010f\u00004Z\nK<g>9W\u0010W @\u0002\u0015V\rP6z\u000cC\u0018V;Z\u0009?^\u001cL'z!D\u0018N8H\u001a9G\u0018P\u0010f\u00004Z\nK<g>9W\u0010W @\u0002\u0015V\rP6z\u000cR\u000fC'h\u001e\u0014V\u0017E'a\u0008^\u0010P!f\u001e=W";
		int dataLength = data
			.length();
		char chunkLength = '!';
		int pos = -1;
		int key = 56;
		boolean lastPart = false;
		while (true)
		{
			pos++;
			char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
			int idx = 0;
			do
			{
				int mask;
				switch (idx % 7)
				{
				case 0:
					mask = 11;
					break;
				case 1:
					mask = 65;
					break;
				case 2:
					mask = 26;
					break;
				case 3:
					mask = 107;
					break;
				case 4:
					mask = 49;
					break;
				case 5:
					mask = 84;
					break;
				default:
					mask = 96;
					break;
				}
				chars[idx] = (char)(chars[idx] ^ (key ^ mask));
				idx++;
			}
			while (idx < chars.length);
			names[count++] = new String(chars).intern();
			if ((pos += chunkLength) < dataLength)
			{
				chunkLength = data.charAt(pos);
				continue;
			}
			if (lastPart)
				break;
			data = "i,{\u0002I9\u000bK$p\u0002I1\u0001b\u000cp\u0013X*$n)r\u0002S\u000ed!y\u0012Y\u000c\u0004n.}\u0009X+\u001f\u000ct.w\u000bX\u0008\u0009u.s\u0009I\u000cw,b\u000fn=\u000bj(x\u0013N\u000bd!y\u0012Y\u0017\na>s\u0013\u000ei,`\u000eZ9\u0018n\"x*R<\u0009\u0005t=s\u0002Y\u000ei,`\u000eZ9\u0018n\"x*R<\u0009\u000cf;w\u0013\\* b#q\u0013U\u0008t9s\u0017n1\u0016b\u0006t y\u0008I0\u0006t y\u0008I0\u0009k,t\u0002Q\u000c\u0009\u007f9\u0008t9s\u0017n1\u0016b\u001ai,{\u0002I9\u000bK$p\u0002I1\u0001b\u000cp\u0013X*$n)r\u0002S\u000ct.w\u000bX\u0008\u0009u.s\u0009I\u000bd!y\u0012Y\u0017\na>s\u0013\na!y\u0008O\u0011\u0002c(n\u0005K,t\u0002Q\u000cf;w\u0013\\*$b$q\u000fI\u000cd!y\u0012Y\u0017\u001cf.\u007f\u0013D\na!y\u0008O\u0011\u0002c(n\u0006d,x!Q!\u0008j$d\u0015R*\u0009c\u0006d,x!Q!\u000ed!y\u0012Y\u000c\u0004n.}\u0009X+\u001f\u000cf;w\u0013\\*$b$q\u000fI\u0005t=s\u0002Y\u000bf;w\u0013\\*;n)b\u000f\u000cd!y\u0012Y\u0017\u001cf.\u007f\u0013D\na!y\u0008O\u0014\re(z\u000bf;w\u0013\\*;n)b\u000f\na!y\u0008O\u0014\re(z\u0009k,t\u0002Q\u000c\u0009\u007f9";
			dataLength = data
				.length();
			chunkLength = '\u001a';
			pos = -1;
			key = 12;
			lastPart = true;
		}
		TAG_NAMES = names;
		INSTANCE = new ViewSettings();
	}
}
