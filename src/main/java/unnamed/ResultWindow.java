package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import net.miginfocom.swing.MigLayout;

import org.apache.logging.log4j.util.Strings;

public class ResultWindow implements Supplier<JFrame> {

	private JPanel contentPanel;
	private JLabel summaryLabel;
	final JFrame frame;
	private JLabel pathLabel;
	private static final String[] strings;

	public ResultWindow(Component c, LocatorLookup locatorLookup) {

		boolean interactiveMode = MainController.isInteractiveMode();

		frame = new JFrame(strings[18] + locatorLookup.getName() + strings[14]);
		contentPanel = new JPanel(); 
		frame.setContentPane(contentPanel);

		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPanel.setLayout(new MigLayout("", strings[2], strings[12])); //$NON-NLS-1$
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

		JPanel panel = new JPanel();
		panel.setLayout(new MigLayout("", strings[15], strings[11])); //$NON-NLS-1$

		contentPanel.add(panel, strings[4]);

		summaryLabel = new JLabel(strings[17]); 
		panel.add(summaryLabel, strings[1]);

		Path path = locatorLookup.getPath().getFileName();

		pathLabel = new JLabel(strings[7] + path + strings[6] + strings[10]);
		pathLabel.setToolTipText(locatorLookup.getPath().toString());
		panel.add(pathLabel, strings[16]);

		pathLabel.addMouseListener(new PathClickHandler(this, locatorLookup));

		JPanel infoPanel = new JPanel();
		JScrollPane scrollPane = new JScrollPane(infoPanel);

		scrollPane.setViewportBorder(new LineBorder(new Color(0, 0, 0)));
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		JScrollBar verticalScrollBar = scrollPane.getVerticalScrollBar();
		verticalScrollBar.setUnitIncrement(verticalScrollBar.getUnitIncrement() *10);

		infoPanel.setLayout(new BoxLayout(infoPanel, BoxLayout.Y_AXIS));

		addLine(strings[8] + locatorLookup.getName());
		addCategories(locatorLookup.getFindingIndex(), infoPanel);
		infoPanel.add(Box.createVerticalGlue()); 

		contentPanel.add(scrollPane, strings[0]);

		JLabel scrollLabel = new JLabel(strings[3]); 
		scrollLabel.setHorizontalAlignment(SwingConstants.CENTER);
		scrollPane.setColumnHeaderView(scrollLabel);

		JPanel panel_3 = new JPanel();
		contentPanel.add(panel_3, strings[13]);
		panel_3.setLayout(new BoxLayout(panel_3, BoxLayout.X_AXIS));

		panel_3.add(Box.createHorizontalGlue());

		JButton btnOk = new JButton(Messages.format(strings[5], new Object[0]));
		btnOk.addActionListener(e -> frame.setVisible(false));
		panel_3.add(btnOk);

		frame.pack();
		frame.setLocationRelativeTo(c);
		frame.setSize(new Dimension(screenSize.width / 3, 2 * screenSize.height / 3));

		if (OwnedObservable.getCache() == null) {
			MainController.setHeadless(!interactiveMode);
		}
	}

	public void show() {
		frame.setVisible(true);
		frame.toFront();
		frame.repaint();
		frame.requestFocus();
	}

	private void addCategories(FindingIndex findingIndex, JPanel findingsPanel) {

		boolean interactiveMode = MainController.isInteractiveMode();

		for (Category category : Category.values()) {
			if (findingIndex == null) {
				AppLog.r.error(strings[9]);
				return;
			}
			List<Finding> findings = findingIndex.getFindings(category);
			List<Finding> out = new ArrayList<>();

			int count = 0;
			for (Finding finding : findings) {

				if (finding.isSuppressed()) {
					continue;
				}

				count++;
				out.add(finding);
			}
			if (count != 0) {
				addCategory(findingsPanel, category, count, out);
			}
		}
	}

