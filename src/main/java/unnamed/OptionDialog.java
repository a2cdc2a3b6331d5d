package unnamed;

import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.EventListenerList;

import net.miginfocom.swing.MigLayout;

/**
 * The base class for option dialogs with up to three panels.
 */
public class OptionDialog extends JFrame implements KeyFilter, MouseListener, ItemSource
{
	/**
	 * The main panel that is displayed by the dialog.
	 */
	protected JPanel contentPanel;

	/**
	 * The main Schedule Frame interface.
	 */
	protected ScheduleFrame context;

	/**
	 * The settings to be changed.
	 */
	protected Project2 settings;

	/**
	 * The profile of the settings.
	 */
	protected Context profile;

	/**
	 * The upper panel of the dialog.
	 */
	protected JPanel topPanel = new JPanel();

	/**
	 * The central panel of the dialog.
	 */
	protected JPanel middlePanel = new JPanel();

	/**
	 * The lower panel of the dialog.
	 */
	protected JPanel bottomPanel = new JPanel();

	/**
	 * Upper Panel Visible flag.
	 */
	protected static final byte FLAG_TOP = 0x01;

	/**
	 * Central Panel Visible flag.
	 */
	protected static final byte FLAG_MIDDLE = 0x02;

	/**
	 * Lower Panel Visible flag.
	 */
	protected static final byte FLAG_BOTTOM = 0x04;

	/**
	 * May be used to decide whether or not a panel is visible.
	 */
	protected byte flags = 0x00;

	/**
	 * The button that calls {@link #onOk()} and hides the dialog.
	 */
	protected JButton okButton;

	/**
	 * The button that calls {@link #onCancel()} and hides the dialog.
	 */
	protected JButton cancelButton;

	//Event stuff
	private final EventListenerList listeners = new EventListenerList();

	//GUI Items
	private JScrollPane scrollPane;
	  
	private static final String[] strings;
  

	// Decodes the packed string table.
	static {
		String[] result = new String[23];
		int index = 0;
		String packed = "\u0012M\u001b9a!G\u0014q4\rK\u0006\u0012M\u001b9a!\r*O\u0005:6L<y\u0006\u000e$y\u000b\u0004!O\u0005&\u000euHW\u0019f\u0008u&D\u001aj9\u001e\"\u0008*O\u0005:6N<y\r*O\u0005:6L<x\u0006\u000e$y\u000b\u0002\u0006a\u0008*O\u0005:6O<y\n\u0012w21d\u0013k\u0014q4\u0006\nK\u00075s\u0010\u0007u\u0005\u0001\"{\u0010\"\u0004uH\u001bh\u0008*O\u0005:6M<y\u0002\u0012w\u0006uB\u001d;zB\u0002\u0012w\u0004uH\u001bh\u0006\u0012M\u001b9a!";
		int packedLength = packed.length();
		int chunkLength = 12;
		int pos = -1;
		int seed = 53;
		boolean secondPart = false;
		while (true) {
			pos++;
			String chunk = packed.substring(pos, pos + chunkLength);
			char[] chars = chunk.toCharArray();
			int charIndex = 0;
			do {
				int key;
				switch (charIndex % 7) {
				case 0:
					key = 124;
					break;
				case 1:
					key = 31;
					break;
				case 2:
					key = 92;
					break;
				case 3:
					key = 99;
					break;
				case 4:
					key = 35;
					break;
				case 5:
					key = 73;
					break;
				default:
					key = 41;
					break;
				}
				chars[charIndex] = (char) (chars[charIndex] ^ (seed ^ key));
				charIndex++;
			} while (charIndex < chars.length);
			result[index++] = new String(chars).intern();
			if ((pos += chunkLength) < packedLength) {
				chunkLength = packed.charAt(pos);
				continue;
			}
			if (secondPart) {
				break;
			}
			packed = "_\u0017]m$Lih\u0017Y#5H%i\u001aO/cY;y\u000cO#\u000cbg\u0006G\u0018Nl4t\u000eu\u001cSm0\u0006:\u007f\u0017Yg6E,\u000e\u007f\u001aPoc\u0019i.S[q,^1";
			packedLength = packed.length();
			chunkLength = 28;
			pos = -1;
			seed = 96;
			secondPart = true;
		}
		strings = result;
	}
	
	
	/**
	 * Queues the start-up task on the event dispatch thread.
	 * 
	 * @param args Not used.
	 */
	public static void main(String[] args) {
		EventQueue.invokeLater(new EmptyRunnable());
	}

