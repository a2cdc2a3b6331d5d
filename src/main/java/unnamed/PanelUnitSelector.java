package unnamed;

import annotations.NotNull;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class PanelUnitSelector extends JPanel
{
    @NotNull
    private final Field2[] units;
    @NotNull
    private final ComboBoxModel<Field2> unitModel;
    private JLabel captionLabel;
    private JLabel nameLabel;
    private JLabel separatorLabel;
    private JLabel descriptionLabel;
    private JLabel selectorLabel;
    private JComboBox<Field2> unitCombo;
    private JCheckBox flagCheckBox;
    private JLabel unitLabel;
    private JComboBox lengthUnitCombo;
    private boolean updating;
    private ScanDialog listener;
    
    public void setUpdating(final boolean updating)
    {
        this.updating = updating;
    }
    
    public boolean isUpdating()
    {
        return this.updating;
    }
    
    public boolean isChecked()
    {
        return flagCheckBox.isSelected();
    }
    
    public PanelUnitSelector(@NotNull final ScanDialog listener) {
        this.updating = false;
        this.listener = listener;
        this.setLayout(new MigLayout("", PanelUnitSelector.strings[5], PanelUnitSelector.strings[2]));
        this.captionLabel = new JLabel(PanelUnitSelector.strings[17]);
        this.add(this.captionLabel, PanelUnitSelector.strings[3]);
        this.nameLabel = new JLabel(PanelUnitSelector.strings[14]);
        this.add(this.nameLabel, PanelUnitSelector.strings[11]);
        this.separatorLabel = new JLabel(PanelUnitSelector.strings[0]);
        this.add(this.separatorLabel, PanelUnitSelector.strings[7]);
        this.descriptionLabel = new JLabel(PanelUnitSelector.strings[16]);
        this.add(this.descriptionLabel, PanelUnitSelector.strings[4]);
        this.selectorLabel = new JLabel(PanelUnitSelector.strings[13]);
        this.add(this.selectorLabel, PanelUnitSelector.strings[1]);
        final Field2[] units = { Field2.none(), Field2.ofPosition(new Geometry2.Position2()), Field2.ofExtent(new Geometry2.Extent()) };
        this.units = units;
        this.unitModel = new DefaultComboBoxModel<>(units);
        this.unitCombo = new JComboBox<>(this.unitModel);
        this.unitCombo.addActionListener(event -> {
            if (!this.isUpdating()) {
                this.listener.apply();
            }
        });
        this.add(this.unitCombo, PanelUnitSelector.strings[6]);
        this.flagCheckBox = new JCheckBox(PanelUnitSelector.strings[9]);
        this.flagCheckBox.addActionListener(event -> {
            if (!this.isUpdating()) {
                this.listener.apply();
            }
        });
        this.add(this.flagCheckBox, PanelUnitSelector.strings[15]);
        this.unitLabel = new JLabel(PanelUnitSelector.strings[12]);
        this.add(this.unitLabel, PanelUnitSelector.strings[8]);
        this.lengthUnitCombo = new JComboBox();
        this.lengthUnitCombo.setModel(new DefaultComboBoxModel(LengthUnit.values()));
        this.lengthUnitCombo.setSelectedItem(LengthUnit.METRE);
        this.lengthUnitCombo.addActionListener(event -> {
            if (!this.isUpdating()) {
            	this.listener.apply();
            }
        });
        this.add(this.lengthUnitCombo, PanelUnitSelector.strings[10]);
        this.populate(null);
    }
    
    private int indexOfUnit(final long key) {
        int i = 0;
        while (i < this.units.length) {
            if (key == units[i].getKey()) {
                return i;
            }
            ++i;
        }
        return 0;
    }
    
    public long getSelectedUnitValue() {
        int selectedIndex = this.unitCombo.getSelectedIndex();
        if (selectedIndex == -1) {
            selectedIndex = 0;
        }
        return this.units[selectedIndex].getKey();
    }
    
    public LengthUnit getLengthUnit() {
        return (LengthUnit)this.lengthUnitCombo.getSelectedItem();
    }
    
    public void populate(final ItemHandler item) {
        if (this.isUpdating()) {
            return;
        }
        if (item == null) {
            this.captionLabel.setVisible(false);
            this.nameLabel.setVisible(false);
            this.separatorLabel.setVisible(false);
            this.descriptionLabel.setVisible(false);
            this.selectorLabel.setVisible(false);
            this.unitCombo.setVisible(false);
            this.flagCheckBox.setVisible(false);
            this.unitLabel.setVisible(false);
            this.lengthUnitCombo.setVisible(false);
            return;
        }
        final String text = item.getText(false);
        this.captionLabel.setVisible(true);
        this.nameLabel.setVisible(true);
        this.nameLabel.setText((text != null) ? text : "");
        this.separatorLabel.setVisible(true);
        this.descriptionLabel.setVisible(true);
        this.descriptionLabel.setText((item.getTooltip() != null) ? item.getTooltip() : "");
        final ColoredItem coloredItem = item.getColoredItem();
        this.selectorLabel.setVisible(coloredItem != null);
        this.unitCombo.setVisible(coloredItem != null);
        this.setUpdating(true);
        this.unitCombo.setSelectedIndex(this.indexOfUnit(item.getUnitKey()));
        this.setUpdating(false);
        this.flagCheckBox.setVisible(coloredItem != null);
        this.flagCheckBox.setEnabled(true);
        this.setUpdating(true);
        this.flagCheckBox.setSelected(item.isChecked());
        this.setUpdating(false);
        this.unitLabel.setVisible(coloredItem != null);
        this.lengthUnitCombo.setVisible(coloredItem != null);
        this.flagCheckBox.setEnabled(true);
        this.setUpdating(true);
        this.lengthUnitCombo.setSelectedItem(item.getLengthUnit());
        this.setUpdating(false);
    }
    
    private static final String[] strings;
    // Decodes the XOR-obfuscated UI strings in chunks, switching key after the first block.
    static {
        final String[] decoded = new String[18];
        int count = 0;
        String data = "'\u0013]Q \u0008dV\u001c\u001d +S6\u0008\\n+,[F(Z\u0008dV\u001c\u001d +S7\u000edV\u001c\u001d (S7\u001f\u0017\u0003ol\u000b\u0010\\n+\u0016rt\u0004Zh-*gi\u001cpn\u0012dV\u001c\u001d *S6\u0013CQ17\u0014u\\\u0007\u0009\u0008dV\u001c\u001d )S7\u0008dV\u001c\u001d +S4";
        int length = data.length();
        char chunkLength = '\u0005';
        int position = -1;
    decode:
        while (true) {
            int key = 84;
            ++position;
            String chunk = data.substring(position, position + chunkLength);
            int mode = -1;
            while (true) {
                final char[] chars = chunk.toCharArray();
                int index = 0;
                do {
                    int mask;
                    switch (index % 7) {
                        case 0:
                            mask = 83;
                            break;
                        case 1:
                            mask = 103;
                            break;
                        case 2:
                            mask = 36;
                            break;
                        case 3:
                            mask = 37;
                            break;
                        case 4:
                            mask = 84;
                            break;
                        case 5:
                            mask = 79;
                            break;
                        default:
                            mask = 39;
                            break;
                    }
                    chars[index] = (char)(chars[index] ^ (key ^ mask));
                    ++index;
                } while (index < chars.length);
                final String value = new String(chars).intern();
                switch (mode) {
                    case 0:
                        decoded[count++] = value;
                        if ((position += chunkLength) < length) {
                            chunkLength = data.charAt(position);
                            break;
                        }
                        strings = decoded;
                        break decode;
                    default:
                        decoded[count++] = value;
                        if ((position += chunkLength) < length) {
                            chunkLength = data.charAt(position);
                            continue decode;
                        }
                        data = "e}?6HH?Cv\u0012Ew=<\u0001\u000br\u00152bp\u0010\u00165T}&(\u0008Ew=<\u0001\u000br\u0016\u000cjw?7URrS|8$\u001b\u0006`{4<E\u0000\u0001\u000b\u000cEw=<\u0001\nr\u00142ep\u0010\u0001\u000b\ne}< NT7Hfk";
                        length = data.length();
                        chunkLength = '\t';
                        position = -1;
                        break;
                }
                key = 117;
                ++position;
                chunk = data.substring(position, position + chunkLength);
                mode = 0;
            }
        }
    }
}
