package unnamed;

/** The icon set a picking dialog is made with (SelectionDialog takes its icons from its own resources). */
public class DialogIcons {
}