	/**
	 * @return the context
	 */
	public ScheduleFrame getContext() {
		return context;
	}

	/**
	 * @return the settings
	 */
	public Project2 getSettings() {
		return settings;
	}

	/**
	 * @return the profile
	 */
	public Context getProfile() {
		return profile;
	}

	/**
	 * @param flag The flag to test.
	 * 
	 * @return True if the given flag is set; false otherwise.
	 */
	protected boolean isFlagSet(byte flag) {
		if ((flags & flag) != 0) {
			return true;
		}
		return false;
	}
	
	public void addStatusListener(ItemSource l) {
		listeners.add(ItemSource.class, l);
	}

	public void removeStatusListener(ItemSource l) {
		listeners.remove(ItemSource.class, l);
	}

	public ItemSource[] getStatusListeners() {
		return listeners.getListeners(ItemSource.class);
	}
	
	/**
	 * Create the dialog with the given context.
	 * 
	 * @param context The main interface with settings and profile data.
	 * @param flags A set of flags that specifies which panels to should be displayed.
	 */
	public OptionDialog(String title, ScheduleFrame context, byte flags) {
		//---Prepare
		//--Settings
		this.context = context;
		settings = this.context.getPresenter();
		profile = settings.getContext();
		
		//---Layout
		//--Dialog
		setTitle(title);
		setAlwaysOnTop(true);
		setBounds(100, 100, 450, 300);
		
		//--Content
		this.flags = flags;
		
		//---Add Event Handlers
		registerFocusListener();
	}

	public void build() {
		//--Content
		contentPanel = new JPanel();
		scrollPane = new JScrollPane(contentPanel);
		setContentPane(scrollPane);
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPanel.setLayout(new MigLayout("", strings[20],
				strings[9]));

		//--Panels
		if (isFlagSet(FLAG_TOP)) {
			initTopPanel();
		}
		if (isFlagSet(FLAG_MIDDLE)) {
			initMiddlePanel();
		}
		if (isFlagSet(FLAG_BOTTOM)) {
			initBottomPanel();
		}

        //--Display
        validate();
        repaint(50);
	}
	
	/**
	 * Sets up and lays out the top panel.
	 */
	protected void initTopPanel() {
		topPanel.setLayout(new MigLayout("", strings[20],
				strings[16]));
		contentPanel.add(topPanel, strings[2]);
		
		afterTopPanel();
	}

	/**
	 * Enables the derived classes to complete their initialisation.
	 */
	protected void afterTopPanel() {
		
	}
	
	/**
	 * Sets up and lays out the central panel.
	 */
	protected void initMiddlePanel() {
        middlePanel.setLayout(new MigLayout("", strings[1],
				strings[18]));
        contentPanel.add(middlePanel, strings[6]);
        
        afterMiddlePanel();
	}

	/**
	 * Enables the derived classes to complete their initialisation.
	 */
	protected void afterMiddlePanel() {
		
	}
	
	/**
	 * Sets up and lays out the lower panel.
	 */
	protected void initBottomPanel() {
        bottomPanel.setLayout(new MigLayout("", strings[0],
				strings[14]));
        contentPanel.add(bottomPanel, strings[22]);
        
        addBottomButtons();
        addExtraButton();
	}
	
	/**
	 * Adds the OK and Cancel buttons to the dialog panel.
	 */
	protected void addBottomButtons() {
		
		addOkButton();
		
		addCancelButton();
	}

	//
	// Buttons
	//
	
	/**
	 * Adds the OK button and assigns the event handler on activation.
	 */
	private void addOkButton() {
		okButton = new JButton(strings[7]);
		okButton.addActionListener(e -> {
			onOk();

			setVisible(false);
		});
		bottomPanel.add(okButton, strings[13]);
	}
	
	/**
	 * Called before the dialog is hidden by the OK button.
	 */
	protected void onOk() {
		
	}
	