	private void addCategory(JPanel findingsPanel, Category category, int count, List<Finding> findings) {

		CategoryPanel categoryPanel = new CategoryPanel(category);
		StringBuilder categoryText = new StringBuilder();
		List<Integer> lineList = new ArrayList<>();

		boolean interactiveMode = MainController.isInteractiveMode();

		categoryText.append(CategoryPanel.formatCount(count));

		String title = ""; //$NON-NLS-1$

		for (Finding finding : findings) {
			if (!Strings.isEmpty(title) && !title.equals(finding.getTitle())) {
				if (Strings.isNotEmpty(title)) {
					categoryText.append(CategoryPanel.formatName(title));
					categoryText.append(CategoryPanel.formatLines(lineList));
				}
				lineList.clear();
			}
			lineList.add(finding.getLineNumber());
			title = finding.getTitle();
		}
		categoryText.append(CategoryPanel.formatName(title));
		categoryText.append(CategoryPanel.formatLines(lineList));

		categoryPanel.setText(categoryText.toString());
		findingsPanel.add(categoryPanel);
	}

	public void addLine(String line) {
		setLines(new String[] { line });
	}

	public String getSummary() {
		return summaryLabel.getText();
	}

	public void setLines(String lines[]) {

		boolean headless = MainController.isHeadless();

		StringBuilder text = new StringBuilder(""); //$NON-NLS-1$
		for (String line : lines) {
			text.append(line);
			text.append("\n"); //$NON-NLS-1$
		}
		summaryLabel.setText(text.toString());
		summaryLabel.repaint();
	}

	@Override
	public JFrame get() {
		return frame;
	}

	static {
		// Decodes the text table from two packed blocks; each part is preceded by its length
		String[] decoded = new String[19];
		int count = 0;
		String data = "8\\Zf<V\u001fj\u0015Qxs\u0011\u00088\\Zf<V\u001fk\u0006\u0000^Dek;\u0014\u001dPXnu\u0008X(\u0019Ts<\u0005^/\\Qen\u001f\u000e8\\Zf<V\u001fk\u0015Qxs\u0011G\u0002\u0014r\u0004g\u0016C4\u0019gQBgpX|3\\Uay\u0002\u001f=VZny\u0014\u0005{\u0005C4\u000e\u0017PXo<\u0005W>Z]*s\u0000\u001f";
		int dataLength = data.length();
		int partLength = '\r';
		int position = -1;
		int key = 6;
		boolean lastBlock = false;
		while (true) {
			position++;
			char[] chars = data.substring(position, position + partLength).toCharArray();
			int length = chars.length;
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
				case 0:
					mask = 93;
					break;
				case 1:
					mask = 63;
					break;
				case 2:
					mask = 48;
					break;
				case 3:
					mask = 12;
					break;
				case 4:
					mask = 26;
					break;
				case 5:
					mask = 96;
					break;
				default:
					mask = 57;
					break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < length);
			decoded[count++] = new String(chars).intern();
			position += partLength;
			if (position < dataLength) {
				partLength = data.charAt(position);
				continue;
			}
			if (lastBlock) {
				break;
			}
			data = "]\u001e^$=@\u0013z\u001f\u00191tZ\u00183\u0002\u0016-#\u0014W}\u001e^!<K\u0014xQ\u0009#'\u000e\u0005f\u001f^;1Z\u0007/^\u001669BI\u0004H,%\u001f\nH,%%&A\u0000N*#\u000ep\u0014\u0012.t\u001eW!]\u00190;Y\u000f\u000b3\\^$=@\u0013z\u001f\u00191\u0006H\u0016\u000c-#s\u0008p\u0014\u0012.t\u001eW\"\u0007@\u0004\u0013/5\\\u000e\u000c_\u0018\u0010'tM\u001fv\u0012\u0015xt";
			dataLength = data.length();
			partLength = ')';
			position = -1;
			key = 78;
			lastBlock = true;
		}
		strings = decoded;
	}
}
