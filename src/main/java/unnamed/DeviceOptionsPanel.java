package unnamed;

import oblevo.ClSession;

import com.jogamp.opencl.CLDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

/**
 * 
 * OpenCL種別の選択や、テンプレートに関する処理を受け持つパネルクラス。
 *
 */
public class DeviceOptionsPanel extends JPanel {
	private static final long serialVersionUID = 1L;
	
	ClSession modelStore;
	AppOptions preferences;
	CalibrationService calibration;


	private transient List<CLDevice> devices;


	public DeviceOptionsPanel() {
		setLayout(new MigLayout(textTable[20], textTable[43], textTable[41]));

		this.preferences = AppOptions.getInstance();
		this.modelStore = ClSession.getInstance();
		this.calibration = CalibrationService.getInstance();

		addDeviceSelector();
		addActionButtons();
		addCollisionPanel();
	}

	private void addDeviceSelector() {
		final boolean prod = FeatureFlags.isProduction();
		int currentDeviceIndex = -1;
		
		devices = modelStore.hasDevices() ? modelStore.getDevices() : new ArrayList<>();
		Vector<String> deviceNames = new Vector<>();
		// outside production the first entry is read without a bounds check
		for (int i = 0; (!prod && i == 0) || i < devices.size(); i++) {
			deviceNames.add(devices.get(i).getName());
			if(devices.get(i) == modelStore.getCurrentDevice())
				currentDeviceIndex = i;
		}
		JPanel selectionPanel = new JPanel();
		selectionPanel.setBorder(new TitledBorder(null, textTable[16], TitledBorder.LEADING, TitledBorder.TOP, null, null));
		selectionPanel.setLayout(new MigLayout("", textTable[7], textTable[41]));
		add(selectionPanel, textTable[35]);

		JLabel deviceLabel = new JLabel(Messages.get(textTable[29]) + "");
		selectionPanel.add(deviceLabel, textTable[35]);

		JComboBox deviceListPane = new JComboBox(deviceNames);
		selectionPanel.add(deviceListPane, textTable[3]);
		deviceListPane.setSelectedIndex(currentDeviceIndex);
		deviceListPane.addActionListener(e -> {
			boolean prod0 = FeatureFlags.isProduction();
			if (!modelStore.hasDevices())
				return;
			int index = deviceListPane.getSelectedIndex();
			if (!(index < 0 || index >= devices.size())) {
				Context app = Context.getInstance();
				if(modelStore.selectDevice(devices.get(index))) {
					app.getAllViews().forEach(FlagUtil::repaint);
					if (prod0) {
						return;
					}
				}
				JFrame mainFrame = app.getMainFrame();
				JOptionPane.showMessageDialog(mainFrame, textTable[2], textTable[24], JOptionPane.WARNING_MESSAGE);
			}
		});

		if (devices.isEmpty()) {
			ComponentUtil.setEnabledRecursively(selectionPanel, false);
		}
	}

