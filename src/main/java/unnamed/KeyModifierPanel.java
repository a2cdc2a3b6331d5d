package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

import net.miginfocom.swing.MigLayout;

public class KeyModifierPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private static final Color redColor;
    private static final Color greenColor;
    private static final Color blueColor;
    private static final Color grayColor;

    private static final Border lineBorder;
    private static final Border outerBorder;

    private static final Font plainFont;
    private static final Font boldFont;

    private AppContext owner = null;
    private Settings settings = Settings.getInstance();

    private JToggleButton firstToggle;
    private JToggleButton secondToggle;
    private JToggleButton thirdToggle;
    JComboBox<DataFormat> profileCombo;
    private JButton iconButton;
    private JPanel comboPanel;
    private JTextField firstField;
    private JTextField secondField;
    private JTextField thirdField;
    private JPanel mainPanel;

    private Dialog2 dialog;

    public Settings getSettings() {
        return settings;
    }

    public void setSettings(Settings settings) {
        this.settings = settings;
    }

    public JToggleButton getFirstToggle() {
        return firstToggle;
    }

    public JToggleButton getSecondToggle() {
        return secondToggle;
    }

    public JToggleButton getThirdToggle() {
        return thirdToggle;
    }

    public void setOwner(AppContext owner) {
        this.owner = owner;
    }

    public JTextField getFirstField() {
        return firstField;
    }

    public JTextField getSecondField() {
        return secondField;
    }

    public JTextField getThirdField() {
        return thirdField;
    }

    public void toggleFirst() {
        if (firstToggle.isEnabled()) {
            firstToggle.setSelected(!firstToggle.isSelected());
        }
    }

    public void toggleSecond() {
        if (secondToggle.isEnabled()) {
            secondToggle.setSelected(!secondToggle.isSelected());
        }
    }

    public void toggleThird() {
        if (thirdToggle.isEnabled()) {
            thirdToggle.setSelected(!thirdToggle.isSelected());
        }
    }

    public void setFirstText(String text) {
        firstToggle.setText(text);
    }

    public void setSecondText(String text) {
        secondToggle.setText(text);
    }

    public void setThirdText(String text) {
        thirdToggle.setText(text);
    }

    public void reloadProfiles() {
        DataFormat[] profiles = ProjectRegistry.getProfiles(
                true
        );
        profileCombo.setModel(
                new DefaultComboBoxModel<>(
                        profiles
                )
        );
        if (dialog != null) {
            dialog.refresh();
        }
        // Re-select the current profile so the UI matches the state
        selectMatchingProfile();
    }

    public void selectMatchingProfile() {
        DataFormat current = ProjectRegistry.getInstance().getCurrentProfile();

        int selected = profileCombo.getSelectedIndex();
        for (int i = 0; i < profileCombo.getItemCount(); i++) {
            DataFormat item = profileCombo.getItemAt(i);
            if (current.matches(item)) {
                if (selected != i) {
                    profileCombo.setSelectedIndex(i);
                }
                break;
            }
        }
    }

    public KeyModifierPanel(AppContext owner) {

        this.owner = owner;
        try {
            this.setLayout(new MigLayout(
                    strings[34],
                    strings[15],
                    strings[32]
            ));

            this.setPreferredSize(new Dimension(465, 48));

            mainPanel = new JPanel();
            mainPanel.setLayout(new MigLayout(
                    strings[19],
                    strings[4],
                    strings[24]
            ));

            String toggleKey = strings[5];

            List firstOptions = Options.choices(strings[26], strings[8]);
            firstToggle = Options.createToggle(Messages.DEFAULT,
                    firstOptions,
                    toggleKey,
                    new Messages(strings[28], ""),
                    20,
                    true
            );
            firstToggle.addActionListener((ActionEvent e) -> onToggle(firstToggle));
            mainPanel.add(firstToggle, strings[11]);

            List secondOptions = Options.choices(strings[7], strings[29]);
            secondToggle = Options.createToggle(Messages.DEFAULT,
                    secondOptions,
                    toggleKey,
                    new Messages(strings[33], ""),
                    20,
                    true
            );
            secondToggle.addActionListener((ActionEvent e) -> onToggle(secondToggle));
            mainPanel.add(secondToggle, strings[31]);

            List thirdOptions = Options.choices(strings[30], strings[1]);
            thirdToggle = Options.createToggle(Messages.DEFAULT,
                    thirdOptions,
                    toggleKey,
                    new Messages(strings[33], ""),
                    20,
                    true
            );
            thirdToggle.addActionListener((ActionEvent e) -> onToggle(thirdToggle));
            mainPanel.add(thirdToggle, strings[12]);

            comboPanel = new JPanel();
            this.add(comboPanel, strings[27]);
            comboPanel.setLayout(new MigLayout(
                    "",
                    strings[23],
                    strings[6]
            ));

            // button that opens the dialog
            String iconGroup = strings[17];

            iconButton = new JButton();
            iconButton.addActionListener(e -> openDialog());

            iconButton.setIcon(IconLoader.loadIconFromFile(iconGroup, strings[14], 20));
            iconButton.setSelectedIcon(IconLoader.loadIconFromFile(iconGroup, strings[9], 20));
            iconButton.setRolloverIcon(IconLoader.loadIconFromFile(iconGroup, strings[10], 20));

            comboPanel.add(iconButton, strings[21]);

            profileCombo = new JComboBox<>();
            profileCombo.setEditable(false);

            comboPanel.add(profileCombo, strings[25]);
            profileCombo.setRenderer(new ProfileRenderer());

            String initText = strings[18];

            firstField = new JTextField(initText);
            styleField(firstField);
            mainPanel.add(firstField, strings[3]);

            secondField = new JTextField(initText);
            styleField(secondField);
            mainPanel.add(secondField, strings[13]);

            thirdField = new JTextField(initText);
            styleField(thirdField);
            mainPanel.add(thirdField, strings[22]);

            firstField.setEditable(false);
            secondField.setEditable(false);
            thirdField.setEditable(false);

            this.add(mainPanel, strings[2]);

        } catch (Exception e) {
            AppLog.log.error(e);
        }
    }

    private void openDialog() {
        CommandFrame parent = owner.getWindowManager().getCommandFrame();

        dialog = new Dialog2(
                parent,
                Messages.get(strings[20], new Object[0]),
                true
        );

        dialog.showDialog();

        dialog = null;
    }

    private void styleField(JTextField field) {
        field.setFont(plainFont);
        field.setHorizontalAlignment(SwingConstants.RIGHT);
        field.setMargin(new Insets(20, 0, 0, 30));
        field.setBorder(new CompoundBorder(outerBorder, lineBorder));
    }

    public void refresh() {
        if (owner == null) {
            return;
        }

        FontRenderer renderer = FontRenderer.getInstance();

        if (renderer.isPicked()) {
            firstToggle.setSelected(false);
            secondToggle.setSelected(false);
            thirdToggle.setSelected(false);
            firstToggle.setEnabled(false);
            secondToggle.setEnabled(false);
            thirdToggle.setEnabled(false);
            return;
        }

        firstToggle.setSelected(renderer.isShowLine());
        secondToggle.setSelected(renderer.isShowPlane());
        thirdToggle.setSelected(renderer.isShowArc());

        applyFieldStyle(firstField, firstToggle.isSelected(), redColor);
        applyFieldStyle(secondField, secondToggle.isSelected(), greenColor);
        applyFieldStyle(thirdField, thirdToggle.isSelected(), blueColor);

        firstToggle.setEnabled(!secondToggle.isSelected() || !thirdToggle.isSelected());
        secondToggle.setEnabled(!firstToggle.isSelected() || !thirdToggle.isSelected());
        thirdToggle.setEnabled(!firstToggle.isSelected() || !secondToggle.isSelected());
    }

    private void onToggle(JToggleButton source) {

        if (owner == null) {
            return;
        }

        FontRenderer renderer = FontRenderer.getInstance();

        if (renderer.isPicked()) {
            firstToggle.setSelected(false);
            secondToggle.setSelected(false);
            thirdToggle.setSelected(false);
            firstToggle.setEnabled(false);
            secondToggle.setEnabled(false);
            thirdToggle.setEnabled(false);

            renderer.setShowLine(false);
            renderer.setShowPlane(false);
            renderer.setShowArc(false);
            return;
        }

        if (source == firstToggle) {
            thirdToggle.setEnabled(!firstToggle.isSelected() || !secondToggle.isSelected());
            secondToggle.setEnabled(!firstToggle.isSelected() || !thirdToggle.isSelected());

            renderer.setShowLine(firstToggle.isSelected());
            applyFieldStyle(firstField, firstToggle.isSelected(), redColor);
        }

        if (source == secondToggle) {
            thirdToggle.setEnabled(!secondToggle.isSelected() || !firstToggle.isSelected());
            firstToggle.setEnabled(!secondToggle.isSelected() || !thirdToggle.isSelected());

            renderer.setShowPlane(secondToggle.isSelected());
            applyFieldStyle(secondField, secondToggle.isSelected(), greenColor);
        }

        if (source == thirdToggle) {
            firstToggle.setEnabled(!thirdToggle.isSelected() || !secondToggle.isSelected());
            secondToggle.setEnabled(!thirdToggle.isSelected() || !firstToggle.isSelected());

            renderer.setShowArc(thirdToggle.isSelected());
            applyFieldStyle(thirdField, thirdToggle.isSelected(), blueColor);
        }
    }

    private void applyFieldStyle(JTextField field, boolean active, Color color) {
        if (active) {
            field.setFont(boldFont);
            field.setBorder(new CompoundBorder(outerBorder, BorderFactory.createMatteBorder(
                    2, // pixels
                    2,
                    2,
                    2,
                    color
            )));
        } else {
            field.setFont(plainFont);
            field.setBorder(new CompoundBorder(outerBorder, lineBorder));
        }
    }

    public void initCombo(Context ctx) {
        profileCombo.addActionListener(new ComboListener(this));
        DataFormat[] profiles = ProjectRegistry.getProfiles(
                true
        );
        profileCombo.setModel(new DefaultComboBoxModel<>(
                profiles
        ));
        profileCombo.setSelectedIndex(0);
    }

    private static final String[] strings;

    private static OwnedObservable[] fpArray = null;

    static {
        String[] decoded = new String[35];
        int count = 0;

        // Each packed text holds segments; the char after a segment gives the next segment's length
        String packed = "OS\u001c~3\u0014!H\u0016p1\u0017soY\u001clp\u001e\u0003aO[o1\u0003";
        int packedLength = packed.length();
        int key = 123;
        int segmentLength = 5;
        int position = -1;
        boolean lastPart = false;
        int[] mask = {117, 90, 14, 100, 36, 31, 39};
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
            packed = "Xq,FJ`I\u000b8`M\u0018>\u001eC8!F\u00036\u0007B4#O\u0004%\u000cI\u000fXq,FJ`I\u000b8`M\u0018>\u001eC\u0015`I\u001b\u001cZp4`I\u001b\u001cZp4`I\u001b\u001cZp4\u0008Zl)Y&>\nP\u0002`I\u0015\u0014}#E\u0004\"FZl)YE(6Tr&\u0004\u001a?\u000e\u0014\u0014}#E\u0004\"FZl)YE)6TznZ\u00046\u000cHq4^\u0003?\u000eH:0D\r\u000cHq4^\u0003?\u000eH:0D\r\u0008Xq,FJaI\u000b\u0008Xq,FJeI\u000b\u000fXq,FJbI\u000b8`M\u0018>\u001eC\u000cHq4^\u0003?\u000eH:0D\r\u0008`I\u001bM\u0018>\u001ef\u0005zf)K\u0006\u0005Rw/D\u0019\u0005\u000b:p\u001aZ\u000fRz3O\u001e\"I\u000b8`M\u000b!I\u0009\u0013x{/X\u000e8\u0007Z`%\n\u001a#\u0006]},O\u0019\u0008Xq,FJaI\u000b\u000fXq,FJdI\u000b8`M\u0018>\u001eC\u0008`I\u001b\u001b_aHf\u0002`I\u000fXq,FJ`I\u000b8`M\u0018>\u001eC\u0015\u0014}#E\u0004\"FZl)YE)6Tr&\u0004\u001a?\u000e\u0008Xq,FJaI\u000b\u001bw{#AJ\"\u0007Zd0C\u00046IO{`^\u00024Ic4!R\u0003\"\u0014\u0014}#E\u0004\"FZl)YE(6TznZ\u00046\u0015\u0014}#E\u0004\"FZl)YE+6Tr&\u0004\u001a?\u000e\u0008Xq,FJcI\u000b\u0002`I\u001aw{#AJ\"\u0007Zd0C\u00046IO{`^\u00028\u001a\u001bu8C\u0019\u0008Rz3O\u001e\"I\u000b";
            packedLength = packed.length();
            segmentLength = 29;
            position = -1;
            key = 78;
            lastPart = true;
        }
        strings = decoded;

        redColor = Color.RED;
        greenColor = Color.GREEN;
        blueColor = Color.BLUE;
        grayColor = Color.GRAY;

        lineBorder = BorderFactory.createMatteBorder(
                1, // pixels
                1,
                1,
                1,
                grayColor
        );
        outerBorder = new EmptyBorder(
                0,
                0,
                0,
                0
        );

        plainFont = new Font(strings[0],
                Font.PLAIN,
                11
        );
        boldFont = new Font(strings[16],
                Font.BOLD,
                11
        );
    }


    public static void setFpArray(OwnedObservable[] fpArray) {
        KeyModifierPanel.fpArray = fpArray;
    }

    public static OwnedObservable[] getFpArray() {
        return fpArray;
    }

}
