package unnamed;

import annotations.NotNull;
import annotations.Nullable;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

public class RadioButtonPanel extends AbstractPanel {

	private static final long serialVersionUID = 1L;
	protected boolean readOnly = false;

	@Nullable
	private ButtonGroup buttonGroup = null;
	private JRadioButton defaultRadio;
	
	@Deprecated
	private List<JRadioButton> radioButtons = new ArrayList<>();
	@Deprecated
	private List<String> labels = new ArrayList<>();
	@Deprecated
	private List<Integer> codes = new ArrayList<>();
	@Deprecated
	private List<String> extras = new ArrayList<>();

	
	public String selectedValue = unnamed.RadioButtonPanel.strings[55];

	private static final String[] strings;

	static {
		String[] decoded = new String[62];
		int count = 0;
		String encoded = "\u0005r'Y_)\u00036|+\u0005\u001bu1]T\u0005\u0005r'Y_\u0006\u0019a OV.\u0004\u0007|+Y\u0003\u000b|=\u0005\u001bu1]T\u0006\u0019a OV.\u0007\u001av\"QV47\u0007\u0019|)ET5-\u0006\u001bv\"U\\4\u0007\u0004v$OF(&\u0004\u001a\u007f*H\u0006\u001ac-YA?\u0006\u0006q/YP.\u0008\u0019|)E_3-\u000c\u0005\u0019|,RG\u00046|#Z\u0007\u001af7ZR9&\u0003\u000b|=\u0007\u001af7ZR9&\u0004\n|+Y\u0006\u001f|)I^?\u00036|+\u0007\u001av\"QV47\u0004\u001a\u007f*H\u0006\u001f|)I^?\u00046|#Z\u0006\u0006q/YP.\u0004\u0005z+Y\u0006\u0019a OV.\u0006\u001ac-YA?%*r+R\\.c\u0004r.Y\u0013.+\u000c3&NV;7\u0000|+\u001c^5'\u000c3'IG.,\u0007`\u0006\u001ac-YA?\u0006\u001bv\"U\\4\u0006\u001f|)I^?\u0007\u001av\"QV47\u0006\u0006q/YP.\u0008\u0019|)E_3-\u000c\u0006\u001av)YP.\u0006\u001f|)I^?\u0005\u0019|,RG\u0007\u0004v$OF(&\u0007\u0019|)ET5-\u0005\u001bu1]T\u0004\u001a\u007f*H\u001f;v$X\u001e5-\u0005j\u007f\u001cU3;\u000cwe_A?\"\u001dz*R\u00137,\rv6\u0006\u001bv\"U\\4\u0004\u0005z+Y\u0004\u001a\u007f*H\u0008\nj)U]>&\u001b";
		int encodedLength = encoded.length();
		char chunkLength = '\u0006';
		int position = -1;
		chunks: while (true) {
			int key = 38;
			position++;
			String chunk = encoded.substring(position, position + chunkLength);
			int pass = -1;
			while (true) {
				char[] chars = chunk.toCharArray();
				int index = 0;
				// each char is XORed with the key and a seven-step table
				do {
					int salt;
					switch (index % 7) {
					case 0:
						salt = 79;
						break;
					case 1:
						salt = 53;
						break;
					case 2:
						salt = 99;
						break;
					case 3:
						salt = 26;
						break;
					case 4:
						salt = 21;
						break;
					case 5:
						salt = 124;
						break;
					default:
						salt = 101;
						break;
					}
					chars[index] = (char) (chars[index] ^ (key ^ salt));
					index++;
				} while (index < chars.length);
				String value = new String(chars).intern();
				decoded[count++] = value;
				position += chunkLength;
				if (pass == 0) {
					if (position < encodedLength) {
						chunkLength = encoded.charAt(position);
					} else {
						strings = decoded;
						break chunks;
					}
				} else {
					if (position < encodedLength) {
						chunkLength = encoded.charAt(position);
						continue chunks;
					}
					encoded = "Z1p\r\u0017o^V'p\u001f\u0004Z,{\u0009\u0008Z:y\u0005\rnvK\u0004W,{\u0009\u0008z1p\r\u0017o)\u0019\u0007J6g\n\u0002iv\u0006V!\u007f\u0009\u0000~\u0003[,m\u0004Z,{\u0009\u0007J6g\n\u0002iv";
					encodedLength = encoded.length();
					chunkLength = '\u000b';
					position = -1;
				}
				key = 118;
				position++;
				chunk = encoded.substring(position, position + chunkLength);
				pass = 0;
			}
		}
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	RadioButtonPanel(AppContext3 appCtx, int vpId) {
		super(appCtx, vpId);

		readOnly = getAppContext().isReadOnly();
		
		initialize();
		setLayout(new AlignedLayout(0));
	}

	@Override
	public final boolean initialize() {

		if (readOnly)
			buttonGroup = new ButtonGroup();

		getAppContext().fireEvent(EventType.SET_ITEM_CREATE_MODE_CLASS, null);

		try {
			if (isReadOnly()) {
				AppLog.log.info(unnamed.RadioButtonPanel.strings[47]);
				initButtons();
			} else {
				loadButtons();
			}
		} catch (Exception e) {
			AppLog.log.error(unnamed.RadioButtonPanel.strings[33]);
			AppLog.log.error(e.getLocalizedMessage());
		}
		
		return true;
	}
	
	@Deprecated
	private void loadButtons() {
		for (Object info : (List) actionController.getSettings().getValue(unnamed.RadioButtonPanel.strings[52])) {
			String[] parts = ((String) info).split(";");
			if (parts == null || parts.length < 4)
				continue;
			String name = parts[0].trim();
			String code = parts[1].trim();
			String iColorID = parts[2].trim();
			Messages title = new Messages(null, parts[3].trim());
			int iCode = -1;
			if (parts.length >= 5) {
				try {
					iCode = Integer.parseInt(parts[4].trim());
				} catch (Exception e) {
					continue;
				}
			}
			String extra = "";
			if (parts.length >= 6) {
				extra = parts[5].trim();
			}

			List icons = ButtonFactory
					.createIcons(iColorID, iColorID + unnamed.RadioButtonPanel.strings[1], iColorID + unnamed.RadioButtonPanel.strings[18]);
			JRadioButton radio = ButtonFactory.createRadioButton(Messages.DEFAULT, icons, getIconSize(), code, null, title,
					getButtonStyle());

			radio.addActionListener(actionController);
			radio.setSelected(code.equals(unnamed.RadioButtonPanel.strings[55]));
			radioButtons.add(radio);
			labels.add(name);
			codes.add(iCode);
			extras.add(extra);

			if (iCode == 3425) {
				if (!FeatureFlags2.RFTAG.isEnabled()) {
					continue;
				}
			}

			add(radio);
		}

	}

	@Override
	public void removeAll() {
		
		buttonGroup = new ButtonGroup();
		super.removeAll();
	}
	
	private void initButtons() {
		this.createDefaultButton();
		this.selectDefaultButton();
		this.addStandardOption();
		this.addAdvancedOption();
		this.addExpertOption();
		this.addBasicOption();
		this.addModeOption();
		this.addSecondaryOption();
		this.addExtraOption();
		this.addSpecialOption();
		this.addDisplayOption();
		this.addVolumeOption();
		this.addObjectOption();
		this.addSurfaceOption();
		this.addCloudOption();
		this.addRegionOption();
		this.addRftOption();
		this.addLimitOption();
		this.addSlotOption();
		this.addPresetOption();
	}

	public void createDefaultButton() {
		defaultRadio = this.createButton(unnamed.RadioButtonPanel.strings[40], 
				unnamed.RadioButtonPanel.strings[5],
				0);
	}

	public void addStandardOption() {
		if (readOnly)
			return;
		this.createButton (unnamed.RadioButtonPanel.strings[30],
				unnamed.RadioButtonPanel.strings[49],
				3202);
	}

	public void addAdvancedOption() {
		if (readOnly)
			return;
		this.createButton (unnamed.RadioButtonPanel.strings[44],
				unnamed.RadioButtonPanel.strings[10],
				3204);
	}

	public void addExpertOption() {
		if (readOnly)
			return;
		this.createButton (unnamed.RadioButtonPanel.strings[16], 
				unnamed.RadioButtonPanel.strings[39],
				3203);
	}
	
	public void addBasicOption() {
		this.createButton (unnamed.RadioButtonPanel.strings[42],
				unnamed.RadioButtonPanel.strings[17],
				3201);
	}

	public void addModeOption() {

		this.createButton(unnamed.RadioButtonPanel.strings[6],
				unnamed.RadioButtonPanel.strings[20],
				3105,unnamed.RadioButtonPanel.strings[59]);
	}

	public void addSecondaryOption() {
		if (readOnly)
			return;
		this.createButton(unnamed.RadioButtonPanel.strings[51], 
				unnamed.RadioButtonPanel.strings[54],
				3105);
	}
	
	public void addExtraOption() {
		if (readOnly)
			return;
		this.createButton(unnamed.RadioButtonPanel.strings[34], 
				unnamed.RadioButtonPanel.strings[32],
				3105,
				unnamed.RadioButtonPanel.strings[14]);
	}

	public void addSpecialOption() {
		if (readOnly)
			return;
		this.createButton (unnamed.RadioButtonPanel.strings[22],
				unnamed.RadioButtonPanel.strings[53],
				3105,unnamed.RadioButtonPanel.strings[60]);
	}

	public void addDisplayOption() {
		if (readOnly)
			return;
		this.createButton(unnamed.RadioButtonPanel.strings[0], 
				unnamed.RadioButtonPanel.strings[3],
				3306);
	}

	public void addVolumeOption() {
		if (readOnly || !FeatureFlags2.VolumeObjectCreation.isEnabled())
			return;
		this.createButton (unnamed.RadioButtonPanel.strings[36],
				unnamed.RadioButtonPanel.strings[27],
				3430,
				unnamed.RadioButtonPanel.strings[41]);
	}

	public void addObjectOption() {
		if (readOnly)
			return;
		this.createButton(unnamed.RadioButtonPanel.strings[29],
				unnamed.RadioButtonPanel.strings[15],
				3430,
				unnamed.RadioButtonPanel.strings[38]);
	}

	public void addSurfaceOption() {
		if (readOnly)
			return;
		this.createButton(unnamed.RadioButtonPanel.strings[19], 
				unnamed.RadioButtonPanel.strings[61],
				3430,
				unnamed.RadioButtonPanel.strings[21]);
	}
	
	public void addCloudOption() {
		if (readOnly || !FeatureFlags2.VolumeObjectCreation.isEnabled()) {
			return;
		} 
		this.createButton(unnamed.RadioButtonPanel.strings[9], 
				unnamed.RadioButtonPanel.strings[25],
				3408);
	}
	
	public void addRegionOption() {
		if (readOnly)
			return;
		this.createButton (unnamed.RadioButtonPanel.strings[48], 
				unnamed.RadioButtonPanel.strings[11],
				3424,
				unnamed.RadioButtonPanel.strings[35]);
	}

	public void addRftOption() {
		if (readOnly || !FeatureFlags2.RFTAG.isEnabled())
			return;
		this.createButton (unnamed.RadioButtonPanel.strings[2], 
				unnamed.RadioButtonPanel.strings[7],
				3425,
				unnamed.RadioButtonPanel.strings[45]);
	}
	
	public void addLimitOption() {
		
		this.createButton(unnamed.RadioButtonPanel.strings[12], 
				unnamed.RadioButtonPanel.strings[43],
				1005);
	}
	
	public void addSlotOption() {
		if (readOnly || !getAppContext().isExtendedMode())
			return;
		this.createButton (unnamed.RadioButtonPanel.strings[50],
				unnamed.RadioButtonPanel.strings[13], 3408,
				unnamed.RadioButtonPanel.strings[26]);
	}

	public void addPresetOption() {
		
		if (!getAppContext().isExtendedMode())
			return;

		this.createButton (unnamed.RadioButtonPanel.strings[4], 
				unnamed.RadioButtonPanel.strings[8],
				1002);
	}

	public void selectDefaultButton() {
		defaultRadio.setSelected(true);
	}

	@NotNull
	public JRadioButton createButton(@NotNull String iColorId, @NotNull String key, int code) {
		return createButton(iColorId, key, code, null);
	}
	
	@NotNull
	public JRadioButton createButton(@NotNull String iColorId, @NotNull String key, int code, @Nullable String extra) {
		
		Messages title = new Messages (unnamed.RadioButtonPanel.strings[56] + key);
		List icons = ButtonFactory.createIcons( iColorId,
				iColorId + unnamed.RadioButtonPanel.strings[24],
				iColorId + unnamed.RadioButtonPanel.strings[28]);
		JRadioButton radio = ButtonFactory.createRadioButton(Messages.DEFAULT, icons, getIconSize(), key, null, title, getButtonStyle());
		
		radio.addActionListener((ActionEvent event) -> {
			Document3 doc = getAppContext().getActiveDocument();
			int currentCode = doc != null ? doc.getItemCreateMode() : -1; 
			applyOption(currentCode,code,extra);
		});

		buttonGroup.add(radio);
		add(radio);
		
		return radio;
	}

	@Override
	public boolean updateVisibility() {

		if (readOnly) {
			refreshButtons();
			return true;
		}

		for ( JRadioButton radio : radioButtons) {
			String name = radio.getActionCommand();
			boolean visible = true;
			
			// Handle visibility based on the name of the button
			if (name.startsWith(unnamed.RadioButtonPanel.strings[37])) {
				visible = FeatureFlags2.CloudSegmentation.isEnabled();

			} 
			if (name.startsWith(unnamed.RadioButtonPanel.strings[23])) {
				visible = FeatureFlags2.VolumeObjectCreation.isEnabled();

			} 
			if (name.startsWith(unnamed.RadioButtonPanel.strings[58])) {
				visible = FeatureFlags2.VolumeObjectCreation.isEnabled();

			} 
			if (name.startsWith(unnamed.RadioButtonPanel.strings[57])) {
				visible = FeatureFlags2.VolumeObjectCreation.isEnabled();

			} 
			if (name.startsWith(unnamed.RadioButtonPanel.strings[46])) {
				visible = getAppContext().isExtendedMode();

			} 
			if (name.startsWith(unnamed.RadioButtonPanel.strings[31])) {
				visible = getAppContext().isExtendedMode();

			} 
				
			radio.setVisible(visible);
			radio.setEnabled(visible);
		}

		return true;
	}

	@Deprecated
	public void setSelectedValue(String execMode) {
		
		Document3 doc = getAppContext().getActiveDocument();
		int groupCode = doc != null ? doc.getItemCreateMode() : -1;

		for ( int i = 0; i < radioButtons.size(); i++) {
			JRadioButton radio = radioButtons.get(i);
			if (execMode.equals(radio.getActionCommand())) {
				if (!applyButtonSelection(groupCode, i, radio)) {
					execMode = unnamed.RadioButtonPanel.strings[55];
				}
			}
		}

		updateSelection(execMode);
		
		if (execMode != null && !execMode.equals(unnamed.RadioButtonPanel.strings[55])) {
			this.selectedValue = execMode;
		}
		
	}

	@Deprecated
	public boolean applyButtonSelection(int groupCode, int buttonIndex, JRadioButton radio) {
		radio.setSelected(true);
		return applyOption(groupCode, codes.get(buttonIndex), extras.get(buttonIndex));
	}
	
	public boolean applyOption(int groupCode, int optionCode, String extra) {
		if (optionCode > 0 && optionCode == groupCode)
			return false; // the option is already the current one
		return getAppContext().setItemCreateMode(optionCode, extra);
	}

	public void updateSelection(String execMode) {
		if (readOnly) {

			if (unnamed.RadioButtonPanel.strings[55].equals(execMode)) {
				this.selectDefaultButton();
			} 
			
			return;
		}

		FontRenderer currentAppRenderable = FontRenderer.getInstance();
		boolean notEmptyDoc = ProjectRegistry.getCurrentDocument() != null;
		boolean translateMode = false;
		boolean rotateMode = false;
		if (currentAppRenderable != null) {
			switch (currentAppRenderable.renderMode) {
			case TRANSLATE:
				translateMode = notEmptyDoc;
				break;
			case ROTATE:
				rotateMode = notEmptyDoc;
				break;
			default:
				break;
			}
		}
		
		if (execMode == null)
			return;
		
		boolean firstPoint = !getAppContext().isItemInProgress();
		boolean enableAll = firstPoint && !rotateMode && !translateMode && execMode.equals(unnamed.RadioButtonPanel.strings[55]);

		for (JRadioButton radio : radioButtons) {
			radio.setSelected(radio.getActionCommand().equals(execMode));

			if (radio.getActionCommand().equals(unnamed.RadioButtonPanel.strings[55])) {
				radio.setEnabled(true);
				continue;
			}

			radio.setEnabled(enableAll || radio.getActionCommand().equals(execMode));
		}
	}


	@Deprecated
	public void resetButtons() {

		for (JRadioButton radio : radioButtons) {

			if (radio.getActionCommand().equals(unnamed.RadioButtonPanel.strings[55])) {
				radio.setSelected(true);
				continue;
			}

			radio.setSelected(false);
			radio.setEnabled(true);
		}

	}
}
