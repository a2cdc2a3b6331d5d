package unnamed;

public class CardA extends PageItem {
}
