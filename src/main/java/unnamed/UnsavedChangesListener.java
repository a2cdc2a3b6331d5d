package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.List;

import javax.swing.JOptionPane;

class UnsavedChangesListener extends ComponentAdapter {
    private static final String[] messages;

    static {
        String[] result = new String[2];
        int count = 0;
        String arg = "AfB\u001e>@,f`@\u0015>L4sgH\u001em\u000f+w{J[m[=ulK[|Z(2g@\u000f>N,beF\u001ez\u000f%w}\u0001[Z@|kfZ[iN2f)[\u0014>N,beV[jG9\u007f)A\u0014i\u0010\u000fGg\\\u001ahJ82jG\u001apH9a";
        int argLength = arg.length();
        int partLength = 83;
        int pos = -1;
        // per-position masks combined with the key 68
        final int[] masks = {86, 77, 107, 63, 90, 107, 24};
        while (true) {
            pos++;
            char[] data = arg.substring(pos, pos + partLength).toCharArray();
            int j = 0;
            do {
                data[j] = (char) (data[j] ^ (68 ^ masks[j % 7]));
                j++;
            } while (j < data.length);
            result[count++] = new String(data).intern();
            if ((pos += partLength) < argLength) {
                partLength = arg.charAt(pos);
                continue;
            }
            break;
        }
        messages = result;
    }

    final ExtraPanel owner;

    UnsavedChangesListener(final ExtraPanel owner) {
        this.owner = owner;
    }

    @Override
    public void componentHidden(ComponentEvent e) {

        final AppOptions appOptions = AppOptions.getInstance();
        final List<?> staged = appOptions.getStagedItems();
        if (owner.currentState.getValue() != owner.savedState.getValue()
                && !Checks.isEmpty(staged)) {
            if (JOptionPane.showConfirmDialog(owner, messages[0], messages[1], JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                appOptions.applyStagedChanges();
            }
        }
    }
}
