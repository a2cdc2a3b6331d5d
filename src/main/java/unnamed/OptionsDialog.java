package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Window;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

@SuppressWarnings("serial")
public class OptionsDialog extends JDialog {
	private final JPanel contentPanel = new JPanel();
	private JCheckBox chckbx1;
	private JCheckBox chckbx2;
	private JCheckBox chckbx3;
	private JRadioButton rdbtn1;
	private JRadioButton rdbtn2;
	
	private int result = 2;
	private final ButtonGroup buttonGroup = new ButtonGroup();

	public static void main(String[] args) {
		try {
			OptionsDialog dialog = new OptionsDialog(null);
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			dialog.setVisible(true);
		} catch (Exception e) {
			AppLog.logger.error(AppLog.describe(e));
		}
	}

	public boolean isChecked(String modifier) {
		boolean checked = false;

		if (modifier.equals(strings[26])) {
			checked = chckbx1.isSelected();
		} else if (modifier.equals(strings[27])) {
			checked = chckbx3.isSelected();
		} else if (modifier.equals(strings[19])) {
			checked = chckbx2.isSelected();
		}

		return checked;
	}
	
	public boolean isFirstRadioSelected() {
		return rdbtn1.isSelected();
	}

	public OptionsDialog(Window owner) {
		super(owner, Dialog.ModalityType.APPLICATION_MODAL);
		String originKey = OrientationCalculator.getCurrentKey();
		setLocationRelativeTo(owner);
		setTitle(Messages.get(strings[20], new Object[0]));
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, strings[11]);
		contentPanel.setLayout(new MigLayout("", strings[21], strings[7]));
		{
			JPanel Predicting = new JPanel();
			Predicting.setBorder(new TitledBorder(null, new Messages(strings[1]).toString(), TitledBorder.LEADING, TitledBorder.TOP, null, null));
			contentPanel.add(Predicting, strings[4]);
			Predicting.setLayout(new MigLayout("", strings[22], strings[9]));
			{
				chckbx1 = new JCheckBox(new Messages(strings[24]).toString());
				Predicting.add(chckbx1, strings[5]);
			}
			{
				chckbx2 = new JCheckBox(new Messages(strings[8]).toString());
				Predicting.add(chckbx2, strings[13]);
			}
			{
				chckbx3 = new JCheckBox(new Messages(strings[0]).toString());
				Predicting.add(chckbx3, strings[10]);
			}
		}
		{
			JPanel Generating = new JPanel();
			contentPanel.add(Generating, strings[6]);
			Generating.setLayout(new MigLayout("", strings[18], strings[15]));
			{
				rdbtn1 = new JRadioButton(new Messages(strings[23]).toString());
				buttonGroup.add(rdbtn1);
				Generating.add(rdbtn1, strings[12]);
			}
			{
				rdbtn2 = new JRadioButton(new Messages(strings[16]).toString());
				buttonGroup.add(rdbtn2);
				Generating.add(rdbtn2, strings[14]);
			}
			rdbtn1.setSelected(true);
		}
		{
			JPanel buttonControls = new JPanel();
			buttonControls.setLayout(new FlowLayout(FlowLayout.RIGHT));
			getContentPane().add(buttonControls, strings[28]);
			{
				JButton okButton = new JButton(strings[3]);
				okButton.addActionListener(event -> confirm());
				okButton.setActionCommand(strings[25]);
				buttonControls.add(okButton);
				getRootPane().setDefaultButton(okButton);
			}
			{
				JButton cancelButton = new JButton(strings[17]);
				cancelButton.addActionListener(event -> cancel());
				cancelButton.setActionCommand(strings[2]);
				buttonControls.add(cancelButton);
			}
		}
		pack();
		if (OwnedObservable.getCache() == null) {
			OrientationCalculator.setCurrentKey("");
		}
	}

	public int showCentered(Component relativeTo) {
		setLocationRelativeTo(relativeTo);
		setVisible(true);

		return result;
	}

	public void confirm() {
		result = JOptionPane.OK_OPTION;
		setVisible(false);
	}

	public void cancel() {
		result = JOptionPane.CANCEL_OPTION;
		setVisible(false);
	}

	private static final String[] strings;

	// Decodes the obfuscated string table at class load
	static {
		String[] decoded = new String[29];
		int count = 0;
		String data = "B:!JRq\u001f2!*Z^|\u0018{<=\u000e]`\u0004\u007fh0F^2\u0008}$+[I2\u0004th*KZ`\u0009kh4AR|\u001fa\nB:!JRq\u001f{&#\u0006Q)*M^~\u0002]\u0003\rq-(B\u001b\"K\"d#\\Te\u0008q-(B\u001b\"K\"\rq-(B\u001b\"K#d#\\Te\u0008I/6ALO0O\u000fB:!JRq\u001f2++BTg\u0019a\u0006I\u0015\u001fs`O\u0008q-(B\u001b\"K \u0006Q-*Z^`\u0008q-(B\u001b\"K\"\u0008q-(B\u001b\"K#\u0008q-(B\u001b\"K#\u0004I\u0015\u001fs";
		int dataLength = data.length();
		int partLength = 50;
		int position = -1;
		int key = 32;
		boolean lastBlock = false;
		while (true) {
			position++;
			char[] chars = data.substring(position, position + partLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 50;
						break;
					case 1:
						mask = 104;
						break;
					case 2:
						mask = 100;
						break;
					case 3:
						mask = 14;
						break;
					case 4:
						mask = 27;
						break;
					case 5:
						mask = 50;
						break;
					default:
						mask = 75;
						break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			position += partLength;
			if (position < dataLength) {
				partLength = data.charAt(position);
				continue;
			}
			if (lastBlock) {
				break;
			}
			data = "-XQ;b\u0006{\u0018BT9%K}\u0005]D\u0006(PS4'\u0007\u00060VO856\u0007\u0008^Q87\u0019a\u0012;CX3+\u0008f\u0002^Sw-\u001bf\u0002^S$\u00060VO856\u00060VO856\u00179TM;#\u0008wKTE>1\u001f{\u0005V\u001d!#\u0007g\u000eB\u000f;CX3+\u0008fK_R%/\n~\u0018\u0002$z\u0007\u0005^O:#\u0007a\u0009\u0002_I2,\u0018{\u001fH\u00058^H#*";
			dataLength = data.length();
			partLength = 17;
			position = -1;
			key = 89;
			lastBlock = true;
		}
		strings = decoded;
	}
}
