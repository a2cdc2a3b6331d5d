package unnamed;

public class GridA extends PageItem {
}
