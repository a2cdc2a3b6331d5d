package unnamed;

import annotations.Deprecated2;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class BatchWorker extends ProgressWorker
{
    private final List<FileResource> items;
    private FileResource currentItem;
    private int index;
    private ModelLoadWorker itemWorker;
    private ConfigMap params2;
    private JLabel statusLabel2;
    private ImportFilesDialog host;
    private static final String[] strings3;
    
    public List<FileResource> getFiles() {
        return this.items;
    }
    
    public BatchWorker(final List<FileResource> items, final ImportFilesDialog host, final ProgressPanel progressPanel, final JLabel statusLabel2) {
        super(progressPanel);
        this.index = 0;
        this.host = null;
        if (items != null) {
            this.items = items;
        }
        else {
            this.items = new ArrayList<FileResource>();
        }
        this.listener = progressPanel;
        this.statusLabel2 = statusLabel2;
        this.params2 = new ConfigMap();
        this.host = host;
    }
    
    @Override
    public Integer doInBackground() {
        this.index = 0;
        this.currentItem = this.items.get(this.index);
        this.statusLabel2.setText(String.valueOf(BatchWorker.strings3[3]) + this.currentItem.getFile().getName());
        this.itemWorker = new ModelLoadWorker(this.currentItem, this.currentItem.getSource());
        final Runnable callback = () -> this.onItemDone(this.params2);
        this.itemWorker.setCallback(callback);
        this.itemWorker.execute();
        return null;
    }
    
    @Deprecated2
    public void onItemDone(final ConfigMap configMap) {
        if (this.itemWorker.getResult() == null && this.currentItem.getHistory() != null) {
            final String joined = this.currentItem.getHistory().getJoined(NoteStore.valueMarker);
            if (joined != null && !joined.equals("")) {
                if (this.host.progressDialog != null && this.host.progressDialog.isVisible()) {
                    JOptionPane.showMessageDialog(this.host.progressDialog, joined);
                }
                else {
                    JOptionPane.showMessageDialog(this.host, joined);
                }
            }
        }
        this.currentItem.setOrder(100);
        if (++this.index < this.items.size()) {
            this.currentItem = this.items.get(this.index);
            if (this.currentItem != null) {
                this.statusLabel2.setText(String.valueOf(BatchWorker.strings3[1]) + this.currentItem.getFile().getName());
                this.itemWorker = new ModelLoadWorker(this.currentItem, this.currentItem.getSource());
                final Runnable callback = () -> this.onItemDone(this.params2);
                this.itemWorker.setCallback(callback);
                this.itemWorker.execute();
                return;
            }
            AppLog.logger.error(BatchWorker.strings3[2]);
            return;
        }
        AppLog.logger.info(String.valueOf(BatchWorker.strings3[0]) + this.items.size() + BatchWorker.strings3[4]);
        this.host.onImportFinished((ConfigMap) null);
    }
    
    static {
        strings3 = decodeStrings();
    }
    
    private static String[] decodeStrings() {
        final String[] decoded = new String[5];
        final int count = decodeBlock("\u0000=XFB1S!=]GK&Il", 15, 80, decoded, 0);
        decodeBlock("xM;,}I`ZMc\u0014xGc>4Cl\u0016\\,x1@hR\u0008-=%[\u0008zG\"<4An\u0016\u0007\u0016A-x<Ce", 10, 42, decoded, count);
        return decoded;
    }
    
    // Reads length-prefixed chunks from the block, XORs each character and stores the results.
    private static int decodeBlock(final String block, final int firstLength, final int key, final String[] out, int count) {
        int length = firstLength;
        int pos = 0;
        while (true) {
            final char[] chars = block.substring(pos, pos + length).toCharArray();
            int i = 0;
            do {
                chars[i] = (char)(chars[i] ^ (key ^ keyAt(i)));
                ++i;
            } while (i < chars.length);
            out[count++] = new String(chars).intern();
            pos += length;
            if (pos >= block.length()) {
                return count;
            }
            length = block.charAt(pos);
            ++pos;
        }
    }
    
    private static int keyAt(final int index) {
        switch (index % 7) {
            case 0:
                return 28;
            case 1:
                return 2;
            case 2:
                return 105;
            case 3:
                return 114;
            case 4:
                return 119;
            case 5:
                return 5;
            default:
                return 35;
        }
    }
}
