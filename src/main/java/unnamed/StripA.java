package unnamed;

public class StripA extends PageItem {
}
