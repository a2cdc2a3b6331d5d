package unnamed;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.dnd.DropTarget;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileNameExtensionFilter;

import net.miginfocom.swing.MigLayout;

/**
 * A browser dialog for {@link ImageFolder} elements.
 * Shows image file names and corresponding images.
 */
public class ImageBrowserDialog extends JDialog implements ListSelectionListener, ModelEventListener, KeyFilter, KeyEventHandler {

    private ImageCanvas imagePanel;
    private JList<String> fileList;
    private JSplitPane splitPane;
    private boolean dropEnabled = false;

    private JScrollPane listScroll;
    ImageFolder folder;
    private String title = "";
    private JToolBar toolBar;

    private JButton addButton;
    private JButton removeButton;
    private JButton exportButton;

    private DefaultListModel<String> listModel;
    static final FileNameExtensionFilter IMAGE_FILTER;

    private final DropTarget dropTarget;
    private JLabel infoLabel;

    private static final String[] STRINGS;

    // string table, decoded once when the class is loaded
    static {
        String[] decoded = new String[34];
        int count = 0;
        String data = "@\u001bp!\"\u001f\u000cf\u001ag!?\u001dMu\u0017q!-\u001d\u0001e\u001af\u000ch\u001c{o8]\u0008e\u0016`n9\u0005h\u001c{o8\u0004{\u0010{l\u0017B\u001ezo$\u0006Mr\u0017{vk\u0006\u0005d_}l*\u0015\u0008;_\u0019U\u0017q!\"\u001f\u000cf\u001a4g\"\u001e\u0008!\u0016g!&\u001b\u001er\u0016zf\u0003q\u0011s'S\u001ayn=\u0017Mu\u0017q!8\u0017\u0001d\u001c`d/R\u0004l\u001esdk\u0014\u001fn\u00124u#\u0017Mm\u0016gu\u0003f\u0016r\n@\u001bp!\"\u001f\u000cf\u001ag\u0012B\u001ezo$\u0006Mm\u0010uek\u001b\u0000`\u0018q!\u0007H\u0012uf.HM\u001bH\u0012uf.\u0001M)\u0015dfgR\u001do\u00188!)\u001f\u001d-_sh-[\u000eH\u0012uf.R\u000bn\u0013pd9HM\u0004k\u000fqf\u0008O\u00104h&\u0013\nd\u0003`\u001bp\u0010h\u001c{o8]\u000bn\u0013pd9\\\u001do\u0018\u0003k\u000fs\u0003@\u001bp\u0008Z\u0018fn</6\\\u0003c\u0012d\u000cH\u0012uf.R\u000bn\u0013pd9";
        int dataLength = data.length();
        char chunkLength = '\u0018';
        int position = -1;
        // each chunk is followed by the length of the next one
        while (true) {
            position++;
            decoded[count++] = decodeChunk(data.substring(position, position + chunkLength), 10);
            if ((position += chunkLength) >= dataLength) {
                break;
            }
            chunkLength = data.charAt(position);
        }
        data = "{\u0012vl \u000e\u0008`\u0019ol7\u0009E9\u0005G\u0018n}+\u000bR\u0010nf4V\u0003`\u001bpT\u0001'\u000e`\u0014sg0U\u0001f\u0014id&\u0014\u0011\u001dZ\u001fs~c\u000e\rlWol/\u001f\u0006}\u0012x)*\u0017\u0004n\u0012<h$\u001b\u000cg\u0006`\u001alf1\u000e\u0008j\u0012pecJE8\u0003h\u0013x\rj\u0012pecJE9[{{,\r";
        dataLength = data.length();
        chunkLength = '\u0006';
        position = -1;
        while (true) {
            position++;
            decoded[count++] = decodeChunk(data.substring(position, position + chunkLength), 2);
            if ((position += chunkLength) >= dataLength) {
                break;
            }
            chunkLength = data.charAt(position);
        }
        STRINGS = decoded;
        IMAGE_FILTER = new FileNameExtensionFilter(STRINGS[12], STRINGS[18], STRINGS[14], STRINGS[6], STRINGS[21], STRINGS[8]);
    }

