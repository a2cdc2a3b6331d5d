package unnamed;

import annotations.NotNull;
import annotations.Nullable;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

import net.miginfocom.swing.MigLayout;

/**
 * A card showing the progress of an action.
 */
public class StatusCard implements ProgressDialog2, ProgressListener {

    /**
     * The owning status panel
     */
    @NotNull private ItemPresenter owner;

    /**
     * The detail text
     */
    @Nullable private NoteStore detail;

    /**
     * The progress panel
     */
    private JPanel panel = new JPanel();

    /**
     * The progress bar
     */
    private ProgressPanel progressBar;

    /** The text area */
    private JTextArea textArea;

    /** The dialog kind */
    private final static MessageType kind = MessageType.PROGRESSBAR;

    /**
     * The index in the results panel, if applicable
     */
    private int index = -1;

    /** The button whose action is supplied by the owner */
    private JButton button;

    private List<String> items = new ArrayList<>();

    /** The button that shows the detail text */
    @Nullable private JButton cancelButton;

    /**
     * The maximum title length
     */
    public static final int MAX_TITLE_LENGTH = 65;

    /**
     * The progress dialog's title
     */
    private JLabel titleLabel;

    /** The timestamp */
    protected long timestamp;
    private static final String[] strings;

    static {
        // Decode two blocks of length-separated chunks, each with its own key
        String[] result = new String[14];
        int elementCount = 0;
        String str = "\u0017m4q8@b%f*Cz7t>o ?c\u000fa\"~#l\u0012\u000e/o*ro\\$|&!l \u001b|";
        int n = str.length();
        int length = 26;
        int key = 111;
        boolean lastBlock = false;
        int offset = -1;
        while (true) {
            char[] value = str.substring(++offset, offset + length).toCharArray();
            for (int i = 0; i < value.length; i++) {
                int mask;
                switch (i % 7) {
                    case 0:
                        mask = 35;
                        break;
                    case 1:
                        mask = 101;
                        break;
                    case 2:
                        mask = 41;
                        break;
                    case 3:
                        mask = 113;
                        break;
                    case 4:
                        mask = 32;
                        break;
                    case 5:
                        mask = 3;
                        break;
                    default:
                        mask = 107;
                        break;
                }
                value[i] = (char) (value[i] ^ (key ^ mask));
            }
            result[elementCount++] = new String(value).intern();
            if ((offset += length) < n) {
                length = str.charAt(offset);
                continue;
            }
            if (lastBlock) {
                break;
            }
            lastBlock = true;
            str = "\u000bq0-(\u001ed49=l/_y0mu\u007f9\u000fx-m0i|\u000fe0~'h/\u000c9\u0011\u0004D\u000ej.\u0010`s\u007f<a0\"L\u0002B\u0008\u0012<|9a|O7m9g-mSp-v\"u\u000c<u:~9Rt6k6a9\u0008<|9a|N7o!<|9a|O7l9g-mSv3p2c$_e6~=yp\u0018e0n--l\u0011<|9a|O7n9g-mSp-v\"\u000c\u000bx&f|\u001br+x<a/\u0007\u001b|!l5\u0013d\u0004\u000bx&f\u00136z:c/Py0m<k5\u001cv+p:c/\u0005\u000bx&f/";
            n = str.length();
            length = '#';
            key = 124;
            offset = -1;
        }
        strings = result;
    }

    /**
     * Getter for attribute 'owner'
     */
    public ItemPresenter getOwner() {
        return owner;
    }

    /**
     * Getter for attribute 'detail'
     */
    @Override
    public NoteStore getDetail() {
        return detail;
    }

