package unnamed;

/** The annotation tools and the options each shows: line size, font size, colour, background colour, menu. */
public enum Tool {
	NOTHING(false, false, false, false),
	ARROWS(true, false, true, false),
	RECTANGLES(true, false, true, false),
	CIRCLES(true, false, true, false),
	TEXTS(false, true, true, true);

	private final boolean thickness;
	private final boolean fontSize;
	private final boolean primaryColor;
	private final boolean secondaryColor;

	Tool(boolean thickness, boolean fontSize, boolean primaryColor, boolean secondaryColor) {
		this.thickness = thickness;
		this.fontSize = fontSize;
		this.primaryColor = primaryColor;
		this.secondaryColor = secondaryColor;
	}

	public boolean hasThickness() {
		return thickness;
	}

	public boolean hasFontSize() {
		return fontSize;
	}

	public boolean hasPrimaryColor() {
		return primaryColor;
	}

	public boolean hasSecondaryColor() {
		return secondaryColor;
	}

	/** The text tool shows the menu bar of the options. */
	public boolean hasMenu() {
		return this == TEXTS;
	}
}
