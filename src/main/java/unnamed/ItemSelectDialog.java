package unnamed;

import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

import net.miginfocom.swing.MigLayout;

public class ItemSelectDialog extends JDialog implements DataListener {
	private static final long serialVersionUID = 2627537664082565699L;

	private final JPanel contentPanel = new JPanel();
	private AppContext source = null;
	private ItemTableModel2 tableModel;
	private JTable table;
	private JPanel tablePanel;
	private JPanel buttonPanel;
	private JButton selectButton;
	static ResourceLocator settings;
	private Settings context;
	private boolean initialized = false;
	private boolean updating = false;
	private JDialog dialog;
	ActionListener escapeAction;
	private final ButtonGroup buttonGroup = new ButtonGroup();
	private JLabel messageLabel;
	private static final String[] lookupStrings;

	// Decodes the string table used by this class.
	static {
		String[] decoded = new String[21];
		int count = 0;
		String data = "4`eR\u001e\u0007\u0001g)hRWPO/%{WY_U{deWYYXwqfN\u000e4`eR\u001e\u0007\u0001f)nLQ@Y\u000e>ffPM\u0018E8f|S[YU\u0006\u000cb{QIj\u0008\u000cXRYLXV\n\r4`eR\u001e\u0007\u0001f)nLQ@\u0006\u000cb{QIj\u0008>kz[JD\u0001g\u00084`eR\u001e\u0007\u0001g\u0006\u000cb{QIj\u0013\u0004mhL[S\u0001>qlSM\u0017M>v}[Z\r4`eR\u001e\u0007\u0001g)nLQ@\u0006\u0012}yQLC\u0018\u0003ljU\u001eCI2%`J[ZRwqf\u001e[OQ8w}\r4`eR\u001e\u0007\u0001g)nLQ@";
		int dataLength = data.length();
		int pieceLength = ' ';
		int position = -1;
		int key = 30;
		boolean lastPart = false;
		while (true) {
			char[] chars = data.substring(++position, position + pieceLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
				case 0:
					mask = 73;
					break;
				case 1:
					mask = 27;
					break;
				case 2:
					mask = 23;
					break;
				case 3:
					mask = 32;
					break;
				case 4:
					mask = 32;
					break;
				case 5:
					mask = 41;
					break;
				default:
					mask = 63;
					break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((position += pieceLength) < dataLength) {
				pieceLength = data.charAt(position);
				continue;
			}
			if (lastPart) {
				break;
			}
			data = "\u0012sd[V\u000c\u0000ilH_W\u0005:uhWI\u0004 `{_\u0008\u0008f\u007fUMn~\u000e\u0008:o~_N@\u0005c\u0006\u0008f\u007fUMn";
			dataLength = data.length();
			pieceLength = 5;
			position = -1;
			key = 26;
			lastPart = true;
		}
		lookupStrings = decoded;
		settings = new ResourceLocator();
	}

	public ItemTableModel2 getTableModel() {
		return tableModel;
	}

	public ItemSelectDialog(Window owner, AppContext appContext, Settings immutableSettings) {
		super(owner, ModalityType.APPLICATION_MODAL);
		setModalExclusionType(ModalExclusionType.TOOLKIT_EXCLUDE);
		setTitle(Messages2.getString(lookupStrings[16]));

		this.escapeAction = event -> close();

		source = appContext;
		try {
			context = immutableSettings;
			dialog = this;

			KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
			getRootPane().registerKeyboardAction(escapeAction, escape, JComponent.WHEN_IN_FOCUSED_WINDOW);
			setType(Type.UTILITY);
			setSize(800, 486);
			getContentPane().setLayout(new MigLayout(lookupStrings[19], lookupStrings[20], lookupStrings[6]));
			contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
			getContentPane().add(contentPanel, lookupStrings[11]);
			contentPanel.setLayout(new MigLayout(lookupStrings[7], lookupStrings[6], lookupStrings[4]));
			{

				messageLabel = new JLabel(Messages2.getString(lookupStrings[13]));
				this.contentPanel.add(messageLabel, lookupStrings[8]);
			}

			{
				tablePanel = new JPanel();
				tablePanel.setBounds(0, 115, 584, 326);
				contentPanel.add(tablePanel, lookupStrings[5]);
				tablePanel.setLayout(new MigLayout(lookupStrings[7], lookupStrings[3], lookupStrings[18]));
				{
					final JScrollPane scrollPane = new JScrollPane();
					tablePanel.add(scrollPane, lookupStrings[14]);

					tableModel = new ItemTableModel2(source);
					long ms = AppLog.now();
					tableModel.initialize();
					table = tableModel.table;
					scrollPane.setViewportView(table);
					AppLog.logElapsed(Messages2.getString(lookupStrings[10]),
							ms);

					tableModel.addColumn(Columns2.keyColumn.index());
					tableModel.addColumn(Columns2.idColumn.index());
					tableModel.addColumn(Columns2.partageColumn.index());
					tableModel.addColumn(Columns2.projectNameColumn.index());
					tableModel.addColumn(Columns2.originUserColumn.index());
					tableModel.addColumn(Columns2.originDateColumn.index());
					table.getColumnModel().getColumn(Columns2.etatColumn.index()).setMinWidth(50);
					table.getColumnModel().getColumn(Columns2.selectedColumn.index()).setPreferredWidth(20);
					table.setAutoCreateRowSorter(true);
				}
				{
					buttonPanel = new JPanel();
					tablePanel.add(buttonPanel, lookupStrings[1]);
					buttonPanel.setLayout(new MigLayout(lookupStrings[7], lookupStrings[9], lookupStrings[6]));
					{
						selectButton = new JButton(Messages2.getString(lookupStrings[12]));
						selectButton.addActionListener(e -> {
							var token = FileListManager.getSessionToken();
							List<ColoredItem> selectedItems = new ArrayList<>();
							int i = 0;
							// without a token the first row is read before the bounds check
							boolean checkBounds = token != null;
							while (!checkBounds || i < tableModel.getModel().getRowCount()) {
								if (tableModel.getModel().getRow(i).isSelected()) {
									selectedItems.add(tableModel.getItem(i));
								}
								i++;
								checkBounds = true;
							}

							if (selectedItems.size() > 0) {
								openItems(dialog, selectedItems);
							}
						});
						selectButton.setFont(new Font(lookupStrings[15], Font.BOLD, 11));
						selectButton.setIcon(IconLoader.loadIconFromFile(lookupStrings[2], lookupStrings[17], 16));
						selectButton.setFocusPainted(false);
						buttonPanel.add(selectButton, lookupStrings[0]);
					}
				}
			}
			this.initialized = true;
			refresh();

		} catch (Exception ex) {
			AppLog.logger.debug(AppLog.stackTrace(ex));
		}
	}

	public void toggleVisibility(JFrame owner, boolean exclusive) {
		var token = FileListManager
				.getSessionToken();
		if (dialog.isVisible()) {
			dialog.setVisible(false);
			if (token != null) {
				return;
			}
		}
		showRelativeTo(owner);
	}

	public void showRelativeTo(JFrame owner) {
		dialog.setLocationRelativeTo(owner);
		dialog.setVisible(true);
		dialog.toFront();
	}

	private void refresh() {
		updating = true;
		updating = false;
	}

	public void close() {
		setVisible(false);
	}

	public void dismiss() {
		setVisible(false);
	}

	@Override
	public void setVisible(boolean visible) {
		var token = FileListManager
				.getSessionToken();
		if (visible) {
			source.beginModal();
			if (token == null) {
				source.endModal();
			}
		} else {
			source.endModal();
		}
		super.setVisible(visible);
	}

	public void openItems(Window owner, List<ColoredItem> selectedItems) {
		var token = FileListManager
				.getSessionToken();

		int i = 0;
		// without a token the first item is exported before the bounds check
		boolean checkBounds = token != null;
		while (!checkBounds || i < selectedItems.size()) {
			ExportWorkflow.exportFile(owner, selectedItems.get(i), context, source);
			i++;
			checkBounds = true;
		}
	}

	@Override
	public void handle(DataEvent event) {
		tableModel.reload();
	}

}
