package unnamed;

import java.awt.Color;
import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeListener;

import unnamed.Bounds;
import unnamed.Matrix2;
import geometry.Matrix3;
import geometry.Matrix4;
import geometry.Vector32;
import net.miginfocom.swing.MigLayout;

public class ShotTablePanel extends JPanel implements ItemSource, ShotListener, ModelEventListener {

	protected OptionDialog context = null;
	
	protected ScheduleFrame scene;
	
	protected Project2 document = null;
	protected Context editor = null;
	
	protected Group2 owner;
	protected Item2 node;
	
	private EntryDialog dialog = null;
	
	private HashMap<String, Collection2> itemsByName = new HashMap<>();
	private HashMap<String, Field2> layersByName = new HashMap<>();
	
	private HashMap<Long, ConfigMap> transformsById = new HashMap<Long, ConfigMap>();
	private HashMap<String, Dataset> groupsByName = new HashMap<>();
	
	private JTextField xField;
	private JTextField yField;
	private JTextField zField;
	
	private ArrayList<Collection2> items = null;
	private Collection2 selectedItem = null;
	
	private Dataset selectedGroup;
	
	private JComboBox itemCombo;
	private JComboBox groupCombo;
	
	JComboBox layerCombo = null;
	
	private JComboBox unitCombo;
	
	private JTextField nameField;
	private JTextField lengthField;
	
	private Vector32 offset = new Vector32();
	
	private JLabel zLabel;
	private JLabel yLabel;
	private JLabel xLabel;
	
	private Vector32 position = new Vector32();
	private Vector32 delta = new Vector32();
	
	private JCheckBox enableCheck;
	
	private JPanel topPanel;
	JPanel detailPanel;
	
	private JCheckBox toggleCheck;
	
	public static void main(String[] args) {
		EventQueue.invokeLater(new NoOpRunnable());
	}

	public Item2 getNode() {
		return this.node;
	}
	
	public HashMap<String, Collection2> getItemsByName() {
		return this.itemsByName;
	}
	
	public HashMap<String, Dataset> getGroupsByName() {
		return this.groupsByName;
	}
	
