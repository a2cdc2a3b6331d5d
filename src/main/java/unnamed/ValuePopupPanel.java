package unnamed;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;

import unnamed.Position2;
import geometry.Vector3;
import net.miginfocom.swing.MigLayout;

public class ValuePopupPanel extends JPanel implements KeyFilter {

	public static void main(String[] args) {
		EventQueue.invokeLater(new AppLauncher2());
	}

	private Component owner;
	private JPopupMenu popup;
	private Bounds transform = new Bounds();
	private final List<Consumer<Bounds>> listeners = new CopyOnWriteArrayList<>();
	private JCheckBox checkBox;
	private JTextField textField;
	private static final String[] strings;

	static {
		String[] decoded = new String[13];
		int index = 0;

		String data = "/j\"?{\u000b\u0017['\u000f\u001d'Y\u0010\u0014w";
		int dataLength = data.length();
		char chunkLen = 16;
		int pos = -1;
		int key = 66;
		boolean lastPart = false;

		while(true) {
			pos++;
			char[] chars = data.substring(pos, pos + chunkLen).toCharArray();
			// each char is xored with the part key and a repeating 7-step mask
			int j = 0;
			do {
				int mask;
				switch (j % 7) {
					case 0:
						mask = 57;
						break;
					case 1:
						mask = 77;
						break;
					case 2:
						mask = 24;
						break;
					case 3:
						mask = 9;
						break;
					case 4:
						mask = 76;
						break;
					case 5:
						mask = 59;
						break;
					default:
						mask = 48;
						break;
				}
				chars[j] = (char) (chars[j] ^ (key ^ mask));
				j++;
			} while(j < chars.length);

			decoded[index++] = new String(chars).intern();

			pos += chunkLen;
			if (pos < dataLength) {
				chunkLen = data.charAt(pos);
				continue;
			}
			if (lastPart) {
				break;
			}
			// second encoded part uses its own data and key
			lastPart = true;
			data = "e\u0017KZS4/5^KS\u0015p\u0004U\u001b]S\u0005D\u001d_\u0016B\n]/|k(YT[)z\u0006I\u0014AE\u0016p\u0008e\u0017KZS4/4\u0008U\u001aHASf`~\u0006]\u0015UY\u0004Y\u000ee\u0017KZS4/2^@D\u001csw\u000ee\u0017KZS4/6^@D\u001csw\u000ee\u0017KZS4/7^@D\u001csw\u0015D\u001d_\u0016\u0003k|o\u0006NY\u001d$nh\u0016\u0007E\u001a~j";
			dataLength = data.length();
			chunkLen = 13;
			pos = -1;
			key = 63;
		}
		strings = decoded;
	}

	public ValuePopupPanel(Component owner, String title, Bounds transform, boolean selected) {
		this.owner = owner;
		if (transform == null) {
			this.transform.includePoint(-1, -1, -1);
			this.transform.includePoint(1, 1, 1);
		} else {
			setTransform(transform);
		}

		setBorder(BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5), title));
		setLayout(new MigLayout("", strings[8], strings[4]));
		ChoiceSelector offsetSelector = new ChoiceSelector(strings[5]);
		offsetSelector.setValue(this.transform.getCenter());
		offsetSelector.setChangeListener(this::addOffset);
		add(offsetSelector, strings[10]);

		ChoiceSelector scaleSelector = new ChoiceSelector(strings[2], false);
		scaleSelector.setChangeListener(this::scaleBy);
		scaleSelector.setValue(this.transform.getScale());
		add(scaleSelector, strings[11]);
		JCheckBox uv = new JCheckBox(strings[0]);
		uv.setEnabled(false);
		add(uv, strings[6]);

		checkBox = new JCheckBox(strings[7], selected);
		add(checkBox, strings[1]);

		textField = new JTextField();
		textField.setText(strings[3]);
		add(textField, strings[9]);
		textField.setColumns(10);

		checkBox.addActionListener(this::onCheckBoxChanged);
	}

	public ValuePopupPanel(Component owner, Bounds transform, boolean selected) {
		this(owner, strings[12], transform, selected);
	}

	private synchronized void setTransform(Bounds transform) {
		this.transform = transform;
		notifyListeners();
	}

	private void onCheckBoxChanged(ActionEvent e) {
		notifyListeners();
	}

	private void notifyListeners() {
		for(Consumer<Bounds> listener : listeners) {
			listener.accept(transform.copy());
		}
	}

	public boolean addListener(Consumer<Bounds> listener) {
		return listeners.add(listener);
	}

	public boolean removeListener(Consumer<Bounds> listener) {
		return listeners.remove(listener);
	}

	private void addOffset(Position2 offsetVector) {
		Bounds newValue = new Bounds();
		Vector3 offset = new Vector3(offsetVector);
		offset.sub(transform.getCenter());
		Position2 max = transform.getMax();
		newValue.includePosition(VectorMath.add(transform.getMin(), offset));
		newValue.includePosition(VectorMath.add(max, offset));
		setTransform(newValue);
	}

	private void scaleBy(Position2 scaleVector) {
		Bounds newValue = new Bounds();
		Position2 center = transform.getCenter();
		Vector3 scaleDiff = new Vector3(scaleVector);
		scaleDiff.scale(0.5);
		Position2 max = VectorMath.add(center, scaleDiff);
		newValue.includePosition(VectorMath.subtract(center, scaleDiff));
		newValue.includePosition(max);
		setTransform(newValue);
	}

	public boolean isChecked() {
		return checkBox.isSelected();
	}

	@Override
	public void setVisible(boolean visible) {
		Context ctx = Context.current();
		if (visible) {
			if (ctx != null) {
				ctx.register(this);
			}
			if (owner != null && owner.isVisible()) {
				popup = new JPopupMenu();
				popup.add(this);
				popup.show(owner, 5, 5);
				popup.addPopupMenuListener(new PopupCloseListener(this));
			}
		} else {
			if (ctx != null) {
				ctx.unregister(this);
			}
			if(popup != null) {
				popup.setVisible(false);
			}
		}
	}

	@Override
	public boolean matches(KeyEvent event) {
		switch (event.getKeyCode()) {
			case KeyEvent.VK_ESCAPE:
				return false;
			default:
				return true;
		}
	}
}
