package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import net.miginfocom.swing.MigLayout;

/**
 * The program's notification panel: the cards of messages and running tasks, a status-bar button that counts them
 * (the anchor of the card list popup), the filter the popup applies, and the sizes of that popup.
 */
public class PanelFactory implements ItemPresenter {
    /** Size of the card list popup; set from the main window by {@link #computePopupSize()}. */
    public static Dimension popupSize = new Dimension(DisplayMode.LIST.getWidth(), 400);
    /** Largest size of a card's text. */
    public static Dimension maxSize = new Dimension(DisplayMode.LIST.getWidth() - 20, Integer.MAX_VALUE);

    private static PanelFactory instance;

    final Map<String, ItemView> itemMap = new LinkedHashMap<>();
    /** The cards of {@link #showMessage(String, ActionListener)}, by their text. */
    private final Map<String, ItemView> actionMessages = new HashMap<>();
    String filter = "";
    final JButton anchor = new JButton();
    JFrame mainFrame;
    JPopupMenu popupMenu;
    private final JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
    private int nextKey;
    private JComponent container;
    /** The card list popup the anchor opened; filled again on each refresh while it shows. */
    FilterPanel2 list;
    private boolean listing;

    private PanelFactory() {
        anchor.setFocusable(false);
        anchor.addActionListener(e -> list = new FilterPanel2(this));
        panel.add(anchor);
        refresh();
    }

    /** Makes the program's notification panel, the one {@link #getInstance()} returns from then on. */
    public static synchronized PanelFactory create() {
        instance = new PanelFactory();
        return instance;
    }

    public static synchronized PanelFactory getInstance() {
        return instance != null ? instance : create();
    }

    /** Joins the panel to the program: its main window sizes the popup, and the context finds the panel. */
    public void setContext(AppContext context) {
        mainFrame = context.getFrame();
        context.register(this);
    }

    /** The bar that holds the panel (the action panel); laid out again when the count changes. */
    public void setContainer(JComponent container) {
        this.container = container;
    }

    public JPanel getPanel() {
        return panel;
    }

    /** A quarter of the main window's (or the screen's) width, at least a card's, and half its height. */
    public Dimension computePopupSize() {
        Dimension area = mainFrame != null && mainFrame.getWidth() > 0 ? mainFrame.getSize()
                : Toolkit.getDefaultToolkit().getScreenSize();
        return new Dimension(Math.max(DisplayMode.LIST.getWidth(), area.width / 4), Math.max(200, area.height / 2));
    }

    @Override
    public synchronized void show(ItemView view) {
        if (!itemMap.containsValue(view)) {
            itemMap.put(Integer.toString(nextKey++), view);
        }
        renumber();
        refresh();
    }

    @Override
    public synchronized ItemView findView(String key) {
        return itemMap.get(key);
    }

    public void showMessage(ItemView message) {
        show(message);
    }

    /** A message card with the text, not shown yet. */
    public ItemView createMessage(String text) {
        MessagePanel message = new MessagePanel(this);
        message.setText(text);
        return message;
    }

    /** Shows a message card with the parts joined. */
    public void showNotification(Object[] parts) {
        StringBuilder text = new StringBuilder();
        for (Object part : parts) {
            text.append(part);
        }
        show(createMessage(text.toString()));
    }

    @Override
    public synchronized void showMessage(String text, ActionListener action) {
        MessagePanel2 message = new MessagePanel2(this);
        message.setText2(text);
        message.addActionListener(action);
        actionMessages.put(text, message);
        show(message);
    }

    @Override
    public synchronized void clearMessage(String text) {
        ItemView message = actionMessages.remove(text);
        if (message != null) {
            removeView(message);
        }
    }

    /** Shows the card of a notification. */
    public void dispatch(ItemView card) {
        show(card);
    }

    /** The notification's card is complete (its listeners are joined): it is drawn again. */
    public void complete(ItemView card) {
        viewChanged(card);
    }

    public void addCard(ItemView card) {
        show(card);
    }

    public void removeCard(ItemView card) {
        removeView(card);
    }

    /** The message takes the place of the card (a task's result replacing its progress). */
    public synchronized void attach(ItemView card, ItemView message) {
        for (Map.Entry<String, ItemView> e : itemMap.entrySet()) {
            if (e.getValue() == card) {
                e.setValue(message);
                break;
            }
        }
        renumber();
        refresh();
    }

    @Override
    public synchronized void removeView(ItemView view) {
        itemMap.values().remove(view);
        renumber();
        refresh();
    }

    private void renumber() {
        int i = 0;
        for (ItemView v : itemMap.values()) {
            v.setIndex(i++);
        }
    }

    /** Shows the number of cards on the status-bar button. */
    @Override
    public void refresh() {
        int n = itemMap.size();
        anchor.setText(Integer.toString(n));
        anchor.setToolTipText(Messages.get("{0} notifications", n));
        anchor.setEnabled(n > 0);
        panel.revalidate();
        panel.repaint();
        if (container != null) {
            container.revalidate();
        }
        if (list != null && list.popup != null && !listing) {
            listing = true;
            try {
                list.populate(filter);
            } finally {
                listing = false;
            }
        }
    }

    /** A menu under the card's menu button that takes the card away. */
    @Override
    public ActionListener createMenuListener(ItemView view) {
        return e -> {
            JPopupMenu menu = new ToolPopupMenu(this);
            JMenuItem remove = new JMenuItem(Messages.get("Remove"));
            remove.addActionListener(a -> removeView(view));
            menu.add(remove);
            popupMenu = menu;
            Component source = (Component) e.getSource();
            menu.show(source, 0, source.getHeight());
        };
    }

    /**
     * The panel of a property sheet: a row of label and editor per item, a titled box per group of nodes (laid out
     * by the group's layout when it has one, greyed out while the group is busy).
     */
    public static JComponent build(Node3... nodes) {
        return fill(new JPanel(new MigLayout("wrap 2, fillx", "[][grow,fill]")), nodes);
    }

    private static JComponent fill(JPanel sheet, Node3[] nodes) {
        for (Node3 node : nodes) {
            if (node == null || !(node instanceof Item3) && node.getChildren().length == 0) {
                continue;
            }
            if (node instanceof Item3 item) {
                JComponent editor = item.createComponent();
                JLabel label = new JLabel(item.getTitle() == null ? "" : item.getTitle().toString());
                label.setVisible(editor.isVisible());
                sheet.add(label);
                sheet.add(editor);
            } else {
                Group3 g = node instanceof Group3 ? (Group3) node : null;
                JComponent group = g != null && g.getLayout() != null ? fill(new JPanel(g.getLayout().build()), node.getChildren())
                        : build(node.getChildren());
                if (g != null && g.isBusy()) {
                    ComponentUtil.setEnabledRecursively(group, false);
                }
                String cell = g != null && g.getLayout() != null && !g.getLayout().getCell().isEmpty()
                        ? g.getLayout().getCell() : "span 2, growx";
                if (g != null && g.getExpanded() != null) {
                    JCheckBox open = new JCheckBox(String.valueOf(g.getTitle()), g.getExpanded().get());
                    group.setVisible(open.isSelected());
                    open.addActionListener(e -> {
                        g.getExpanded().set(open.isSelected());
                        group.setVisible(open.isSelected());
                        sheet.revalidate();
                    });
                    sheet.add(open, "span 2");
                } else if (node.getTitle() != null && !node.getTitle().toString().isEmpty()) {
                    group.setBorder(BorderFactory.createTitledBorder(node.getTitle().toString()));
                }
                sheet.add(group, cell);
            }
        }
        return sheet;
    }
}
