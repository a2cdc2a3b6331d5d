package unnamed;

/** A table cell value shown as a status icon, with its description as the tooltip (IconTooltipRenderer). */
public interface IconItem {
	String getDescription();

	/** The icon's resource path, e.g. icons/status/error.png. */
	String getIconName();
}
