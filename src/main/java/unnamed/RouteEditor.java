package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import geometry.Vector3;
import net.miginfocom.swing.MigLayout;

public class RouteEditor extends JFrame implements KeyFilter, MouseListener
{

	private JPanel contentPanel;
	private JTextField nameField;

	JTable table;
	DefaultTableModel tableModel;

	private Project2 project = null;
	Dataset route = null;

	HashMap<String, Integer> columnIndices;

	public static void main(final String[] args)
	{
		EventQueue.invokeLater(new AppLauncher());
	}

	/**
	 * @return the project
	 */
	public Project2 getProject()
	{
		return project;
	}

	/**
	 * @param pro
	 *            the project to set
	 */
	public void setProject(final Project2 pro)
	{
		project = pro;
	}

	/**
	 * @return the routes
	 */
	public ArrayList<Dataset> getRoutes()
	{
		return project.getRoutes();
	}

	/**
	 * Create the frame.
	 */
	public RouteEditor(final Project2 game, final Dataset route)
	{
		final int i = TrackListFrame.getFlowFlag();
		columnIndices = new HashMap<String, Integer>();

		project = game;
		this.route = route;
		setAlwaysOnTop(true);
		@SuppressWarnings("unused")
		String routeName = "";

		if (this.route==null) {
			// Create a default name from the route count
			routeName = (new StringBuilder()).append(strings[83]).append(((this.getRoutes()!=null)?this.getRoutes().size():0)+1).toString();
			this.route = new Dataset(game, (((this.getRoutes()!=null)?this.getRoutes().size():0)+1),
					routeName);
		}
		setTitle(((new StringBuilder()).append(route==null?strings[69]:strings[57]).append(
				strings[27])).toString());
		setBounds(100, 100, 450, 300);
		setPreferredSize(new Dimension(500, 700));

		// {{{ build content pane
		contentPanel = new JPanel();
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPanel);
		contentPanel.setLayout(new MigLayout(
				"", // layout constraint
				strings[67], // col constraint
				strings[0])); // row constraint

		addWindowFocusListener(new FocusHandler2(this, game));

		if (this.project!=null) this.project.refresh();

		JPanel panel = null;

