package unnamed;

import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

@SuppressWarnings("serial")
public class EditorPanel3 extends JPanel {
	private ProgressPanel editor = null;
	private AppContext controller;
	private JPanel innerPanel = null;
	private static final String[] labelTexts;
	
	static {
		String[] strings = new String[8];
		int counter = 0;
		String enc = "pnFfO\u0005~rZ1\u0007";
		int enclen = enc.length();
		int ssize = 5;
		int pos = -1;
		int key = 95;
		boolean lastPart = false;
		while (true) {
			pos++;
			char[] stc = enc.substring(pos, pos + ssize).toCharArray();
			int i = 0;
			// each part is XOR-ed with its key and a rolling mask of 7 values
			do {
				int mask;
				switch (i % 7) {
				case 0:
					mask = 70;
					break;
				case 1:
					mask = 95;
					break;
				case 2:
					mask = 106;
					break;
				case 3:
					mask = 25;
					break;
				case 4:
					mask = 32;
					break;
				case 5:
					mask = 74;
					break;
				default:
					mask = 57;
					break;
				}
				stc[i] = (char) (stc[i] ^ (key ^ mask));
				i++;
			} while (i < stc.length);
			strings[counter++] = new String(stc).intern();
			pos += ssize;
			if (pos < enclen) {
				// the char after each part holds the length of the next one
				ssize = enc.charAt(pos);
			} else if (lastPart) {
				break;
			} else {
				enc = "FcC-\u000cL\u0002FY\u0005zv^5\u0003\u0002FY\u0006FcC-\u000cL\u0005tjBbK";
				enclen = enc.length();
				ssize = 6;
				pos = -1;
				key = 91;
				lastPart = true;
			}
		}
		labelTexts = strings;
	}

	private static final long serialVersionUID = 1L;
	      
	public void setController(AppContext controller) {
		this.controller = controller;
	}
	    
	public ProgressPanel getEditor() {
		return editor;
	}
	    
	public EditorPanel3(AppContext controller) {
		setBorder(null);
		this.controller = controller;
		setLayout(new MigLayout(labelTexts[7], labelTexts[2], labelTexts[3]));
		innerPanel = new JPanel();
		add(innerPanel, labelTexts[1]);
		innerPanel.setLayout(new MigLayout(labelTexts[0], labelTexts[6], labelTexts[5]));
		editor = new ProgressPanel(false);
		innerPanel.add(editor, labelTexts[4]);
	}
}
