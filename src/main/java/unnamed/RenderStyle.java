/*
 * Holds a mutable set of Java2D drawing settings: a primary and a secondary paint, stroke and
 * composite, plus a table of font text attributes. Every field starts null except the attribute
 * table, which starts empty. The full constructor routes each argument through its setter. Getters
 * return the stored objects themselves, so a caller that edits the returned table changes this
 * style's state.
 */
package unnamed;

import java.awt.Composite;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.font.TextAttribute;
import java.util.Hashtable;

public class RenderStyle {

	/**
	 * Starts as an empty table, so callers can put entries without first supplying one.
	 * setAttributes may replace it with any table, including null, and Hashtable rejects null keys
	 * and values.
	 */
	private Hashtable<TextAttribute, Object> attributes= new Hashtable<TextAttribute, Object>();
	private Paint primaryPaint = null;
	private Paint secondaryPaint = null;
	
	private Stroke primaryStroke = null;
	private Stroke secondaryStroke = null;

	private Composite primaryComposite = null;
	private Composite secondaryComposite = null;
	
	
	
	
	public Paint getPrimaryPaint() {
		return primaryPaint;
	}

	public Paint getSecondaryPaint() {
		return secondaryPaint;
	}

	public Stroke getPrimaryStroke() {
		return primaryStroke;
	}

	public Stroke getSecondaryStroke() {
		return secondaryStroke;
	}

	public Composite getPrimaryComposite() {
		return primaryComposite;
	}

	public Composite getSecondaryComposite() {
		return secondaryComposite;
	}

	public Hashtable<TextAttribute, Object> getAttributes() {
		return attributes;
	}

	public void setPrimaryPaint(Paint primaryPaint) {
		this.primaryPaint = primaryPaint;
	}

	public void setSecondaryPaint(Paint secondaryPaint) {
		this.secondaryPaint = secondaryPaint;
	}

	public void setPrimaryStroke(Stroke primaryStroke) {
		this.primaryStroke = primaryStroke;
	}

	public void setSecondaryStroke(Stroke secondaryStroke) {
		this.secondaryStroke = secondaryStroke;
	}

	public void setPrimaryComposite(Composite primaryComposite) {
		this.primaryComposite = primaryComposite;
	}

	public void setSecondaryComposite(Composite secondaryComposite) {
		this.secondaryComposite = secondaryComposite;
	}

	public void setAttributes(Hashtable<TextAttribute, Object> attributes) {
		this.attributes = attributes;
	}

	public RenderStyle() {
		super();
	}

	/**
	 * Each argument is stored as given, and any of them may be null.
	 */
	public RenderStyle(Paint primaryPaint, Paint secondaryPaint, Stroke primaryStroke, Stroke secondaryStroke, Composite primaryComposite, Composite secondaryComposite, Hashtable<TextAttribute, Object> attributes) {
		super();
		this.setPrimaryPaint(primaryPaint);
		this.setSecondaryPaint(secondaryPaint);
		this.setPrimaryStroke(primaryStroke);
		this.setSecondaryStroke(secondaryStroke);
		this.setPrimaryComposite(primaryComposite);
		this.setSecondaryComposite(secondaryComposite);
		this.setAttributes(attributes);
	}

	
	
	
	
}
