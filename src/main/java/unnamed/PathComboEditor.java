package unnamed;

import javax.swing.plaf.basic.BasicComboBoxEditor;

/** The editor of the workspace dialog's path list: a recent project shows as its folder; the text typed is the path. */
public class PathComboEditor extends BasicComboBoxEditor {
    @Override
    public void setItem(Object item) {
        super.setItem(item instanceof Item2 entry && entry.getPath() != null ? entry.getPath().toString() : item);
    }

    @Override
    public Object getItem() {
        return editor.getText();
    }
}
