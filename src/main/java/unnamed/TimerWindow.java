package unnamed;

import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import net.miginfocom.swing.MigLayout;

public class TimerWindow extends JFrame {
	GroupModel acListener = null;
	ScheduleFrame controller = null;

	private static final String[] strings;

	// Decodes the packed string table used by this window.
	static {
		String[] decoded = new String[49];
		int count = 0;
		String packed = "!|1OV\u0011$r\u00046x+S\u0015}p1OV\u0006x&p?EJZ;=v\"\u000eH\u001b0\u0008\u0016l AL\u001c8<\u0002\u001dR\u0007\"| \u0000J\u00009\u001d\u0001|&\u0000YU3'k3TQ\u001a9rx<D\u0018\u0005%7j!\u0000H\u00196+";
		int packedLength = packed.length();
		char partLength = '\b';
		int offset = -1;
		outer:
		while (true) {
			int key = 68;
			offset++;
			String part = packed.substring(offset, offset + partLength);
			int stage = -1;
			while (true) {
				char[] chars = part.toCharArray();
				int index = 0;
				do {
					int mask;
					switch (index % 7) {
						case 0:
							mask = 22;
							break;
						case 1:
							mask = 93;
							break;
						case 2:
							mask = 22;
							break;
						case 3:
							mask = 100;
							break;
						case 4:
							mask = 124;
							break;
						case 5:
							mask = 49;
							break;
						default:
							mask = 19;
							break;
					}
					chars[index] = (char) (chars[index] ^ (key ^ mask));
					index++;
				} while (index < chars.length);
				String value = new String(chars).intern();
				switch (stage) {
					case 0:
						decoded[count++] = value;
						if ((offset += partLength) < packedLength) {
							partLength = packed.charAt(offset);
							break;
						}
						strings = decoded;
						break outer;
					default:
						decoded[count++] = value;
						if ((offset += partLength) < packedLength) {
							partLength = packed.charAt(offset);
							continue outer;
						}
						packed = "F\u0007@36'^F\u0009J/\u000ct9t\u0000\u001eUqr?r\u0006\u0018\u000bF\u0007@36'^F\u0009J/\u0004G\u000bZ/\u0007_\u0001]}7}D\u0015\u0000\rL2+{\u0005[\rB87'ZC\u0005Vs5fM\u000eL\u0001C1e8\n\u001bHH/*\u007fR\u0006l\u0005A> d\u0006\\\u0001L2+l\u0005G\u000bZ/6\u0006l\u0005A> d\u0004\u007f\u0008N$\u0016\u0000\rL2+{\u0005[\rB87'ZN\u0011\\8kxDH\u0007\\\u0001L2+lY\u0007B\rA(1mY\u000eL\u0001C1e8\n\u001dHH/*\u007fR\u000bF\u0007@36'^F\u0009J/\u000bF\u0007@36'^F\u0009J/\u000eL\u0001C1e8\n\u001cHH/*\u007fR\u0015\u0000\rL2+{\u0005[\rB87'Y[\u000b_s5fM\u0017\u0000\rL2+{\u0005[\rB87'XJ\u0017Z0 &ZA\u0003\u000eL\u0001C1e8\n\u001fHH/*\u007fR\u0002`/\u0010k\u0011]<1aEAD\\81(^@D\u0004|\u0010@-\u0007{\rB872\n\u0006\\\u0001L2+l\u000bt\u0003]22$LF\u0008C\u0000\u000bF\u0007@36'^F\u0009J/\u0004z\nF)\u0002t9\u000eL\u0001C1e8\n\u001aHH/*\u007fR\u0003K\u0005V\u0004c\u000b@-\u000eL\u0001C1e8\n\u001eHH/*\u007fR\u0005\u007f\u0005Z. \u000bF\u0007@36'^F\u0009J/\u0004b\u0011[8\u0006t\u0003]22U\u0015\u0000\rL2+{\u0005[\rB87'GZ\u0010Js5fM\u0006}\u0001\\((m\u0006B\rA(1m";
						packedLength = packed.length();
						partLength = '\u000b';
						offset = -1;
						break;
				}
				key = 57;
				offset++;
				part = packed.substring(offset, offset + partLength);
				stage = 0;
			}
		}
	}

