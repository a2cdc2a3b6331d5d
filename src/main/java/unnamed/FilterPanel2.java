package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.plaf.basic.BasicComboBoxEditor;

public class FilterPanel2 {
    private static final String[] labels;

    static {
        // Decode the length-separated chunks of the encoded block
        String[] result = new String[2];
        int elementCount = 0;
        String str = "&k\u001b\u0003&k\u001b";
        int n = str.length();
        int length = 3;
        int offset = -1;
        while (true) {
            char[] value = str.substring(++offset, offset + length).toCharArray();
            for (int i = 0; i < value.length; i++) {
                int mask;
                switch (i % 7) {
                    case 0:
                        mask = 64;
                        break;
                    case 1:
                        mask = 32;
                        break;
                    case 2:
                        mask = 80;
                        break;
                    case 3:
                        mask = 20;
                        break;
                    case 4:
                        mask = 24;
                        break;
                    case 5:
                        mask = 51;
                        break;
                    default:
                        mask = 85;
                        break;
                }
                value[i] = (char) (value[i] ^ (39 ^ mask));
            }
            result[elementCount++] = new String(value).intern();
            if ((offset += length) >= n) {
                break;
            }
            length = str.charAt(offset);
        }
        labels = result;
    }

    JPopupMenu popup;
    private final Set<String> entries = new TreeSet<>();
    private JPanel listPanel;
    private JComboBox<String> comboBox;
    SidebarPanel helper = new SidebarPanel();
    final PanelFactory frame;

    FilterPanel2(PanelFactory frame2) {

        frame = frame2;
        frame.mainFrame.setSize(Toolkit.getDefaultToolkit().getScreenSize());
        PanelFactory.popupSize = frame.computePopupSize();

        comboBox = helper.getComboBox();
        listPanel = helper.getListPanel();

        helper.getActionButton().addActionListener(evt -> {
            frame.itemMap.clear();
            entries.clear();
            comboBox.removeAllItems();
            listPanel.removeAll();
            frame.refresh();

        });

        entries.add("");
        entries.add(labels[0]);
        String[] entryArray = new String[entries.size()];
        entries.toArray(entryArray);

        comboBox.removeAllItems();

        for (String entry : entryArray) {
            comboBox.addItem(entry);
        }

        // Let the user type a filter
        comboBox.setEditable(true);
        comboBox.setEditor(new BasicComboBoxEditor());
        comboBox.addActionListener(evt -> {
            frame.filter = Objects.toString(comboBox.getSelectedItem(), "");
            frame.refresh();
        });

        populate(frame.filter);
    }

    void populate(String filter) {
        listPanel.removeAll();
        entries.clear();

        // Show the popup above the anchor, aligned to its right edge
        final int x = frame.anchor.getWidth() - (int) PanelFactory.popupSize.getWidth();
        final int y = (int) -PanelFactory.popupSize.getHeight();

        if (popup == null) {
            popup = new SidePopupMenu(this);
        }

        popup.add(helper.setPanelSize(PanelFactory.popupSize));
        popup.setPopupSize(PanelFactory.popupSize);

        popup.show(frame.anchor, x, y);
        final int width = helper.getScrollPane().getViewport().getWidth();

        Component glue = Box.createVerticalGlue();

        for (Map.Entry<String, ItemView> entry : frame.itemMap.entrySet()) {
            // Collect the names of this item
            ItemView v = entry.getValue();
            addNames(v);
            if (!"".equals(filter) && !matches(v)) {
                continue;
            }

            if (listPanel.getComponentCount() > 0) {
                listPanel.add(Box.createVerticalStrut(2));
            }

            Component c = entry.getValue().render(DisplayMode.LIST);
            c.setMaximumSize(new Dimension(width, (int) c.getPreferredSize().getHeight()));
            listPanel.add(c);
            helper.validate();

            listPanel.add(glue);
            c.repaint();
        }

        // Filter control

        entries.add("");
        entries.add(labels[1]);

        String[] entryArray = new String[entries.size()];
        entries.toArray(entryArray);
        comboBox.setModel(new DefaultComboBoxModel<>(entryArray));
        comboBox.setEditable(true);

        helper.revalidate();
        helper.repaint();

        comboBox.setSelectedItem(frame.filter);

        helper.revalidate();
        helper.repaint();
    }

    private void addNames(ItemView ItemView) {
        List list = ItemView.getItems();
        for (Object item : list) {
            entries.add((String) item);
        }
    }

    private boolean matches(ItemView ItemView) {
        Iterator iter = ItemView.getItems().iterator();
        while (iter.hasNext()) {
            String name = (String) iter.next();
            final String selectedItem = frame.filter;

            if (name.equals(selectedItem)) {
                return true;
            }
        }
        return false;
    }

}
