package unnamed;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import net.miginfocom.swing.MigLayout;

public class TrackListFrame extends JFrame implements KeyFilter, MouseListener {

	private JPanel contentPanel;
	private JTextField filterField;
	private JTable table;
	private Project2 journal = null;
	private Dataset track = null;

	private DefaultTableModel tableModel;
	private HashMap<String, Layer> layersByName = new HashMap<String, Layer>();
	private HashMap<String, Dataset> tracksByName = new HashMap<String, Dataset>();

	// static flag, set during class initialization
	private static int flowFlag;

	private static final String[] STRINGS;

	static {
		String[] strings = new String[23];
		int count = 0;
		String data = "F$\u00021m;s\u0001Z\u000ea(\u001d0$x 0a\u0016.k?x\nV?\u0010?ohlk>\u0005\u0005N,\u00139h\nY*\u00033s\u0015[_\u0016,\u0003L\"_\ra(\u001d0$x 3a\u0016.k?\u0008a(\u001d0$x 2\u0002M\u0006\u0001X\u0002Y\u0010\u000bY*\u00033sdfk!\u001d\u0001\u0006Y*\u00033s\u0015";
		int dataLength = data.length();
		int chunkLength = '\u0007';
		setFlowFlag(39);
		int position = -1;
		int key = 102;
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
			data = "\u0009{Cf(c>0b\u0001\u0004\n\u0006Oud)x(\u0000Is\u0005\r{Z`3\u0008>wBo{&\u007fm\u0008>wBo{%\u007fm\u000e>wBo{'\u007fm>Iq4`'\u0004\u0009k^f\u0002\u0006O";
			dataLength = data.length();
			chunkLength = '\t';
			position = -1;
			key = 57;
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
				mask = 100;
				break;
			case 1:
				mask = 43;
				break;
			case 2:
				mask = 23;
				break;
			case 3:
				mask = 58;
				break;
			case 4:
				mask = 98;
				break;
			case 5:
				mask = 46;
				break;
			default:
				mask = 102;
				break;
			}
			chars[index] = (char) (chars[index] ^ (key ^ mask));
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}

	public Project2 getJournal() {
		return journal;
	}


	public void setJournal(Project2 map) {
		this.journal = map;
	}

	public HashMap<String, Layer> getLayers() {
		return layersByName;
	}

	public HashMap<String, Dataset> getTracks() {
		return tracksByName;
	}

	
	public ArrayList<CameraShot> getStops() {
		return journal.getCameraShots();
	}
	

	/**
	 * Create the frame.
	 */
	public TrackListFrame(Project2 journal, Dataset track) {
		setTitle(STRINGS[3]);
		setAlwaysOnTop(true);
		setBounds(100, 100, 450, 300);
		contentPanel = new JPanel();
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPanel);
		contentPanel.setLayout(new MigLayout("", STRINGS[12], STRINGS[16]));
		
		TrackFocusListener listener = new TrackFocusListener(this, journal);
		addWindowFocusListener(listener);

		JPanel panel_1 = new JPanel();
		contentPanel.add(panel_1, STRINGS[20]);
		panel_1.setLayout(new MigLayout("", STRINGS[13], STRINGS[22]));

		this.journal = journal;
		this.track = track;

		JLabel lblNewLabel = new JLabel(track.getName());
		panel_1.add(lblNewLabel, STRINGS[8]);

		JScrollPane scrollPane = new JScrollPane();
		contentPanel.add(scrollPane, STRINGS[7]);
		contentPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), "", TitledBorder.CENTER, TitledBorder.TOP, null, null));

		Object[] cols = new Object[] { STRINGS[6], STRINGS[1], STRINGS[15], STRINGS[10],
				STRINGS[17], STRINGS[21], STRINGS[14], STRINGS[4]};

		tableModel = new RecordTableModel(this, null, cols);

		table = new RecordTable(this, tableModel);

		for (Item p : track.getItems()) {

			int id = p.getId();
			double x = p.getPosition().x;
			double y = p.getPosition().y;
			double z = p.getPosition().z;
			double pitch = p.getPitch()*180.0/Math.PI;
			String type = p.getType();
			long timestamp = p.getTimestamp();

			String time = AppUtil.formatDuration(timestamp);
			String label = p.getLabel();

			Object[] values = new Object[] { id, x, y,
					z, pitch, type, time, label };

			tableModel.addRow(values);
		}

		scrollPane.setViewportView(table);

		table.addMouseListener(new PassiveMouseListener(this));

		JPanel buttonPane = new JPanel();
		contentPanel.add(buttonPane, STRINGS[2]);

		JButton okButton = new JButton(STRINGS[9]);
		okButton.addActionListener(e -> {
			setVisible(false);
		});
		buttonPane.setLayout(new MigLayout("", STRINGS[5], STRINGS[11]));
		buttonPane.add(okButton, STRINGS[18]);
		JButton cancelButton = new JButton(STRINGS[0]);
		cancelButton.addActionListener(e -> {
			setVisible(false);
		});

		buttonPane.add(cancelButton, STRINGS[19]);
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

				Dataset c = new Dataset();
				Project2 map = null;

				TrackListFrame gui = new TrackListFrame(map, c);
				gui.setVisible(true);
			}
		});
	}

	public static void setFlowFlag(int flag) {
		TrackListFrame.flowFlag = flag;
	}

	public static int getFlowFlag() {
		return flowFlag;
	}

	public static int flowSeed() {
		if (getFlowFlag() == 0) {
			return 104;
		}
		return 0;
	}
}