	/**
	 * Adds the Cancel button and assigns the event handler on activation.
	 */
	protected void addCancelButton() {
		cancelButton = new JButton(strings[10]);
		cancelButton.addActionListener(e -> {
			onCancel();

			setVisible(false);
		});
		bottomPanel.add(cancelButton, strings[5]);
	}
	
	/**
	 * Called before the dialog is hidden by the Cancel button.
	 */
	protected void onCancel() {
		
	}
	
	/**
	 * Adds one extra button to the lower panel. Also assigns the event handler on activation.
	 */
	private void addExtraButton() {
		//Parameters
		String iconAddress = strings[3], selectedAddress = strings[3],
				rolloverAddress = strings[3], disabledAddress = strings[3],
				rolloverSelectedAddress = strings[21],
				disabledSelectedAddress = null,
				toolTip = buildLabel();
		Messages statusText = new Messages(null, toolTip);
		ActionHandler clickHandler = new ActionHandler(this, "");
		final int row = 32;
		
		JButton icon = ButtonFactory.createButton(null, iconAddress, selectedAddress, disabledAddress,
				rolloverAddress, rolloverSelectedAddress,
				disabledSelectedAddress, clickHandler, statusText, row);
		icon.setSelected(false);
		
		bottomPanel.add(icon, strings[8]);
	}
	
	/**
	 * Build the tooltip string.
	 * 
	 * @return The tooltip label.
	 */
	public String buildLabel() {
		String builder = null;
		String result = null;
		
		builder = strings[19];
		result = strings[15] + strings[4];
		
		if (builder != null) {
			result += strings[17] + builder + strings[12];
		}
		result += strings[11];
		return result;
	}

	/**
	 * Registers this object as a focus listener and attaches an event handler function.
	 */
	private void registerFocusListener() {
		addWindowFocusListener(new WindowFocusHandler(this));
	}
	
	@Override
	public boolean matches(KeyEvent event) {
		switch (event.getKeyCode()) {
		case KeyEvent.VK_CONTROL:
			return true;
		default:
			return true;
		}
	}
	
	@Override
	public void mouseClicked(MouseEvent e) {
		
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		
	}

	@Override
	public void mouseExited(MouseEvent e) {
		
	}

	@Override
	public void mousePressed(MouseEvent e) {
		
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		
	}

	@Override
	public void onStarted(PaneA sender) {
		
	}

	@Override
	public void onStopped(PaneA sender) {
		
	}

	@Override
	public void onPaused(PaneA sender) {
		
	}

	@Override
	public void onResumed(PaneA sender) {
		
	}

	@Override
	public void onError(PaneA sender) {
		
	}

	@Override
	public void onProgress(PaneA sender) {
		
	}

	@Override
	public void onChanged(PaneA sender) {
		
	}

	@Override
	public void onReset(PaneA sender) {
		
	}

	@Override
	public void onClosed(PaneA sender) {
		
	}

	@Override
	public void onOpened(PaneA sender) {
		
	}

	@Override
	public void onSaved(PaneA sender) {
		
	}

	@Override
	public void onLoaded(PaneA sender) {
		
	}

	@Override
	public void onRefreshed(PaneA sender) {
		for (ItemSource listener : getStatusListeners()) {
			listener.onRefreshed(sender);
		}
	}

	@Override
	public void onSelected(PaneA sender) {
		
	}

	@Override
	public void onBusy(PaneA sender) {
		for (ItemSource listener : getStatusListeners()) {
			listener.onBusy(sender);
		}
	}

	@Override
	public void onIdle(PaneA sender) {
		if (getStatusListeners() != null && getStatusListeners().length > 0) {
			for (ItemSource listener : getStatusListeners()) {
				listener.onIdle(sender);
			}
		}
	}

	@Override
	public void onCancelled(PaneA sender) {
		
	}

	@Override
	public void onFinished(PaneA sender) {
		if (getStatusListeners() != null && getStatusListeners().length > 0) {
			for (ItemSource listener : getStatusListeners()) {
				listener.onFinished(sender);
			}
		}
	}

	@Override
	public void onAdded(PaneA sender) {
		
	}

	@Override
	public void onRemoved(PaneA sender) {
		
	}

	@Override
	public void onUpdated(PaneA sender) {
		
	}

	@Override
	public void onMoved(PaneA sender) {
		
	}

	@Override
	public void onResized(PaneA sender) {
		
	}
}
