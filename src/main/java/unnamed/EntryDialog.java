package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import net.miginfocom.swing.MigLayout;

@SuppressWarnings("serial")
public class EntryDialog extends JFrame implements KeyFilter, MouseListener
{
	private JPanel contentPanel;

	DefaultTableModel tableModel;

	JTable table;

	Project2 context = null;

	private Account parent = null;
	
	CameraShot group = null;

	ArrayList<Account> entries = new ArrayList<>();

	private HashMap<String, Account> entriesByName = new HashMap<>();
	
	private JTextField nameField;
	private JComboBox comboBox;

	public ArrayList<Account> getEntries()
	{
		return entries;
	}

	public EntryDialog(String aTitle, Project2 aContext, Account aParent)
	{
		context = aContext;
		parent = aParent;
		
		group = (CameraShot)parent.getGroup();

		setTitle(aTitle);
		setAlwaysOnTop(true);
		
		setBounds(100, 100, 450, 300);
		setPreferredSize(new Dimension(700, 700));

		contentPanel = new JPanel();
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPanel);
		contentPanel.setLayout(new MigLayout("", strings[28], strings[10]));

		{
			JPanel migLblGrPanel = new JPanel();
			contentPanel.add(migLblGrPanel, strings[15]);
			migLblGrPanel.setLayout(new MigLayout("", strings[28], strings[11]));

			this.addWindowFocusListener(new WindowFocusHandler(this));

			addInputPanels(migLblGrPanel);
		}

