package unnamed;

import annotations.NotNull;

import java.awt.Component;
import java.awt.HeadlessException;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.nio.file.Path;
import java.util.Iterator;
import java.util.List;

import javafx.stage.FileChooser;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class FileChooserDialog2 extends JFileChooser implements FileChooserHook {
	private JDialog dialog;
	private static File defaultDirectory;
	private static final String[] labels;

	// Decodes the string constants used by this chooser
	static {
		String[] strings = new String[2];
		int index = 0;
		String encoded = "m^3^\u0015T\u0010\\\\6\\\u000b\u0015\u0007S[\u0009|S1\u001b\u001f\u0013\u001eXL";
		int encodedLength = encoded.length();
		char chunkSize = '\u0010';
		int offset = -1;
		while (true) {
			char[] chars = encoded.substring(++offset, offset + chunkSize).toCharArray();
			int position = 0;
			do {
				int key;
				switch (position % 7) {
				case 0:
					key = 87;
					break;
				case 1:
					key = 85;
					break;
				case 2:
					key = 55;
					break;
				case 3:
					key = 81;
					break;
				case 4:
					key = 19;
					break;
				case 5:
					key = 16;
					break;
				default:
					key = 24;
					break;
				}
				chars[position] = (char) (chars[position] ^ (106 ^ key));
				position++;
			} while (position < chars.length);
			strings[index++] = new String(chars).intern();
			if ((offset += chunkSize) < encodedLength) {
				chunkSize = encoded.charAt(offset);
				continue;
			}
			break;
		}
		labels = strings;
	}

	public static void setDefaultDirectory(File f) {
		defaultDirectory = f;
	}

	public File getDefaultDirectory() {
		return defaultDirectory;
	}

	public FileChooserDialog2(File defaultDirectory) {
		super();

		this.setCurrentDirectory(defaultDirectory);
	
		addComponentListener(new ComponentMoveListener(this));
	}

	public FileChooserDialog2() {
		this(defaultDirectory);
	}

	/**
	 * Restores the directory of this JFileChooser to the default directory, if
	 * the default directory is set and exists. 
	 */
	public void restoreDirectory() {
		if (defaultDirectory == null || !defaultDirectory.exists()) {
			return;
		}
		
		setCurrentDirectory(defaultDirectory);
	}

	@Override
	protected JDialog createDialog(Component parent) throws HeadlessException {
		JDialog dialog = super.createDialog(parent);
		
		dialog.setIconImage(Toolkit.getDefaultToolkit().getImage(ResourceLocator.getDefaultUrl()));
		this.dialog = dialog;
		
		return this.dialog;
	}
	 
	@Override
	public int showOpenDialog(Component parent) {
		ModalGuard.setEnabled(false);

		int val = super.showOpenDialog(parent);

		ModalGuard.setEnabled(true);

		return val;
	}

	@Override
	public void approveSelection() {
		super.approveSelection();

		if (getSelectedFile() == null) {
			return;
		}
	}

	@Override
	public void setFileSelectionMode(int mode) {
		super.setFileSelectionMode(mode);

		if(mode == JFileChooser.DIRECTORIES_ONLY) {
			addChoosableFileFilter(new DirectoryOnlyFilter());
		}
	}

	@Override
	public int showDialog(Component parent, String approveButtonText) {
		ModalGuard.setEnabled(false);

		int val = super.showDialog(parent, approveButtonText);
	
		ModalGuard.setEnabled(true);

		return val;
	}

	@Override
	public int showSaveDialog(Component parent) {
		ModalGuard.setEnabled(false);

		int val = super.showSaveDialog(parent);
		
		ModalGuard.setEnabled(true);

		return val;
	}

	public void setDialogIcon(String resourceName) {
		Image image = Toolkit.getDefaultToolkit().getImage(ResourceLocator.getResourceUrl(resourceName));

		dialog.setIconImage(image);
	}
	
	@Override
	public void updateUI() {
		LookAndFeel previousLaf = UIManager.getLookAndFeel();
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Throwable ex) {
			previousLaf = null;
		}
		
		super.updateUI();

		if(previousLaf != null) {
			setBackground(UIManager.getColor(labels[0]));
			setOpaque(true);

			try {
				UIManager.setLookAndFeel(previousLaf);
			} catch (UnsupportedLookAndFeelException e) {
				AppLog.logger.debug(AppLog.describe(e));
			}
		}
	}

	public File resolveSelection(ExtensionFormat format, boolean forceExtension) {
		return format.resolve(getSelectedFile(), forceExtension);
	}

	public static Path chooseFile(String title, Path activePath, Component parent) {
		return chooseFileWithFilters(title, activePath, null, parent, JFileChooser.DIRECTORIES_ONLY, null, false);
	}

	public static Path chooseFileWithFilters(String title, Path activePath, final String fileName, Component parent, int fileMode,
			List<ExtensionFilter> filters, boolean infer) {
		FileChooserDialog2 dialog = new FileChooserDialog2();

		if(activePath != null) {
			dialog.setCurrentDirectory(activePath.toFile());
		}

		if (!Checks.isBlank(fileName)) {
			String inputFileName = fileName;
			if(infer && !Checks.isEmpty(filters)) {
				inputFileName += "" + filters.get(filters.size() - 1).getExtensions()[0];
			}

			dialog.setSelectedFile(new File(inputFileName));
		}

		dialog.setDialogTitle(title);

		return dialog.showFileDialog(title, parent, fileMode, filters, infer);
	}

	/**
	 * Prompts the user to choose a file.
	 * 
	 * @param title
	 *            The approve button text of the dialog
	 * @param parent
	 *            The parent of the dialog
	 * @param fileMode
	 *            The file selection mode
	 * @param filters
	 *            The filters to apply on the dialog
	 * @param setExtension
	 *            Whether to append the chosen filter's extension when the path lacks it
	 * @return The chosen location, or <code>null</code> if the user cancelled the dialog
	 */
	public Path showFileDialog(String title, Component parent, int fileMode, List<ExtensionFilter> filters, boolean setExtension) {
		setMultiSelectionEnabled(false);
		
		String activeExtension = FileUtil.getToken();

		setFileSelectionMode(fileMode);

		if (filters == null) {
			setAcceptAllFileFilterUsed(true);
		} else {
			setAcceptAllFileFilterUsed(filters == null);
			Iterator<ExtensionFilter> iterator = filters.iterator();

			if (activeExtension != null) {
				setFileFilter(iterator.next());
			}

			while (iterator.hasNext()) {
				setFileFilter(iterator.next());
			}
		}

		boolean forceExtension = setExtension;

		if (showDialog(parent, title) != JFileChooser.APPROVE_OPTION)
			return null;

		File file = getSelectedFile();

		ExtensionFilter filter;

		if (!(getFileFilter() instanceof ExtensionFilter) || activeExtension != null) {
			filter = new ExtensionFilter(labels[1], ExtensionFormat.DEFAULT);

			forceExtension = false;
		} else {
			filter = (ExtensionFilter) getFileFilter();
		}

		Path path = file.toPath();
		
		if (forceExtension && !FileUtil.matchesAny(path, filter.getExtensions())) {
			return FileUtil.withExtension(path, filter.getExtensions()[0], true);
		}

		return path.toAbsolutePath();
	}
	
	@Override
	@NotNull
	public FileResult openFile(FileSystemContext context, File initialFile, String allowedExtension, List<FileChooser.ExtensionFilter> filters, Messages messages) {
		throw new UnsupportedChooserException();
	}
}
