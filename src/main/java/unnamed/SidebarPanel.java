package unnamed;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

import net.miginfocom.swing.MigLayout;

public class SidebarPanel extends JPanel {

    private JButton actionButton;
    private JComboBox comboBox;
    private JPanel listPanel;
    private JPanel headerPanel;
    private JPanel buttonPanel;
    private JScrollPane scrollPane;

    public SidebarPanel() {

        setBorder(new BevelBorder(BevelBorder.RAISED, null, null, null, null));
        setLayout(new MigLayout("", labels[9], labels[3]));

        headerPanel = new JPanel();
        headerPanel.setBorder(
            new EtchedBorder(EtchedBorder.LOWERED, null, null)
        );
        add(headerPanel, labels[8]);

        scrollPane = new JScrollPane();
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        add(scrollPane, labels[10]);

        listPanel = new JPanel();
        scrollPane.setViewportView(listPanel);
        listPanel.setLayout(new BoxLayout(listPanel, BoxLayout.Y_AXIS));

        buttonPanel = new JPanel();
        add(buttonPanel, labels[4]);
        buttonPanel.setLayout(new MigLayout("", labels[5], labels[6]));

        comboBox = new JComboBox<>();
        buttonPanel.add(comboBox, labels[7]);

        actionButton = new JButton(Messages.get(labels[0]));
        buttonPanel.add(actionButton, labels[2]);

        JLabel lblNewLabel = new JLabel(labels[1]);
        headerPanel.add(lblNewLabel);
    }

    public Component setPanelSize(final Dimension dimension) {

        setPreferredSize(dimension);
        setMaximumSize(dimension);

        scrollPane.setMaximumSize(new Dimension((int)dimension.getWidth(), Integer.MAX_VALUE));

        listPanel.setMaximumSize(new Dimension(scrollPane.getViewport().getWidth(), Integer.MAX_VALUE));

        listPanel.getPreferredSize();
        getPreferredSize();

        revalidate();
        repaint();

        return this;
    }

    public JButton getActionButton() {
        return actionButton;
    }

    public JComboBox<String> getComboBox() {
        return comboBox;
    }

    public JPanel getListPanel() {
        return listPanel;
    }

    public JScrollPane getScrollPane() {
        return scrollPane;
    }

    public static void setStrings(String[] strings) {
        SidebarPanel.strings = strings;
    }

    public static String[] getStrings() {
        return strings;
    }

    static private String[] strings;

    static private final String[] labels;

    // decodes the string table: each chunk is XOR-ed with the block key and a rolling mask
    static {
        String[] decoded = new String[11];
        int count = 0;
        String data = "T[?fH_X{[znN\u001aTd\u0017<uU\u0012\u0019c_3t\u001a\u0013PdC";
        int dataLength = data.length();
        char chunkLength = '\u001e';
        int position = -1;
        setStrings(new String[4]);
        int key = 93;
        boolean lastBlock = false;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 74;
                        break;
                    case 1:
                        mask = 106;
                        break;
                    case 2:
                        mask = 7;
                        break;
                    case 3:
                        mask = 90;
                        break;
                    case 4:
                        mask = 103;
                        break;
                    case 5:
                        mask = 34;
                        break;
                    default:
                        mask = 100;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((position += chunkLength) < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            if (lastBlock) {
                break;
            }
            data = "\u0007\u0008`%\u0009[O#\u0018,?\rD\n\u0008\"\u0004`=L\u0018Oq\u000f\u001a<W6\u001eF\u0018m\u0007e=\u0000t4\u001c\u000e\"\u0004`=L\u0019OsMk#\u0003^\u0017\r\u001a\u0006~>\u001b\u0005\u0009(\r`\u000c7t\u0002\u001a<\u000e\"\u0004`=L\u0019OqMk#\u0003^\u0017\u000e\"\u0004`=L\u0019OqMk#\u0003^\u0017\u000b\u001a\u0006~>\u001b\u0005\u0009(\r`\u000c\r\"\u0004`=L\u0019OpMk#\u0003^";
            dataLength = data.length();
            chunkLength = '\u000e';
            position = -1;
            key = 11;
            lastBlock = true;
        }
        labels = decoded;
    }
}