		{
			JPanel migLblGrPanel = new JPanel();
			JScrollPane scrollPane = new JScrollPane();
			migLblGrPanel.setLayout(new MigLayout("", strings[28], strings[11]));
			migLblGrPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null),
					strings[47], TitledBorder.CENTER, TitledBorder.TOP, null, null));
			migLblGrPanel.add(scrollPane, strings[15]);

			contentPanel.add(migLblGrPanel, strings[65]);

			Object[] theTables =
			{ strings[31], strings[54], strings[42], strings[35], strings[23], strings[18],
					strings[2], strings[24] };
			tableModel = new EntryTableModel(this, null, theTables);
			
			if (parent.getLinkedAccounts().size() > 0)
				{
					for (Object o : parent.getLinkedAccounts())
						{
							Account current = (Account)o;

							entries.add(current);
							
							Object[] rowContent =
									{ current.getId(), current.getName(), current.getCategory().getLabel(),
											current.getStatus().getText(), current.getValue(), current
													.getDescription(), current.getProperty(strings[0]),
											current.getAttribute(strings[16]) };

							tableModel.addRow(rowContent);
						}
				}

			table = new EntryTable(this, tableModel);
			scrollPane.setViewportView(table);
			table.addMouseListener(new TableMouseHandler(this));
		}

		{
			JPanel migLblGrPanel = new JPanel();
			contentPanel.add(migLblGrPanel, strings[34]);

			JButton addButton = new JButton(strings[7]);
			addButton.addActionListener((ae) ->
			{
				String theName = (String) comboBox.getSelectedItem();
					
				Account account = entriesByName.get(theName);

				if (account != null)
					{
						parent.addLinkedAccount(account);
						account.getLinkingAccounts().add(parent);
					}
				
				this.setVisible(false);
			});

			migLblGrPanel.setLayout(new MigLayout("", strings[39], strings[57]));
			migLblGrPanel.add(addButton, strings[20]);

			JButton CancelButton = new JButton(strings[61]);
			CancelButton.addActionListener((ae) ->
			{
				this.setVisible(false);
			});

			migLblGrPanel.add(CancelButton, strings[4]);

			JButton helpBtn = ButtonFactory
					.createButton(null, strings[1],
							strings[1], strings[1], strings[1], strings[45], null
									,  new ButtonAction(this, ""), new Messages(null, describe()), 32);
			helpBtn.setSelected(false);
			migLblGrPanel.add(helpBtn, strings[27]);
		}
	}

	public String describe()
	{
		String theHelp = strings[30];

		String helpText = strings[38] + strings[58];

		if (theHelp != null)
			helpText += strings[3] + theHelp + strings[21];

		helpText += strings[68];

		helpText += strings[55];

		helpText += strings[22];

		helpText += strings[62];

		helpText += strings[56];

		helpText += strings[12];

		helpText += strings[19];

		helpText += strings[13];

		helpText += strings[29];

		helpText += strings[5];

		helpText += strings[51];

		helpText += strings[13];

		helpText += strings[36];

		helpText += strings[59];

		helpText += strings[8];

		helpText += strings[13];

		helpText += strings[33];

		helpText += strings[64];

		helpText += strings[13];

		helpText += strings[53];

		helpText += strings[14];

		helpText += strings[13];

		helpText += strings[43];

		helpText += strings[66];

		return helpText;
	}

	private void addInputPanels(JPanel aParentPanel)
	{
		Object[] items = null;
		
		items = new String[group.getMembers().size() - 1];
		
		int count = 0;
		
		for (Holder h : group.getMembers())
			{
				if (h != parent)
					{
						items[count] = ((Account)h).getName();
						entriesByName.put(((Account)h).getName(), (Account)h);
						count++;
					}
			}

		JPanel namePanel = new JPanel();
		namePanel.setLayout(new MigLayout("", strings[41], strings[6]));
		namePanel.setBorder(new TitledBorder(
				new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null),
				strings[9], TitledBorder.CENTER, TitledBorder.TOP, null, null));
		aParentPanel.add(namePanel, strings[52]);
		
		namePanel.add(new JLabel(strings[40]), strings[49]);
		
		nameField = new JTextField();
		nameField.setText(parent.getName());
		namePanel.add(nameField, strings[48]);
		nameField.setColumns(10);
		
		JPanel panel = new JPanel();
		panel.setLayout(new MigLayout("", strings[28], strings[11]));
		panel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null),
				strings[67], TitledBorder.CENTER, TitledBorder.TOP, null, null));
		aParentPanel.add(panel, strings[63]);
		
		panel.add(new JLabel(strings[26]), strings[50]);
		
		if (items != null && items.length > 0)
			comboBox = new JComboBox(items);
		else
			comboBox = new JComboBox();

		comboBox.addActionListener((ae) ->{});
		
		panel.add(comboBox, strings[44]);
		
		JButton newButton = new JButton(strings[46]);
		newButton.addActionListener((ae) ->{});
		panel.add(newButton, strings[25]);
		
		JButton AddButtonOS = new JButton(strings[37]);
		AddButtonOS.addActionListener((ae) ->
		{
			String theName = (String) comboBox.getSelectedItem();

			Account acc = entriesByName.get(theName);

			if (acc == null)
				return;
			
			entries.add(acc);
			
			Object[] rowContent =
				{ acc.getId(), acc.getName(), acc.getCategory().getLabel(),
						acc.getStatus().getText(), acc.getValue(), acc
								.getDescription(), acc.getProperty(strings[16]),
						acc.getAttribute(strings[16]) };

				tableModel.addRow(rowContent);
		});
		
		panel.add(AddButtonOS, strings[32]);
		
		JSeparator separator = new JSeparator();
		panel.add(separator, strings[60]);
		
		JSeparator separator_1 = new JSeparator();
		panel.add(separator_1, strings[17]);
		
	}

	@Override
	public void mouseClicked(MouseEvent arg0)
	{
	}

	@Override
	public void mouseEntered(MouseEvent arg0)
	{
	}

	@Override
	public void mouseExited(MouseEvent arg0)
	{
	}

	@Override
	public void mousePressed(MouseEvent arg0)
	{
	}

	@Override
	public void mouseReleased(MouseEvent arg0)
	{
	}

	@Override
	public boolean matches(KeyEvent aEvent)
	{
		return false;
	}

	private static final String[] strings;
	// Decodes the UI strings from two segments of length-prefixed chunks, each XOR-masked with its own key.
	static
	{
		String[] theStrings = new String[69];
		int i = 0;
		String s = "";
		int length = s.length();
		int l1 = '\023';
		int l2 = 22;
		int theIndex = -1;

		while (true)
		{
			theIndex++;
			String s1 = s.substring(theIndex, theIndex + l1);
			char stringCount[] = s1.toCharArray();
			int k = 0;
			do
			{
				int mask;
				switch (k % 7)
				{
					case 0:
						mask = 44;
						break;
					case 1:
						mask = 62;
						break;
					case 2:
						mask = 27;
						break;
					case 3:
						mask = 60;
						break;
					case 4:
						mask = 111;
						break;
					case 5:
						mask = 123;
						break;
					default:
						mask = 60;
						break;
				}
				stringCount[k] = (char) (stringCount[k] ^ (l2 ^ mask));
				k++;
			}
			while (k < stringCount.length);

			theStrings[i++] = new String(stringCount).intern();

			if ((theIndex += l1) < length)
				l1 = s.charAt(theIndex);
			else if (l2 == 22)
			{
				s = "";
				length = s.length();
				l1 = '\026';
				theIndex = -1;
				l2 = 23;
			}
			else
				break;
		}

		strings = theStrings;
	}	
}
