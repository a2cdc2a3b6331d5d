package unnamed;

import unnamed.Matrix2;
import geometry.Matrix4;
import unnamed.Position2;
import Config3.ShapeFactory;
import geometry.Vector3;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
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
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import net.miginfocom.swing.MigLayout;

public class PoseEditorFrame extends JFrame implements KeyFilter, MouseListener{

	private JPanel contentPanel;
	private JTextField valueField;
	JTable table;
	Project2 document = null;
	private DefaultTableModel tableModel;
	CameraShot sceneView;
	private ArrayList<Collection2> objects;
	private ShapeFactory lastPosition = new ShapeFactory();
	private double[] lastAngles = new double[3];
	HashMap<String, Collection2> objectsByName = new HashMap<String, Collection2>();
	private HashMap<String, ConfigMap> transformsByName = new HashMap<String, ConfigMap>();
	HashMap<String, Dataset> sessionsByName = new HashMap<String, Dataset>();
	private JTextField commentField;
	Dataset session = null;

	public static void main(String[] args) {
		EventQueue.invokeLater(new AppLauncher());
	}

	public Project2 getDocument() {
		return document;
	}

	public void setDocument(Project2 document) {
		this.document = document;
	}

	public HashMap<String, Collection2> getObjectsByName() {
		return objectsByName;
	}

	public HashMap<String, Dataset> getSessionsByName() {
		return sessionsByName;
	}

	public ArrayList<Dataset> getDatasets() {

		return document.getDatasets();
	}

	public ArrayList<Dataset> getDatasetList() {
		return (document.getDatasets());
	}

	public PoseEditorFrame(Project2 document, Dataset session) {
		setTitle(labels[50]);
		this.document = document;
		this.session = session;

		if (this.session == null) {
			String sessionName = labels[15]
					+ ((getDatasetList() != null ? getDatasetList().size() : 0) + 1);
			this.session = new Dataset(document,
					(getDatasetList() != null ? getDatasetList().size() : 0) + 1, sessionName);
		}

		setAlwaysOnTop(true);
		setBounds(100, 100, 450, 300);
		contentPanel = new JPanel();
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPanel);
		contentPanel.setLayout(new MigLayout("", labels[13],
				labels[7]));
		addWindowFocusListener(new MainFocusListener(this, document));

		JPanel panel_7 = new JPanel();
		contentPanel.add(panel_7, labels[39]);
		panel_7.setLayout(new MigLayout("",
				labels[0],
				labels[44]));

		objects = null;
		if (document != null) {
			objects = document.getObjects();
		}

		panel_7.add(new JLabel(labels[26]), labels[11]);

		JTextField txtRecord = new JTextField();
		txtRecord.setText(this.session.getName());
		txtRecord.setColumns(10);
		panel_7.add(txtRecord, labels[20]);

		String[] namesArray = null;

		if (objects != null) {
			namesArray = new String[objects.size()];
			for (int i = 0; i < objects.size(); i++) {
				Collection2 obj = objects.get(i);
				namesArray[i] = obj.getName();
				objectsByName.put(obj.getName(), obj);
				transformsByName.put(obj.getName(), obj.getConfig());
			}
		}

		JComboBox<?> object = null;

		if (namesArray != null && namesArray.length > 0) {
			object = new JComboBox<Object>(namesArray);
		} else {
			object = new JComboBox<Object>();
		}

		final JComboBox<?> box = object;

		box.addActionListener((ActionEvent e) -> {

			String name = (String) box.getSelectedItem();
			Collection2 obj = objectsByName.get(name);
			double[] angles;
			if (obj instanceof ColoredItem) {
				angles = readOrientation(obj, lastPosition);
			} else {
				Matrix4 t = obj.getMatrix();
				lastPosition.set(t.m03, t.m13, t.m23);
				angles = Defaults.toEulerAngles(new Matrix2(
						t));
			}
			lastAngles = angles;
		});

		panel_7.add(new JLabel(labels[51]), labels[16]);
		panel_7.add(object, labels[36]);

		JButton btnDetail = new JButton(labels[37]);
		btnDetail.addActionListener((ActionEvent e) -> {

			String name = (String) box.getSelectedItem();
			Collection2 obj = objectsByName.get(name);
			ConfigMap properties = new ConfigMap();

			if (obj instanceof ArchiveSource) {

				// Conform type to the Configuration
				this.document.getConfigManager().conform((AttachmentRef) obj);
				if (this.document.getConfigManager().getActiveConfiguration() == null) {
					return;
				}
				this.document.getConfigManager().applyConfiguration((ArchiveSource) obj,
						this.document.getConfigManager().getActiveConfiguration(), null);
				return;
			}

			if (obj instanceof ColoredItem) {
				properties.put(labels[30], obj);
				if (this.document.getConfigManager().getActiveConfiguration() != null) {
					this.document.getConfigManager().applyItemConfiguration((ColoredItem) obj,
							this.document.getConfigManager().getActiveConfiguration());
				}
			}

		});
		panel_7.add(btnDetail, labels[47]);