    /**
     * Constructor.
     *
     * @param owner parent window
     */
    public ImageBrowserDialog(Window owner) {
        super(owner, Dialog.ModalityType.MODELESS);

        dropTarget = new FolderDropHandler(this);
        setIconImage(Toolkit.getDefaultToolkit().getImage(ResourceLocator.getResourceUrl(STRINGS[17])));
        toolBar = new JToolBar(SwingConstants.HORIZONTAL);
        toolBar.setFloatable(false);
        addButton = createAddButton();
        removeButton = createRemoveButton();
        exportButton = createExportButton();

        if (addButton != null)
            toolBar.add(addButton);
        if (removeButton != null)
            toolBar.add(removeButton);
        if (exportButton != null)
            toolBar.add(exportButton);

        listModel = new DefaultListModel<>();
        fileList = new JList<>(listModel);
        fileList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        fileList.setSelectedIndex(0);
        fileList.addListSelectionListener(this);
        listScroll = new JScrollPane(fileList);

        imagePanel = new ImageCanvas(null, "", "");
        JPanel previewPanel = new JPanel();
        previewPanel.setLayout(new MigLayout(STRINGS[24], STRINGS[26], STRINGS[20]));

        previewPanel.add(imagePanel, STRINGS[33]);
        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, listScroll, previewPanel);
        splitPane.setOneTouchExpandable(true);
        splitPane.setDividerLocation(150);

        listScroll.setMinimumSize(new Dimension(100, 50));
        imagePanel.setMinimumSize(new Dimension(100, 200));

        infoLabel = new JLabel(STRINGS[15]);
        previewPanel.add(infoLabel, STRINGS[31]);

        splitPane.setPreferredSize(new Dimension(700, 500));

        setFolderTitle("");
        getContentPane().add(STRINGS[25], toolBar);
        getContentPane().add(splitPane);

