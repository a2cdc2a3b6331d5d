package unnamed;

import annotations.NotNull;
import annotations.Nullable;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableColumnModel;

import net.miginfocom.swing.MigLayout;

import org.jdesktop.swingx.JXTable;

public class ItemEditDialog
	extends JDialog implements DataListener
{
	private static final long serialVersionUID = 2627537664082565699L;

	private final JPanel contentPanel = new JPanel();
	private JPanel	tablePanel;
	private JLabel	titleLabel;
	private JButton addButton;
	private JButton removeButton;
	private JLabel	countLabel;
	private ItemEntry	selectedItem;
	private ArchiveSource			project;
	private ItemTableModel			itemTable;
	ActionListener cancelListener;
	private JButton okButton;
	private JButton cancelButton;
	private JPanel	buttonPanel;
	private boolean accepted = false;
	private static final String[] STRINGS;

	static
	{
		String[] strings = new String[35];
		int count = unpack("Ms\u000ew \u0015\u001b\u001e:\u0003wi@UV6\u0010rgOO\u0002aB*2\u0017\u000eGu\rus\u0008_Au\u0017veIO\u0006\\s\u0008~cS\u0006uq\u0010twz\u0008Gx\u0011~tT\u001b\u001e\u0008~y\u000butT\u0001\u000e\u0008Ms\u000ew \u0017\u001b\u001c\u0008Gx\u0011~tT\u001b\u001e\u0009or\u0006;pHR@b\u0006uq\u0010twz\u0006j\u007f\u0003wo@\u0001\u000e\u0011Ms\u000ew \u0017\u001b\u001f6Q;1\u000b\\\\y\u0015\u0008Ms\u000ew \u0017\u001b\u001e\u001cmw\u000cuoS\u001bAf\u0007u SSK6\u0012tiIO\u000ez\u000bht\u001d\u001b\u0008Ms\u000ew \u0017\u001b\u001e\u0006mw\u000cxeK\u000c`w\u000f~d\u0007KA\u007f\u000cos\nuq\u0010twz`sM?\u0019Ms\u000ew \u0016\u001b\u001c6P;1\u000bZB\u007f\u0005ux\u0007IGq\no\u0004]w\u0014~\u0008Ms\u000ew \u0016\u001b\u001e\u0006[f\u0006ztB\rMs\u000ew \u0017\u001b\u001e:\u0005ioP\rMs\u000ew \u0017\u001b\u001e:\u0005ioP\nuK9|rHLsM?\u0002a]\u0006Mw\u000cxeK\u0006uq\u0010twz\u0004uK9F", 27, 49, strings, 0);
		unpack("52@>?\u001fP\n;\u00091k\u000e\u001f\u0001$\u0008\u00068E<k]PU\u000652@>?L\u000e\u000c>F>8C\u0014\n>\\=.\u0002\u0004\u000678D?=\u0009", 16, 122, strings, count);
		STRINGS = strings;
	}

	// Splits a packed literal into parts, each one after the first preceded by its length, and decodes them
	private static int unpack(String packed, int firstLength, int key, String[] target, int index)
	{
		int pos = 0;
		int length = firstLength;
		while (true)
		{
			target[index++] = decode(packed.substring(pos, pos + length), key);
			pos += length;
			if (pos >= packed.length())
			{
				return index;
			}
			length = packed.charAt(pos);
			pos++;
		}
	}

	private static String decode(String part, int key)
	{
		char[] chars = part.toCharArray();
		int pos = 0;
		do
		{
			int mask;
			switch (pos % 7)
			{
				case 0:
					mask = 31;
					break;
				case 1:
					mask = 39;
					break;
				case 2:
					mask = 83;
					break;
				case 3:
					mask = 42;
					break;
				case 4:
					mask = 49;
					break;
				case 5:
					mask = 22;
					break;
				default:
					mask = 10;
					break;
			}
			chars[pos] = (char) (chars[pos] ^ (key ^ mask));
			pos++;
		}
		while (pos < chars.length);
		return new String(chars).intern();
	}

	public boolean isAccepted() { return this.accepted; }
	public static void main(String[] args) {
		EventQueue.invokeLater(new ItemEditDialogLauncher());
	}

	public ItemEditDialog(@NotNull ArchiveSource project, @Nullable Window owner) {
		super(owner, Dialog.ModalityType.APPLICATION_MODAL);
		this.cancelListener = event -> cancel();
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.setTitle(Messages.get(STRINGS[17]));
		try
		{
			this.project = project;
			KeyStroke escapeKS = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
			this.getRootPane().registerKeyboardAction(this.cancelListener, escapeKS, JComponent.WHEN_IN_FOCUSED_WINDOW);

			this.setSize(666, 418);
			this.getContentPane().setLayout(new MigLayout(STRINGS[4], STRINGS[28], STRINGS[9]));
			this.contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
			this.getContentPane().add(this.contentPanel, STRINGS[23]);
			this.contentPanel.setLayout(new MigLayout(STRINGS[7], STRINGS[18], STRINGS[25]));
			{
				this.titleLabel = new JLabel(Messages.get(STRINGS[30]));
				this.titleLabel.setFont(new Font(STRINGS[10], Font.BOLD, 12));
				this.contentPanel.add(this.titleLabel, STRINGS[13]);
			}
			{
				this.removeButton = new JButton(Messages.get(STRINGS[34]));
				this.removeButton.addActionListener(event ->
				{
					int selectedRow = this.itemTable.getTable().getSelectedRow();
					if (project.getState(selectedRow) == ItemState.ENABLED)
					{
						this.itemTable.getModel().removeRow(selectedRow);
					}
					updateCountLabel();
				});
				this.removeButton.setIcon(IconLoader.loadIconFromFile(STRINGS[1], STRINGS[2], 24));
				this.contentPanel.add(this.removeButton, STRINGS[0]);
			}
			{
				this.addButton = new JButton(" " + Messages.get(STRINGS[8]));
				this.addButton.setIcon(IconLoader.loadIconFromFile(STRINGS[33], STRINGS[22], 16));
				this.addButton.addActionListener(event ->
				{
					this.itemTable.addItem(new ItemEntry());
					updateCountLabel();
					JXTable table = this.itemTable.getTable();
					int newRow = table.getRowCount() - 1;
					int col = table.convertColumnIndexToView(Columns.nameColumn.index());
					this.itemTable.getTable().setRowSelectionInterval(newRow, newRow);
					this.selectCellForEdit(table, newRow, col);
				});
				this.contentPanel.add(this.addButton, STRINGS[31]);
			}
			{
				this.tablePanel = new JPanel();
				this.tablePanel.setBounds(0, 115, 584, 326);
				this.contentPanel.add(this.tablePanel, STRINGS[12]);
				this.tablePanel.setLayout(new MigLayout(STRINGS[7], STRINGS[9], STRINGS[3]));
				{
					JScrollPane scrollPane = new JScrollPane();
					this.tablePanel.add(scrollPane, STRINGS[24]);
					{
						this.itemTable = new ItemTableModel();
						scrollPane.setViewportView(this.itemTable.getTable());
					}
				}
			}
			{
				this.countLabel = new JLabel(STRINGS[11]);
				this.contentPanel.add(this.countLabel, STRINGS[6]);
			}
			this.itemTable.getTable().getSelectionModel().addListSelectionListener(new ItemSelectionHandler(this));

			this.itemTable.hideColumn(Columns.idColumn.index());
			this.itemTable.hideColumn(Columns.editModeColumn.index());
			TableColumnModel colModel = this.itemTable.getTable().getColumnModel();
			colModel.getColumn(Columns.activeColumn.index()).setPreferredWidth(10);
			colModel.getColumn(Columns.idColumn.index()).setPreferredWidth(20);
			colModel.getColumn(Columns.nameColumn.index()).setPreferredWidth(100);
			colModel.getColumn(Columns.XColumn.index()).setPreferredWidth(70);
			colModel.getColumn(Columns.YColumn.index()).setPreferredWidth(70);
			colModel.getColumn(Columns.ZColumn.index()).setPreferredWidth(70);
			colModel.getColumn(Columns.commentColumn.index()).setPreferredWidth(200);

			this.itemTable.getTable().setAutoCreateRowSorter(true);

			this.setLocationRelativeTo(owner);

			for (ItemEntry item : this.project.getItems())
			{
				this.itemTable.addItem(item);
			}

			this.itemTable.setEditMode(this.project.getEditMode());

			this.removeButton.setEnabled(false);

			this.buttonPanel = new JPanel();
			this.contentPanel.add(this.buttonPanel, STRINGS[19]);
			this.buttonPanel.setLayout(new MigLayout(STRINGS[7], STRINGS[29], STRINGS[9]));
			{
				this.cancelButton = new JButton(Messages.get(STRINGS[16]));
				this.cancelButton.addActionListener(event ->
				{
					cancel();
				});
				this.cancelButton.setIcon(IconLoader.loadIconFromFile(STRINGS[33], STRINGS[27], 16));
				this.buttonPanel.add(this.cancelButton, STRINGS[15]);
			}
			{
				this.okButton = new JButton(Messages.get(STRINGS[26]));
				this.okButton.addActionListener(event ->
				{
					this.accept();
				});
				this.okButton.setIcon(IconLoader.loadIconFromFile(STRINGS[33], STRINGS[20], 16));
				this.buttonPanel.add(this.okButton, STRINGS[21]);
			}
		}
		catch (Exception exception)
		{
			AppLog.log.error(
				STRINGS[14] + exception.getMessage());
		}
	}

	private void selectCellForEdit(JXTable table, int row, int col)
	{
		Rectangle cellRect = table.getCellRect(row, col, true);
		table.scrollRectToVisible(cellRect);
		table.changeSelection(row, col, false, false);
		table.editCellAt(row, col);

		Component editor = table.getEditorComponent();
		if (editor instanceof JTextField)
		{
			editor.requestFocusInWindow();
			JTextField textField = (JTextField) editor;
			textField.setText(STRINGS[32] + (row + 1));
			textField.selectAll();
		}
	}

	protected void onSelectionChanged()
	{
		int row = itemTable.getTable().getSelectedRow();
		selectedItem = itemTable.getRowLookup().itemAt(row);
		boolean removable = selectedItem != null && project.isEditable() && selectedItem.isEditable();
		this.addButton.setEnabled(project.isEditable());
		this.removeButton.setEnabled(removable);
	}

	public void cancel()
	{
		this.accepted = false;
		this.setVisible(false);
	}

	public void accept()
	{
		List<ItemEntry> array = this.itemTable.getItems();
		// the items whose rows were removed leave the project first, so that the rest keep their places
		this.project.getItems().retainAll(this.itemTable.getSources());
		int initialItemsCount = this.project.getItemCount();
		int userDefinedCount = 0;
		int i = 0;
		for (int n = array.size(); i < n; ++i)
		{
			ItemEntry item = array.get(i);
			if (i < initialItemsCount)
			{
				ItemEntry sourceField = project.getItem(i);
				if (sourceField.isEditable())
				{
					sourceField.copyFrom(item);
				}
			}
			else
			{
				project.addItem(item.copy());
			}
			if (item.getType() == ItemType.USER_DEFINED)
			{
				userDefinedCount++;
			}
		}
		while (this.project.getItemCount() > array.size())
		{
			this.project.removeItem(this.project.getItemCount() - 1);
		}
		this.project.setUserDefinedCount(userDefinedCount);
		this.project.setColumnState(this.itemTable.getColumnState(), true);
		this.project.setChanged(false);
		this.accepted = true;
		this.setVisible(false);
	}

	@Override public void setVisible(boolean visible)
	{
		if (Context.getActiveView() != null)
		{
			if (visible)
			{
				Context.getActiveView().pauseRendering();
			}
			else
				Context.getActiveView().resumeRendering();
		}
		super.setVisible(visible);
	}

	@Override public void handle(DataEvent event)
	{
		this.itemTable.refresh();
	}

	private void updateCountLabel()
	{
		this.countLabel.setText(STRINGS[5] + itemTable.getTable().getRowCount());
	}
}