		JButton btnSetPose = new JButton(labels[9]);
		btnSetPose.addActionListener((ActionEvent arg0) -> {
			showPoseDialog(box);
		});

		panel_7.add(btnSetPose, labels[57]);

		JLabel lblNewLabel = new JLabel(labels[21]);
		panel_7.add(lblNewLabel, labels[5]);

		String[] axes = { "X", "Y", "Z" };

		JComboBox<String> comboBox = new JComboBox<String>(axes);
		panel_7.add(comboBox, labels[58]);

		JLabel lblNewLabel_1 = new JLabel(labels[48]);
		panel_7.add(lblNewLabel_1, labels[46]);

		valueField = new JTextField();
		panel_7.add(valueField, labels[22]);
		valueField.setColumns(10);
		valueField.setText("");

		JComboBox<DurationUnit> combo_1 = new JComboBox<DurationUnit>(
				DurationUnit.values());
		panel_7.add(combo_1, labels[2]);

		panel_7.add(new JLabel(labels[18]), labels[17]);

		commentField = new JTextField();
		panel_7.add(commentField, labels[59]);
		commentField.setColumns(10);
		JButton btnCapture = new JButton(labels[1]);
		btnCapture.addActionListener((ActionEvent arg0) -> {

				int index = tableModel.getRowCount();
				String objName = (String) box.getSelectedItem();
				Collection2 obj = objectsByName.get(objName);
				
				double[] eulAngles = new double[3];
				ShapeFactory pos = new ShapeFactory();
				
				if (obj instanceof ColoredItem) {
					eulAngles = readOrientation(obj, pos);
				}else {
					 Matrix4 t = obj.getMatrix();
					 pos.set(t.m03, t.m13, t.m23);
					 eulAngles = Defaults.toEulerAngles(new Matrix2(t));
				}
				double duration = org.apache.commons.lang3.math.NumberUtils.toDouble(valueField.getText());
				DurationUnit unit = (DurationUnit) combo_1.getSelectedItem();
				
				long decimalTimeStamp = (long) DurationUnit.convert(duration, unit);
				String comment = commentField.getText();
				float deltaAngle = 0.0f;
				String axis = (String) comboBox.getSelectedItem();
				
				if (axis.equalsIgnoreCase("X")) {
					deltaAngle = (float) ((float) eulAngles[0] - lastAngles[0]);
				} else if (axis.equalsIgnoreCase("Y")) {
					deltaAngle = (float) ((float) eulAngles[1] - lastAngles[1]);
					
				} else if (axis.equalsIgnoreCase("Z")) {
					deltaAngle = (float) ((float) eulAngles[2] - lastAngles[2]);
				}

				ShapeFactory position = new ShapeFactory();
				position.set(pos.x - lastPosition.x, pos.y - lastPosition.y,
						pos.z - lastPosition.z);

				Item item = new Item(
						index, this.session,
						position.x,
						position.y,
						position.z,
						deltaAngle,
						axis,
						decimalTimeStamp,
						comment);

				this.session.addItem(item);
				double x = item.getPosition().x;
				double y = item.getPosition().y;
				double z = item.getPosition().z;

				Object[] values = { index, x, y, z, deltaAngle * 180.0f
						/ Math.PI, axis,
						AppUtil.formatDuration(decimalTimeStamp), comment };

				tableModel.addRow(values);
				lastPosition.set(pos);
				lastAngles = eulAngles;
			});
		panel_7.add(btnCapture, labels[4]);

		JScrollPane scrollPane = new JScrollPane();
		contentPanel.add(scrollPane, labels[52]);

		Object[] columns = { labels[54], labels[29], labels[14], labels[42],
				labels[3], labels[25],
				labels[55], 
				labels[43] };
		tableModel = new RecordTableModel(this, null,
				columns);

		if (this.session.getItems().size() > 0) {

			for (Item pose : this.session.getItems()) {
				double x = pose.getPosition().x;
				double y = pose.getPosition().y;
				double z = pose.getPosition().z;
				double angle = pose.getAngle();
				String axis = pose.getAxis();
				String comment = pose.getComment();

				Object[] values = { pose.getSequence(), x, y, z, angle, axis,
						AppUtil.formatDuration(pose.getDuration()), comment };
				tableModel.addRow(values);
			}
		}

