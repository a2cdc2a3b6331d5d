package unnamed;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

import geometry.Matrix3;
import Config3.Tuple3;
import geometry.Vector3;
import geometry.Vector32;
import net.miginfocom.swing.MigLayout;

public class CoordinateDialog extends JDialog
        implements KeyFilter {

   private static final long serialVersionUID = -2448291289378697311L;
   private static final String placeholderText;
   private CoordinateInput positionEditor;
   private JRadioButton customRadio;
   private JTextField offsetXField;
   private JTextField offsetYField;
   private JTextField offsetZField;
   private JLabel offsetXLabel;
   private JLabel offsetYLabel;
   private JLabel offsetZLabel;
   private JTextField targetXField;
   private JTextField targetYField;
   private JTextField targetZField;
   private JRadioButton defaultRadio;
   private JRadioButton anglesRadio;
   private JRadioButton conversionRadio;
   private JTextField scaleField;
   private JTextField factorYField;
   private JTextField factorZField;
   private JLabel scaleLabel;
   private JLabel factorYLabel;
   private JLabel factorZLabel;
   private JComboBox<DataFormat> fromPresetBox;
   private JComboBox<DataFormat> toPresetBox;
   private JComboBox<LengthUnit> fromUnitBox;
   private JComboBox<LengthUnit> toUnitBox;
   private int changeState = 2;
   private JLabel fromUnitLabel;
   private JLabel toUnitLabel;
   private SceneObject document;
   private LightweightSettings appliedValue;
   private LightweightSettings baselineValue;
   private Config2 converter;
   private DialogMode dialogMode;
   ActionListener escapeAction = event -> confirmAndClose();
   private JButton applyButton;
   private JButton confirmButton;
   private static final String[] strings;

   public CoordinateDialog(Window window, SceneObject document, Config2 converter, DialogMode dialogMode) {
      super(window, dialogMode == DialogMode.FREE ? ModalityType.MODELESS : ModalityType.APPLICATION_MODAL);

      this.dialogMode = dialogMode;
      if (this.dialogMode == DialogMode.FREE) {
         this.setType(Type.UTILITY);
      }

      this.converter = converter;
      if (document != null) {
         this.document = document;
         this.appliedValue = this.document.copyValues();
         this.baselineValue = this.document.copyValues();
      }

      KeyStroke escapeKey = KeyStroke.getKeyStroke(27, 0);
      this.rootPane.registerKeyboardAction(this.escapeAction, escapeKey, 2);
      String titlePrefix = this.document != null && this.document.getTitle() != null ? this.document.getTitle() + strings[88] : "";
      this.setTitle(titlePrefix + Messages.format(strings[19], new Object[0]));
      this.setResizable(false);
      this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
      this.addWindowListener(new DialogCloseListener(this));
      JPanel contentPanel = new JPanel();
      this.getContentPane().setLayout(new BorderLayout());
      contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
      this.getContentPane().add(contentPanel, strings[16]);
      contentPanel.setLayout(new MigLayout("", strings[6], strings[38]));
      contentPanel.add(this.createPositionPanel(), strings[32]);
      contentPanel.add(this.createOffsetPanel(), strings[46]);
      contentPanel.add(this.createTargetPanel(), strings[77]);
      contentPanel.add(this.createRotationPanel(), strings[21]);
      contentPanel.add(this.createPresetPanel(), strings[41]);
      JPanel buttonPanel = this.createButtonPanel();
      this.getContentPane().add(buttonPanel, strings[82]);
      this.refreshControls();
      this.pack();
   }

   private JPanel createPresetPanel() {
      JPanel panel = new JPanel();
      JLabel titleLabel = new JLabel(strings[79]);
      titleLabel.setOpaque(true);
      panel.setBorder(new LabeledBorder(titleLabel, panel, BorderFactory.createEtchedBorder()));
      panel.setLayout(new MigLayout("", strings[56], strings[49]));
      JLabel fromLabel = new JLabel(Messages.format(strings[69], new Object[0]));
      panel.add(fromLabel, strings[39]);
      boolean exportMode = this.dialogMode == DialogMode.EXPORT;
      boolean importMode = this.dialogMode == DialogMode.IMPORT;
      this.fromPresetBox = ImportFilesDialog.createEmptyFormatCombo();
      this.fromPresetBox.setEnabled(!exportMode);
      panel.add(this.fromPresetBox, strings[60]);
      JLabel toLabel = new JLabel(Messages.format(strings[18], new Object[0]));
      panel.add(toLabel, strings[78]);
      this.toPresetBox = ImportFilesDialog.createEmptyFormatCombo();
      this.toPresetBox.setEnabled(!importMode);
      panel.add(this.toPresetBox, strings[83]);
      DataFormat preset = this.converter.getPreset();
      if (preset != null) {
         this.setFromPreset(preset);
         this.setToPreset(preset);
      } else {
         this.fromPresetBox.setEnabled(false);
         this.toPresetBox.setEnabled(false);
      }

      return panel;
   }

   private JPanel createButtonPanel() {
      JPanel panel = new JPanel();
      panel.setLayout(new MigLayout("", strings[31], strings[37]));
      JButton closeButton = new JButton(Messages.format(this.dialogMode == DialogMode.FREE ? strings[71] : strings[84], new Object[0]));
      if (this.dialogMode != DialogMode.FREE) {
         closeButton.setIcon(IconLoader.loadIconFromFile(strings[40], strings[26], 16));
      }

      closeButton.addActionListener(event -> {
         this.confirmAndClose();
      });
      panel.add(closeButton, strings[27]);
      this.applyButton = new JButton(Messages.format(strings[28], new Object[0]));
      this.applyButton.setIcon(IconLoader.loadIconFromFile(strings[29], strings[74], 16));
      this.applyButton.addActionListener(event -> {
         this.commit();
      });
      this.applyButton.setVisible(this.dialogMode == DialogMode.FREE);
      panel.add(this.applyButton, strings[25]);
      JButton previewButton = new JButton(Messages.format(strings[13], new Object[0]));
      previewButton.setIcon(IconLoader.loadIconFromFile(strings[29], strings[12], 24));
      previewButton.addActionListener(event -> {
         this.preview();
      });
      panel.add(previewButton, strings[0]);
      previewButton.setVisible(this.dialogMode == DialogMode.FREE);
      this.confirmButton = new JButton(Messages.format(this.dialogMode == DialogMode.FREE ? strings[52] : strings[75], new Object[0]));
      this.confirmButton.setIcon(IconLoader.loadIconFromFile(strings[29], strings[68], 16));
      this.confirmButton.addActionListener(event -> {
         try {
            this.changeState = 0;
            if (this.dialogMode == DialogMode.FREE && this.document != null) {
               this.document.apply(Fingerprints.defaults(), this.appliedValue, true, false, true, false);
            }
         } catch (Exception e) {
            System.err.println(e.getMessage());
         }

         this.dispose();
      });
      panel.add(this.confirmButton, strings[14]);
      this.getRootPane().setDefaultButton(this.confirmButton);
      this.setButtonsEnabled(false);
      return panel;
   }

   private JPanel createPositionPanel() {
      JPanel panel = new JPanel();
      String titleKey = strings[86];
      JLabel titleLabel = new JLabel(Messages.format(titleKey, new Object[0]));
      titleLabel.setOpaque(true);
      panel.setToolTipText(Messages.format(titleKey + strings[61], new Object[0]));
      panel.setLayout(new MigLayout(strings[45], strings[1], strings[2]));
      EnabledState enabledState = this.dialogMode == DialogMode.FREE ? EnabledState.ENABLED : EnabledState.READ_ONLY;
      this.positionEditor = new CoordinateInput(new Messages(titleKey), true, Anchor.POSITION3, enabledState, null);
      this.updatePositionField();
      panel.add(this.positionEditor, strings[47]);
      return panel;
   }

   private void updatePositionField() {
      if (this.dialogMode != DialogMode.FREE) {
         this.positionEditor.setValue((Tuple3) new Vector32());
      } else {
         Vector32 position = this.document == null ? new Vector32() : this.document.getSettings().getPosition();
         Vector32 converted = this.converter.convertPosition(position.x, position.y, position.z, AppContext.getInstance().getUnits());
         this.positionEditor.setValue((Tuple3) converted);
      }

   }

   private JPanel createOffsetPanel() {
      JPanel panel = new JPanel();
      JLabel titleLabel = new JLabel(Messages.format(strings[9], new Object[0]));
      titleLabel.setOpaque(true);
      panel.setBorder(new LabeledBorder(titleLabel, panel, BorderFactory.createEtchedBorder()));
      panel.setLayout(new MigLayout("", strings[22], strings[58]));
      JRadioButton defaultOffsetRadio = new JRadioButton(Messages.format(strings[90], new Object[0]));
      defaultOffsetRadio.addActionListener(event -> {
         this.refreshControls();
      });
      ButtonGroup group = new ButtonGroup();
      group.add(defaultOffsetRadio);
      defaultOffsetRadio.setSelected(true);
      panel.add(defaultOffsetRadio, strings[20]);
      this.customRadio = new JRadioButton(Messages.format(strings[5], new Object[0]));
      this.customRadio.addActionListener(event -> {
         this.refreshControls();
      });
      this.customRadio.setEnabled(this.dialogMode == DialogMode.FREE);
      group.add(this.customRadio);
      this.customRadio.setSelected(false);
      panel.add(this.customRadio, strings[10]);
      this.offsetXLabel = new JLabel("");
      panel.add(this.offsetXLabel, strings[33]);
      this.offsetXField = new JTextField("");
      panel.add(this.offsetXField, strings[36]);
      this.offsetYLabel = new JLabel("");
      panel.add(this.offsetYLabel, strings[89]);
      this.offsetYField = new JTextField("");
      panel.add(this.offsetYField, strings[80]);
      this.offsetZLabel = new JLabel("");
      panel.add(this.offsetZLabel, strings[35]);
      this.offsetZField = new JTextField("");
      panel.add(this.offsetZField, strings[64]);
      return panel;
   }

   private JPanel createTargetPanel() {
      JPanel panel = new JPanel();
      JLabel titleLabel = new JLabel(Messages.format(strings[85], new Object[0]));
      titleLabel.setOpaque(true);
      panel.setBorder(new LabeledBorder(titleLabel, panel, BorderFactory.createEtchedBorder()));
      panel.setLayout(new MigLayout("", strings[65], strings[17]));
      JLabel headerLabel = new JLabel(Messages.format(strings[44], new Object[0]));
      headerLabel.setHorizontalAlignment(SwingConstants.CENTER);
      panel.add(headerLabel, strings[23]);
      JLabel secondHeaderLabel = new JLabel(strings[55]);
      secondHeaderLabel.setHorizontalAlignment(SwingConstants.CENTER);
      panel.add(secondHeaderLabel, strings[50]);
      panel.add(new JLabel(""), strings[81]);
      this.targetXField = new JTextField();
      this.targetXField.setText("");
      panel.add(this.targetXField, strings[15]);
      panel.add(new JLabel(""), strings[51]);
      this.targetYField = new JTextField();
      this.targetYField.setText("");
      panel.add(this.targetYField, strings[42]);
      panel.add(new JLabel(""), strings[53]);
      this.targetZField = new JTextField();
      this.targetZField.setText("");
      panel.add(this.targetZField, strings[8]);
      if (this.dialogMode == DialogMode.EXPORT) {
         titleLabel.setEnabled(false);
         ComponentUtil.setEnabledRecursive(panel, false);
      }

      return panel;
   }

   private JPanel createRotationPanel() {
      JPanel panel = new JPanel();
      JLabel titleLabel = new JLabel(Messages.format(strings[59], new Object[0]));
      titleLabel.setOpaque(true);
      panel.setBorder(new LabeledBorder(titleLabel, panel, BorderFactory.createEtchedBorder()));
      panel.setLayout(new MigLayout("", strings[57], strings[17]));
      ButtonGroup group = new ButtonGroup();
      this.defaultRadio = new JRadioButton(Messages.format(strings[3], new Object[0]));
      this.defaultRadio.addActionListener(event -> {
         this.refreshControls();
      });
      this.defaultRadio.setSelected(true);
      panel.add(this.defaultRadio, strings[87]);
      group.add(this.defaultRadio);
      this.anglesRadio = new JRadioButton(Messages.format(strings[24], new Object[0]));
      this.anglesRadio.addActionListener(event -> {
         this.refreshControls();
      });
      panel.add(this.anglesRadio, strings[34]);
      group.add(this.anglesRadio);
      this.conversionRadio = new JRadioButton(Messages.format(strings[48], new Object[0]));
      this.conversionRadio.addActionListener(event -> {
         this.refreshControls();
      });
      panel.add(this.conversionRadio, strings[34]);
      group.add(this.conversionRadio);
      this.scaleLabel = new JLabel(Messages.format(strings[76], ""));
      panel.add(this.scaleLabel, strings[78]);
      this.scaleField = new JTextField(strings[7]);
      panel.add(this.scaleField, strings[63]);
      this.factorYLabel = new JLabel(Messages.format(strings[76], ""));
      panel.add(this.factorYLabel, strings[91]);
      this.factorYField = new JTextField(strings[11]);
      panel.add(this.factorYField, strings[30]);
      this.factorZLabel = new JLabel(Messages.format(strings[76], ""));
      panel.add(this.factorZLabel, strings[43]);
      this.factorZField = new JTextField(strings[11]);
      panel.add(this.factorZField, strings[54]);
      this.fromUnitLabel = new JLabel(Messages.format(strings[72], new Object[0]));
      panel.add(this.fromUnitLabel, strings[73]);
      this.fromUnitBox = new JComboBox<>();
      this.fromUnitBox.setModel(new DefaultComboBoxModel<>(LengthUnit.values()));
      this.fromUnitBox.setSelectedItem(LengthUnit.METRE);
      this.fromUnitBox.addActionListener(event -> {
         this.updateScale();
      });
      panel.add(this.fromUnitBox, strings[66]);
      this.toUnitLabel = new JLabel(Messages.format(strings[70], new Object[0]));
      panel.add(this.toUnitLabel, strings[62]);
      this.toUnitBox = new JComboBox<>();
      this.toUnitBox.setModel(new DefaultComboBoxModel<>(LengthUnit.values()));
      this.toUnitBox.setSelectedItem(LengthUnit.METRE);
      this.toUnitBox.addActionListener(event -> {
         this.updateScale();
      });
      this.fromUnitLabel.setEnabled(this.dialogMode != DialogMode.EXPORT);
      this.fromUnitBox.setEnabled(this.dialogMode != DialogMode.EXPORT);
      this.toUnitLabel.setEnabled(this.dialogMode != DialogMode.IMPORT);
      this.toUnitBox.setEnabled(this.dialogMode != DialogMode.IMPORT);
      panel.add(this.toUnitBox, strings[4]);
      if (this.dialogMode != DialogMode.FREE) {
         this.defaultRadio.setEnabled(false);
         this.anglesRadio.setEnabled(false);
         this.conversionRadio.setSelected(true);
         this.refreshControls();
      }

      return panel;
   }

   private void updateScale() {
      LengthUnit fromUnit = (LengthUnit)this.fromUnitBox.getSelectedItem();
      LengthUnit toUnit = (LengthUnit)this.toUnitBox.getSelectedItem();
      ScaledValue<LengthUnit> scale = (new ScaledValue<>(fromUnit, 1.0D)).convertTo(toUnit);
      this.scaleField.setText(Double.toString(scale.doubleValue()));
   }

   private void refreshControls() {
      boolean custom = this.customRadio.isSelected();
      String prefix = custom ? "" : "";
      this.offsetXLabel.setText(prefix + "");
      this.offsetYLabel.setText(prefix + "");
      this.offsetZLabel.setText(prefix + "");
      boolean angles = this.anglesRadio.isSelected();
      boolean conversion = this.conversionRadio.isSelected();
      this.scaleField.setEnabled(!conversion);
      this.scaleLabel.setEnabled(!conversion);
      this.factorYField.setVisible(angles);
      this.factorYLabel.setVisible(angles);
      this.factorZField.setVisible(angles);
      this.factorZLabel.setVisible(angles);
      this.fromUnitLabel.setVisible(conversion);
      this.fromUnitBox.setVisible(conversion);
      this.toUnitLabel.setVisible(conversion);
      this.toUnitBox.setVisible(conversion);
      if (conversion) {
         this.updateScale();
      }

      if (!angles) {
         this.scaleLabel.setText(Messages.format(strings[67], ""));
      } else {
         this.scaleLabel.setText(Messages.format(strings[76], ""));
      }

   }

   @Override
   public void setVisible(boolean visible) {
      if (visible) {
         AppContext2.getWorkspace().register(this);
         this.setLocationRelativeTo(AppContext2.getWorkspace().getActiveWindow());
      } else {
         AppContext2.getWorkspace().unregister(this);
      }

      super.setVisible(visible);
   }

   public int getState() {
      return this.changeState;
   }

   protected void preview() {
      this.apply(true);
   }

   protected void commit() {
      try {
         Matrix3 matrix = new Matrix3();
         matrix.setIdentity();
         if (this.document != null) {
            this.document.apply(matrix, this.baselineValue, true, false, true, true);
            this.appliedValue = this.baselineValue;
         }

         this.setButtonsEnabled(false);
      } catch (Exception e) {
         System.err.println(e.getMessage());
      }

   }

   private void setButtonsEnabled(boolean enabled) {
      this.applyButton.setEnabled(enabled);
      if (this.dialogMode == DialogMode.FREE) {
         this.confirmButton.setEnabled(enabled);
      }

   }

   protected void confirmAndClose() {
      this.commit();
      this.dispose();
   }

   protected void cancel() {
      this.apply(false);
      this.dispose();
   }

   private void apply(boolean retainValue) {
      try {
         this.changeState = 0;
         if (this.document != null) {
            Matrix3 result = this.buildResult();
            try {
               this.document.apply(result, this.appliedValue, true, false, true, retainValue);
               this.appliedValue = this.document.copyValues();
               this.setButtonsEnabled(retainValue);
               if (!retainValue) {
                  this.resetBaseline();
               }
            } catch (Exception e) {
               throw wrapException(e);
            }

            if (this.customRadio.isSelected()) {
               this.updatePositionField();
            }
         }
      } catch (Exception e) {
         System.err.println(e.getMessage());
      }

   }

   protected void resetBaseline() {
      this.baselineValue = this.appliedValue;
      this.changeState = 0;
      this.setButtonsEnabled(false);
   }

   protected Matrix3 buildResult() {
      return Format.toMatrix(this.customRadio.isSelected(), this.getPositionInput(), this.getOffset(), this.getTarget(), this.computeScale(), this.converter, this.getToPreset(), this.getFromPreset());
   }

   protected Vector32 getPositionInput() {
      return this.positionEditor.getValue();
   }

   public void setOffset(Vector3 offset) {
      this.offsetXField.setText(Double.toString(offset.x));
      this.offsetYField.setText(Double.toString(offset.y));
      this.offsetZField.setText(Double.toString(offset.z));
   }

   public Vector3 getOffset() {
      Vector3 offset = new Vector3();
      Double x = LengthUnit.parse(this.offsetXField.getText());
      offset.x = x == null ? 0.0D : x;
      Double y = LengthUnit.parse(this.offsetYField.getText());
      offset.y = y == null ? 0.0D : y;
      Double z = LengthUnit.parse(this.offsetZField.getText());
      offset.z = z == null ? 0.0D : z;
      return offset;
   }

   public void setTarget(Vector3 target) {
      this.targetXField.setText(Double.toString(target.x));
      this.targetYField.setText(Double.toString(target.y));
      this.targetZField.setText(Double.toString(target.z));
   }

   public Vector3 getTarget() {
      Vector3 target = new Vector3();
      Double x = LengthUnit.parse(this.targetXField.getText());
      target.x = x == null ? 0.0D :  x;
      Double y = LengthUnit.parse(this.targetYField.getText());
      target.y = y == null ? 0.0D : y;
      Double z = LengthUnit.parse(this.targetZField.getText());
      target.z = z == null ? 0.0D : z;
      return target;
   }

   public DataFormat getFromPreset() {
      return (DataFormat)this.fromPresetBox.getSelectedItem();
   }

   public DataFormat getToPreset() {
      return (DataFormat)this.toPresetBox.getSelectedItem();
   }

   public void setFromPreset(DataFormat preset) {
      this.fromPresetBox.setSelectedItem(preset);
   }

   public void setToPreset(DataFormat preset) {
      this.toPresetBox.setSelectedItem(preset);
   }

   public LengthUnit getFromUnit() {
      return (LengthUnit)this.fromUnitBox.getSelectedItem();
   }

   public LengthUnit getToUnit() {
      return (LengthUnit)this.toUnitBox.getSelectedItem();
   }

   public void setFromUnit(LengthUnit unit) {
      this.fromUnitBox.setSelectedItem(unit);
   }

   public void setToUnit(LengthUnit unit) {
      this.toUnitBox.setSelectedItem(unit);
   }

   private Vector3 computeScale() {
      Double parsed = LengthUnit.parse(this.scaleField.getText());
      Double scale = 1.0D;
      if (parsed != null) {
         scale = parsed;
      }

      Double scaleY = scale;
      if (this.anglesRadio.isSelected()) {
         scaleY = LengthUnit.parse(this.factorYField.getText());
         if (scaleY == null) {
            scaleY = 1.0D;
         }
      }

      Double scaleZ = scale;
      if (this.anglesRadio.isSelected()) {
         scaleZ = LengthUnit.parse(this.factorZField.getText());
         if (scaleZ == null) {
            scaleZ = 1.0D;
         }
      }

      Vector3 result = new Vector3(scale, scaleY, scaleZ);
      result = AppSession.applyUnits(result, AppContext.getInstance().getUnits(), this.converter);
      result.x = Math.abs(result.x);
      result.y = Math.abs(result.y);
      result.z = Math.abs(result.z);
      return result;
   }

   @Override
   public boolean matches(KeyEvent event) {
      return this.isActive();
   }

   private static Exception wrapException(Exception e) {
        return e;
    }

   static {
      // Decodes the string table: each blob holds length-prefixed chunks, XOR-masked with a per-blob key.
      String[] decoded = new String[92];
      int count = 0;
      String blob = "i\u0009Y3\u0008\u0011\u0018:@R-GT\u000bQ\u000bG0_\u000f^c\u0000Y\u0002\u0002Q1\u0007_\u0002\\9GQU\u000ei\u0009Y3\u0008\u0012\u0018?@R-GT@\u0006I\u0019F+GN\u000bQ\u000bG0_\u000f^c\u0000Y\u0002\u0003;B\u0005\u000ei\u0009Y3\u0008\u0012\u00189@R-GT@\u0006E\nS,MW\u0008i\u0009Y3\u0008\u0012\u0018:\u0003;B\u0005\u0008n\u0003V*EFV~\u0007Z\u001eP)AFO\u0008i\u0009Y3\u0008\u0010\u0018:\u000ei\u0009Y3\u0008\u0012\u0018;@R-GT@\u0006I\u0009[+MQ\u0002Q1\u0003^\u0003\u000f\u0014I\u0003Z-LJVk\u0018P\u007f\\QYd\u001fS0ZN\u0008i\u0009Y3\u0008\u0013\u0018:\ri\u0009Y3\u0008\u0013\u00189@R-GT\rQ1n8ZLO&\n\\3D~\u0008i\u0009Y3\u0008\u0013\u0018:\u0008Z\u0009G\u007fI[Qy\u0008i\u0009Y3\u0008\u0012\u0018:\u0006i\r[<MO\u0008i\u0009Y3\u0008\u0013\u0018:\u0005X\u0009F:\\\u000ec\u000fZ1[\u000c\\e\u000f@2MML\u000ei\u0009Y3\u0008\u0012\u00188@R-GT@\u000cQ\u000bG0_~cW7h\u0004u\ri\u0009Y3\u0008\u0013\u0018:@R-GT\u0008i\u0009Y3\u0008\u0013\u0018;\u0008i\u0009Y3\u0008\u0013\u0018:\u0008i\u0009Y3\u0008\u0013\u00189\u000ei\u0009Y3\u0008\u0012\u0018;@R-GT@\u0002Q1\nQ1n\u0002s~cW7h\u0008i\u0009Y3\u0008\u0013\u0018:\u000ec\u000fZ1[\u000c\\e\u000f@2MML\ri\u0009Y3\u0008\u0013\u0018>@R-GT\u000ei\u0009Y3\u0008\u0012\u00188@R-GT@\u0008i\u0009Y3\u0008\u0013\u00189\u0004K\u0014\\,\u0008c\u0002F:\\P\u0018:\ri\u0009Y3\u0008\u0013\u0018;@R-GT\ri\u0009Y3\u0008\u0013\u0018:@R-GT\u000f_\u0002\\+\u0008@Wd\u001aP-[JWd\u0004Q1n\u0002\u0008i\u0009Y3\u0008\u0012\u0018:\u0008i\u0009Y3\u0008\u0013\u00188\u0002E'\u0008i\u0009Y3\u0008\u0013\u00189\u000ei\u0009Y3\u0008\u0012\u00189@R-GT@\u000c^\rG8MW\u0018|\rY*M\rQ1n8ZLO&\n\\3D~\rQ1n8ZLO&\n\\3D~\u0008Q1n\u0002s~cW\u0005Y\u000fT3M\u000ei\u0009Y3\u0008\u0012\u0018:@R-GT@";
      int blobLength = blob.length();
      int chunkLength = 13;
      int offset = -1;
      int key = 2;
      boolean lastBlob = false;
      while (true) {
         offset++;
         char[] chars = blob.substring(offset, offset + chunkLength).toCharArray();
         int pos = 0;
         do {
            int mask;
            switch (pos % 7) {
            case 0:
               mask = 8;
               break;
            case 1:
               mask = 110;
               break;
            case 2:
               mask = 55;
               break;
            case 3:
               mask = 93;
               break;
            case 4:
               mask = 42;
               break;
            case 5:
               mask = 33;
               break;
            default:
               mask = 58;
            }
            chars[pos] = (char) (chars[pos] ^ (key ^ mask));
            pos++;
         } while (pos < chars.length);
         decoded[count++] = new String(chars).intern();
         offset += chunkLength;
         if (offset < blobLength) {
            chunkLength = blob.charAt(offset);
            continue;
         }
         if (lastBlob) {
            break;
         }
         blob = "[')\\&:6As6Qc'1\u000bb=@d;s\u000eu7S*&s\rn;Goh:\u000f'.F,\"6\u0002s~A-!'\u0012\u0008\u0002b2XcxsT\u000e\u0002b2XcysP+9F,?+\u000e\u0002b2XcysR+9F,?+\r:Z\u0005S1'$Ma7X/\u0015\u000e\u0002b2XcysU+9F,?+\u00092d?X&3c\u001c=\u0008\u0017f2]')'\u0004\u0005'u1Yy\u00085h~A-!'[\u0005\"k1G&\n'u1Yc==\u0008sd\u0008\u0002b2XcxsU\u0006\u0014w:U7-\u0002.L\n'f=@,:(Qzd\r\u0002b2XcxsS+9F,?\u0008\u0002b2XcxsP\u0011\"h1F'!=\u0000s;\u001401 \u0015b3\u000e\u0002b2XcysS+9F,?+\u0008\u0002b2XcxsP\u00052h+@+\u000e\u0002b2XcysP+9F,?+\u0006\"f0W&$\u00065f,S&<\u00081h-]7!<\u000f\u000c\u0002b2XcxsQ'l\u0014r\u0003A*~\u0008\u0002b2XcxsS\u0004/h0Q\u0008\u0002b2XcxsS";
         blobLength = blob.length();
         chunkLength = 50;
         offset = -1;
         key = 105;
         lastBlob = true;
      }
      strings = decoded;
      placeholderText = strings[76];
   }
}
