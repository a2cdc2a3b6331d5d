package unnamed;

public class PaneA extends PageItem {
}
