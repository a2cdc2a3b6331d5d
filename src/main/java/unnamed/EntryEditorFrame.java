package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

public class EntryEditorFrame extends JFrame implements KeyFilter, MouseListener {

	private JPanel contentPanel;
	private Project2 journal = null;
	private DateTimeDialog selectedTime;

	CameraShot stop = null;
	private Waypoint waypoint = null;

	private static final String[] STRINGS;

	static {
		String[] strings = new String[37];
		int count = 0;
		String data = "\u0008\u0003\u0003G\u0018~4G\u0003KQLb,[W\nV\u0014-=F\u0013KRQn7\u0008\u0003\u0003G\u0018y5E\u0012KKL-5[W\u001fJ]\u007f9\u0006\u000eK\u0012\u0007N\u0018<|\u0018[\u000cPWz$\u0014g<KQ]y/\u0008\u0003\u0003G\u0018z=Q\u0007\u0004KVy\u000eA\u0014\u0004LK\"/K\u001f\u000eFMa9\u0004\u0014\u0015\u0019\u001c\u000c\u0014X\u0002\u001c\u0004o.\u0016K\u0009P\u0006\u0004{\u0003\u0004R\u0002s* \u0008\u0016\u0018\u0002Le9\u0008\u0004\u001fMH-3NW\u001fJ]-/@\u0018\u001f\u0019\u0018l|[\u001f\u0004V\u0004|\u001e\u0006G\u001b\u007f\u0016\u0012RWd2\\W\u0004D\u0018y4MW\u0008CUh.IW\u0018JWy\u001d\u0014\u0015\u0019\u001c{l2K\u0012\u0007\u0002[a3[\u0012\u0018\u0002Le9\u0008\u0000\u0002L\\b+\u0006\u0006k\u0016\u0005A]a\u0004f\u0016\u0006G\u0008K\u0012\u0007N\u0018=|\u0018\u0008s*0EJb+u\u0003\u0014\u001eU!\u0008\u0000\u0002VPb)\\W\u0004L]-;M\u0003\u0018\u0002Y-2M\u0000KUYt,G\u001e\u0005V\u0016\u0008\u007f\u0016\u0012RWd2\\\u0015K\u0012\u0007N\u0018?|\u0018[\nNQj2PW\u0019K_e(\u0008K\u0012\u0007N\u0018<|\u0019\u000f\u0014\u0015UqLb,\u0014X\u0009\u001c\u0004o.\u0016\u0008s\u0010\u0019MOP\u0007u\u0006\u0014\u001f\u001fOT3\u0006s\u0010\u0019MOP\u0008K\u0012\u0007N\u0018=|\u0018";
		int dataLength = data.length();
		int chunkLength = '2';
		int position = -1;
		int key = 61;
		boolean lastPart = false;
		// the string table is stored in two encoded parts, each a run of length-prefixed chunks
		while (true) {
			position++;
			strings[count++] = decode(data.substring(position, position + chunkLength), key);
			position += chunkLength;
			if (position < dataLength) {
				chunkLength = data.charAt(position);
				continue;
			}
			if (lastPart) {
				break;
			}
			data = "{\u001d\u000bJ\u0015 q\u0008H\u0011\u0004M\u001b>\u007f\u001a\rH\u0011\u0004M\u001b>\u007f\u001bX\u000fSTy\u0002d?\u0008C\u0011\u0004Q\u0015~1L\u000eH\u0011\u0004M\u001b>\u007f\u001aX\u000fSTy'\u0008H\u0011\u0004M\u001b?\u007f\u001b\u001e|\u0006\u0001U^.+C\u0011HOZc:\u000b\u001b\u000e\u0001Of:\u000b\u0003\u0009XKa6E\u0000\np)3|`i-D\u00035\u0007\u0017[\u0000UVba\u0004p)3|";
			dataLength = data.length();
			chunkLength = '\u0007';
			position = -1;
			key = 62;
			lastPart = true;
		}
		STRINGS = strings;
	}

