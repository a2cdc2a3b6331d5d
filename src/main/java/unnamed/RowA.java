package unnamed;

public class RowA extends PageItem {
}