	/**
	 * Create the panel.
	 */
	public ShotTablePanel(OptionDialog context, Item2 node) {

		super();
		
		this.context = context;
		if(this.context == null)
			return;
		
		scene = context.getContext();
		document = context.getSettings();
		editor = context.getProfile();

		this.node = node;
		this.owner = (Group2)node.getOwner();
		
		if((this.node == null)
			|| (scene == null)
			|| (document == null))
			return;
	
		setBounds(100, 100, 450, 300);
		setLayout(new MigLayout("", Strings.cache[9], Strings.cache[20]));
		setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.WHITE, null), Strings.cache[68], TitledBorder.CENTER, TitledBorder.TOP, null, null));

		if(!node.getAttachments().isEmpty())
			dialog = new EntryDialog(Strings.cache[59], document, (Account) node);
		
		Matrix4 t = owner.getOriginMatrix();
		
		UserSession session = ProjectRegistry.getInstance().getSession();
		
		if(t != null) {	
			offset = session.toLocal(t.m03, t.m13, t.m23, true);
		}
		
		initComponents();
		loadValues();
		
	}

	private void loadValues() {
		
		if(node != null) {
			if(node.getItem() != null)
				itemCombo.setSelectedItem(node.getItem().getName());
			if(node.getItem() != null)
				selectedItem = node.getItem();
		
			if(node.getDataset() != null)
				groupCombo.setSelectedItem(node.getDataset().getTitle());
			
			Dataset group = node.getDataset();
			if(group != null)
				selectedGroup = group;
			
			long duration = node.getDuration();
			DurationUnit unit = AppUtil.unitFor(duration);
			double length = duration / DurationUnit.toBase(1, unit);
			lengthField.setText(""+length);
			unitCombo.setSelectedItem(unit);
			
			Matrix4 t = node.getPositionMatrix();
			
			Matrix4 m = node.getOffsetMatrix();
			
			UserSession session = ProjectRegistry.getInstance().getSession();
			if(t != null) {
				position = session.toLocal(t.getM03(), t.getM13(), t.getM23(), true);
			}
			
			delta = new Vector32();
			
			if(m != null) {
				delta = session.toLocal(m.getM03(), m.getM13(), m.getM23(), true);
			}
			
			xField.setText(t != null ? ""+AppUtil.format(position.x) : "");
			yField.setText(t != null ? ""+AppUtil.format(position.y) : "");
			zField.setText(t != null ? ""+AppUtil.format(position.z) : "");
			
			xLabel.setText(Strings.cache[17] + (delta.x >= 0.0 ? Strings.cache[3] : "") + AppUtil.format(delta.x) + "");
			yLabel.setText(Strings.cache[66] + (delta.y >= 0.0 ? Strings.cache[3] : "") + AppUtil.format(delta.y) + "");
			zLabel.setText(Strings.cache[46] + (delta.z >= 0.0 ? Strings.cache[3] : "") + AppUtil.format(delta.z) + "");

			if(node.getLayer() != null) {
				layerCombo.setSelectedItem(node.getLayer().getLabel());
			}
			
		}
		
	}
	
	protected void initComponents() {
		
		topPanel = new JPanel();
		topPanel.setLayout(new MigLayout("", Strings.cache[67], Strings.cache[64]));
		add(topPanel, Strings.cache[49]);
		
		toggleCheck = new JCheckBox(Strings.cache[5]);
		add(toggleCheck, Strings.cache[29]);
		toggleCheck.addActionListener(new DetailToggleListener(this));
		
		detailPanel = new DetailPanel(this);
		detailPanel.setLayout(new MigLayout("", Strings.cache[67], Strings.cache[12]));
		
		addTopRows();
		
		addDetailRows(true);
		
		validate();
		repaint(50);
		
	}
	
	private void addNameRow() {
		JLabel nameLabel = new JLabel(Strings.cache[40]);
		topPanel.add(nameLabel, Strings.cache[28]);
		
		nameField = new JTextField();
		nameField.setText((node != null ? node.getShotName() : ""));
		nameField.setColumns(10);
		topPanel.add(nameField, Strings.cache[72]);
		
	}
	
	private void addTopRows() {
		
		addNameRow();
	
		addItemRow();
		
		addGroupRow();
		
	}
	
	private void addDetailRows(boolean disabled) {
		
		addLengthRow(disabled);
		
		addAttachmentRow(disabled);
		
		addPositionRow(disabled);
		
		addLayerRow(disabled);
		
	}
	
	private void addLayerRow(boolean disabled) {
		
		JLabel layerLabel = new JLabel(Strings.cache[6]);
		layerLabel.setEnabled(disabled);
		detailPanel.add(layerLabel, Strings.cache[31]);
		
		createLayerCombo(disabled);

		JButton edit = new JButton(Strings.cache[77]);
		edit.setEnabled(true);
		edit.addActionListener(event -> {
			String itemName = (String)itemCombo.getSelectedItem();
			Collection2 currentItem = itemsByName.get(itemName);
			Document3 model = AppUtil.toDocument(currentItem);
			document.getController().open(model, context);
		});
		edit.setEnabled(disabled);
		detailPanel.add(edit, Strings.cache[56]);
		
	}
	
	private void addLengthRow(boolean disabled) {
		
		JLabel lengthLabel = new JLabel(Strings.cache[62]);
		lengthLabel.setEnabled(disabled);
		detailPanel.add(lengthLabel, Strings.cache[80]);
		
		lengthField = new JTextField();
		lengthField.setEnabled(disabled);
		detailPanel.add(lengthField, Strings.cache[22]);
		lengthField.setColumns(10);
		lengthField.setText("");
		
		unitCombo = new JComboBox(DurationUnit.values());
		unitCombo.setEnabled(disabled);
		detailPanel.add(unitCombo, Strings.cache[76]);
		
	}
	
	private void addGroupRow() {
		
		JLabel groupLabel = new JLabel(Strings.cache[38]);
		topPanel.add(groupLabel, Strings.cache[23]);
		
		createGroupCombo();
		
		JButton groupEditButton = new JButton(Strings.cache[81]);
		groupEditButton.addActionListener(event -> {
					
					TrackListFrame list = new TrackListFrame(document, selectedGroup);
					
					list.setVisible(true);
				});
		topPanel.add(groupEditButton, Strings.cache[27]);
		
	}
	
	private void addAttachmentRow(boolean disabled) {
		
		if(node.getAttachments().size() == 0)
			return;
		
		enableCheck = new JCheckBox(Strings.cache[8]);
		final JButton confirmButton = new JButton(Strings.cache[18]);
		confirmButton.setEnabled(false);
		
		if(!node.getAttachments().isEmpty()) {
			confirmButton.setEnabled(true);
			enableCheck.setSelected(true);
		}
		
		enableCheck.addActionListener(event -> {
			confirmButton.setEnabled(((JCheckBox)event.getSource()).isSelected());
		});	 
		enableCheck.setEnabled(disabled);
		detailPanel.add(enableCheck, Strings.cache[42]);
		
		confirmButton.addActionListener(event -> {
			dialog.setVisible(true);
			dialog.pack();
		});
		detailPanel.add(confirmButton, Strings.cache[37]);
		
	}
	
	private void addPositionRow(boolean disabled) {
		
		JLabel transformLabel = new JLabel(Strings.cache[32]);
		transformLabel.setEnabled(disabled);
		detailPanel.add(transformLabel, Strings.cache[75]);
		
		createPositionFields(disabled);		
		
		JButton restoreButton = new JButton(Strings.cache[57]);
		restoreButton.addActionListener(event -> {
					
					UserSession session = ProjectRegistry.getInstance().getSession();
					Vector32 worldVector = session.toWorld(position.x, position.y, position.z, true);
					
					Matrix4 transform = new Matrix4();
					transform.setIdentity();
					transform.m03 = (float)worldVector.x;
					transform.m13 = (float)worldVector.y;
					transform.m23 = (float)worldVector.z;

					// keep the item's base rotation and scale, only the translation is replaced
					ConfigMap storage = selectedItem.getStorage();
					Matrix4 m = AppUtil.baseMatrix(storage, selectedItem);
					Matrix3 rotation = new Matrix3();
					m.getRotationScale(rotation);
					transform.setRotation(rotation);
					selectedItem.setTransform(new Matrix2(transform), storage, false, true, true, true);
					
					if(selectedItem instanceof Document3) {
						document.getController().refresh((FileStats)selectedItem);
						if(editor.getActiveView() == null)
							return;
						editor.placeDocument((Document3)selectedItem, editor.getActiveView(), null);
					} else if(selectedItem instanceof ColoredItem) {
						if(editor.getActiveView() != null)
							editor.placeItem((ColoredItem)selectedItem, editor.getActiveView());
					}
				});
		restoreButton.setEnabled(disabled);
		detailPanel.add(restoreButton, Strings.cache[35]);
		
	}
	
	private void addItemRow() {
		
		JLabel cloneLabel = new JLabel(Strings.cache[43]);
		topPanel.add(cloneLabel, Strings.cache[10]);
		
		createItemCombo();
		
		JButton clearButton = new JButton(Strings.cache[60]);
		clearButton.addActionListener(event -> {
					
					ConfigMap storage = transformsById.get(selectedItem.getId());
					
					Matrix2 rotation = new Matrix2();
					rotation.setIdentity();
					
					selectedItem.setTransform(rotation, storage, true, true, true, true);
					
					if(selectedItem instanceof Document3) {
						document.getController().refresh((FileStats)selectedItem);
						if(document.getController().getActiveView() == null)
							return;
						document.getController().placeDocument((Document3)selectedItem, document.getController().getActiveView(), null);
					} else if(selectedItem instanceof ColoredItem) {
						if(document.getController().getActiveView() != null)
							document.getController().placeItem((ColoredItem)selectedItem, document.getController().getActiveView());
					}
				});
		topPanel.add(clearButton, Strings.cache[63]);
		
	}
	
	/** A new object linked to the shot takes the panel's settings. */
	public void addAccount(Account account) {
		applyTo(account);
	}

	public void applyChanges() {

		applyTo(node);
		
	}
	
	public void applyTo(Item2 source) {

		double length = Double.parseDouble(lengthField.getText());
		DurationUnit unit = (DurationUnit)unitCombo.getSelectedItem();
		long c = (long)DurationUnit.toBase(length, unit);
		
		float x = Float.parseFloat(xField.getText());
		float y = Float.parseFloat(yField.getText());
		float z = Float.parseFloat(zField.getText());
		
		UserSession session = ProjectRegistry.getInstance().getSession();
		Vector32 worldVector = session.toWorld(x - offset.x, y - offset.y, z - offset.z, true);
		
		Matrix4 t = new Matrix4();
		t.setIdentity();
		t.m03 = (float)worldVector.x;
		t.m13 = (float)worldVector.y;
		t.m23 = (float)worldVector.z;
		
		String layerName = (String)layerCombo.getSelectedItem();
		Field2 layer = layersByName.get(layerName);
		
		source.setShotName(nameField.getText());
		source.setItem(selectedItem);
		source.setDataset(selectedGroup);
		source.setDuration(c);
		source.setPositionMatrix(t);
		
		Bounds b = new Bounds();
		if(layer != null)
			b = new Bounds(layer.getExtent());
		source.setAnchor(new Vector32(b.x, b.y, b.z));
		source.setLayer(layer);
		
		source.setStorage(transformsById.get(selectedItem.getId()));
		source.setReference(selectedItem.resolveReference(node.getReferenceKey()));
		
		if((enableCheck != null) && enableCheck.isSelected()) {
			ArrayList selected = dialog.getEntries();
			// drop attachments that are no longer selected, then add the newly selected ones
			for(Object o : source.getAttachments()) {
				Holder l = (Holder)o;
				if(!selected.contains(l)) {
					l.detach(source);
					source.removeAttachment(l);
				}
			}
			for(Object o : selected) {
				Item2 other = (Item2)o;
				if(!source.getAttachments().contains(other)) {
					source.addAttachment((Holder)other);
					other.attach(source);
				}
			}
			source.attachmentsChanged();		
		}
		
		if(source != null) {
			document.updateGroup((Group2)source.getOwner());
		}
		
	}
	
	private void createLayerCombo(boolean disabled) {
		
		String[] layers = null;

		Document3 model = AppUtil.toDocument(selectedItem);
		
		List<Field2> strata = model != null ? model.getLayers() : null;

		if(strata != null) {
			layers = new String[strata.size()];
			for(int i = 0; i < strata.size(); i++) {
				Field2 layer = strata.get(i);
				layers[i] = layer.getLabel();
				layersByName.put(layer.getLabel(), layer);
			}
		}
		
		if((layers != null) && (layers.length > 0)) {
			layerCombo = new JComboBox(layers);
			layerCombo.setEnabled(disabled);
			detailPanel.add(layerCombo, Strings.cache[69]);
			return;
		}
		
		layerCombo = new JComboBox();	
		layerCombo.setEnabled(disabled);
		detailPanel.add(layerCombo, Strings.cache[69]);
		
	}
	
	private void createPositionFields(boolean disabled) {
		
		xField = new JTextField();
		xField.setEnabled(disabled);
		detailPanel.add(xField, Strings.cache[47]);
		xField.setColumns(10);
		xField.setText(selectedItem != null ? ""+AppUtil.format(position.x) : "");
		
		ChangeListener listener = event -> {
					
					position.x = Float.parseFloat(xField.getText());
					delta.x = position.x - offset.x;
					
					xLabel.setText(Strings.cache[45] + (delta.x >= 0.0 ? Strings.cache[3] : "") + AppUtil.format(delta.x) + "");
				};
		ComponentUtil.addChangeListener(xField, listener);
		
		xLabel = new JLabel(Strings.cache[71] + (delta.x >= 0.0 ? Strings.cache[3] : "") + AppUtil.format(delta.x) + "");
		xLabel.setEnabled(disabled);
		detailPanel.add(xLabel, Strings.cache[50]);
		
		yField = new JTextField();
		yField.setEnabled(disabled);
		detailPanel.add(yField, Strings.cache[34]);
		yField.setColumns(10);
		yField.setText(selectedItem != null ? ""+AppUtil.format(position.y) : "");
		
		listener = event -> {
					
					position.y = Float.parseFloat(yField.getText());
					delta.y = position.y - offset.y;
					
					yLabel.setText(Strings.cache[73] + (delta.y >= 0.0 ? Strings.cache[61] : "") + AppUtil.format(delta.y) + "");
				};
		ComponentUtil.addChangeListener(yField, listener);
		
		yLabel = new JLabel(Strings.cache[16] + (delta.y >= 0.0 ? Strings.cache[3] : "") + AppUtil.format(delta.y) + "");
		yLabel.setEnabled(disabled);
		detailPanel.add(yLabel, Strings.cache[39]);
		
		zField = new JTextField();
		zField.setEnabled(disabled);
		detailPanel.add(zField, Strings.cache[51]);
		zField.setColumns(10);
		zField.setText(selectedItem != null ? ""+AppUtil.format(position.z) : "");
		
		listener = event -> {
					
					position.z = Float.parseFloat(zField.getText());
					delta.z = position.z - offset.z;
					
					zLabel.setText(Strings.cache[0] + (delta.z >= 0.0 ? Strings.cache[3] : "") + AppUtil.format(delta.z) + "");
				};
		ComponentUtil.addChangeListener(zField, listener);
		
		zLabel = new JLabel(Strings.cache[70] + (delta.z >= 0.0 ? Strings.cache[3] : "") + AppUtil.format(delta.z) + "");
		zLabel.setEnabled(disabled);
		detailPanel.add(zLabel, Strings.cache[48]);
		
	}
	
	private void createGroupCombo() {
		
		String[] datasets = null;
		
		ArrayList<Dataset> groups = document.getDatasets();
		
		if(groups != null) {
			datasets = new String[groups.size()];
			for(int i = 0; i < groups.size(); i++) {
				Dataset group = groups.get(i);
				datasets[i] = group.getTitle();
				groupsByName.put(group.getTitle(), group);
			}
		}
		
		if((datasets != null) && (datasets.length > 0))
			groupCombo = new JComboBox(datasets);
		else
			groupCombo = new JComboBox();
		
		String groupName = (String)groupCombo.getSelectedItem();
		selectedGroup = groupsByName.get(groupName);
		
		groupCombo.addActionListener(event -> {
					
					String groupName2 = (String)groupCombo.getSelectedItem();
					selectedGroup = groupsByName.get(groupName2);
					
				});
		topPanel.add(groupCombo, Strings.cache[2]);
		
	}
	
	private void createItemCombo() {
		
		String[] names = null;
		items = document.getItems();
		
		if(items != null) {
			names = new String[items.size()];
			for(int i = 0; i < items.size(); i++) {
				Collection2 item = items.get(i);
				names[i] = item.getName();
				itemsByName.put(item.getName(), item);
				transformsById.put(item.getId(), item.getStorage());
			}
		}
		
		if((names != null) && (names.length > 0))
			itemCombo = new JComboBox(names);
		else
			itemCombo = new JComboBox();
		
		topPanel.add(itemCombo, Strings.cache[41]);
		
		String itemName = (String)itemCombo.getSelectedItem();
		selectedItem = itemsByName.get(itemName);
		
		itemCombo.addActionListener(event -> {
				
				String itemName2 = (String)itemCombo.getSelectedItem();
				selectedItem = itemsByName.get(itemName2);
				
				nameField.setText((selectedItem != null ? selectedItem.getName() : ""));
				
				Matrix4 t = selectedItem.getMatrix();
				
				UserSession session = ProjectRegistry.getInstance().getSession();
				if(t != null) {
					position = session.toLocal(t.getM03(), t.getM13(), t.getM23(), true);
				}
				
				xField.setText(selectedItem != null ? ""+AppUtil.format(position.x) : "");
				yField.setText(selectedItem != null ? ""+AppUtil.format(position.y) : "");
				zField.setText(selectedItem != null ? ""+AppUtil.format(position.z) : "");
				
				Document3 model = AppUtil.toDocument(selectedItem);

				List<Field2> strata = model != null ? model.getLayers() : null;
				
				String[] layers = new String[0];
				layersByName.clear();
				if(strata != null) {
					layers = new String[strata.size()];
					for(int i = 0; i < strata.size(); i++) {
						Field2 layer = (Field2)strata.get(i);
						layers[i] = layer.getLabel();
						layersByName.put(layer.getLabel(), layer);
					}
				}
				layerCombo.setModel(new DefaultComboBoxModel(layers));
			});
	}
	
	public String getDescription() {
		String title = Strings.cache[52];
		
		String details = Strings.cache[4];
		
		details += Strings.cache[24];
		if(title != null)
			details += Strings.cache[78] + title + Strings.cache[55];
		
		details += Strings.cache[26];
		details += Strings.cache[65];
		details += Strings.cache[33];
		details += Strings.cache[82];
		details += Strings.cache[15];
		
		details += Strings.cache[21];
		details += Strings.cache[36];
		details += Strings.cache[53];
		
		details += Strings.cache[74];
		details += Strings.cache[79];
		details += Strings.cache[13];
		details += Strings.cache[53];
		details += Strings.cache[14];
		
		details += Strings.cache[44];
		details += Strings.cache[7];
		details += Strings.cache[53];
		details += Strings.cache[30];
		details += Strings.cache[11];
		
		details += Strings.cache[53];
		details += Strings.cache[19];
		details += Strings.cache[1];
		
		return details;
	}
	
	public void resetTransforms() {
		
		for(int i = 0; i < items.size(); i++) {
			Collection2 item = items.get(i);
			ConfigMap storage = transformsById.get(item.getId());
			
			Matrix2 rotation = new Matrix2();
			rotation.setIdentity();
			
			item.setTransform(rotation, storage, true, true, true, true);
		}
		
	}
	
	private void reloadItems() {
		
		String[] names = null;
		items = document.getItems();
		
		itemsByName.clear();
		transformsById.clear();
		if(items != null) {
			names = new String[items.size()];
			for(int i = 0; i < items.size(); i++) {
				Collection2 item = items.get(i);
				names[i] = item.getName();
				itemsByName.put(item.getName(), item);
				transformsById.put(item.getId(), item.getStorage());
			}
		}
		
		String itemName = (String)itemCombo.getSelectedItem();
		itemCombo.setModel(new DefaultComboBoxModel(names));
		itemCombo.setSelectedItem(itemName);
		
	}
	
	private void reloadGroups() {
		
		String[] datasets = null;
		
		ArrayList<Dataset> groups = document.getDatasets();
		
		groupsByName.clear();
		if(groups != null) {
			datasets = new String[groups.size()];
			for(int i = 0; i < groups.size(); i++) {
				Dataset group = groups.get(i);
				datasets[i] = group.getTitle();
				groupsByName.put(group.getTitle(), group);
			}
		}
		
		String groupName = (String)groupCombo.getSelectedItem();
		
		groupCombo.setModel(new DefaultComboBoxModel(datasets));
		groupCombo.setSelectedItem(groupName);
		
	}
	
	@Override
	public void onError(PaneA event) {
		Project2 model = (Project2)event.getProperty(Strings.cache[25]);
		
		Document3 item = (Document3)event.getProperty(Strings.cache[58]);
		if(selectedItem == item) {
			Matrix4 t = selectedItem.getCurrentMatrix();
			
			position = ProjectRegistry.getInstance().getSession().toLocal(t.getM03(), t.getM13(), t.getM23(), true);
			
			xField.setText(""+AppUtil.format(position.x));
			yField.setText(""+AppUtil.format(position.y));
			zField.setText(""+AppUtil.format(position.z));
			
		}
		
	}

	@Override
	public void onStarted(PaneA event) {

		
	}

	@Override
	public void onStopped(PaneA event) {
		
	}
	
	@Override
	public void onPaused(PaneA event) {
		
	}

	@Override
	public void onResumed(PaneA event) {
		
	}
	
	@Override
	public void onProgress(PaneA event) {
		
	}

	@Override
	public void onChanged(PaneA event) {	
		
	}
	 
	@Override
	public void onReset(PaneA event) {
		
	}

	@Override
	public void onClosed(PaneA event) {
		
	}

	@Override
	public void onOpened(PaneA event) {
		
	}
	
	@Override
	public void onSaved(PaneA event) {
		
	}

	@Override
	public void onLoaded(PaneA event) {
				
	}

	@Override
	public void onRefreshed(PaneA event) {
		reloadGroups();
	}
	
	@Override
	public void onSelected(PaneA event) {
		
	}

	@Override
	public void onBusy(PaneA event) {
		reloadGroups();
	}

	@Override
	public void onIdle(PaneA event) {
		reloadItems();	
}

	@Override
	public void onCancelled(PaneA event) {
		
	
	}
	
	@Override
	public void onFinished(PaneA event) {
		reloadItems();
	}
	
	@Override
	public void onAdded(PaneA event) {
		
	}

	@Override
	public void onRemoved(PaneA event) {
		
	}

	@Override
	public void onUpdated(PaneA event) {

		
	}

	@Override
	public void onMoved(PaneA event) {
		
	}

	@Override
	public void onResized(PaneA event) {

		
	}

	@Override
	public void onMessageStarted(CellA event) {
		
	}

	@Override
	public void onMessageStopped(CellA event) {
		
	}

	@Override
	public void onMessageCleared(CellA event) {
		
	}

	@Override
	public void onMessageUpdated(CellA event) {
		
	}

	@Override
	public void onMessageRemoved(CellA event) {
		
	}

	@Override
	public void onMessageOffset(CellA event) {
		
		offset = new Vector32((org.jogamp.vecmath.Tuple3d)event.getValue(Strings.cache[54]));
		
		xField.setText(""+AppUtil.format(offset.x + delta.x));
		yField.setText(""+AppUtil.format(offset.y + delta.y));
		zField.setText(""+AppUtil.format(offset.z + delta.z));

	}

	@Override
	public void onChangeEvent(ChangeEvent3 event) {
		
		String[] layers = null;
		
		switch(event.getType()) {
			case SPECIFIC_DATA_MODIFIED:
				Document3 doc2d = event.getDocument();
				
				List<Field2> strata = null;
				
				if(selectedItem instanceof Document3) {
					
					Document3 model = (Document3)selectedItem;
					strata = doc2d != null ? model.getLayers() : null;
					
				} else if(selectedItem instanceof ColoredItem) {
					
					Document3 checked = ((ColoredItem)selectedItem).getDocument();

					strata = doc2d != null ? checked.getLayers() : null;
					
				}
		
				layers = new String[0];
				layersByName.clear();
				if(strata != null) {
					layers = new String[strata.size()];
					for(int i = 0; i < strata.size(); i++) {
						Field2 layer = strata.get(i);
						layers[i] = layer.getLabel();
						layersByName.put(layer.getLabel(), layer);
					}
				}
				layerCombo.setModel(new DefaultComboBoxModel(layers));
				
				break;
			default:
				break;
		}
		
	}
	
	private static final class Strings {
		
		static final String[] cache = new String[83];
		
		static {
			int count = decode("Hal@\u00040\u000eaue^A0Fb'eA\u0008#Gi+*I[d\u0007;(bG\u000c(\u0010\u000edbf_Au\u000e5+mA\u000e3V\u0001,\u0006;o~^\rz\u0007Cb~R\u0008(]\u0006KfsV\u0013~\u0014'sbVA0\\fda\u0014\u0012d^hndG\u0012j\u0005KndX\u0012\u0006\\`x\\\u0016\u0019\u0008dbf_At\u000e6\u0014'sbVA+LmbiGF7\u000ejhnV\rj\u000c\\ZQn:\u0019uZ\\Wh<\u000e'we@\u00080Ghi*@\u00040\u0000$UbyV\u0015dMkbkA\u0012dZob*\\\u0003.Kds-@A0\\fiyU\u000e6C)\u0014'we@\u00080Ghi*R\u000f \u000ekfsV\u0013j\u001bHal@\u00040\u000eaue^A0Fb'eA\u0008#Gi+*J[d\u001bHal@\u00040\u000eaue^A0Fb'eA\u0008#Gi+*K[d\nBccGA(Gily-\u007f+*JA%@c'p\u0013\u00006K'uo_\u00000Gqb*G\u000edZob*@\u0009+Z t*\\\u0013-Ini$\n\\ZQn:#\\hpW\u0011Cb~R\u0008(]'tb\\\u00167\u000esoo\u000edbf_Au\u000e7+mA\u000e3V\u0008dbf_At\u000e5\u0003;w4\u0007wueY\u0004'Z\u0014Tb~\u0013\u0015,K'tb\\\u0015c]'ik^\u0004h\u0008dbf_Av\u000e5\u0008dbf_At\u000e7\u0008dbf_At\u000e6\nBccGA+^biy\u0008dbf_At\u000e3\u0009WhyZ\u0015-Ai=", '\u001b', 13, 0);
			decode("&rcW@1]ge`\u0012\u00091\u000f`ig^\u000f2\\*\u000eecg^@t\u000f5*l@\u000f2W\u0008ecg^@v\u000f2\u001e&b~@\u00011Fih'\u0012\u000c,Amu+S\u000e!\u000fvix[\u0014,@h(\u0008ecg^@t\u000f7\u0006RtjQ\u000b\u007f\u0008ecg^@w\u000f5\u0005HgfWZ\u000eecg^@t\u000f7*l@\u000f2W\u0008ecg^@u\u000f7\u0007IdaW\u00031\u0015\u000cVib\\\u00146\u000fjoxF\u0013\u001bI`mA\u00051\u000f`td_@1Gc&d@\u0009\"Fh*+JZe\u001bI`mA\u00051\u000f`td_@1Gc&d@\u0009\"Fh*+HZe\u000eecg^@t\u000f4*l@\u000f2W\u0008ecg^@w\u000f2\u000eecg^@u\u000f6*l@\u000f2W\u0008ecg^@w\u000f4\u000eecg^@t\u000f2*l@\u000f2W\u0012EgfW\u0012$\u000fundF@*MlchF\u0004:dy\u000c\u0019EgfW\u0012$|ni\u007fv\u0009$Cia%B\u000f6Frod\\\u0008:)i\u000c\\']8\u0008ecg^@w\u000f3\u000eGv{^\u0019e_iubF\u0009*A\u0008bihG\r Ar\u0011JoeY\u0013e@`&\u007fZ\u0005e\\ni\u007f\u0005TcxW\u0014\u0001-\u0009BsyS\u0014,@h<\u0008ecg^@w\u000f7\u0006][Po;\u0018\u0015&rcW@*MlchF@,[&kdD\u00056\u0003\u001bI`mA\u00051\u000f`td_@1Gc&d@\u0009\"Fh*+KZe\u000c][PU\u0012*X[]Vi=\u0004UndF\u000eecg^@t\u000f3*l@\u000f2W\u001bI`mA\u00051\u000f`td_@1Gc&d@\u0009\"Fh*+HZe\u001bI`mA\u00051\u000f`td_@1Gc&d@\u0009\"Fh*+JZe\u000eecg^@t\u000f6*l@\u000f2W\u001bI`mA\u00051\u000f`td_@1Gc&d@\u0009\"Fh*+KZe\u0014Gv{^\u0019e_iubF\u0009*A&kdD\u00056\u0008ecg^@u\u000f4\u0008ecg^@w\u000f6\u0004CbbF\u0003:d5\u0012&rcW@*MlchF@1@&rcW\u0008ecg^@u\u000f6\u0006Vib\\\u00146\u0012&geV@,[u&oG\u0012$[oie\u001e", '\u0016', 12, count);
		}
		
		// Entries are XOR-masked; every entry after the first is preceded by its length.
		private static int decode(String packed, int length, int key, int count) {
			int index = 0;
			while(true) {
				char[] chars = packed.substring(index, index + length).toCharArray();
				for(int i = 0; i < chars.length; i++)
					chars[i] = (char)(chars[i] ^ (key ^ mask(i)));
				cache[count++] = new String(chars).intern();
				index += length;
				if(index >= packed.length())
					return count;
				length = packed.charAt(index);
				index++;
			}
		}
		
		private static int mask(int position) {
			switch(position % 7) {
				case 0:
					return 10;
				case 1:
					return 10;
				case 2:
					return 7;
				case 3:
					return 62;
				case 4:
					return 108;
				case 5:
					return 73;
				default:
					return 35;
			}
		}
		
	}
	
}
