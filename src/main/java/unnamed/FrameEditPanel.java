package unnamed;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import unnamed.Matrix2;
import geometry.Matrix4;
import unnamed.Position2;
import net.miginfocom.swing.MigLayout;

public class FrameEditPanel extends ScheduleFrame2 {

	private JPanel panel;
	Collection2 target = null;
	ConfigMap context = null;
	private Account frame = null;

	public HashMap<String, Dataset> getItemsByName2() {
		return itemsByName2;
	}

	private HashMap<String, Dataset> itemsByName2 = new HashMap<>();
	private Matrix4 transform = null;
	private CheckRow aEditor = null;
	private CheckRow bEditor = null;
	private CheckRow cEditor = null;
	private CheckRow dEditor = null;
	private CheckRow eEditor = null;
	private CheckRow fEditor = null;
	private ComboRow linkControls;
	private PointRow startFields;
	private PointRow endFields;
	private ArrayList<Account> frames;
	private static final String[] STRINGS;

	// Decodes the packed string table used for labels and layout constraints.
	static {
		String[] decoded = new String[48];
		int count = 0;
		String packed = "8|OR:y$\u0006|X\u0002,3\n/t^Vm}_)Hq\u0005'gMKn\u0008\u0017v@U:\u0011$D";
		int packedLength = packed
				.length();
		char chunkLength = '\n';
		int offset = -1;
		outer: while (true) {
			int key = 15;
			offset++;
			String chunk = packed.substring(offset, offset + chunkLength);
			int stage = -1;
			while (true) {
				char[] chars = chunk.toCharArray();
				int limit = chars.length;
				int index = 0;
				boolean checkEnd = limit > 1;
				while (true) {
					if (checkEnd) {
						if (limit <= index) {
							String value = new String(chars).intern();
							switch (stage) {
								case 0:
									decoded[count++] = value;
									if ((offset += chunkLength) < packedLength) {
										chunkLength = packed.charAt(offset);
										break;
									}
									STRINGS = decoded;
									break outer;
								default:
									decoded[count++] = value;
									if ((offset += chunkLength) < packedLength) {
										chunkLength = packed.charAt(offset);
										continue outer;
									}
									packed = "j&\u0013B.\u001d\u007f[ \u0012B3\u000e1\u000f\u007f$\u0016\u0001$\u0016:A<W\u00043\u001a2J\u0010c!\u0019\u0009a\u000f0\u000f,\u0016\u0016 [,J<\u0005c'\u0014\u00092\nH:\u0018\u00159W(])\u0007\u0005}-\u0004\u00075\u0002t\u0015\u0008L-\u001b\u000eaK\u007f\u001f\u0017X \u001e\u000e$[+G-W\r#\u0011:L<W\u000f.\r:\\f\u0002`\u0003\u000b\\#\u001e\u0012aJsX:\u0016\u0012\u0002uh\nc'\u0014\u0009a!\u007f]'\u0003\u001ci:\u0016\u000f$[,@=\u0005\u0001$[+])\u0019\u0011'\u0014-Bh\u0011\r4\u0015;\u000cl \u0012\u0001*\u001e;\u000f)\u000f\u00072\u000f\u007f$\u0016\u0001$\u0016:A<W\u00043\u001a2J\u000b}-\u0004\u00075[,[)\u0005\u0016\u0004a)\u001a\u0007\u0016`*\u001d\u0007\"\u000f\u007f[:\u0016\u000c2\u001d0]%W\u0004.\u000e1K\nc'\u0014\u0009a#\u007f]'\u0003 l'\u0019\u0014$\u0009+F&\u0010B5\u0013:\u000f.\u0005\u0003,\u001e\u007fL'\u0018\u0010%\u00121N<\u0012\u0011\u0010\\<\u0016\u001ba\u001a,\u000f<\u001f\u00078[>]-\u000fN$\u001e\u0005/\u0003\u007f[:\u0016\u000b-\u00121H\u0008L-\u001b\u000eaK\u007f\u001f\u0008L-\u001b\u000eaK\u007f\u001f\u0008k)\u0003\u0003a\u0008:[\u0005i:\u0016\u000f$\u0015l$\u0018\u0011$[(F<\u001f\r4\u000f\u007f\\)\u0001\u000b/\u001c`\u0003j&\u0013\u0006[)\u0005\u0005$\u000f\n`8\u0012\u000ca\u000f-N+\u001c\u000eL-\u001b\u000eaJ\u007f\u001fd\u0010\u0010.\u000c'\u0001\u0004\u0008L-\u001b\u000eaI\u007f\u001f\u0006c'\u0014\u0009a#\u000b\\#\u001e\u0012aJsX:\u0016\u0012\u0002vh\u0001\u0004\u0006c'\u0014\u0009a\"\u0006c'\u0014\u0009a!\u0008L-\u001b\u000eaI\u007f\u001f\u0008L-\u001b\u000eaK\u007f\u001f\u0006l)\u0019\u0001$\u0017";
									packedLength = packed
											.length();
									chunkLength = '\u000e';
									offset = -1;
									break;
							}
							key = 84;
							offset++;
							chunk = packed.substring(offset, offset + chunkLength);
							stage = 0;
							break;
						}
						checkEnd = false;
						continue;
					}
					int xorKey = key;
					int position = index;
					while (true) {
						int mask;
						switch (index % 7) {
							case 0:
								mask = 123;
								break;
							case 1:
								mask = 28;
								break;
							case 2:
								mask = 35;
								break;
							case 3:
								mask = 54;
								break;
							case 4:
								mask = 21;
								break;
							case 5:
								mask = 47;
								break;
							default:
								mask = 11;
								break;
						}
						chars[position] = (char) (chars[position] ^ (xorKey ^ mask));
						index++;
						if (key != 0) {
							checkEnd = true;
							break;
						}
						xorKey = key;
						position = key;
					}
				}
			}
		}
	}

