package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.border.EtchedBorder;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;

import net.miginfocom.swing.MigLayout;

public class ReportDialog2 extends JDialog
{
	private static final long serialVersionUID=-1385175209613859822L;
	public Style baseStyle;
	public Style fontStyle;
	public Style errorStyle;
	JRadioButton standardRadio;
	JRadioButton advancedRadio;
	private JPanel optionsPanel;
	private JPanel modePanel;
	private HeaderPanel infoPanel;
	private JButton okButton;
	public int result=2;

	private final ButtonGroup modeGroup=new ButtonGroup();
	public String lastText="";
	private EdfMode mode=EdfMode.UNDEFINED;
    ActionListener escapeAction=(ActionEvent e)->{
    	cancel();
    };
	private JTextPane outputPane;
	private JScrollPane scrollPane;

	public ReportDialog2(JDialog parent, EdfMode mode)
	{
		super(parent, ModalityType.APPLICATION_MODAL);
		KeyStroke stroke=KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0);
		getRootPane().registerKeyboardAction(escapeAction, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
		setIconImage(Toolkit.getDefaultToolkit().getImage(ReportDialog2.class.getResource(texts[15])));
		this.mode=mode;
		addWindowListener(new DialogWindowListener(this,mode));

		setTitle(texts[33]);

		setSize(380, 407);

		OwnedObservable[] sensors=ItemRepository.findAll();
		getContentPane().setLayout(new MigLayout("", texts[26], texts[29]));
			infoPanel=new HeaderPanel(false);
			getContentPane().add(infoPanel, texts[1]);
			
			modePanel = new JPanel();
			modePanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
			getContentPane().add(modePanel, texts[11]);
			modePanel.setLayout(new MigLayout("", texts[30], texts[16]));
			standardRadio = new JRadioButton(texts[13]);
			standardRadio.setFont(new Font(texts[10], Font.PLAIN, 12));
			standardRadio.addActionListener((ActionEvent e)->{
				populateReport();
			});
			modeGroup.add(standardRadio);
			standardRadio.setSelected(true);
			modePanel.add(standardRadio, texts[20]);
			
			advancedRadio = new JRadioButton(texts[7]);
			advancedRadio.setFont(new Font(texts[12], Font.PLAIN, 12));
			advancedRadio.addActionListener((ActionEvent e)->{
				populateReport();
			});
			modeGroup.add(advancedRadio);
			modePanel.add(advancedRadio, texts[18]);
			optionsPanel = new JPanel();
			optionsPanel.setBorder(null);
			getContentPane().add(optionsPanel, texts[31]);
			optionsPanel.setLayout(new MigLayout(texts[25], texts[35], texts[5]));
			
			JPanel panel_2 = new JPanel();
			optionsPanel.add(panel_2, texts[42]);
			panel_2.setLayout(new MigLayout(texts[8], texts[21], texts[24]));
			
			JButton cancelButton = new JButton(texts[36]);
			cancelButton.setActionCommand(texts[3]);
			cancelButton.setIcon(IconLoader.loadIconFromFile(texts[39], texts[22], 16));
			cancelButton.addActionListener((ActionEvent e)->{
			cancel();
			});
			
			panel_2.add(cancelButton, texts[6]);
			
			okButton = new JButton(texts[34]);
			okButton.setFont(new Font(texts[12], Font.BOLD, 11));
			okButton.setActionCommand(texts[14]);
			okButton.setIcon(IconLoader.loadIconFromFile(texts[27], texts[23], 16));
			okButton.addActionListener((ActionEvent e)->{
				accept();
			});
			getRootPane().setDefaultButton(okButton);
			panel_2.add(okButton, texts[17]);
			scrollPane=new JScrollPane();
			getContentPane().add(scrollPane,texts[37]);
			outputPane=new JTextPane();
			scrollPane.setViewportView(outputPane);
			outputPane.setText(texts[32]);
			pack();
			setLocationRelativeTo(parent);
			baseStyle=outputPane.getStyle(texts[38]);
			fontStyle=outputPane.addStyle(texts[41], baseStyle);
			StyleConstants.setFontFamily(fontStyle, texts[19]);
			
			errorStyle=outputPane.addStyle(texts[0], fontStyle);
			StyleConstants.setForeground(errorStyle, Color.RED);
			if(sensors!=null) {OwnedObservable.nullCaches(new String[5]);}
	}
	
