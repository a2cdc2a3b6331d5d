package unnamed;

import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class ActionInfoPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private ProgressPanel info = null;
    private AppContext owner = null;
    private JPanel innerPanel;
    private LabelField labelField;

    private static final String stopIconName;

    private static final int fontSize = 11;

    private static final String[] strings;

    static {
        String[] decoded = new String[13];
        int count = 0;

        // Each packed text holds segments; the char after a segment gives the next segment's length
        String packed = "\u000eq\u0018o50u\u0006d\u001ef'kr\u0008|\u000f\u0004w\u001bmf/;W>Wf4pl\u001f\u0002<O\u0006<u\u0005n1B\u0008\u0014f\u0018qhou\u0000\u0008\u000e|\u0004d2l;W\u0008<u\u0005n1B@:";
        int packedLength = packed.length();
        int key = 114;
        int segmentLength = 16;
        int position = -1;
        boolean lastPart = false;
        int[] mask = {21, 96, 5, 115, 52, 109, 105};
        while (true) {
            position++;
            char[] chars = packed.substring(position, position + segmentLength).toCharArray();
            int index = 0;
            do {
                chars[index] = (char) (chars[index] ^ (key ^ mask[index % 7]));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            position += segmentLength;
            if (position < packedLength) {
                segmentLength = packed.charAt(position);
                continue;
            }
            if (lastPart) {
                break;
            }
            packed = "\u0010p\u0008f.\u00056p\u000ep:\u0002,_\u0008\u0014g\u000b}v>+G\u000e\u001el\u0014t\"|+G\"S1f/;\u0008\u0004v\u0008ax\u007fe\u0010";
            packedLength = packed.length();
            segmentLength = 5;
            position = -1;
            key = 98;
            lastPart = true;
        }
        strings = decoded;
        stopIconName = strings[12];
    }

    public ProgressPanel getInfo() {
        return info;
    }

    public LabelField getLabel() {
        return labelField;
    }

    public void setText(String text) {
        labelField.setText(text);
    }

    public void setOwner(AppContext owner) {
        this.owner = owner;
    }

    public ActionInfoPanel(AppContext owner) {
        this.owner = owner;

        this.setLayout(new MigLayout(
                strings[11],
                strings[3],
                strings[2]
        ));

        innerPanel = new JPanel();
        OwnedObservable[] fpArray = KeyModifierPanel.getFpArray();
        this.add(innerPanel, strings[7]);
        innerPanel.setLayout(new MigLayout(
                strings[5],
                strings[6],
                strings[9]
        ));

        labelField = new LabelField("");
        labelField.applyFont(new Font(strings[8], Font.PLAIN, fontSize));
        innerPanel.add(labelField, strings[1]);

        JButton stopButton = new JButton("");
        OwnedObservable[] fpArrayCopy = fpArray;
        stopButton.setEnabled(false);
        stopButton.setVisible(false);
        stopButton.setSize(30, 50);
        stopButton.setIcon(IconLoader.loadIconFromFile(
                strings[0],
                strings[4],
                12
        ));
        innerPanel.add(stopButton, strings[10]);
        stopButton.addActionListener((ActionEvent e) -> {

        });
        if (fpArrayCopy != null) {
            OwnedObservable.setCache(new String[1]);
        }
    }

}