	public FrameEditPanel(ScheduleFrame owner, Account editedFrame) {

		super(STRINGS[6], owner, null);

		this.frame = editedFrame;
		if (frame == null) return;


		this.leftPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), STRINGS[31], TitledBorder.CENTER, TitledBorder.TOP, null, null));
		rightPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), STRINGS[8], TitledBorder.CENTER, TitledBorder.TOP, null, null));
		listPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), STRINGS[30], TitledBorder.CENTER, TitledBorder.TOP, null, null));



		this.target = this.frame.getTarget();
		if (target == null) return;

		this.frames = this.workspace.getFrames();
		this.context = target.getConfig();

		refresh();


		Matrix4 sourceTransform = this.frame.getSourceTransform();
		this.frame.getBaseTransform();
		UserSession g = ProjectRegistry.getInstance().getSession();

		if (sourceTransform != null) {
			AppLog.LOG.error(STRINGS[18]);
			Matrix2 mut = UserSession.getRotation(g, true);
			transform = new Matrix4(mut);
			transform.mul(sourceTransform);
		}

		startFields.xField.setText(sourceTransform == null ? "" : AppUtil.roundToThousandths(transform.m03) + "");
		startFields.yField.setText(sourceTransform == null ? "" : AppUtil.roundToThousandths(transform.m13) + "");
		startFields.zField.setText(sourceTransform == null ? "" : AppUtil.roundToThousandths(transform.m23) + "");






		Position2 e = g.convertOffset(this.frame.getOffset(), true);
		endFields.xField.setText(AppUtil.roundToThousandths(transform.m03 + e.x) + "");
		endFields.yField.setText(AppUtil.roundToThousandths(transform.m13 + e.y) + "");
		endFields.zField.setText(AppUtil.roundToThousandths(transform.m23 + e.z) + "");
		endFields.xLabel.setText(STRINGS[1] + (e.x >= 0 ? STRINGS[42] : "") + AppUtil.roundToThousandths(e.x) + "");
		endFields.yLabel.setText(STRINGS[41] + (e.y >= 0 ? STRINGS[37] : "") + AppUtil.roundToThousandths(e.y) + "");
		endFields.zLabel.setText(STRINGS[16] + (e.z >= 0 ? STRINGS[37] : "") + AppUtil.roundToThousandths(e.z) + "");

		CheckRowData mg = this.frame.getLocks().lockA;
		CheckRowData mgb = this.frame.getLocks().lockB;
		CheckRowData mgc = this.frame.getLocks().lockC;
		CheckRowData mgd = this.frame.getLocks().lockD;
		CheckRowData mge = this.frame.getLocks().lockE;
		CheckRowData mgf = this.frame.getLocks().lockF;
		AppUtil.fillCheckRow(mg, aEditor);
		AppUtil.fillCheckRow(mgb, bEditor);
		AppUtil.fillCheckRow(mgc, cEditor);
		AppUtil.fillCheckRow(mgd, dEditor);
		AppUtil.fillCheckRow(mge, eEditor);
		AppUtil.fillCheckRow(mgf, fEditor);

		Dataset selected = this.frame.getDataset();
		if (selected != null) {
			this.linkControls.check.setSelected(true);
			this.linkControls.selected = selected;
			this.linkControls.combo.setSelectedItem(selected.getName());
			this.linkControls.check.setEnabled(true);
			this.linkControls.combo.setEnabled(true);
			this.linkControls.button.setEnabled(true);
		}


	}

	@Override
	protected void buildInputRow() {

		JLabel namelabel = new JLabel(STRINGS[22]);
		leftPanel.add(namelabel, STRINGS[27]);
		JLabel name = new JLabel(this.target.getDisplayName());
		leftPanel.add(name, STRINGS[9]);

		JButton reset = new JButton(STRINGS[10]);
		reset.addActionListener(e -> {


			Matrix2 m = new Matrix2();
			m.setIdentity();

			this.target.setOrientation(m, this.context, true, true, true, true);

			if (target instanceof Document3) {
				Document3 j = (Document3) target;

				this.workspace.getContext().release((FileStats) j);
				if (this.workspace.getContext().getActiveView() == null) return;
				this.workspace.getContext().placeDocument(j, workspace.getContext().getActiveView(), null);
				return;
			}


			if (target instanceof ColoredItem) {

				ColoredItem item = (ColoredItem) target;
				if (workspace.getContext().getActiveView() != null) this.workspace.getContext().placeItem(item, workspace.getContext().getActiveView());
			}

		});
		leftPanel.add(reset, STRINGS[40]);


		Matrix4 objectTransform = this.target.getTransform();

		UserSession session = ProjectRegistry.getInstance().getSession();

		AtomicInteger renderMode = new AtomicInteger(1);


		if (objectTransform != null) {
			AppLog.LOG.error(STRINGS[23]);
			Matrix2 rotation = UserSession.getRotation(session, true);
			transform = new Matrix4(rotation);
			transform.mul(objectTransform);

		}
		startFields = AppUtil.addPointRow(leftPanel, STRINGS[3], "", transform, renderMode, false);
		startFields.build();
		startFields.setLocked(true);
		startFields.setNumeric(true);




		{
			{
				JButton reset2 = new JButton(STRINGS[21]);
				reset2.addActionListener(e -> {

					float sx = Float.parseFloat(startFields.xField.getText());
					float sy = Float.parseFloat(startFields.yField.getText());
					float sz = Float.parseFloat(startFields.zField.getText());

					Position2 mi = session.convertPoint(sx, sy, sz, true);

					Matrix4 dd = new Matrix4();
					dd.setIdentity();

					dd.m03 = (float) mi.x;
					dd.m13 = (float) mi.y;
					dd.m23 = (float) mi.z;

					target.setTranslation(new Position2());
					ConfigMap args = new ConfigMap();
					if (target instanceof Document3) {
						Document3 j = (Document3) target;

						this.workspace.getContext().release((FileStats) j);
						if (this.workspace.getContext().getActiveView() == null) return;
						this.workspace.getContext().placeDocument(j, workspace.getContext().getActiveView(), null);
						return;
					}



					if (target instanceof ColoredItem) {

						args.put(STRINGS[34], target);
						if (this.workspace.getContext().getActiveView() != null) this.workspace.getContext().placeItem((ColoredItem) target, workspace.getContext().getActiveView());

					}


				});
				leftPanel.add(reset2, STRINGS[15]);
			}
		}



		if (objectTransform != null) {
			AppLog.LOG.error(STRINGS[23]);
			Matrix2 rotation = UserSession.getRotation(session, true);
			transform = new Matrix4(rotation);
			transform.mul(objectTransform);
		}


		endFields = AppUtil.addPointRow(leftPanel, STRINGS[33], STRINGS[5], transform, renderMode, true);
		endFields.build();
		endFields.setLocked(true);
		endFields.setNumeric(true);


		startFields.linkTo(this.endFields);


	}

	@Override
	protected void buildButtons() {

		JLabel instructions = new JLabel(STRINGS[19]);
		rightPanel.add(instructions, STRINGS[12]);
		JLabel instructions3 = new JLabel(STRINGS[26]);
		rightPanel.add(instructions3, STRINGS[46]);
		JLabel x = new JLabel(STRINGS[13]);
		rightPanel.add(x, STRINGS[29]);
		aEditor = AppUtil.addCheckRow(rightPanel, STRINGS[39], 1, "", "", "", false, true);
		bEditor = AppUtil.addCheckRow(rightPanel, STRINGS[43], 2, "", "", "", false, true);
		cEditor = AppUtil.addCheckRow(rightPanel, STRINGS[44], 3, "", "", "", false, true);
		dEditor = AppUtil.addCheckRow(rightPanel, STRINGS[24], 4, "", "", "", false, true);
		eEditor = AppUtil.addCheckRow(rightPanel, STRINGS[0], 5, "", "", "", false, true);
		fEditor = AppUtil.addCheckRow(rightPanel, STRINGS[17], 6, "", "", "", false, true);


	}



	@Override
	protected void buildTable() {
		linkControls = createLinkControls();
	}

	@Override
	protected void buildBottomButtons() {
		JButton ok = new JButton(STRINGS[14]);
		ok.addActionListener(e -> {


			frame.setName(target.getDisplayName());
			frame.setTarget(target);
			float sx = Float.parseFloat(startFields.xField.getText());
			float sy = Float.parseFloat(startFields.yField.getText());
			float sz = Float.parseFloat(startFields.zField.getText());
			float ex = Float.parseFloat(endFields.xField.getText());
			float ey = Float.parseFloat(endFields.yField.getText());
			float ez = Float.parseFloat(endFields.zField.getText());

			UserSession g = ProjectRegistry.getInstance().getSession();
			AppLog.LOG.error(STRINGS[25]);

			Position2 p = g.convertPoint(sx, sy, sz, true);

			Matrix4 ag = new Matrix4();
			ag.setIdentity();
			ag.m03 = (float) p.x;
			ag.m13 = (float) p.y;
			ag.m23 = (float) p.z;
			frame.setSourceTransform(ag);


			Position2 vd = new Position2(ex - sx, ey - sy, ez - sz);
			frame.setOffset(g.convertOffset(vd, false));
			if (linkControls.check.isSelected()) frame.setDataset(linkControls.selected);
			CheckRowData mg = this.frame.getLocks().lockA;
			CheckRowData mgb = this.frame.getLocks().lockB;
			CheckRowData mgc = this.frame.getLocks().lockC;
			CheckRowData mgd = this.frame.getLocks().lockD;
			CheckRowData mge = this.frame.getLocks().lockE;
			CheckRowData mgf = this.frame.getLocks().lockF;
			AppUtil.applyCheckRow(aEditor, mg);
			AppUtil.applyCheckRow(bEditor, mgb);
			AppUtil.applyCheckRow(cEditor, mgc);
			AppUtil.applyCheckRow(dEditor, mgd);
			AppUtil.applyCheckRow(eEditor, mge);
			AppUtil.applyCheckRow(fEditor, mgf);
			if (workspace.findFrame(target) == null) frames.add(frame);
			this.setVisible(false);

		});
		buttonPanel.setLayout(new MigLayout("", STRINGS[2], STRINGS[11]));
		buttonPanel.add(ok, STRINGS[4]);
		JButton cancel = new JButton(STRINGS[47]);
		cancel.addActionListener(e -> {
			int answer = JOptionPane.showConfirmDialog(this,
					STRINGS[32], STRINGS[20],
					JOptionPane.YES_NO_OPTION);
			if (answer == JOptionPane.YES_OPTION) {
				this.setVisible(false);
			}

		});
		buttonPanel.add(cancel, STRINGS[38]);


	}

	private ComboRow createLinkControls() {

		ComboRow linkControls = new ComboRow();

		ArrayList<Dataset> datasets = null;

		if (this.workspace != null) {
			datasets = this.workspace.getDatasets();

		}

		String[] items = null;
		if (datasets != null) {
			items = new String[datasets.size()];
			for (int i = 0; i < datasets.size(); i++) {
				Dataset ds = datasets.get(i);
				items[i] = ds.getName();
				itemsByName2.put(ds.getName(), ds);
			}
		}
		if (items == null || items.length <= 0) {
			linkControls.combo = new JComboBox<String>();
		} else {
			linkControls.combo = new JComboBox<String>(items);
		}
		linkControls.combo.setEnabled(false);
		linkControls.combo.addActionListener(e -> {
			String selected = (String) linkControls.combo.getSelectedItem();
			Dataset found = itemsByName2.get(selected);
			linkControls.selected = found;
		});
		linkControls.button = new JButton(STRINGS[35]);
		linkControls.button.setEnabled(false);

		linkControls.check = new JCheckBox(STRINGS[7], false);
		linkControls.check.addActionListener(e -> {
			JCheckBox source = (JCheckBox) e.getSource();
			linkControls.combo.setEnabled(source.isSelected());
			linkControls.button.setEnabled(source.isSelected());
			String selected = (String) linkControls.combo.getSelectedItem();
			Dataset found = itemsByName2.get(selected);
			linkControls.selected = found;
		});
		this.listPanel.add(linkControls.check, STRINGS[28]);
		this.listPanel.add(linkControls.combo, STRINGS[36]);


		linkControls.button.addActionListener(e -> {

			String selected = (String) linkControls.combo.getSelectedItem();
			Dataset found = itemsByName2.get(selected);
			if (found == null) return;

			TrackListFrame top = new TrackListFrame(workspace, found);
			top.setVisible(true);

		});

		listPanel.add(linkControls.button, STRINGS[45]);




		return linkControls;
	}




}
