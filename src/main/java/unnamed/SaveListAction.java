package unnamed;

import java.awt.event.ActionEvent;
import java.io.DataOutputStream;
import java.io.FileOutputStream;

import javax.swing.AbstractAction;

/**
 * Lets the user choose a file and writes the presenter's configuration
 * entries to it.
 */
class SaveListAction extends AbstractAction {

	final ScheduleFrame RI;
	
	private final ScheduleFrame ScheduleFrame;

	SaveListAction(ScheduleFrame RI, String string, ScheduleFrame scheduleFrame) {
		super(string);
		this.RI=RI;
		ScheduleFrame=scheduleFrame;
	}

	public void actionPerformed(ActionEvent e) {
		FileChooserDialog2 fileDLG=new FileChooserDialog2();
		String path=Project2.getPath();
		fileDLG.setDialogTitle(Messages.get(labels[3], new Object[0]));
		fileDLG.setFileSelectionMode(0);
		fileDLG.setAcceptAllFileFilterUsed(false);
		fileDLG.addChoosableFileFilter(ScheduleFrame.fifthFileFilter);
		fileDLG.addChoosableFileFilter(ScheduleFrame.sixthFileFilter);
		fileDLG.setFileFilter(ScheduleFrame.fifthFileFilter);
		if(fileDLG.showDialog(ScheduleFrame,Messages.get(labels[5], new Object[0])) ==0) {
			String mapPath=fileDLG.getSelectedFile().getAbsolutePath()+"";
			if(fileDLG.getFileFilter().getDescription().equals(labels[4]))mapPath+=labels[2];
			else mapPath+=labels[6];

			
			try (FileOutputStream fos = new FileOutputStream(mapPath)) {
				DataOutputStream dos = new DataOutputStream(fos);
				AppUtil.writeHeader(dos);
				for(ConfigEntry2 ce : RI.presenter.getConfigList().getEntries()) {
					ce.writeTo(dos);
				}
				dos.flush();
				dos.close();
				PanelFactory pf=PanelFactory.getInstance();
				pf.showMessage(pf.createMessage(labels[1]));
			} catch (Exception ex) {

				AppLog.logger.error(labels[0]+AppLog.describe(ex));
			}
			RI.setVisible(true);
		}
	}

	private static final String[] labels;
	// decodes the label strings packed in readString
	static{
		String[] decoded=new String[7];
		int count=0;
		String readString="\u0003$\u0018(?\u0010)/?M7:F\"`?\u0005!{\\.3?M\"2\\\"zk";
		int objectNum=readString.length();
		char magicChar='\036';
		int fieldNum=-1;
		int mask=38;
		boolean secondPass=false;
		while(true){
			fieldNum++;
			char[] chars=readString.substring(fieldNum, fieldNum+magicChar).toCharArray();
			int j=0;
			// the first char is decoded even when the part is shorter than two chars
			do{
				int mask2;
				switch(j%7){
					case(0):
						mask2=102;
						break;
					case(1):
						mask2=109;
						break;
					case(2):
						mask2=75;
						break;
					case(3):
						mask2=98;
						break;
					case(4):
						mask2=125;
						break;
					case(5):
						mask2=22;
						break;
					default:
						mask2=97;
						break;
				}
				chars[j]=(char)(chars[j]^(mask^mask2));
				j++;
			}while(j<chars.length);
			decoded[count++]=new String(chars).intern();
			if((fieldNum+=magicChar)<objectNum){
				magicChar=readString.charAt(fieldNum);
			}else if(!secondPass){
				readString="\u001f(\u0003o#X$.$\u0013#5\u001b \"3\u0012o9Hl8!\u0010*4\u0015\u0003e3\u0005\u001b\u0018!\u0010*pO$.`\u0015,8^(>,\u0003o1Hl*`\n&#O\u0015\u0018#\u000e*4N .`\u0000&<^?khLa#Xe\u0004\u0018!\u0010*\u0004e3\u0005;"; objectNum=readString.length(); magicChar=27; fieldNum=-1;
				mask=45;
				secondPass=true;
			}else{
				break;
			}
		}
		labels=decoded;
	}
}