	public static void main(String[] strings) {
		EventQueue.invokeLater(new TimerLauncher());
	}

	public TimerWindow(final GroupModel acLinker, ScheduleFrame mainController, String windowTitle) {



		this.acListener=acLinker;
		this.controller=mainController;

		
		// //////////////////////////////////////////////////////////
		// JFrame method calls
		// //////////////////////////////////////////////////////////
		setAlwaysOnTop(true);
		setTitle(windowTitle);
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setBounds(100, 100, 450, 300);
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPanel);
		contentPanel
				.setLayout(new MigLayout("", strings[45],strings[8]));

		JPanel buttonPanel = new JPanel();
		contentPanel.add(buttonPanel, strings[28]);
		buttonPanel.setLayout(new MigLayout("", strings[34],strings[37]));
		contentPanel.add(toolPanel,strings[41]);
		JToolBar toolBar = buildToolBar();
		toolPanel.add(toolBar);


		
		//Build time unit names
		DurationUnit[] units = DurationUnit.values();
		String [] toolTipsForRadio= new String[units.length];
		
		for(int i=0;i<units.length;i++){
			toolTipsForRadio[i]=units[i].name();
		}
		
		// Duration value selector
		valueSpinner = new LabeledSliderPanel(strings[3],1, 60, 1);
		valueSpinner.addActionListener((ActionEvent s) -> {
				int timerValue = valueSpinner.getValue();
				if (acListener != null) {
					acListener.setDuration(timerValue);
				}

				String message = strings[30]
						+ (unitSpinner.getValue()==0? timerValue/1000.0: timerValue) + " "
						+ getValueLabel() + " " + strings[11];

				statusLabel.setText(message);

		});

		contentPanel.add(valueSpinner, strings[22]);

		unitSpinner = new LabeledSliderPanel(strings[36], toolTipsForRadio, DurationUnit.SECONDS.ordinal());

		if (acListener != null) {
			acListener.setTimeUnit(DurationUnit.SECONDS);
		}

		unitSpinner.addActionListener((ActionEvent arg0) -> {


				int unitSpinnerValue = unitSpinner.getValue();

				DurationUnit source = units[unitSpinnerValue];



				valueSpinner.setSliderValue(1);
				if (source.equals(DurationUnit.MILLISECONDS) )
					valueSpinner.setMaximum(1000);

				if (source.equals(DurationUnit.SECONDS) || source.equals(DurationUnit.MINUTES))
					valueSpinner.setMaximum(60);

				if (source.equals(DurationUnit.HOURS) )
					valueSpinner.setMaximum(24);

				if (source.equals(DurationUnit.DAY))
					valueSpinner.setMaximum(31);

				if (acListener != null) {
					acListener.setTimeUnit(source);
				}

				String message = strings[32]
						+ (unitSpinner.getValue()==0? valueSpinner.getValue()/1000.0:valueSpinner.getValue()) + " "
						+ getValueLabel() + " " + strings[5];
				statusLabel.setText(message);

		});
		contentPanel.add(unitSpinner, strings[25]);


		String timerStatus = strings[6];
		statusLabel = new JLabel(timerStatus);
		contentPanel.add(statusLabel, strings[13]);

		JPanel okCancelPanel = new JPanel();
		okCancelPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		getContentPane().add(okCancelPanel, strings[38]);

		JButton okButton = new JButton(strings[4]);
		okButton.setActionCommand(strings[29]);

		okButton.addActionListener((ActionEvent arg0) -> setVisible(false));

		okCancelPanel.add(okButton);
		getRootPane().setDefaultButton(okButton);

		JButton cancelButton = new JButton(strings[17]);
		cancelButton.setActionCommand(strings[14]);
		cancelButton.addActionListener((ActionEvent arg0) -> setVisible(false));
		