    /**
     * Constructor
     * @param owner The status panel
     */
    public StatusCard(ItemPresenter owner) {
        String[] params = StatusCard.strings;
        titleLabel = new JLabel(params[11]);
        this.owner = owner;

        items.add(params[13]);

        final Box titleBox;
        titleBox = Box.createHorizontalBox();
        titleBox.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
        titleBox.add(titleLabel);

        // Main panel
        panel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));

        // Text area
        textArea = new JTextArea();
        textArea.setLineWrap(true);
        textArea.setMinimumSize(new Dimension(300, 0));
        textArea.setWrapStyleWord(true);
        textArea.setText(params[2]);
        textArea.setOpaque(false);

        // Progress panel
        progressBar = new ProgressPanel();

        panel.setLayout(new MigLayout("", params[0], params[3]));
        panel.add(titleBox, params[1]);

        button = new JButton();
        panel.add(button, params[6]);
        button.addActionListener(owner.createActionListener(this));

        panel.add(textArea, params[8]);
        panel.add(progressBar, params[4]);

        // Set times
        resetTimer();
    }

    /**
     * Setter for attribute 'index'
     */
    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Getter for attribute 'index'
     */
    @Override
    public int getIndex() {
        return (index < 0) ? -1 : index;
    }

    /**
     * Returns the title of the dialog
     */
    @Override
    public String getTitle() {
        return titleLabel.getText();
    }

    /**
     * Returns the kind of message dialog
     */
    @Override
    public DialogKind getKind() {
        return kind;
    }

    /**
     * Sets the text of the message dialog
     */
    @Override
    public void setText4(@Nullable String text) {
        if (text == null) {
            text = "";
        }

        textArea.setText(text);
        refresh();
    }

    /**
     * Sets the title of the message dialog
     */
    @Override
    public void setTitle(String title) {
        final int maxLen = StatusCard.MAX_TITLE_LENGTH;

        if (title.length() > maxLen) {
            title = title.substring(0, maxLen - 1);
        }

        titleLabel.setText(title);
        refresh();
    }

    /**
     * Sets the progress of the action currently taking place; values below 0 hide the progress bar
     */
    @Override
    public void setProgress(@Nullable Float progress) {
        if (progress == null)
            return;

        if (progress < 0f) {
            progressBar.setVisible(false);
            progressBar.setValue(progress);
        } else {
            // Values of 100 or more are capped and hide the bar
            progressBar.setVisible(progress < 100f);
            progressBar.setValue(Math.min(progress, 100f));
        }

        refresh();
    }

    /** Shows a task's progress (percent) and step. */
    @Override
    public void accept(Float percent, String text) {
        setProgress(percent);
        if (text != null) {
            setMessage(text);
        }
    }

    @Override
    public void showError(String message) {
        error(message);
    }

    @Override
    public void showWarning(String message) {
        warn(message);
    }

    @Override
    public void warn(String message) {
        ProgressDialog2.super.warn(message);
    }

    /**
     * Hides the progress bar and shows the details button only if there is detail text
     */
    @Override
    public void hideDetails() {
        ProgressDialog2.super.hideDetails();
        progressBar.setVisible(false);

        if (cancelButton != null && getDetail() != null) {
            final boolean visible = !getDetail().isEmpty();
            cancelButton.setVisible(visible);
        }
    }

    /**
     * Retrieves the Swing component that can be used as the renderer of this card in a list of notice cards
     */
    @Override
    public JPanel render(DisplayMode context) {
        String[] params = StatusCard.strings;
        switch (context) {
            case LIST:
                getButton().setText("");
                AbstractButton button = getButton();
                button.setIcon(IconLoader.loadIconFromFile(params[12], params[5], 16));
                break;
            case HOVER:
                getButton().setText("");
                getButton().setIcon(null);
                break;
        }

        panel.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createBevelBorder(BevelBorder.RAISED),
                BorderFactory.createEmptyBorder(1, 5, 0, 5)
        ));
        panel.getPreferredSize();
        panel.setMaximumSize(new Dimension(context.getWidth() - 2, (int) panel.getPreferredSize().getHeight()));
        panel.setAlignmentX(Component.LEFT_ALIGNMENT);
        return panel;
    }

    /**
     * Asks the owner to refresh its display
     */
    @Override
    public void refresh() {
        owner.refresh();
    }

    /**
     * Returns the button whose action is supplied by the owner
     */
    @Override
    public AbstractButton getButton() {
        return button;
    }

    /**
     * Getter for attribute 'items'
     */
    @Override
    public List<String> getItems() {
        return items;
    }

    /**
     * Adds a string to the item list
     */
    @Override
    public void addItem(String item) {
        items.add(item);
    }

    /**
     * Adds multiple strings to the item list
     */
    @Override
    public void addItems(String[] itemArray) {
        Collections.addAll(items, itemArray);
    }

    /**
     * Removes a string from the item list
     */
    @Override
    public void removeItem(String item) {
        items.remove(item);
    }

    /**
     * Removes multiple strings from the item list
     */
    @Override
    public void removeItems(String[] itemArray) {
        for (String item : itemArray) {
            items.remove(item);
        }
    }

    /**
     * Returns the progress bar
     */
    public ProgressPanel getProgressBar() {
        return progressBar;
    }

    /**
     * Notifies the owner of a change to this card
     */
    @Override
    public void notifyOwner() {
        owner.cardChanged(this);
    }

    /**
     * Adds a key/value to the detail text
     */
    @Override
    public void putDetail(String key, String value) {
        if (detail == null) {
            detail = new NoteStore();
            ensureCancelButton();
        }

        detail.addValue(key, value);
        ensureCancelButton();
    }

    /**
     * Creates the details button if it does not exist yet; returns whether it was created
     */
    protected boolean ensureCancelButton() {
        if (cancelButton != null)
            return false;
        String[] params = StatusCard.strings;
        cancelButton = new JButton(params[10]);
        panel.add(cancelButton, params[7]);
        cancelButton.addActionListener(ev ->
            new TextDialog(AppContext.getInstance().getFrame(), params[9],
                    titleLabel.getText(), detail.toText()).setVisible(true));
        return true;
    }

    /**
     * Clear the detail text
     */
    @Override
    public void clearDetail() {
        detail = null;
        if (cancelButton != null)
            cancelButton.setVisible(false);
    }

    /**
     * Resets the timer
     */
    @Override
    public final void resetTimer() {
        timestamp = System.currentTimeMillis();
    }

    /**
     * Getter for attribute 'timestamp'
     */
    @Override
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Returns the time elapsed since the timer was started
     */
    @Override
    public long getElapsed() {
        return System.currentTimeMillis() - timestamp;
    }
}