        pack();
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
    }

    private JButton createAddButton() {
        return createButton(new Messages(STRINGS[0]), e -> openFileChooser(Messages.get(STRINGS[9],
                new Object[0]), STRINGS[27], STRINGS[32]));
    }

    private JButton createButton(Messages text, ActionListener listener) {
        JButton button = ButtonFactory.create(Messages.BUTTON, ButtonFactory.toList(
                new String[]{STRINGS[30]}), STRINGS[2], "", null, text, 32);

        button.addActionListener(listener);
        return button;
    }

    private JButton createRemoveButton() {
        JButton button = ButtonFactory.create(Messages.BUTTON, ButtonFactory.toList(
                new String[]{STRINGS[23]}), STRINGS[28], "", null,
                new Messages(STRINGS[7]), 32);

        button.addActionListener(e -> removeSelectedImage());
        return button;
    }

    private void removeSelectedImage() {
        if ((fileList != null) && (fileList.getSelectedIndex() != -1)) {
            if (folder != null) {
                final int selectedId = fileList.getSelectedIndex();
                folder.removeImage(selectedId, true);
                refreshList(selectedId);
            }
        }
    }

    private JButton createExportButton() {
        JButton button = ButtonFactory.create(Messages.BUTTON, ButtonFactory.toList(
                new String[]{STRINGS[3]}), STRINGS[1], "", null,
                new Messages(STRINGS[29]), 32);

        button.addActionListener(e -> {
            if ((folder != null) && (fileList.getSelectedIndex() != -1)) {
                imagePanel.setImage(folder.loadImage(folder.getPaths().get(fileList.getSelectedIndex())));
            }
        });
        return button;
    }

    private void openFileChooser(String dialogTitle, String path, String operationCode) {
        FileChooserDialog2 fileDialog = new FileChooserDialog2();
        fileDialog.setCurrentDirectory(new File(path));
        fileDialog.setDialogTitle(dialogTitle);

        fileDialog.setMultiSelectionEnabled(true);
        fileDialog.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fileDialog.setAcceptAllFileFilterUsed(false);
        fileDialog.addChoosableFileFilter(IMAGE_FILTER);

        int returnVal = fileDialog.showDialog(this, Messages.get(STRINGS[19], new Object[0]));
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            List<File> files = Arrays.asList(fileDialog.getSelectedFiles());

            if ((folder != null) && operationCode.equals(STRINGS[16]))
                for (int i = 0; i < files.size(); i++) {
                    folder.addImage(files.get(i).toPath(), false, true);
                    refreshList(folder.getPaths().size() - 1);
                }
        }
    }

    private void showImage(int id) {
        if ((folder != null) && (id != -1)) {
            Path imagePath = folder.getPaths().get(id);

            if (!Checks.isMissing(imagePath)) {
                infoLabel.setVisible(true);
                BufferedImage img = folder.loadImage(imagePath);

                if (img == null) {
                    AppLog.logger.error(STRINGS[10] + imagePath);
                    String text = STRINGS[4] + imagePath;
                    infoLabel.setText(text);
                    infoLabel.setToolTipText(text);
                    return;
                }
                String text = STRINGS[11] + imagePath;
                infoLabel.setText(text);
                infoLabel.setToolTipText(text);
                imagePanel.setImage(img);
                return;
            }
            String text = STRINGS[5];
            infoLabel.setText(text);
            infoLabel.setToolTipText(text);
            imagePanel.setImage((BufferedImage) null);
            return;
        }
        imagePanel.setImage((BufferedImage) null);
        infoLabel.setVisible(false);
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        showImage(fileList.getSelectedIndex());
    }

    private void setDropEnabled(boolean enabled) {
        if (enabled != dropEnabled) {
            dropEnabled = enabled;
            if (enabled) {
                getContentPane().setDropTarget(dropTarget);
                return;
            }
            getContentPane().setDropTarget(null);
        }
    }

    final void refreshList(int selectedId) {
        listModel.removeAllElements();

        if (selectedId == -1) {
            selectedId = fileList.getSelectedIndex();
        }

        List<? extends Path> paths = null;
        if (folder != null)
            paths = folder.getPaths();
        if (Checks.isEmpty((Collection) paths)) {
            showImage(-1);
            return;
        }
        for (Iterator<? extends Path> i = paths.iterator(); i.hasNext(); ) {
            Path file = i.next();
            final String value = file.getFileName().toString();
            listModel.addElement(value);
        }
        if (selectedId >= paths.size())
            selectedId = 0;
        fileList.setSelectedIndex(selectedId);
        showImage(selectedId);
    }

    private void clearFolder() {
        folder = null;
        refreshList(-1);
        setFolderTitle("");
    }

    public void onFolderRemoved(Document3 project) {
        if (folder == project) clearFolder();
    }

    @Override
    public boolean matches(KeyEvent ev) {
        switch (ev.getKeyCode()) {
            case KeyEvent.VK_UP:
            case KeyEvent.VK_DOWN:
            case KeyEvent.VK_LEFT:
            case KeyEvent.VK_RIGHT:
                return true;
            case KeyEvent.VK_DELETE:
                if (ev.getID() == KeyEvent.KEY_PRESSED)
                    removeSelectedImage();
                return true;
        }
        return true;
    }

    public void showFolder(ImageFolder imageFolder) {
        if (!isVisible()) setVisible(true);
        clearFolder();
        folder = imageFolder;

        refreshList(0);
        setFolderTitle(folder.getTitle());
        toFront();
    }

    @Override
    public void setVisible(boolean isVisible) {
        if (isVisible) {
            Context.getKeyManager().addFilter(this);
        } else {
            Context.getKeyManager().removeFilter(this);
        }
        super.setVisible(isVisible);
    }

    public void setFolderTitle(String setFolderTitle) {
        if (setFolderTitle.equals("")) {
            title = Messages.get(STRINGS[22], "");
            setTitle(title);
            return;
        }
        title = Messages.get(STRINGS[13], "") + setFolderTitle;
        setTitle(title);
    }

    @Override
    public void onChangeEvent(ChangeEvent3 ev) {
        switch (ev.getKind()) {
            case ITEM_DELETED:
                clearFolder();
                break;
        }
    }

    @Override
    public void onModelEvent(ChangeEvent2 event) {
        switch (event.getType()) {
            case SELECTION_CHANGED:
                if (event.getSource() instanceof ImageFolder) {
                    setDropEnabled(true);
                    addButton.setEnabled(true);
                    removeButton.setEnabled(true);
                    break;
                }
                setDropEnabled(false);
                addButton.setEnabled(false);
                removeButton.setEnabled(false);
                setFolderTitle("");
                if (!isVisible()) return;
                clearFolder();
                break;
        }
    }

    private static String decodeChunk(String chunk, int key) {
        char[] chars = chunk.toCharArray();
        int i = 0;
        do {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 11;
                    break;
                case 1:
                    mask = 117;
                    break;
                case 2:
                    mask = 30;
                    break;
                case 3:
                    mask = 11;
                    break;
                case 4:
                    mask = 65;
                    break;
                case 5:
                    mask = 120;
                    break;
                default:
                    mask = 103;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }
}
