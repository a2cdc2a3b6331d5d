package unnamed;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import net.miginfocom.swing.MigLayout;

public class SettingsPanel3 extends JPanel {

	private static final long serialVersionUID = 1L;

	public SettingsPanel3() {
		super();
		setLayout(new MigLayout("", strings[15], strings[2]));
		
		JLabel lblVolumeSize = new JLabel(Translator.translate(strings[7]));
		SpinnerNumberModel sizeModel = new SpinnerNumberModel(FitSettings.searchVolumeSize, 3, 10, 1);
		JSpinner searchVolumeSize = new JSpinner();
		searchVolumeSize.setModel(sizeModel);
		this.add(lblVolumeSize, strings[0]);
		this.add(searchVolumeSize, strings[12]);
		
		JLabel lblEndTolerance = new JLabel(Translator.translate(strings[9]));
		SpinnerNumberModel toleranceModel = new SpinnerNumberModel(FitSettings.fitTolerance, 0.05, 1, 0.05);
		JSpinner fitTolerance = new JSpinner();
		fitTolerance.setModel(toleranceModel);
		this.add(lblEndTolerance, strings[17]);
		this.add(fitTolerance, strings[3]);
		
		JLabel lblInitialLambda = new JLabel(Translator.translate(strings[6]));
		JSpinner initialLambda = new JSpinner();
		initialLambda.setModel(new SpinnerNumberModel(FitSettings.initialLambda, 0.1, 1, 0.05));
		this.add(lblInitialLambda, strings[16]);
		this.add(initialLambda, strings[13]);
		
		JLabel lblMaxIterations = new JLabel(Translator.translate(strings[1]));
		JSpinner maxIterations = new JSpinner();
		maxIterations.setModel(new SpinnerNumberModel(FitSettings.maxIterations, 1 , 50, 1));
		this.add(lblMaxIterations, strings[11]);
		this.add(maxIterations, strings[18]);
		
		JLabel lblStepSize = new JLabel(Translator.translate(strings[8]));
		JSpinner stepSize = new JSpinner();
		stepSize.setModel(new SpinnerNumberModel(FitSettings.stepSize*1000.0, 0, 10, 0.5));
		this.add(lblStepSize, strings[4]);
		this.add(stepSize, strings[10]);
		
		JButton btnSubmit = new JButton(Translator.translate(strings[14]));
		btnSubmit.addActionListener((e) -> {
			int vSize = (int) searchVolumeSize.getValue();
			double tol = (double) fitTolerance.getValue();
			double lambda = (double) initialLambda.getValue();
			int mIteration = (int) maxIterations.getValue();
			double step = (double) stepSize.getValue()/ 1000;
			
			FitSettings.searchVolumeSize = vSize;
			FitSettings.fitTolerance = (float) tol;
			FitSettings.initialLambda = (float) lambda;
			FitSettings.maxIterations = mIteration;
			FitSettings.stepSize = (float) step;
		});
		this.add(btnSubmit, strings[5]);
	}

	private static final String[] strings;
	
	// decodes the class's string table, stored in two encoded blocks
	static {
		String[] classStrings = new String[19];
		int num = 0;
		
		String string = "}\u0011p\u0005<zu.\u000eS\u0015dIu>0l\u0015h\u0000s$&\u000cE)G4G\u0017\u000eC/A2A\u000e}\u0011p\u0005<{u/X{\u001bs=-";
		int length = string.length();
		char partLength = 8;
		int key = 2;
		boolean secondPart = false;
		int pos = -1;
		while (true) 
		{
			pos++;
			char[] charstring1 = string.substring(pos, pos + partLength).toCharArray();
			int charPos = 0;
			do 
			{
				int mask;
				switch(charPos % 7) {
					case 0:
						mask = 28;
						break;
					case 1:
						mask = 118;
						break;
					case 2:
						mask = 30;
						break;
					case 3:
						mask = 107;
						break;
					case 4:
						mask = 30;
						break;
					case 5:
						mask = 72;
						break;
					default:
						mask = 87;
				}
				
				charstring1[charPos] = (char)(charstring1[charPos] ^ (key ^ mask));
				charPos++;
			} while (charPos < charstring1.length);
			classStrings[num++] = new String(charstring1).intern();
			pos += partLength;
			if (pos < length) {
				partLength = string.charAt(pos);
			} else if (!secondPart) {
				string = "E)H=\u0004BM\u0012\u001dE)H=\u0004CM\u0013`C#K\u0005\u0015\u0006|\u00080H\u001b\nH4\u0004#M\u0015\u0005R\u000eo\"M%M\u0013\u0001\u0006 E<F\u0016\u000c\u0012u)E#G\u001aMP#H$I\u0017MU%^4\u000eu8A!\u0004\u0001\u0004\\)\u0004yI\u001fD\r`%PqP\u001d\u0001C>E?G\u0017\u000eE)H=\u0004CM\u0012`C#K\u0005\u0015\u0008E)H=\u0004BM\u0015\u000eE)H=\u0004CM\u0016`C#K\u0005\u0015\u000eE)H=\u0004CM\u0014`C#K\u0005\u0015\u0005g<T=]\r}\u0011\u007f6V\u001d\u001a\n*M=H/\u0008E)H=\u0004BM\u0014\u0008E)H=\u0004BM\u0017\u000eE)H=\u0004CM\u0015`C#K\u0005\u0015";
				length = string.length();
				partLength = 8;
				pos = -1;
				key = 58;
				secondPart = true;
			} else {
				break;
			}
		}

		strings = classStrings;
	}
}
