package unnamed;

import annotations.NotNull;
import annotations.Nullable;

import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class ModelPopupMenu extends JPopupMenu {

    protected final int MAX_TEXT_LENGTH = 1000;
    final Font font = new Font(strings[6], Font.PLAIN, 10);
    protected int maxWidth = 4000;
    private static final int MAX_DELAY = 100000000;
    private static final int SHADOW_GAP = 20;
    private static final int SHADOW_GAP_Y = 20;
    @NotNull
    private ActionGroup model;
    protected final PopupSize size;
    private int anchorX;
    private int anchorY;

    static EnumMap<PopupSize, ModelPopupMenu> instances;
    private static boolean expanded;

    public ActionGroup getModel() {
        return model;
    }

    public void clearModel() {
        model = null;
    }

    public ModelPopupMenu(
        @NotNull
        ActionGroup model, PopupSize size
    ) {
        setModel(model);
        this.size = size;
        setBorderPainted(false);
    }

    public ModelPopupMenu(ActionGroup model) {
        this(model, PopupSize.MEDIUM);
    }

    protected void showPopup() {
        super.setVisible(true);
    }

    @Override
    public void setVisible(boolean visible) {
        String[] flags = FlagHolder.getFlags();
        if (visible) {
            instances.put(size, this);
        }
        if ((!visible || flags != null) && instances.remove(size, this)) {
            super.setVisible(false);
        }
        instances
            .keySet()
            .stream()
            .sorted(Comparator.reverseOrder())
            .findFirst()
            .map(instances::get)
            .ifPresent(ModelPopupMenu::showPopup);
    }

    public final void setModel(
        @NotNull
        ActionGroup model
    ) {
        String[] flags = FlagHolder.getFlags();
        if (model == this.model) {
            return;
        }
        this.model = model;

        final ToolbarLayoutBuilder builder = new ToolbarLayoutBuilder();
        final var layout = builder
            .layoutConstraints(strings[4])
            .columnConstraints(strings[0])
            .rowConstraints(strings[2]);

        var panel = new JPanel(layout.build());
        final List<MenuEntry2> items = this.model.getItems();

        removeAll();
        setDefaultLightWeightPopupEnabled(false);

        int countPaused = 0;
        Handle previous = null;

        for (MenuEntry2 item : items) {
            if (!item.isHidden() || !model.getExpanded() || flags != null) {
                if (!item.isSeparator()) {
                    if (previous != null && previous != item.getDescriptor()) {
                        addSeparator();
                    }
                    add(item.createView(this));

                    if (flags != null) {
                        ++countPaused;
                        panel.add(item.createView(this));
                    }
                }
                else {
                    ++countPaused;
                    panel.add(item.createView(this));
                }
                previous = item.getDescriptor();
            }
        }
        if (countPaused > 0) {
            JButton showMoreButton = new JButton(getToggleText());
            add(showMoreButton);
            showMoreButton.addActionListener(e -> {
                ModelPopupMenu.toggleExpanded(panel, this);
                showMoreButton.setText(getToggleText());
            });

            if (expanded) {
                add(panel);
            }
        }
        setFont(font);
        updateUI();
    }

    public String getToggleText() {
        return expanded ? Messages.get(strings[1]) : Messages.get(strings[3]);
    }

    private static void toggleExpanded(JPanel panel, ModelPopupMenu menu) {
        String[] flags = FlagHolder.getFlags();
        expanded = !expanded;

        if (expanded) {
            menu.add(panel);
            if (flags != null) {
                menu.remove(panel);
            }
        }
        else {
            menu.remove(panel);
        }
        menu.invalidate();
        menu.repaint(10);
        menu.pack();
    }

    @Override
    public void show(Component invoker, int x, int y) {
        showAt(invoker, x, y, true);
    }

    public void scheduleShow(Component component) {
        Point mousePosition = component.getMousePosition();
        SwingUtilities.invokeLater(
            () -> showAt(component, mousePosition.x, mousePosition.y, true)
        );
    }

    public void showWithDelay(Component component) {
        Scheduler.schedule(createRepositionTask(component), MAX_DELAY, 1000);
        Point mousePosition = component.getMousePosition();
        showAt(component, mousePosition.x, mousePosition.y, true);
    }

    private Runnable createRepositionTask(Component component) {
        return () -> {
            if (isVisible()) {
                Point mousePosition = component.getMousePosition();
                if (mousePosition != null) {
                    SwingUtilities.invokeLater(
                        () -> showAt(component, mousePosition.x, mousePosition.y, false)
                    );
                }
                Scheduler.schedule(createRepositionTask(component), MAX_DELAY, 1000);
            }
        };
    }

    private void showAt(Component invoker, int x, int y, boolean show) {
        String[] flags = FlagHolder.getFlags();
        final int showAtY = getModel().getExpanded() ? SHADOW_GAP_Y : 0;
        final int showAtX = getModel().getExpanded() ? SHADOW_GAP : 0;

        if (invoker == null) {
            invoker = Context.getInstance().getRootComponent();
        }
        var locationOnScreen = invoker.getLocationOnScreen();
        var preferredSize = invoker.getSize();
        anchorX = x + locationOnScreen.x;
        anchorY = y + locationOnScreen.y;

        var mySize = getSize();
        if (x + showAtX + mySize.width < preferredSize.width) {
            x += showAtX;
            if (flags != null) {
                x -= showAtX + mySize.width;
            }
        }
        else {
            x -= showAtX + mySize.width;
        }

        if (y + showAtY + mySize.height < preferredSize.height) {
            y += showAtY;
            if (flags != null) {
                y -= showAtY + mySize.height;
            }
        }
        else {
            y -= showAtY + mySize.height;
        }
        if (show) {
            super.show(invoker, x, y);
            if (flags == null) {
                return;
            }
        }
        setLocation(x, y);
    }

    private Point computeTextLocation(Graphics g, String text, Rectangle bounds) {
        var fontMetrics = g.getFontMetrics();
        int stringWidth = fontMetrics.charsWidth(
            text.toCharArray(), 0, text.length()
        );
        int stringHeight = fontMetrics.charsWidth(
            text.toCharArray(), 0, text.length()
        );
        if (stringWidth >= (int) bounds.getWidth()) {
            text = text.substring(0, Math.min(MAX_TEXT_LENGTH, text.length())) + strings[5];
            stringWidth = fontMetrics.charsWidth(
                text.toCharArray(), 0, text.length()
            );
        }

        return new Point(
            (int) ((bounds.getWidth() - stringWidth) / 2),
            (int) ((bounds.getHeight() - stringHeight) / 2)
        );
    }

    public boolean isOutsideBounds(float x, float y) {
        if (!isVisible() || !isShowing()) {
            return true;
        }
        final Rectangle bounds = this.getBounds();
        final Point locationOnScreen = getLocationOnScreen();
        bounds.setLocation(locationOnScreen.x, locationOnScreen.y);
        bounds.add(anchorX, anchorY);
        bounds.grow(SHADOW_GAP, SHADOW_GAP);
        return !bounds.contains(x, y);
    }

    public JComponent createItem(
        @Nullable String text,
        @Nullable Icon icon,
        @Nullable Runnable runnable
    ) {
        return new RunnableMenuItem(this, text, icon, runnable, this);
    }

    static private final String[] strings;

    // decodes the string table: each chunk is XOR-ed with the block key and a rolling mask
    static {
        String[] decoded = new String[7];
        int count = 0;
        String data = "\u0000E\u0009\u0008p\u000cx\u0014\u000c\u0000(k\u0005\u0000ESTi\u0009\u0008p\u000cx\u0014\r\n)}\u00142v\u0010/\u0004LE<y\u0013/\u0004LE,j\u0002\u007f\u0014Q";
        int dataLength = data.length();
        char chunkLength = '\u0002';
        int position = -1;
        int key = 23;
        boolean lastBlock = false;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 76;
                        break;
                    case 1:
                        mask = 15;
                        break;
                    case 2:
                        mask = 116;
                        break;
                    case 3:
                        mask = 24;
                        break;
                    case 4:
                        mask = 35;
                        break;
                    case 5:
                        mask = 119;
                        break;
                    default:
                        mask = 114;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((position += chunkLength) < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            if (lastBlock) {
                break;
            }
            data = "?|\u0007\u0006U;H)\u0011M";
            dataLength = data.length();
            chunkLength = '\u0003';
            position = -1;
            key = 93;
            lastBlock = true;
        }
        strings = decoded;
        instances = new EnumMap<>(PopupSize.class);
    }
}
