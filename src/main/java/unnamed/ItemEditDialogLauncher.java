package unnamed;

/** Opens the item dialog on a sample body with two fixed points (the dialog's own main). */
public class ItemEditDialogLauncher implements Runnable {
    @Override
    public void run() {
        ArchiveSource source = new ArchiveSource();
        source.addItem(new ItemEntry(1, "Origin", 0, 0, 0, ItemType.PREDEFINED, false));
        source.addItem(new ItemEntry(2, "Top", 0, 0, 100, ItemType.PREDEFINED, false));
        ItemEditDialog dialog = new ItemEditDialog(source, null);
        dialog.setVisible(true);
        dialog.dispose();
    }
}