		table = new RecordTable(this, tableModel);

		scrollPane.setViewportView(table);
		table.addMouseListener(new TableCellMouseListener(this));
		JPanel buttonPane = new JPanel();
		contentPanel.add(buttonPane, labels[31]);

		JButton okButton = new JButton(labels[12]);
		okButton.addActionListener((ActionEvent arg0) -> {
			this.session.setName(txtRecord.getText());
			this.session.update();

			// a record opened without a session is new and gets added, a given one is updated
			if (session == null) {
				if (getDatasetList() != null) {
					document.addDataset(this.session);
				}
			} else {
				this.document.updateDataset(this.session);
			}
			resetObjectTransforms();
			setVisible(false);
			});

		buttonPane.setLayout(new MigLayout("", labels[19], labels[24]));
		buttonPane.add(okButton, labels[28]);

		JButton cancelButton = new JButton(labels[41]);
		cancelButton.addActionListener((ActionEvent arg0) -> {
				resetObjectTransforms();
				setVisible(false);
			});
		buttonPane.add(cancelButton, labels[49]);
	}

	private double[] readOrientation(Collection2 obj,
			ShapeFactory pos) {
		double[] eulAngles;
		Matrix4 t;
		t = ((ColoredItem) obj)
				.getReference().getMatrix();
		Matrix4 worldTransform = obj
				.getWorldMatrix();
		pos.set(worldTransform.m03, worldTransform.m13, worldTransform.m23);
		eulAngles = Defaults.toEulerAngles(new Matrix2(t));
		return eulAngles;
	}

	private void showPoseDialog(JComboBox<?> box) {
		String objName = (String) box.getSelectedItem();
		Collection2 obj = objectsByName.get(objName);
		obj.setPosition(new Position2());
		double[] eulAngles = new double[3];
		ShapeFactory pos = new ShapeFactory();
		if (obj instanceof ColoredItem) {
			eulAngles = readOrientation(obj, pos);
		}else {
			Matrix4 t =  obj.getWorldMatrix();
			pos.set(t.m03, t.m13, t.m23);
			eulAngles = Defaults.toEulerAngles(new Matrix2(t));			
		}
		Vector3 vector = CoordinateConverter.toDisplay(pos.x, pos.y, pos.z);
		JFrame transFrame = new JFrame(labels[53]);
		transFrame
				.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
		transFrame.getContentPane().setLayout(
				new MigLayout("", labels[34], labels[32]));
		JPanel panel = new JPanel();
		panel.setLayout(new MigLayout("", labels[13], labels[56]));
		panel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED,
				Color.DARK_GRAY, null), labels[9], TitledBorder.CENTER,
				TitledBorder.TOP, null, null));

		transFrame.getContentPane().add(panel, labels[23]);

		panel.add(new JLabel(labels[38]), labels[11]);

		JTextField textField = new JTextField();
		textField.setText(AppUtil.roundToThousandths(vector.x)
				+ "");
		textField.setColumns(10);
		panel.add(textField, labels[10]);

		JTextField textField_1 = new JTextField();
		textField_1.setText(AppUtil
				.roundToThousandths(vector.y) + "");
		textField_1.setColumns(10);
		panel.add(textField_1, labels[27]);

		JTextField textField_2 = new JTextField();
		textField_2.setText(AppUtil
				.roundToThousandths(vector.z) + "");
		textField_2.setColumns(10);
		panel.add(textField_2, labels[45]);

		panel.add(new JLabel(labels[8]), labels[33]);

		JTextField field = new JTextField();
		field.setText(AppUtil
				.roundToThousandths(eulAngles[0] * 180.0 / Math.PI) + "");
		field.setColumns(10);
		panel.add(field, labels[40]);

		JTextField textField_4 = new JTextField();
		textField_4.setText(AppUtil
				.roundToThousandths(eulAngles[1] * 180.0 / Math.PI) + "");
		textField_4.setColumns(10);
		panel.add(textField_4, labels[6]);

		JTextField textField_5 = new JTextField();
		textField_5.setText(AppUtil
				.roundToThousandths(eulAngles[2] * 180.0 / Math.PI) + "");
		textField_5.setColumns(10);
		panel.add(textField_5, labels[35]);
		
		transFrame.pack();
		transFrame.setVisible(true);
	}

	private void resetObjectTransforms() {
		for (int i = 0; i < objects.size(); i++) {
			Collection2 obj = objects.get(i);
			ConfigMap oldTrans = transformsByName.get(obj
					.getName());
			Matrix2 trans = new Matrix2();
			trans.setIdentity();
			obj.applyTransform(trans, oldTrans, true, true, true, true);
		}
	}

	@Override
	public boolean matches(KeyEvent e) {
		switch (e.getKeyCode()) {
		case KeyEvent.VK_CONTROL: {
			return true;
		}
		}
		return true;
	}

	@Override
	public void mouseClicked(MouseEvent arg0) {
	}

	@Override
	public void mouseEntered(MouseEvent arg0) {
	}

	@Override
	public void mouseExited(MouseEvent arg0) {
	}

	@Override
	public void mousePressed(MouseEvent arg0) {
        
	}

	@Override
	public void mouseReleased(MouseEvent arg0) {
	}	
	
	private static final String[] labels;

	// Decodes the captions, titles and layout constraints used by this frame.
    static {
        String[] decoded = new String[60];
        int count = 0;
        String data = "\"4b\u0010-I/$\u0007:\u0008I\u0003*T=\u0004\u000e\u001bX\u0007\u00058\u0007^\u001b:\u0013\n\u0002P\u0007\u007f\u0017t\u0018\u0005P\u00101^x\u000b\u0000^\u001f+\u000f\u0018\u0005P\u00101^x\r\u001bX\u001e3O6\u001e\u0005\u001e\u001bV\u0000'\n\"4b\u0010-I/$2d";
        int dataLength = data.length();
        int chunkLength = 8;
        int pos = -1;
        int key = 103;
        boolean secondPart = false;
        while (true) {
            pos++;
            char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 30;
                        break;
                    case 1:
                        mask = 14;
                        break;
                    case 2:
                        mask = 94;
                        break;
                    case 3:
                        mask = 16;
                        break;
                    case 4:
                        mask = 56;
                        break;
                    case 5:
                        mask = 65;
                        break;
                    default:
                        mask = 63;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            pos += chunkLength;
            if (pos < dataLength) {
                chunkLength = data.charAt(pos);
                continue;
            }
            if (secondPart) {
                break;
            }
            // the remaining entries come from a second block with its own key
            data = "}P\u001b@}\u0019aA\u001fGEl\u0017'\u0004\u007fP\u001cD\u0005HM\u0000Vq\u000fNS\u0006Fg\u0008.[M\u000eHe\u0019`H\u0002`t\u000btX\u001dN~\\hFS\u0003|\u0001v\n}Z\u000cN{\u0014gAXO\u000fNS\u0006Fg\u0008.[M\u000eHe\u0019`H\u000fNS\u0006Fg\u0008.[M\u000eHe\u0019`H\u0007lP\u0002Ll\u001ez\ntX\u001dN~-Urd2\nHM\u0000Vq\\y]^\u001f\u0004nG\u0006R\r\\O\u0003H}P<\u0003X\u001dN~\u0008\u0004HM\u0000V\u0002tb\u0004nG\u0006R\u0004a^\u0002D\u0005HM\u0000Vq\u0008LZ\u0003M)A.\u001f\u0001w\u0006@]\u0005Dj\u0004\u000eLZ\u0003M)@.\u001d\u0013\u0008Sf\u0007v\u0006tX\u001dN~-\u000fNS\u0006Fg\u0008.[M\u000eHe\u0019`H\u000btX\u001dN~\\hFS\u0003|\nHM\u0000Vq\\y]^\u001f\nHM\u0000Vq\\y]^\u001f\u0007kZ\u001b@`\u001c}\u0008\u007fP\u001cH}\u0019aA\u000eLZ\u0003M)@.\u001f\u0013\u0008Sf\u0007v\u0005HM\u0000Vq\u0006l^\u0001Bl\u001c\u0001u\u0007lP\u0002Ll\u001ez\u000ctb4|R-Urd2zT\nHM\u0000Vq\\y]^\u001f\u000fNS\u0006Fg\u0008.[M\u000eHe\u0019`H\u000e\\T\u0006Q)A\"\\O\u0003H}P<\u0008kJ\u001d@}\u0019aA\u0008LZ\u0003M)B.\u001f\u000fbP\u001bHf\u001e.]Z\u000cN{\u0014k]\u0006`]\u0005Dj\u0004\rLZ\u0003M)@.\u001e\u0013\u0008Sf\u0007\u0004\u007fP\u001cD\u0003aPA\u0008kJ\u001d@}\u0019aA\u0004tb4|\u0004XM\u000eQ\nHM\u0000Vq\\y]^\u001f\nHM\u0000Vq\\y]^\u001f";
            dataLength = data.length();
            chunkLength = 14;
            pos = -1;
            key = 49;
            secondPart = true;
        }
        labels = decoded;
    }
}
