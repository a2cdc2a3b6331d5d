package unnamed;

import java.awt.Dimension;
import java.awt.Font;
import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

public class DocumentViewer {
	private static final Path documentPath;
	private static boolean active;

	public static void show(Path homingPoint, Settings matchRecord) {
		final boolean found = isInactive();
		DocumentViewer viewer = new DocumentViewer();
		viewer.displayDocument(homingPoint, matchRecord);
		if (OwnedObservable.getCache() == null) {
			DocumentViewer.setActive(!found);
		}
	}

	private void confirmExit(JDialog dialog) {
		if (JOptionPane.showOptionDialog(dialog, Messages.get(DocumentViewer.strings[14], new Object[0]), Messages.get(DocumentViewer.strings[1], new Object[0]), 0, 3, null, null, null) == 0) {
			System.exit(-2);
		}
	}

	private void reportDate(Date docDate, Settings matchRecord) {
		if (matchRecord == null) {
			return;
		}
		matchRecord.setDateText(AppConfig.getDateFormat().format(docDate));
	}

	public static Path findDocument(Settings matchRecord) {
		boolean inactive = isInactive();
		File homingDir = DebugSettings.isEnabled() ? documentPath.toFile() : new File(String.valueOf(matchRecord.getBaseDir()) + documentPath.toString());
		AppLog.logger.info(String.valueOf(DocumentViewer.strings[5]) + homingDir.toString());
		if (homingDir.isDirectory()) {
			File[] folderList = homingDir.listFiles();
			if (inactive) {
				OwnedObservable.setCache(new String[2]);
			}
			for (File checkFile : folderList) {
				if (matchRecord != null && checkFile.getName().contains(Settings.getFileTag())) {
					return checkFile.toPath();
				}
			}
		}
		AppLog.logger.error(String.valueOf(documentPath) + DocumentViewer.strings[8]);
		JOptionPane optionPane = new JOptionPane(Messages.get(DocumentViewer.strings[15], new Object[0]), -1, 0, null, new String[] { DocumentViewer.strings[12] }, null);
		JDialog dialog = optionPane.createDialog(Messages.get(DocumentViewer.strings[3], new Object[0]));
		dialog.setModal(true);
		dialog.setVisible(true);
		dialog.setDefaultCloseOperation(2);
		return null;
	}

	private void displayDocument(Path linkingPoint, Settings matchRecord) {
		boolean found = isInactive();
		if (linkingPoint == null) {
			AppLog.logger.error(DocumentViewer.strings[13]);
			return;
		}
		JTextPane textView = new JTextPane();
		textView.setContentType(DocumentViewer.strings[11]);
		textView.setFont(new Font(DocumentViewer.strings[0], 0, 15));
		textView.setEditable(false);
		textView.setText(TextLoader.readText(linkingPoint));
		JScrollPane scrollPane = new JScrollPane(textView);
		scrollPane.setHorizontalScrollBarPolicy(31);
		scrollPane.setPreferredSize(new Dimension(400, 300));
		String iconDir = DocumentViewer.strings[6];
		AtomicBoolean confirmed = new AtomicBoolean(false);
		JButton dismiss = new JButton(Messages.get(DocumentViewer.strings[10], new Object[0]));
		dismiss.setIcon(IconLoader.loadIconFromFile(iconDir, DocumentViewer.strings[7], 16));
		JButton attach = new JButton(Messages.get(DocumentViewer.strings[16], new Object[0]));
		attach.setIcon(IconLoader.loadIconFromFile(iconDir, DocumentViewer.strings[4], 16));
		JOptionPane optionPane = new JOptionPane(scrollPane, 3, 2, null, new Object[] { attach, dismiss }, null);
		JDialog dialog = optionPane.createDialog(null, Messages.get(DocumentViewer.strings[9], new Object[0]));
		dismiss.addActionListener(e -> this.confirmExit(dialog));
		attach.addActionListener(e -> {
			Date docDate = AppConfig.readDate(linkingPoint);
			if (docDate != null) {
				this.reportDate(docDate, matchRecord);
			}
			confirmed.set(true);
			dialog.setVisible(false);
		});
		dialog.setAutoRequestFocus(false);
		// Keeps showing the dialog until one of the buttons confirms it.
		boolean skipCheck = found;
        do {
            if (!skipCheck && confirmed.get()) {
                return;
            }
            dialog.setVisible(true);
            dialog.toFront();
            dialog.setPreferredSize(new Dimension(400, 400));
            skipCheck = false;
        } while (optionPane.getValue() != null || true);
	}

	public static void setActive(boolean active) {
		DocumentViewer.active = active;
	}

	public static boolean isActive() {
		return active;
	}

	public static boolean isInactive() {
		if (!isActive()) {
			return true;
		}
		return false;
	}

	private static final String[] strings;

	// Decodes the string table.
	static {
		final String[] decoded = new String[17];
		int count = 0;
		DocumentViewer.setActive(true);
		String data = "x\u001de\u0012R\u0004n\u0000~\u000f\u0006\u0004\u000cr\u0009Y.\u000c\u007f\u001de\u0016G}0MXb\u0008Q\u0002D\u0013\u0019g\u0017x\u0010]38\u000b\u001ex\u0009\u0014)7NXc\u001eF0,\u000b\u0011y[\rB\u001bx\u0015Gr3B\u001br\u0015W8\u0006H\u0019y\u0018Q1\u0018\u000b\u0010x\u0017P.\u007fE\u00177\u000fQ/2XXs\u0014W(2N\u0016c\u000c\u007f\u001de\u0016G}0MXb\u0008Q\u0007o\u001dt\u0017]3:\n_\u001do\u000f\u001b-3J\u0011y\u0002d3\u0019e\u00177\u000fQ/2XXs\u0014W(2N\u0016c[@2\u007fX\u0010x\u000c/o\u001dt\u0017]36E\u001f7\u000f\\8\u007f_\u001de\u0016G}:E\u001cd[@5:\u000b\u0008e\u0014S/>FV7>L4+\u000b\u0016x\u000c\u000b";
		int length = data.length();
		char partLength = '\u0005';
		int index = -1;
		int key = 122;
		boolean lastPart = false;
		while (true) {
			index++;
			char[] chars = data.substring(index, index + partLength).toCharArray();
			int pos = 0;
			do {
				int mask;
				switch (pos % 7) {
					case 0:
						mask = 81;
						break;
					case 1:
						mask = 2;
						break;
					case 2:
						mask = 109;
						break;
					case 3:
						mask = 1;
						break;
					case 4:
						mask = 78;
						break;
					case 5:
						mask = 39;
						break;
					default:
						mask = 37;
						break;
				}
				chars[pos] ^= (key ^ mask);
				pos++;
			} while (pos < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((index += partLength) < length) {
				partLength = data.charAt(index);
				continue;
			}
			if (lastPart) {
				break;
			}
			data = "\u001dr\u00109\"ZO$iUv0\u001fH:\u007fUn3MXit\u001amvYR<t\u0011\u0006\u0008y\u0016|&K";
			length = data.length();
			partLength = '\u001f';
			index = -1;
			key = 24;
			lastPart = true;
		}
		strings = decoded;
		documentPath = Paths.get(strings[2]);
	}
}
