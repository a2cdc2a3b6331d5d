package unnamed;

public class CellA extends PageItem {
}
