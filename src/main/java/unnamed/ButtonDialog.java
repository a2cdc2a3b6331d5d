package unnamed;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.Observer;

import javax.swing.Action;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Dialog with a content part and a bar of buttons depending on its {@link DialogType}.
 */
public abstract class ButtonDialog implements Handle {
	/** Dialog itself */
	private JDialog dialog;

	/** Content of the dialog */
	private JComponent content;

	/** Button bar of the dialog */
	private Box buttonBar;

	/**
	 * Listener called on escape press.
	 */
	ActionListener escapeListener = this::onEscape;

	/**
	 * Registered observers.
	 */
	private final ObserverRegistry observers = new ObserverRegistry();

	/**
	 * Finds if dialog is a modal dialog.
	 *
	 * @return <code>true</code> if dialog is modal, or else <code>false</code>
	 */
	public boolean isModal() {
		return true;
	}

	/**
	 * Builds and opens the dialog.
	 *
	 * @param parent
	 *            parent window
	 */
	public void show(Window parent) {
		content = PanelFactory.build(buildHandlers());
		buttonBar = Box.createHorizontalBox();

		dialog = new JDialog(parent, getTitle(), getModalityType());

		int flag = FlowFlags.get();

		dialog.setLayout(new BorderLayout());
		dialog.setLocationRelativeTo(parent);
		dialog.setDefaultCloseOperation(getDialogType().getCloseOperation());
		dialog.add(content, strings[3]);
		dialog.add(buttonBar, strings[6]);
		dialog.setMinimumSize(getMinimumSize());
		registerEscapeKey();
		refresh();
		dialog.pack();
		dialog.setVisible(true);

		if (flag == 0) {
			FlowGate.signal(new String[5]);
		}
	}

	/**
	 * Listen on escape key to close dialog.
	 */
	public void registerEscapeKey() {
		dialog.getRootPane().registerKeyboardAction(escapeListener, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				JComponent.WHEN_IN_FOCUSED_WINDOW);
	}

	/**
	 * Gets dialog minimum size.
	 *
	 * @return minimum size
	 */
	protected Dimension getMinimumSize() {
		return new Dimension(500, 1);
	}

	/**
	 * Updates buttons according to dialog type. Which buttons are added also depends on the control flag.
	 */
	protected void updateButtons() {
		int flag = FlowFlags.get();

		buttonBar.removeAll();

		switch (getDialogType()) {
		case NONE:
		case NONE_CLOSE:
			if (flag != 0) {
				return;
			}
			// falls through
		case OK:
		case OK_CLOSE:
			buttonBar.add(createNoButton());

			if (flag != 0) {
				return;
			}
			// falls through
		case VALIDATE_CANCEL:
			buttonBar.add(createOkButton());
			buttonBar.add(createYesButton());

			if (flag != 0) {
				return;
			}
			// falls through
		case YES_NO:
		case YES_NO_CANCEL:
			buttonBar.add(createCloseButton());
			buttonBar.add(createCancelButton());

			return;
		default:
			return;
		}
	}

	/**
	 * Creates a button using the validating action.
	 *
	 * @return created button
	 */
	protected JButton createYesButton() {
		return createButton(strings[0], createRefreshAction(), null, canValidate());
	}

	/**
	 * Creates a button using the validating action.
	 *
	 * @return created button
	 */
	protected JButton createNoButton() {
		return createButton(strings[1], createRefreshAction(), null, canValidate());
	}

	/**
	 * Creates a button using the validating action.
	 *
	 * @return created button
	 */
	protected JButton createCancelButton() {
		return createButton(strings[4], createRefreshAction(), null, canValidate());
	}

	/**
	 * Permits to validate dialog
	 *
	 * @return true if dialog can be validated
	 */
	protected abstract boolean canValidate();

	/**
	 * Creates a button using the close action.
	 *
	 * @return created button
	 */
	protected JButton createOkButton() {
		return createButton(strings[9], createCloseAction(), null);
	}