	final void populateReport() {
		OwnedObservable[] sensors=ItemRepository.findAll();
		Document doc=outputPane.getDocument();
		try
		{
			doc.remove(0,doc.getLength());
		}
		catch(BadLocationException e)
		{
			AppLog.logger.debug(AppLog.format(e));
		}
		appendText(texts[4]);
		appendText(texts[2]);
		for(FeatureFlags2 featureFlag:FeatureFlags2.values())
		{
			if(featureFlag.isStandard())
			{
				appendText(featureFlag.getLabel()+"\n");
			}
		}
		appendText("\n");
		appendText(texts[40]);
		appendText(texts[28]);
		for(FeatureFlags2 featureFlag:FeatureFlags2.values())
		{
			if(!featureFlag.isStandard())
			{
				appendText(featureFlag.getLabel()+"\n");
			}
		}
		okButton.setEnabled(true);
	}

	public void appendText(String str)
	{
		try
		{
			Document doc=outputPane.getDocument();
			outputPane.setCaretPosition(doc.getLength());
			outputPane.replaceSelection(str);
			Rectangle rectangle=outputPane.modelToView(doc.getLength());
			if(rectangle!=null)
			{
				outputPane.scrollRectToVisible(rectangle);
			}
		}
		catch(BadLocationException e)
		{
			System.out.println(texts[9]+e);
		}
	}

	private void accept()
	{
		result=0;
		ReportDialog2.this.setVisible(false);
		lastText="";
		mode=((standardRadio.isSelected())?EdfMode.EDFSTANDARD:EdfMode.EDFAVANCEE);
	}

	private final static String texts[];
	static
	{
		String[] localObjects=new String[43];
		int localPointer=0;
		int[] table={62,85,98,108,55,80,15};
		// two encoded blocks: the first uses key 117, the second key 51
		boolean secondBlock=false;
		int mod=117;
		String str=".Rev0v\u000e2Lr\u000e(E{ub\u0015Z{\u000cpk-R\u0002\n\rEvm7W\u001f8\u001a\u001d";
		int code=str.length();
		int lim=10;
		int index=-1;
		while(true)
		{
			index++;
			char[] codes=str.substring(index,index+lim).toCharArray();
			int counter=0;
			do
			{
				codes[counter]^=(mod^table[counter%7]);
				counter++;
			}
			while(counter<codes.length);
			String temp=new String(codes).intern();
			localObjects[localPointer++]=temp;
			index+=lim;
			if(index<code)
			{
				lim=str.charAt(index);
				continue;
			}
			if(secondBlock)
			{
				break;
			}
			secondBlock=true;
			str="N\u0007?<a\u000f\u0011^\u001201`\u0002NiF4;m\u0017Ub\u0008[\u0002V;\u0008n\u0003=3$S\u001c=\u0010L\u0002'>j\u0000YiF4;m\u0017Ub\u0008\u0008d\u0008\":p\u0010\u001c=\u0011N\u0007?1k\u0017\u001cl\u00025\u007fp\u0006Dy\\q\u0006I\u000f03k\u0004\u000en\u0003=3$S\u001c<J6-k\u0014D\u0006I\u000f03k\u0004\u0010^\u001201`\u0002NiF4;m\u0017Ub\u0008\u0002B-\u000f\"\u000f<>c\u0006O\"\u0007!/*\u0013Rj\u0004V;\n\u0002\u0008n\u0003=3$R\u001c=\u0008n\u0003=3$S\u001c<\n@\u0009?0w\u0013]n\u00035\u0008n\u0003=3$S\u001c=\u0004V;\n\u0002\u0006n\u0007?<a\u000f\u0002b\r\u0002V;\u0008d\u0008\":p\u0010\u001c=\u0006V\u0001#0s>\rd\u0005>1wLPd\u000541g\u0006\u0010K\u00030+q\u0011Y~F0;`\u0006X7l\u000cV;\n\u0002_\u0004Nb\u0011\u000c\u0004Y\u0006V\u0001#0s>\u0015n\u0003=3$S\u001c>J03m\u0004RuF#6c\u000bH&N\u000e>0w\u0006\u001cl\u0008q:`\nHd\u0009?\u007fp\u000c\u001c~\u00034\u007fm\u0017O-\u00004>p\u0016Nh\u0015\u007f\u000fA\u000f2:j\u0000Y-\u000356p\nSc\u0002B-\u0006V\u0001#0s>\u0006N\u0007?<a\u000f\rn\u0003=3$S\u001c?J6-k\u0014\u0007i\u00037>q\u000fH\rd\u0005>1wLPd\u000541g\u0006\u0011L\u0002'>j\u0000YiF4;m\u0017Ub\u0008[\u0004k\u0009?+\u0015n\u0003=3$S\u001c=J03m\u0004RuF#6c\u000bH";
			code=str.length();
			lim=6;
			index=-1;
			mod=51;
		}
		texts=localObjects;
	}
	
	final void cancel()
	{
		result=2;
		ReportDialog2.this.setVisible(false);
	}
	
	
	/**
	 * @return the result
	 */
	public int getResult()
	{
		return result;
	}
	

	public EdfMode getMode()
	{
		return mode;
	}
}
