package unnamed;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.event.KeyEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

/** A text on a background box, placed by a click and typed while active; complete with some text. */
public class TextShape extends AnnotationShape {
	private final StringBuilder text = new StringBuilder();
	private int width;

	public TextShape(ImageAnnotationDialog owner) {
		super(owner);
	}

	@Override
	public Tool getTool() {
		return Tool.TEXTS;
	}

	/** A finished text at the point, in the given colours. */
	public void setText(String value, Point2D at, java.awt.Color foreground, java.awt.Color back) {
		text.setLength(0);
		text.append(value);
		start = at;
		end = at;
		color = foreground;
		background = back;
		state = 2;
	}

	/** The least width of the text's box. */
	public void setWidth(int width) {
		this.width = width;
	}

	public String getText() {
		return text.toString();
	}

	@Override
	public boolean isComplete() {
		return super.isComplete() && text.length() > 0;
	}

	@Override
	public int getCursorType() {
		return Cursor.TEXT_CURSOR;
	}

	/** Typing while the text is active: characters are added, backspace takes the last one off. */
	public boolean handleKey(KeyEvent e) {
		if (state != 2 || owner.activeShape != this) {
			return false;
		}
		if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
			if (text.length() > 0) {
				text.setLength(text.length() - 1);
			}
			return true;
		}
		char c = e.getKeyChar();
		if (c != KeyEvent.CHAR_UNDEFINED && !Character.isISOControl(c)) {
			text.append(c);
			return true;
		}
		return false;
	}

	@Override
	public void setPoint(Point2D p) {
		if (state == 0) {
			super.setPoint(p);
		}
	}

	private Font font() {
		return new Font(Font.SANS_SERIF, Font.PLAIN, fontSize > 0 ? fontSize : 16);
	}

	@Override
	protected Shape outline() {
		FontMetrics fm = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics().getFontMetrics(font());
		int w = Math.max(width, fm.stringWidth(text.toString()) + 8);
		return new Rectangle2D.Double(start.getX(), start.getY(), w, fm.getHeight() + 4);
	}

	@Override
	protected void paint(Graphics2D g) {
		Rectangle2D box = outline().getBounds2D();
		g.setColor(background);
		g.fill(box);
		g.setColor(color);
		g.setFont(font());
		g.drawString(text.toString(), (float) box.getX() + 4, (float) box.getY() + 2 + g.getFontMetrics().getAscent());
	}
}
