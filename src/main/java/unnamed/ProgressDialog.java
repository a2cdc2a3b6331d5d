package unnamed;

import java.awt.Frame;

import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

public class ProgressDialog extends JDialog {

    private static final long serialVersionUID = 1L;
    private JLabel messageLabel;
    private JProgressBar progressBar;

    private final ProgressPanel progress = new ProgressPanel(false);

    /** A dialog of the given modality whose bar turns until the first progress value, with or without percent text. */
    public ProgressDialog(Frame parent, ModalityType modality, String title, boolean indeterminate, boolean showPercent,
            String message) {
        super(parent, modality);
        initComponents();
        setTitle(title);
        progressBar.setIndeterminate(indeterminate);
        progressBar.setStringPainted(showPercent);
        setMessage(message);
        pack();
    }

    /** The progress panel that drives the dialog's bar. */
    public ProgressPanel getProgress() {
        return progress;
    }

    public JLabel getStatus() {
        return messageLabel;
    }

    public void setMessage(String message) {
        messageLabel.setText(message);
    }

    public ProgressDialog(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        this.setLocationRelativeTo(parent);
    }
    private void initComponents() {

        progressBar = progress.getBar();
        messageLabel = new JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(texts[1]);
        setResizable(false);
        setUndecorated(true);
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);

        progressBar.setIndeterminate(true);

        messageLabel.setText(texts[0]);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(progressBar, GroupLayout.PREFERRED_SIZE, 352, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
            .addGroup(layout.createSequentialGroup()
                .addGap(155, 155, 155)
                .addComponent(messageLabel)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(19, 19, 19)
                .addComponent(messageLabel)
                .addGap(18, 18, 18)
                .addComponent(progressBar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        pack();
    }
    private final static String[] texts;
    static
    {
    	String[] localObjects=new String[2];
    	int localPointer=0;
    	int[] table={6,25,112,88,67,95,96};
    	int mod=15;
    	String str="^y\r<%>\u0008)y\u0011w%$\u0008Yd\u00100>5\u001cz";
    	int code=str.length();
    	int lim=13;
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
    		if(index>=code)
    		{
    			break;
    		}
    		lim=str.charAt(index);
    	}
    	texts=localObjects;
    }
}
