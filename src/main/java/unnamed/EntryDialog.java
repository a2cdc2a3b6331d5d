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

			this.addWindowFocusListener(new SubFocusListener(this, context));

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
								.getDescription(), acc.getProperty(strings[0]),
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
		String s = "UJgO\u001a\u0019\u0004VAcAW\u000eEWEhD\r\u0008RMaZW\u001dD]\u0007yG`G\u001c\u0003^\u0003\u0006A3\u0008YMaFY\\\n\n&\u001a_d^\u0011MASFi\u0006Y\u001e^[\\xYUM\\[DxOY\u000cD^\u0008nE\u0014\u0000OT\\#\u0002au\u0004vAcA\u000e\u001aI~\n\r\u0005OC\u0008zO\u000b\u0008\u0004\u0006uJgO\u001a\u0019\nauVM\u000b\u0002]gsP\u0006aO\u007fE\u000e0\u001f\u0006J\u007f\u00148\u0009N\u001aDdY\r\u001e\nN@h\n\u001a\u0005EIMc\n\u0016\u000f@_Ky\u0004\u0006J\u007f\u0014\u0012\u001aKlD\u0017\u0002^\u001aJh\n\u0015\u0004DQMi\u0004\rYMaFY]\n\n\u0004jX\u0016\u001a\u0010UJgO\u001a\u0019\u0004VAcAW\u0003ENM\u0012YMaFY]\n\u0009\u00089\nHAMHGzR\u000b~M~I\u000b\u0004ZNAbD!\u001aAc\n\r\u0005O\u001a\\lH\u0015\u0008\nMAyB\u0016\u0018^\u001aDdD\u0012\u0004D]\u0008d^W\u0008YMaFY]\n\n\u000c\u0006\u0007d\u0014E\u000fX\u0004\u0014oXG\u001f\u001a]cN\u001c\u001f\nvAcAY\u0019E\u0016\u0008lD\u001dMZHM~YY!CTC#\u0005lIa_\u001c\u0004tGyO\u0008YMaFY_\n\n\u0006uJgO\u001a\u0019\u0015YMaFY_\n\n\u0004lF\u0010\nDB\u0008\u007fC\u001e\u0005^\u0006aO\u007fE\u000e0\"n@h\n\r\u000cHVM-Y\u0011\u0002]I\u0008yB\u001cMFSFfO\u001dMEXBhI\r\u001e\u0013vAcA\nME\\\u0008yB\u001cMEXBhI\r\u0003tG#\u0008YMaFY^\n\n\u0014n@h\n\u0017\u000cG_\u0008kC\u001c\u0001N\u001a[eE\u000e\u001e\u000eYMaFY]\n\u0008\u0004jX\u0016\u001aR\u0006i\\l^\u000c\u001e\u0018yIcI\u001c\u0001\nYDbY\u001c\u001e\nN@h\n\u000e\u0004D^Gz\u0003{Li\u0006\u0006@yG\u0015S\nauVw\"\nXU_P\u0004tI`O\u0008auVM\u000b\u0002]g\u0004qAcN n@h\n\u0011\u0008FJ\u0008o_\r\u0019ET\u0008~B\u0016\u001aY\u001a\\eC\nM^_Py\u0004\u000eYMaFY\\\n\n\u0004jX\u0016\u001aR\u000eSKbD\nBYY@hN\u000c\u0001O\u0003tMz\u000evAcA\u001c\u0009\nUJgO\u001a\u0019Y\u000eYMaFY\\\n\n\u0004jX\u0016\u001aR\u0008YMaFY]\n\n\u0008YMaFY]\n\n\"\u001azdM\u0011\u0019\u0007YDdI\u0012MK\u001aZb]Y\u0019E\u001a\\lA\u001cMCN\u0008bL\u001fC\u000eYMaFY]\n\n\u0004jX\u0016\u001aR";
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
				s = "tKfN\u001b\u0018X\u001bFj\u000b\u0017\u0018C^[,X\u0010\u0003_H\u0004uHaN\u001f\u001bFj\u000b\u0011\u0018X\u001bJmF\u001d\u001eJ\u001bZdD\u000cV\u000bXAcD\u000b\u0009\u000bTGi\u000f\u001b]dNX\u0000BUB,I\u0019\u000f@\u0015\u0002`t\u0010\u0007K2g\u0011\u0002@H\u0015#IFPII\u0017\u0015\u001bHbOX\u0000NZ_iXX\u0018C^\u0009`B\u0016\u0007X\u0012XL`GX\\\u000b\u0009\u00098\u000bI@LIF{S\u0006xHbH\u001d\u0000\u001f\u001b}dNX\u0000BUBiOX\u0003IQLo_X\rGHF,Y\u001d\u000fDIM\u007f\u000eXL`GX\\\u000b\n\u0005kY\u0017\u001bS\u0013\u001b]dNX\u0003IQLo__\u001f\u000bUHaNV\rXL`GX\\\u000b\n\u0005kY\u0017\u001b\u0007\u0007\u0006d_\u0015\u0000\u0015\u0007w@b@X\u0018D w@b@X\u0018C^\u0009cI\u0012\u0009HO\u0009xDX\u0003_SL~\u000b\u0017\u000eA^JxX";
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
