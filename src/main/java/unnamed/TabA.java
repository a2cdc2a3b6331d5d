package unnamed;

public class TabA extends PageItem {
}
