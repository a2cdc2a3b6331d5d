package unnamed;

import java.awt.event.ActionEvent;
import java.io.FileInputStream;

import javax.swing.AbstractAction;

/**
 * Lets the user choose a file, loads it into the frame's presenter and
 * applies the view settings.
 */
class LoadStateAction extends AbstractAction {

	final ScheduleFrame RI;
	
	private final ScheduleFrame ScheduleFrame;

	LoadStateAction(ScheduleFrame RI, String string, ScheduleFrame scheduleFrame) {
		super(string);
		this.RI=RI;
		ScheduleFrame=scheduleFrame;
	}

	public void actionPerformed(ActionEvent e) {
		String path=Project2.getPath();
		Catalog cats=ProjectRegistry.getCatalog();
		FileChooserDialog2 fileDLG=new FileChooserDialog2();
		fileDLG.setDialogTitle(Messages.get(labels[1], new Object[0]));
		fileDLG.setFileSelectionMode(0);
		fileDLG.setAcceptAllFileFilterUsed(false);
		fileDLG.addChoosableFileFilter(ScheduleFrame.thirdFileFilter);
		fileDLG.setFileFilter(ScheduleFrame.thirdFileFilter);
		if(fileDLG.showDialog(ScheduleFrame,Messages.get(labels[2], new Object[0])) ==0) {
			String mapPath=fileDLG.getSelectedFile().getAbsolutePath();
			try {
				try (FileInputStream fis = new FileInputStream(mapPath); ) {
					PageInput in=new PageInput(fis);
					if(RI.mainPanel!=null) {
						PanelFactory pf=PanelFactory.getInstance();
						pf.showMessage(pf.createMessage(labels[0]));
						RI.ready=RI.presenter.load(in,null,cats);
						RI.presenter.applyView(ViewConfig.fourthOption,ViewConfig.fifthOption,ViewConfig.firstOption,ViewConfig.sixthOption,ViewConfig.seventhOption,ViewConfig.eighthOption);
					}
				}
				
			}catch(Exception ex) {
				AppLog.logger.error(labels[3]+AppLog.describe(ex));
			}
			RI.setVisible(true);
		}
	}

	private static final String[] labels;
	// decodes the label strings packed in readString
	static{
		String[] decoded=new String[4];
		int count=0;
		String readString="`~l4\u00022X\u000cee5K/\\Dti%\u00079\u001fJxa5Q|VXb-3\n1Z^p-#\u00033K_=-?\u00096ZOe~p\n2[\u000ced=\u000e(^N}h#Er\u0011\u000f`~l4K=\u001f_re5\u000f)SI\u0004`~l4";
		int objectNum=readString.length();
		char magicChar='F';
		int fieldNum=-1;
		int mask=100;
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
						mask2=72;
						break;
					case(1):
						mask2=117;
						break;
					case(2):
						mask2=105;
						break;
					case(3):
						mask2=52;
						break;
					case(4):
						mask2=15;
						break;
					case(5):
						mask2=56;
						break;
					default:
						mask2=91;
						break;
				}
				chars[j]=(char)(chars[j]^(mask^mask2));
				j++;
			}while(j<chars.length);
			decoded[count++]=new String(chars).intern();
			if((fieldNum+=magicChar)<objectNum){
				magicChar=readString.charAt(fieldNum);
			}else if(!secondPass){
				readString="=<-5]z\u0012\u000c0=yK9\r\u0008'h{AmZ\u001b1)q\u00149"; objectNum=readString.length(); magicChar=27; fieldNum=-1;
				mask=33;
				secondPass=true;
			}else{
				break;
			}
		}
		labels=decoded;
	}
}