	/**
	 * Creates a button using the close action.
	 *
	 * @return created button
	 */
	protected JButton createCloseButton() {
		return createButton(strings[5], createCloseAction(), null);
	}

	/**
	 * Creates an enabled button.
	 *
	 * @param key
	 *            key of the label
	 * @param action
	 *            {@link Action} used by button
	 * @param tooltip
	 *            key of the tooltip, may be <code>null</code>
	 * @return created button
	 */
	protected JButton createButton(String key, Action action, String tooltip) {
		return createButton(key, action, tooltip, true);
	}

	/**
	 * Creates a button with custom enabling.
	 *
	 * @param key
	 *            key of the label
	 * @param action
	 *            {@link Action} used by button
	 * @param tooltip
	 *            key of the tooltip, may be <code>null</code>
	 * @param enabled
	 *            if button should be enabled
	 * @return created button
	 */
	protected JButton createButton(String key, Action action, String tooltip, boolean enabled) {
		JButton result;

		result = Options.createButton(iconFor(key), optionalIconFor(tooltip), action);
		result.setEnabled(enabled);

		return result;
	}

	/**
	 * Gets the message for provided key.
	 *
	 * @param key
	 *            key to use
	 * @return created message
	 */
	protected Messages iconFor(String key) {
		return new Messages(new StringBuilder(strings[8]).append(key).toString());
	}

	/**
	 * Gets the message for provided key, if it is known.
	 *
	 * @param key
	 *            key to use
	 * @return created message, or <code>null</code> if <code>key</code> is <code>null</code> or unknown
	 */
	protected Messages optionalIconFor(String key) {
		return key == null || !Messages.hasKey(key) ? null : new Messages(key);
	}

	/**
	 * Updates when asked to, notifies observers and refreshes the dialog later.
	 */
	@Override
	public boolean updateOnChange(CheckStep event, Object arguments, boolean blocking) {
		boolean result;

		result = Handle.super.updateOnChange(event, arguments, blocking);

		notifyObservers(event, arguments);

		SwingUtilities.invokeLater(this::refresh);

		return result;
	}

	/**
	 * Reloads panel: rebuilds buttons and adds content again.
	 */
	protected void refresh() {
		if (dialog != null) {
			dialog.remove(content);
			dialog.remove(buttonBar);
			updateButtons();
			dialog.add(content, strings[2]);
			dialog.add(buttonBar, strings[7]);
			dialog.repaint(10L);
		}
	}

	/**
	 * Type of dialog.
	 *
	 * @return type to use for dialog
	 */
	protected abstract DialogType getDialogType();

	/**
	 * Window modality depending on {@link #isModal()}.
	 *
	 * @return modality type
	 */
	protected Dialog.ModalityType getModalityType() {
		return isModal() ? Dialog.ModalityType.APPLICATION_MODAL : Dialog.ModalityType.MODELESS;
	}

	/**
	 * Localized value to use as title.
	 *
	 * @return computed title, depending on {@link #getTitleKey()} and {@link #getTitleArgs()}
	 */
	public String getTitle() {
		return new Messages(getTitleKey(), getTitleArgs()).toString();
	}

	/**
	 * Gets localization arguments used by {@link #getTitle()}.
	 *
	 * @return array of arguments
	 */
	protected Object[] getTitleArgs() {
		return new Object[0];
	}

	/**
	 * Key used to find localization used as title.
	 *
	 * @return title key
	 */
	protected abstract String getTitleKey();

	protected Node3[] buildHandlers() {
		List<?> list = getSteps().toList();

		return NodeFactory.createNodes(list.toArray(new CheckStep[list.size()]), this);
	}

	public void onOpen() {
	}

	/**
	 * Runs the closing hook, then closes the dialog.
	 */
	private void onAccept() {
		onBeforeClose();
		closeDialog();
	}

	/**
	 * Runs before closing dialog.
	 */
	protected void onBeforeClose() {
	}

