/*
 * Measures text using the font and render context captured from a Graphics2D at construction.
 * Later setFont calls on that graphics do not change the results.
 */
package unnamed;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

public class TextMeasurer {
	
	private Font font;
	private FontRenderContext fontRenderContext;
	
	
	
	public TextMeasurer(Graphics2D g) {
		super();
		font=g.getFont();
		fontRenderContext=g.getFontRenderContext();
	}
	
	private Rectangle2D getBounds(String txt) {
		return font.getStringBounds(txt, fontRenderContext);
	}
	
	public double getWidth2(String txt) {
		return getBounds(txt).getWidth();
	}
	
	public double getHeight2(String txt) {
		return getBounds(txt).getHeight();
	}
	
	

}
