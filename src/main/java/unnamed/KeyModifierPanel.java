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
    private Settings2 settings = SettingsStore.getSettings();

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

    public Settings2 getSettings() {
        return settings;
    }

    public void setSettings(Settings2 settings) {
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
            renderer.setShowLine(false);
            renderer.setShowLine(false);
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

            renderer.setShowArc(secondToggle.isSelected());
            applyFieldStyle(secondField, secondToggle.isSelected(), greenColor);
        }

        if (source == thirdToggle) {
            firstToggle.setEnabled(!thirdToggle.isSelected() || !secondToggle.isSelected());
            secondToggle.setEnabled(!thirdToggle.isSelected() || !firstToggle.isSelected());

            renderer.setShowPlane(thirdToggle.isSelected());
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
        String packed = "";
        int packedLength = "".length();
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
            packed = "";
            packedLength = "".length();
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