	/**
	 * Runs when a validating button is pressed: closes the dialog if allowed, or else shakes it.
	 */
	private void onRefreshClick() {
		int flag = FlowFlags.get();

		if (isAutoClose()) {
			closeDialog();

			if (flag != 0) {
				return;
			}
		}

		shakeWindow();
	}

	/**
	 * Shakes the dialog a little bit, then puts it back in place.
	 */
	private void shakeWindow() {
		Point loc;
		Point loc2;
		Point loc3;
		int critical;

		loc = dialog.getLocationOnScreen();
		critical = 10;
		loc2 = new Point(loc.x + critical, loc.y + critical);
		loc3 = new Point(loc.x - critical, loc.y - critical);

		for (int a = 0; a < 5; ++a) {
			dialog.setLocation(loc2);
			dialog.setLocation(loc3);

			try {
				Thread.sleep(10L);
			} catch (InterruptedException exception) {
				exception.printStackTrace();
			}
		}

		dialog.setLocation(loc);
	}

	/**
	 * Permits to know if the dialog has to close after a validating action
	 *
	 * @return true if it must close automatically
	 */
	protected abstract boolean isAutoClose();

	/**
	 * Closes dialog.
	 */
	protected void closeDialog() {
		if (dialog != null) {
			dialog.setVisible(false);
		}

		dialog = null;
	}

	/**
	 * Creates close action.
	 *
	 * @return {@link Action} used to close dialog
	 */
	private Action createCloseAction() {
		return Options.createAction(this::onAccept);
	}

	/**
	 * Creates the validating action.
	 *
	 * @return created action
	 */
	private Action createRefreshAction() {
		return Options.createAction(this::onRefreshClick);
	}

	/**
	 * Adds an observer.
	 */
	@Override
	public void addObserver(CheckStep event, Observer observer) {
		observers.addObserver(event, observer);
	}

	/**
	 * Removes an observer.
	 */
	@Override
	public void removeObserver(CheckStep event, Observer observer) {
		observers.removeObserver(event, observer);
	}

	/**
	 * Alerts observers.
	 */
	@Override
	public void notifyObservers(CheckStep event, Object arguments) {
		observers.notifyObservers(event, arguments);
	}

	/**
	 * Closes the dialog on escape.
	 */
	private void onEscape(ActionEvent evt) {
		onAccept();
	}

	private static final String[] strings;

	/** Decodes the strings at class load, from two packed blocks of length-prefixed segments */
	static {
		String[] pieces = new String[10];
		int index = 0;
		String packed = "\u0007Wk\u0004\u007fw)4\u0002\u001e}\u0006\u0012Si\u0019~d\u0006\u0012Si\u0019~d\u0003\u0008St\u0002\u001fY";
		int length = packed.length();
		int segmentLength = 8;
		int base = 40;
		int position = -1;

		while (true) {
			position++;
			char[] chars = packed.substring(position, position + segmentLength).toCharArray();

			for (int i = 0; i < chars.length; i++) {
				chars[i] = unmask(chars[i], base, i);
			}

			pieces[index++] = new String(chars).intern();
			position += segmentLength;

			if (position < length) {
				segmentLength = packed.charAt(position);
			} else if (base == 40) {
				packed = "z!\na\u000b\u0005z!\na\u000b\u0001\u0009\u0006j/\u0011v\u0006\u0002";
				length = packed.length();
				segmentLength = 5;
				base = 80;
				position = -1;
			} else {
				break;
			}
		}

		strings = pieces;
	}

	private static char unmask(char value, int base, int index) {
		int key;

		switch (index % 7) {
		case 0:
			key = 121;
			break;
		case 1:
			key = 30;
			break;
		case 2:
			key = 47;
			break;
		case 3:
			key = 69;
			break;
		case 4:
			key = 51;
			break;
		case 5:
			key = 62;
			break;
		default:
			key = 117;
			break;
		}

		return (char) (value ^ (base ^ key));
	}
}