	private void addActionButtons() {
		JPanel actionPanel = new JPanel();
		actionPanel.setBorder(new TitledBorder(null, Messages.get(textTable[46]), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		add(actionPanel, textTable[9]);
		actionPanel.setLayout(new MigLayout("", textTable[1], textTable[14]));

		/* -------- デモ用のテンプレート -------- */
		JLabel demoLabel = new JLabel(Messages.get(textTable[25]) + "");
		actionPanel.add(demoLabel, textTable[27]);

		JButton demoDefaultButton = new JButton(Messages.get(textTable[36]) + textTable[28]);
		actionPanel.add(demoDefaultButton, textTable[26]);
		demoDefaultButton.addActionListener(e-> {
			PatchDialog.open(SwingUtilities.getWindowAncestor(this),PatchMode.DEMO_PATCH, true);
		});

		JButton horizontalizeButton = new JButton(Messages.get(textTable[30]) + textTable[8]);
		actionPanel.add(horizontalizeButton, textTable[19]);
		horizontalizeButton.addActionListener(e->{
			PatchDialog.open(SwingUtilities.getWindowAncestor(this),PatchMode.DEMO_HQ_FLATTEN, true);
		});
		
		boolean unabled = FeatureFlags2.DEMOL_EDIT.isEnabled();
		demoDefaultButton.setEnabled(unabled);
		horizontalizeButton.setEnabled(unabled);

		/* -------- 機能を用いた実験用のテンプレート -------- */
		JLabel experimentLabel = new JLabel(Messages.get(textTable[12]) + "");
		actionPanel.add(experimentLabel, textTable[39]);

		JButton singleButton2 = new JButton(Messages.get(textTable[33]) + textTable[8]);
		singleButton2.setEnabled(unabled);
		actionPanel.add(singleButton2, textTable[40]);
		singleButton2.addActionListener(e -> {
			PatchDialog.open(SwingUtilities.getWindowAncestor(this), PatchMode.VIRTUAL, false);
		}); 

		/* -------- 追加的にリアルタイム演算を行うパッチの呼び出し -------- */
		experimentLabel = new JLabel(Messages.get(textTable[22]) + "");
		actionPanel.add(experimentLabel, textTable[21]);

		JButton singleButton = new JButton(Messages.get(textTable[42]) + textTable[8]);
		actionPanel.add(singleButton, textTable[44]);
		singleButton.addActionListener(e -> {
			PatchDialog.open(SwingUtilities.getWindowAncestor(this), PatchMode.AUGMENT, false);

		});
		singleButton.setEnabled(false);
		experimentLabel.setEnabled(false);
		
		if (devices.isEmpty()) {
			ComponentUtil.setEnabledRecursively(actionPanel, false);
		}
	}

	private void addCollisionPanel() {
		if (!FeatureFlags2.COLLISION.isEnabled())
			return;
		
		JPanel collisionPanel = new JPanel();
		collisionPanel.setBorder(new TitledBorder(null, Messages.get(textTable[34]), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		add(collisionPanel, textTable[32]);
		collisionPanel.setLayout(new MigLayout("", textTable[38], textTable[5]));

		/* -------- 衝突判定の有効無効 ------- */
		JCheckBox collisionCheckBox = new JCheckBox(Messages.get(textTable[6]));
		collisionCheckBox.setSelected(true);
		collisionCheckBox.setEnabled(false);
		collisionPanel.add(collisionCheckBox, textTable[18]);

		JButton collisionChangeButton = new JButton(Messages.get(textTable[31]) + textTable[4]);
		collisionPanel.add(collisionChangeButton, textTable[15]);

		/* -------- 実測値のキャリブレーションスライダー -------- */
		final LabeledSliderPanel checkerSizeInput = new LabeledSliderPanel(Messages.get(textTable[11]) + textTable[37], 0, 150, 30);
		collisionPanel.add(checkerSizeInput, textTable[45]);

		final LabeledSliderPanel checkerGapInput = new LabeledSliderPanel(Messages.get(textTable[13]) + textTable[10], 0, 150, 30);
		collisionPanel.add(checkerGapInput, textTable[0]);

		/* -------- キャリブレーションリセット , キャリブレーション実行 ボタン -------- */
		JButton calibrationResetButton = new JButton(Messages.get(textTable[17]));
		collisionPanel.add(calibrationResetButton, textTable[23]);

		JButton calibrationExecutionButton = new JButton(Messages.get(textTable[47]));
		collisionPanel.add(calibrationExecutionButton, textTable[23]);
		calibrationExecutionButton.setEnabled(false);
		
		if (devices.isEmpty()) {
			ComponentUtil.setEnabledRecursively(collisionPanel, false);
		}
		
		if(calibration == null)
			return;

		/* -------- 設定反映 -------- */
		calibrationExecutionButton.addActionListener(e -> {
			int val = checkerSizeInput.getValue();
			float meter = (new ScaledValue<LengthUnit>(LengthUnit.CENTIMETER,val)).convertTo(LengthUnit.METRE).floatValue();
			calibration.apply(
					meter,
					false);

			val = checkerGapInput.getValue();
			meter = (new ScaledValue<LengthUnit>(LengthUnit.MILLIMETER,val)).convertTo(LengthUnit.METRE).floatValue();
			calibration.apply(
					Float.valueOf(meter),
					null,
					true
					);

			calibrationExecutionButton.setEnabled(false);
		});

		/* -------- リセット設定 -------- */
		calibrationResetButton.addActionListener(e -> calibration.reset());

		/* -------- 衝突判定の変更 -------- */
		collisionChangeButton.addActionListener(e -> calibration.setCollisionEnabled(true));
		// TODO 非応答にする

		/* -------- スライダーの変化を見て設定反映ボタンを押下可能にする -------- */
		checkerSizeInput.addActionListener(e -> calibrationExecutionButton.setEnabled(true));
		checkerGapInput.addActionListener(e -> calibrationExecutionButton.setEnabled(true));
	}

	private final static String[] textTable;

	static {
		// the texts are kept as two XOR-scrambled blobs, each a run of length-prefixed chunks
		final int[] mask = { 82, 47, 59, 77, 89, 24, 49 };
		final String[] blobs = { "_$9O\u0017F\u007f\u000em&SV\u0018'\u0006g\u001c\u000e~l+", "5tm^\u0019Nn\u0004\u007f|\u001b\u000e\u000bM\u0011yf=&\u000bf\u0004ja\u001d\u000f\u000ba\u000eid\u001aJEm\u0015<j\u001bJDr\u0004rm\u001aD\u000e\u0002yd\u0012J\u001a\"Q0o\u000c\u0005\\z\u0003O2&\u0008:AS#1vY<\u0013\"sd\u0012\u0003Xk\u000er(\u001a\u000f_g\u0002ha\u0011\u0004\r:AS\u0019\u0018DuMza\u0012\u0006v\u0003O2&\u000e\u0002yd\u0012J\u001b\"P0o\u000c\u0005\\z\u0005A4e\u0013C\u0018\"tm\u001d\u0001Np\u0003si\u000c\u000e\u000bq\u0010ii\u000c\u000f\u000bq\u0008fm\u0016$dx\u001b\u0018Bo\u0004r|\u001f\u0006\u000bv\u0004qx\u0012\u000b_g\u0012\u0013&}x^\u0008Nv\u0016ym\u0010JXs\u0014}z\u001b\u0019\u0006:AS#1v\u0008\u0002yd\u0012J\u0019\"Q\r.lm\u0010)g\"\u0005y~\u0017\u0009N\u00113y{\u001b\u001e\u000ba\u0000pa\u001c\u0018Jv\u0008sf\u000c\u0002yd\u0012J\u001b\"Q<:^[\u0008\u0002yd\u0012J\u0019\"Q\u000e\u0008r{\u001b\u001eX\"T0n\u0017\u0006Gz\u0008\u0002yd\u0012J\u001b\"S\u00113yi\u0012G_k\u000cy(\u000e\u000b_a\u0009y{\u0008\u0002yd\u0012J\u0019\"R\u0006.lm\u0010)g\u000e%ye\u0011J_g\u000cld\u001f\u001eNq\u0008\u0002yd\u0012J\u001a\"Q\u0008\u0002yd\u0012J\u001b\"Q\u0003O2&\u0006%y~\u0017\u0009N\r)M(\u0018\u0006Jv\u0015yf\u0017\u0004L\u0019\"ti\u0010\rN\"\u0002sd\u0012\u0003Xk\u000er(\r\u000f_v\u0008ro\r\u000e\u0002yd\u0012J\u001b\"S0o\u000c\u0005\\z\r7uz\n\u001fJnAli\n\u0009C\u0019\"sd\u0012\u0003Xk\u000er(\u001f\u0004O\"\u0002}d\u0017\u0008Yc\u0015ug\u0010\u000e\u0002yd\u0012J\u001b\"Q0o\u000c\u0005\\z\n%ye\u0011J[c\u0015\u007f`\u0005A4k\u0013C\n:AS\u0019\u0018Du<GU\u0008\u0002yd\u0012J\u001b\"P\u0008\u0002yd\u0012J\u001a\"P\u0002:A\n-u~\u001bJ[c\u0015\u007f`\u000b:{z\u0011\u001d\u0007d\u0008pd#\u0008\u0002yd\u0012J\u001a\"S\u000e\u0002yd\u0012J\u001b\"P0{\u000e\u000bEz\u000f1}|\u001d\u0002\u000bv\u0004qx\u0012\u000b_g\u0012\u0011 lx\u0012\u0013\u000ba\u0000pa\u001c\u0018Jv\u0008sf" };
		final char[] firstLengths = { '\u000e', '/' };
		final int[] keys = { 110, 51 };
		String[] texts = new String[48];
		int count = 0;
		for (int part = 0; part < blobs.length; part++) {
			String blob = blobs[part];
			int chunkLength = firstLengths[part];
			int pos = 0;
			while (true) {
				char[] chars = blob.substring(pos, pos + chunkLength).toCharArray();
				int j = 0;
				do {
					chars[j] = (char) (chars[j] ^ (keys[part] ^ mask[j % 7]));
					j++;
				} while (j < chars.length);
				texts[count++] = new String(chars).intern();
				pos += chunkLength;
				if (pos >= blob.length())
					break;
				chunkLength = blob.charAt(pos);
				pos++;
			}
		}
		textTable = texts;
	}

}
