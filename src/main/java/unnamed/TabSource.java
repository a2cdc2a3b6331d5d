package unnamed;

/** What a tab of a tabbed page shows in its header: its title and tooltip. */
public interface TabSource {
    String getTitle();

    String getTooltip();
}