		okCancelPanel.add(cancelButton);
	}

	/**
	 * Creates toolbar with buttons
	 */
	private JToolBar buildToolBar() {
		final JToolBar toolBar = new JToolBar(SwingConstants.HORIZONTAL);
		toolBar.setFloatable(false);

		final int size = 32;

		String altText = "";

		String playName = controller.extractName(strings[12]);
		String playPath = controller.cleanPath(strings[23]);
		playButton = ButtonFactory.createButton(null,
				playName,
				playName,
				playName,
				playName,
				playPath,
				null,
				new PlayAction(this,altText),new Messages(strings[18]), size);
		playButton.setSelected(false);


		toolBar.add(playButton);

		String pauseName = controller.extractName(strings[19]);
		String pausePath = controller.cleanPath(strings[9]);
		pauseButton = ButtonFactory.createButton(null,
				pauseName,
				pauseName,
				pauseName,
				pauseName,
				pausePath,
				null, new PauseAction(this,altText),new Messages(strings[42]), size);
		pauseButton.setSelected(false);

		toolBar.add(pauseButton);

		String resumeName = controller.extractName(strings[27]);
		String resumePath = controller.cleanPath(strings[24]);
		resumeButton = ButtonFactory.createButton(null,
				resumeName,
				resumeName,
				resumeName,
				resumeName,
				resumePath,
				null, new ResumeAction(this,altText),
				new Messages(strings[47]), size);
		resumeButton.setSelected(false);

		toolBar.add(resumeButton);

		String stopName = controller.extractName(strings[26]);
		String stopPath = controller.cleanPath(strings[43]);
		stopButton = ButtonFactory.createButton(null,
				stopName,
				stopName,
				stopName,
				stopName,
				stopPath,
				null, new StopAction(this,altText),new Messages(strings[31]), size);
		stopButton.setSelected(false);

		toolBar.add(stopButton);

		String loopName = controller.extractName(strings[2]);
		String loopPath = controller.cleanPath(strings[7]);
		loopButton = ButtonFactory.createButton(null,
				loopName,
				loopName,
				loopName,
				loopName,
				loopPath,
				null, new LoopAction(this,altText),new Messages(strings[40]), size);
		loopButton.setSelected(true);

		toolBar.add(loopButton);

		String muteName = controller.extractName(strings[46]);
		String mutePath = controller.cleanPath(strings[35]);
		muteButton = ButtonFactory.createButton(null,
				muteName,
				muteName,
				muteName,
				muteName,
				mutePath,
				null, new MuteAction(this,altText),new Messages(strings[44]), size);
		muteButton.setSelected(false);

		toolBar.add(muteButton);

		return toolBar;
	}



	/** Shows the timer's duration and state on the status line. */
	void showStatus(String state) {
		statusLabel.setText(prefixText
				+ (unitSpinner.getValue()==0? valueSpinner.getValue()/1000.0:valueSpinner.getValue()) + " "
				+ getValueLabel() + " " + suffixText + " - " + state);
	}

	public String getValueLabel() {
		String timerLabel = "";
		if (unitSpinner.getValue().equals(0)) {
			timerLabel = valueSpinner.getValue()==1 ? strings[33]: strings[20];
		}
		if (unitSpinner.getValue().equals(1)) {
			timerLabel = valueSpinner.getValue()==1 ?  strings[15] : strings[0];
		}
		if (unitSpinner.getValue().equals(2)) {
			timerLabel = valueSpinner.getValue()==1 ? strings[48]: strings[21];
		}
		if (unitSpinner.getValue().equals(3)) {
			timerLabel = valueSpinner.getValue()==1 ? strings[10]: strings[16];
		}
		if (unitSpinner.getValue().equals(4)) {
			timerLabel = valueSpinner.getValue()==1 ? strings[39] : strings[1];
		}
		return timerLabel;
	}

	private final JPanel contentPanel = new JPanel();
	private final JPanel toolPanel = new JPanel();
	JButton playButton = null;
	JButton pauseButton = null;
	private JButton resumeButton = null;
	JButton stopButton = null;
	JButton loopButton = null;
	private JButton resetButton = null;
	private JButton skipButton = null;
	private JButton muteButton = null;

	final String prefixText = strings[32];
	final String suffixText = strings[5];
	private JLabel statusLabel;
	private LabeledSliderPanel unitSpinner;
	private LabeledSliderPanel valueSpinner;



}