		// {{{ build panel
		panel = new JPanel();
		panel.setLayout(new MigLayout(
				"", // layout constraint
				strings[43], // col constraint
				strings[79])); // row constraint
		panel.setBorder(new TitledBorder(
				new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), // border style
				strings[77], // border title
				TitledBorder.CENTER, TitledBorder.TOP, null, null)); // border alignment
		// }}}

		// {{{ data panel
		final JPanel dataPanel = new JPanel();
		dataPanel.setLayout(new MigLayout(
				"", // layout constraint
				strings[43], // col constraint
				strings[52])); // row constraint
		dataPanel.setBorder(new TitledBorder(
				new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), // border style
				strings[84], // border title
				TitledBorder.CENTER, TitledBorder.TOP, null, null)); // border alignment
		// }}}

		contentPanel.add(panel, strings[28]);
		contentPanel.add(dataPanel, strings[4]); // add data panel

		final JPanel panel2 = panel;
		final JPanel panel3 = dataPanel;

		// {{{ build name panel
		panel2.add(new JLabel(strings[50]), strings[68]);
		nameField = new JTextField();
		nameField.setText(this.route.getName());
		nameField.setColumns(10);
		panel2.add(nameField, strings[29]);
		// }}}

		{
			// {{{ add data panel components
			panel3.add(new JLabel(strings[31]), strings[68]);

			final JTextField xInput = new JTextField();
			xInput.setText("");
			xInput.setColumns(10);
			panel3.add(xInput, strings[64]);

			final JTextField yInput = new JTextField();
			yInput.setText("");
			yInput.setColumns(10);
			panel3.add(yInput, strings[15]);

			final JTextField zInput = new JTextField();
			zInput.setText("");
			zInput.setColumns(10);
			panel3.add(zInput, strings[55]);

			panel3.add(new JLabel(strings[5]), strings[8]);

			final JTextField headingInput = new JTextField();
			headingInput.setText("");
			headingInput.setColumns(10);
			panel3.add(headingInput, strings[39]);

			final String[] items = new String[]
			{ "", "", "" };
			final JComboBox typecombo = new JComboBox(items);
			panel3.add(typecombo, strings[24]);

			panel3.add(new JLabel(strings[7]), strings[11]);

			final JTextField durationInput = new JTextField();
			durationInput.setText("");
			durationInput.setColumns(10);
			panel3.add(durationInput, strings[73]);

			final JComboBox unitcombo = new JComboBox(DurationUnit.values());
			unitcombo.setSelectedItem(DurationUnit.SECONDS);
			panel3.add(unitcombo, strings[13]);

			panel3.add(new JLabel(strings[1]), strings[45]);

			final JTextField notesInput = new JTextField();
			notesInput.setText("");
			notesInput.setColumns(10);
			panel3.add(notesInput, strings[19]);

			final JButton addItem = new JButton(strings[9]);
			addItem.addActionListener(e -> {
                // read in data from input fields
                final int n = tableModel.getRowCount() + 1;

                final double x = Double.parseDouble(xInput.getText());
                final double y = Double.parseDouble(yInput.getText());
                final double z = Double.parseDouble(zInput.getText());

                final Vector3 v = CoordinateConverter.toInternal(x, y, z);
                final double heading = Double.parseDouble(headingInput.getText());
                final float h = (float) (heading * Math.PI / 180D);
                final String type = (String) typecombo.getSelectedItem();
                final double length = Double.parseDouble(durationInput.getText());
                final DurationUnit unit = (DurationUnit) unitcombo.getSelectedItem();
                final long duration = (long) DurationUnit.convert(length, unit);
                final String note = notesInput.getText();

                // add item to dataset
                final Item item = new Item(n, this.route,
                        (float) v.x, (float) v.y, (float) v.z,
                        h, type, duration, note);
                this.route.addItem(item);

                // add values to tablemodel
                final Object[] list = new Object[]
                { n, x, y, z, heading, type, AppUtil.formatDuration(duration), note };
                tableModel.addRow(list);

                // reset input fields
                xInput.setText("");
                yInput.setText("");
                zInput.setText("");
                headingInput.setText("");
                typecombo.setSelectedItem("");
                durationInput.setText("");
                unitcombo.setSelectedItem(DurationUnit.SECONDS);
                notesInput.setText("");
            });
			panel3.add(addItem, strings[87]);

			// separators below the input fields
			final JSeparator spaceBetweenFields = new JSeparator();
			panel3.add(spaceBetweenFields, strings[72]);

			final JSeparator spaceBottomRow = new JSeparator();
			panel3.add(spaceBottomRow, strings[58]);
			// }}}
		}

		{
			final JPanel tablePanel = new JPanel();

			final JScrollPane scrollPane = new JScrollPane();

			tablePanel.setLayout(new MigLayout(
					"", // layout constraint
					strings[43], // col constraint
					strings[52])); // row constraint
			tablePanel.setBorder(new TitledBorder(
					new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), // border style
					strings[21], // border title
					TitledBorder.CENTER, TitledBorder.TOP, null, null)); // border alignment
			tablePanel.add(scrollPane, strings[49]);
			contentPanel.add(tablePanel, strings[2]);

			final Object[] columnIdentifiers = new Object[]
			{ strings[86], strings[6], strings[3], strings[32], strings[60], strings[62], strings[66], strings[17] };

			if (i == 0) FlowGate.signal(new String[5]);
			for (int j = 0; j < columnIdentifiers.length; j++)
			{

				// create Hashmap containing column names and positions
				columnIndices.put(columnIdentifiers[j].toString(), j);

			}

			final Object[][] data = null;

			tableModel = new RouteTableModel(this, data, columnIdentifiers);
			if (this.route.getItems().size()>0)
			{
				for (final Iterator<Item> it = this.route.getItems().iterator(); it.hasNext();)
				{
					final Item item = it.next();
					final Vector3 pos = CoordinateConverter.toDisplay(item.getPosition().x, item.getPosition().y, item.getPosition().z);
					final String tt = item.getType();
					final double h = item.getHeading();
					final Object[] list2 = new Object[]
					{ item.getNumber(), pos.x, pos.y, pos.z, (h * 180D) / Math.PI, tt,
							AppUtil.formatDuration(item.getDuration()), item.getNote() };
					tableModel.addRow(list2);
				}

			}
			table = new RouteTable(this, tableModel);
			scrollPane.setViewportView(table);

			table.addMouseListener(new TableRowMouseListener(this));

			final JPanel buttonPane = new JPanel();
			contentPanel.add(buttonPane, strings[82]);
			final JButton okButton = new JButton(route==null?strings[40]:strings[23]);
			okButton.addActionListener(arg0 -> {
                // close the editor window
                final int i12 = TrackListFrame.getFlowFlag();

                if (this.route.getItems().size()==0)
                {
                    final int doit = JOptionPane.showConfirmDialog(RouteEditor.this,
                            (new StringBuilder()).append(strings[42]).append(route==null?strings[34]:strings[89]).append(strings[10]).toString(),
                            (new StringBuilder()).append(route==null?strings[35]:strings[63]).append(strings[71]).toString(),
                            JOptionPane.YES_NO_OPTION);
                    if (doit==1) return;
                }

                this.route.setName(nameField.getText());
                this.route.update();
                if (route==null) {
                    // add the dataset object to the route list
                    if(getRoutes() != null) {
                        game.addRoute(this.route);
                        if(i12 == 0) {
                            project.updateRoute(this.route);
                        }
                    }
                } else {
                    project.updateRoute(this.route);
                }

                setVisible(false);
            });
			buttonPane.setLayout(new MigLayout(
					"", // layout constraint
					strings[16], // col constraint
					strings[36])); // row constraint
			buttonPane.add(okButton, strings[88]); // add OK button
			final JButton cancelButton = new JButton(strings[33]);
			cancelButton.addActionListener(arg0 -> setVisible(false));
			buttonPane.add(cancelButton, strings[48]);

			final String btnText = strings[18];
			final String btnIcon = strings[51];
			final Messages btnInfoPopUp = new Messages(null, buildInfoText());
			final ActionHandler2 btnAction = new ActionHandler2(this, "");
			final JButton btnHelp = ButtonFactory.createButton(null, btnText,
					btnText, btnText, btnText, btnIcon, null, btnAction,
					btnInfoPopUp, 32);

			btnHelp.setSelected(false);
			buttonPane.add(btnHelp, strings[47]);
			// }}}
		}

	}

	public String buildInfoText()
	{

		final String note01 = strings[41];
		String alrt00 = new StringBuilder((new StringBuilder()).append(strings[54]).toString()).append(strings[61]).toString();
		if (note01!=null) alrt00 = new StringBuilder(alrt00).append(
				(new StringBuilder()).append(strings[25]).append(note01).append(strings[44]).toString()).toString();
		alrt00 = new StringBuilder(alrt00).append(strings[59]).toString();
		alrt00 = new StringBuilder(alrt00).append(strings[70]).toString();
		alrt00 = new StringBuilder(alrt00).append(strings[76]).toString();
		alrt00 = new StringBuilder(alrt00).append(strings[56]).toString();
		alrt00 = new StringBuilder(alrt00).append(strings[14]).toString();
		alrt00 = new StringBuilder(alrt00).append(strings[78]).toString();
		alrt00 = new StringBuilder(alrt00).append(strings[65]).toString();
		alrt00 = new StringBuilder(alrt00).append(strings[90]).toString();
		alrt00 = new StringBuilder(alrt00).append(strings[30]).toString();
		alrt00 = new StringBuilder(alrt00).append(strings[53]).toString();
		alrt00 = new StringBuilder(alrt00).append(strings[80]).toString();
		alrt00 = new StringBuilder(alrt00).append(strings[37]).toString();
		alrt00 = new StringBuilder(alrt00).append(strings[90]).toString();
		alrt00 = new StringBuilder(alrt00).append(strings[26]).toString();
		alrt00 = new StringBuilder(alrt00).append(strings[46]).toString();
		alrt00 = new StringBuilder(alrt00).append(strings[22]).toString();
		alrt00 = new StringBuilder(alrt00).append(strings[81]).toString();
		alrt00 = new StringBuilder(alrt00).append(strings[74]).toString();
		alrt00 = new StringBuilder(alrt00).append(strings[85]).toString();
		alrt00 = new StringBuilder(alrt00).append(strings[20]).toString();
		alrt00 = new StringBuilder(alrt00).append(strings[12]).toString();
		alrt00 = new StringBuilder(alrt00).append(strings[90]).toString();
		alrt00 = new StringBuilder(alrt00).append(strings[38]).toString();
		alrt00 = new StringBuilder(alrt00).append(strings[75]).toString();
		return alrt00;
	}

	@Override
	public boolean matches(final KeyEvent e)
	{
		switch (e.getKeyCode()) {
			case KeyEvent.VK_CONTROL:
				break;
		}
		return true;
	}

	@Override
	public void mouseClicked(final MouseEvent e)
	{ /* Intentionally blank */}

	@Override
	public void mouseEntered(final MouseEvent e)
	{ /* Intentionally blank */}

	@Override
	public void mouseExited(final MouseEvent e)
	{ /* Intentionally blank */}

	@Override
	public void mousePressed(final MouseEvent e)
	{ /* Intentionally blank */}

	@Override
	public void mouseReleased(final MouseEvent e)
	{ /* Intentionally blank */}

	
	private static final String strings[];
	static
	{
		// decode the string table: two blocks of length-prefixed parts, each XORed with a key
		final String[] stringArray = new String[91];
		int count = 0;
		String data = "gnkc\u0016;\u0012SDme~l=\u0004r\\D[\r_V\\Rml@\u000e\u001fWL\"+\u0001e\r_V\\Rml@\r\u001fWL\"+\u0013tVQZ$2\u0007\u001c\u001bT[*uL\u001cGIN(\u0001d\u0008xFB_95\u000fR\u000f]_YY#$@HAQW!5\u000e[\u000c}WT\u001e:=\u0019L\\YP9\u000b\u001cZD\u001e,2\u0019KRI\u0001\u000f]_YY#$@HAQW!5\u000e[\u001f\u001cgX[m(\u0001^_U\u001e$(\u0013Y_V\u001e$/@NVQZ`3\u000ePJ\u001e\u000bOCQPmnLKAQN\u0019\u001cGX[#|\u0010NVCMm\u001d\u0004X\u0013G_4,\u000fU]D\u0010\u0005[A_I5\u000cgTBQ:\u0001;ahme\u0010\u0004r\\D[\u0004TV\\N\u0011OCQPmoL[A_I5p\u0017NR@\u0019\u001cf^W9/Z\u001c^C\u0012m/L\u001c^YPa|\u0008\u0010\u0013T\u0010";
		int dataLength = data.length();
		char partLength = '\016';
		int index = -1;
		int key = 24;
		boolean secondPart = false;
		while (true)
		{
			index++;
			final char[] chars = data.substring(index, index + partLength).toCharArray();
			int pos = 0;
			do
			{
				final char c;
				switch (pos % 7) {
				case 0:
					c = '$';
					break;
				case 1:
					c = '+';
					break;
				case 2:
					c = '(';
					break;
				case 3:
					c = '&';
					break;
				case 4:
					c = 'U';
					break;
				case 5:
					c = 'D';
					break;
				default:
					c = 'x';
					break;
				}
				chars[pos] = (char) (chars[pos] ^ (key ^ c));
				pos++;
			}
			while (pos < chars.length);
			stringArray[count++] = new String(chars).intern();
			if ((index += partLength) < dataLength)
			{
				partLength = data.charAt(index);
				continue;
			}
			if (secondPart) break;
			// switch to the second block
			data = "b[@G+<\u0007AI\u000e\u0015yXY'0\u0005\u0015YUX70\u001a\u0004f[OR\u0011FJXYdgERHV@<y\u001eG[I\u0003\u0009S\u0007\u0014f[ORd>\u000cPJJ\u00170=\u000c\u0015HVB00\u0006\u0015HVB00\rV_U[deI\u0005\u0016^E+\"\u0011FJXYdfERHV@<y\u001eG[I\u001bgS^_0x\nYSZ\\d4IqOKV0<\u0006[\u001aZR(9\u0012eUJ^0<\u0006[\u001a\u0011Ohu\u0010\u0019\u001aC\u001e\u0001o\u0006v[WT!9\u0006vH\\V00\u0003{_N\u0002ng\u001b\u0015~LE%!\u0000ZTJ\u00177=\u0006B\u001aXDd=SXW\u0003D7{\u0015}_UGd&\u0001ZMJ\u00170=\u0000F\u001aMR<!G\u0005RHV@<\u0006vH\\V00%eUJ^0<\u0006[I\u0019V60I\\T\u0019S-&\u0019Y[@\u0017':\u0006G^PY%!\u000cF\u0014\u001daRPDd'\u0006@N\\\u0017,4\u001a\u0015TV\u001734\u0010EUPY0&G\u0015#ngbP6:\u001e\u0019\\P[(\u00082RHV@h3\u0000YVdl#'\u0006B\u0016_^(94\u0008\u0009\u0015P\u0009x7\u001b\u000b\u000fTVPP*-IAHX^(<\u0007R\u0010\u0015SW\u00170=\u000c\u0015JKX.0\nA\u0001\u0008V_U[dfI\u0005\u0008V_U[dgI\u0005\u000eFJXYh2\u001bZM\u0015G1&\u0001\u0004{[TR\u000e\\YVY7z\u001aVR\\S19\u000c\u000cngbj\u001f\u00082hadl\u0019\u0018\u0015NV\u001770\u001d\u0019\u001aXS u\u0006G\u001aJB&!\u001bTYM\u0006\u0009RMZ(k\nRHV@<y\u001eG[I#\u0015RV@d9\u0006[]\u0019C+u\u001aA[@\u00170=\u000cG_\u0019V*1IT\u001aWX00E\u0004p^PC\u000cFJXYdaERHV@<\u001fpTMR6u\u0008\u0015TXZ!u\u000fZH\u0019C,0IGULC!{UWH\u0007\u0007}_XS-;\u000e\u0017\u0009X\u0007e+ \u001dP\u001a\\S-!\u0006G\u0006\u0016Uzi\u000bG\u0004\u0004aCIR\u0004p^PC\u0005RHV@<\u0018\u0015NV\u0017 0\u0005PN\\\u0017-!\u001a\u0015MXN4:\u0000[N\u0017\u0008qOKV0<\u0006[\u000bn]KX3y\u000f\\VUj\u000fTVPP*-IAHX^(<\u0007R\u0003{_N\u001esSU[d<\u0007\u0015B\u0015\u0017=yIO\u001aVQd4IB[@G+<\u0007A\u0016\u0006\u0015HVB00\u0011FJXYdaERHV@<y\u001eG[I\u0005RHV@<\u0010\u0015{\u0019E+ \u001dP\u001aN^0=\u0006@N\u0007\u0009\u0015QC)9W!\u0015SMDd=\u000cT^PY#u\u0000[\u001a]R#'\u000cPI\u0019V*1IACIRh\u0005gULC!\u001a\u0009XK\u0009\u0016<\u000e]N\u0014T(<\n^\u001aX\u0017\n:G\u0015Y\\[(\u0002ng\u0008\u0015[\u0019C-8\u000c\u001b\u0010\u0015MPC,:\u001cA\u001aJV2<\u0007R\u0014\u000eV_U[deI\u0006\u0016^E+\"\u0011\u0006gULC!u\u0008b[@G+<\u0007A\u0016\u0015MXN4:\u0000[NJ\u0017%&\u0002F\u001a_^6&\u001d\u001b\u0003{U\u0017\u0018FJXYdaETVPP*-IGS^_0y\u001eG[I\u0008V_U[ddI\u0005\u0004f[OR\u0004\u0009XK\u0009";
			dataLength = data.length();
			partLength = '\t';
			index = -1;
			key = 17;
			secondPart = true;
		}
		strings = stringArray;
	}

}