	private static String decode(String piece, int key) {
		char[] chars = piece.toCharArray();
		int index = 0;
		do {
			int mask;
			switch (index % 7) {
			case 0:
				mask = 21;
				break;
			case 1:
				mask = 74;
				break;
			case 2:
				mask = 86;
				break;
			case 3:
				mask = 31;
				break;
			case 4:
				mask = 5;
				break;
			case 5:
				mask = 48;
				break;
			default:
				mask = 97;
				break;
			}
			chars[index] = (char) (chars[index] ^ (key ^ mask));
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}
	
	public EntryEditorFrame(Project2 journal, CameraShot stop) {
		setTitle(STRINGS[6]);
		this.contentPanel = new JPanel();
		this.journal = journal;
		this.stop = stop;
		
		if (this.stop == null) {
			return;
		}
		
		JPanel panel = new JPanel();

		contentPanel.setLayout(new MigLayout("", STRINGS[24], STRINGS[22]));
		contentPanel.add(panel, STRINGS[28]);

		setContentPane(contentPanel);

		SubFocusListener listener = new SubFocusListener(this, journal);

		addWindowFocusListener(listener);

		if (this.stop.getTargetType() == 1) {
			waypoint = (Waypoint) this.stop.getTarget();
		} 
		
		panel.setLayout(new MigLayout("", STRINGS[15], STRINGS[36]));
		panel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), STRINGS[18], TitledBorder.CENTER, TitledBorder.TOP, null, null));

		JLabel namePrompt = new JLabel(STRINGS[13]);
		panel.add(namePrompt, STRINGS[14]);

		JTextField textField = new JTextField();

		String defaultText = waypoint !=null ? waypoint.getName() : "";

		textField.setText(defaultText);
		textField.setColumns(10);
		panel.add(textField, STRINGS[1]);

		JLabel dateLabel = new JLabel(STRINGS[9]);
		panel.add(dateLabel, STRINGS[27]);
		
		JButton dateButton = new JButton(STRINGS[26]);
		dateButton.addActionListener(e -> {
			Date date = null;
			
			if (waypoint != null) {
				date = waypoint.getStartTime().getTime();
			} else {
				date = new Date();
			}
			
			selectedTime = new DateTimeDialog(2, date);
		});
		
		panel.add(dateButton, STRINGS[20]);
		
		JPanel panel2 = new JPanel();
		contentPanel.add(panel2, STRINGS[31]);
		
		JButton okButton = new JButton(STRINGS[29]);
		okButton.addActionListener(e -> {
			String name = textField.getText();
			if (waypoint == null) {
				waypoint = new Waypoint();
				
			}
			waypoint.setName(name);
			// keep the current times when no date was picked
			if (selectedTime != null) {
				waypoint.getStartTime().setTime(selectedTime.getSelectedDate());
				waypoint.getEndTime().setTime(selectedTime.getSelectedDate());
			}
			
			stop.setTarget(waypoint);
			
			setVisible(false);
		});
		panel2.setLayout(new MigLayout("", STRINGS[34], STRINGS[7]));
		panel2.add(okButton, STRINGS[25]);

		JButton cancelButton = new JButton(STRINGS[12]);
		cancelButton.addActionListener(e -> {
			setVisible(false);
		});

		panel2.add(cancelButton, STRINGS[32]);

		String buttonLabel = STRINGS[30];
		String buttonTip = STRINGS[3];
		String consumerTracing = null;
		int hotkey = KeyEvent.VK_SPACE;
		Messages messages = new Messages(describe());

		JButton backButton = ButtonFactory.createButton(null, buttonLabel, buttonLabel, buttonLabel, buttonLabel, buttonTip, consumerTracing,
				new ClickHandler(this, ""), messages, hotkey);

		backButton.setSelected(false);
		panel2.add(backButton, STRINGS[19]);
		setAlwaysOnTop(true);
		setBounds(100, 100, 450, 300);
		setPreferredSize(new Dimension(400, 200));
		setLocationRelativeTo(null);
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		
		setVisible(true);

		pack();
	}


	public String describe() {
		String description = STRINGS[23];
		String description2 = STRINGS[10];
		description = description + STRINGS[21];
		if (description2 != null) {
			description += STRINGS[16] + description2
					+ STRINGS[5];
		}
		description += STRINGS[33];
		description += STRINGS[0];
		description += STRINGS[4];
		description += STRINGS[2];
		description += STRINGS[8];
		description += STRINGS[17];
		description += STRINGS[11];
		description += STRINGS[35];

		return description;
	}


	@Override
	public boolean matches(KeyEvent event) {
		boolean handled = false;

		switch (event.getKeyCode()) {
		case KeyEvent.VK_CONTROL:
			handled = true;
			break;
		default:
			handled = true;
		}

		return handled;
	}


	@Override
	public void mouseClicked(MouseEvent e) {

	}


	@Override
	public void mousePressed(MouseEvent e) {

	}


	@Override
	public void mouseReleased(MouseEvent e) {

	}


	@Override
	public void mouseEntered(MouseEvent e) {

	}


	@Override
	public void mouseExited(MouseEvent e) {

	}


	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {

				Project2 map = null;
				EntryEditorFrame frame = new EntryEditorFrame(map, null);
				
				frame.setVisible(true);

			}
		});
	}
}
