package unnamed;

import java.awt.event.ActionEvent;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.util.Map;

import javax.swing.AbstractAction;

/**
 * Lets the user choose a file and writes the presenter's map data to it.
 */
class SaveMapAction extends AbstractAction {

	final ScheduleFrame RI;
	
	private final ScheduleFrame ScheduleFrame;

	SaveMapAction(ScheduleFrame RI, String string, ScheduleFrame scheduleFrame) {
		super(string);
		this.RI=RI;
		ScheduleFrame=scheduleFrame;
	}

	public void actionPerformed(ActionEvent e) {
		String path=Project2.getPath();
		FileChooserDialog2 fileDLG=new FileChooserDialog2();
		fileDLG.setDialogTitle(Messages.get(labels[6], new Object[0]));
		fileDLG.setFileSelectionMode(0);
		fileDLG.setAcceptAllFileFilterUsed(false);
		fileDLG.addChoosableFileFilter(ScheduleFrame.fifthFileFilter);
		fileDLG.addChoosableFileFilter(ScheduleFrame.sixthFileFilter);
		fileDLG.setFileFilter(ScheduleFrame.fifthFileFilter);
		if(fileDLG.showDialog(ScheduleFrame,Messages.get(labels[2], new Object[0])) ==0) {
			String mapPath=fileDLG.getSelectedFile().getAbsolutePath()+"";
			if(fileDLG.getFileFilter().getDescription().equals(labels[4]))mapPath+=labels[0];
			else mapPath+=labels[3];
			
			try (FileOutputStream fos = new FileOutputStream(mapPath)) {
				DataOutputStream dos = new DataOutputStream(fos);
				AppUtil.writeSortedMap(dos, RI.presenter.getSortedMap());
				for(Map.Entry<String, RootNode> table: RI.presenter.getRootNodes().entrySet()) {
						String tableName=table.getKey();
						RootNode map=table.getValue();
						map.writeTo(dos);
						PanelFactory pf=PanelFactory.getInstance();
						pf.showMessage(pf.createMessage(labels[1]));
				}
				dos.flush();
				dos.close();
			}catch(Exception ex) {
				AppLog.logger.error(labels[5]+AppLog.describe(ex));
			}
			RI.setVisible(true);
		}
	}

	private static final String[] labels;
	// decodes the label strings packed in readString
	static{
		String[] decoded=new String[7];
		int count=0;
		String readString="x;Y";
		int objectNum=readString.length();
		char magicChar='\003';
		int fieldNum=-1;
		int mask=22;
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
						mask2=64;
						break;
					case(1):
						mask2=94;
						break;
					case(2):
						mask2=44;
						break;
					case(3):
						mask2=16;
						break;
					case(4):
						mask2=94;
						break;
					case(5):
						mask2=38;
						break;
					default:
						mask2=14;
						break;
				}
				chars[j]=(char)(chars[j]^(mask^mask2));
				j++;
			}while(j<chars.length);
			decoded[count++]=new String(chars).intern();
			if((fieldNum+=magicChar)<objectNum){
				magicChar=readString.charAt(fieldNum);
			}else if(!secondPass){
				readString="-Rt]\u0010fGL\u001df\u001c\u0006bGL\u0001cT\u0017nW\u0000\u0017 U\u0001*Q\r\u0004eXH*CL\u0001hS\u0006*U\u0005\u0006h\u001c\u001b~QL\u001dbV\u0017iV\u001f\\\u0004?\u0013vY\u0004B\u0001cH\u0015?\u0011hY\u0016\u007fN\u0009RfU\u001eoQLZ*\u0012\u0001i\u000b$/\u001duP\u0016*L\u0003\u0006 O\u0013|GL\u0006hYRyA\u0004\u0017dI\u001eo\u0002\u0018\u0013bP\u0017y\u0018L\u001b?\u0013vYR~J\u0009Rs_\u001aoF\u0019\u001ee\u001c\u0013y\u0002\u0018\u0013bP\u0017y"; objectNum=readString.length(); magicChar=58; fieldNum=-1;
				mask=44;
				secondPass=true;
			}else{
				break;
			}
		}
		labels=decoded;
	}
}
