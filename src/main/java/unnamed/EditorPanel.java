package unnamed;

import annotations.Nullable;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

public abstract class EditorPanel extends JPanel
        implements ActionListener
{
    protected Handle model;
    protected boolean changed = false;
    private boolean suspended = false;
    protected Context context = null;

    public Context getContext()
    {
        return this.context;
    }

    protected static Map<Class<? extends Handle>, Renderer> renderers;
    private static String sessionKey;
    protected static final String messageKey;
    private static final String[] strings;

    public EditorPanel(Context context)
    {
        this.context = context;
        if (OwnedObservable.getCache() == null)
            setSessionKey("");
    }

    public synchronized void setSuspended(boolean suspended)
    {
        this.suspended = suspended;
    }

    public boolean getSuspended() {
        return this.suspended;
    }

    public void setModel(@Nullable Handle handle)
    {
        if (handle != null)
        {
            Handle current = this.model;
            handle = unwrapModel(handle);
            if ((current != null) && (current == handle))
                return;
        }
        this.model = handle;
        this.changed = true;
    }

    private Handle unwrapModel(Handle handle)
    {
        Object data = (handle instanceof NodeData3) ? ((NodeData3)handle).getData() : null;
        if ((data instanceof ColoredItem)) {
            if (((ColoredItem)data).isMovable())
            {
                ((ColoredItem)data).apply((Flag)FlagName.LIST_ASSEMBLY, (Object)null);
                handle = (Handle)data;
            }
        }

        return handle;
    }

    public boolean replaceIfCurrent(Handle expected, Handle replacement)
    {
        boolean current = this.model == expected;
        if (current) {
            setModel(replacement);
        }
        return current;
    }

    protected void registerRenderer(Class<? extends Handle> type, Renderer renderer)
    {
        renderers.put(type, renderer);
    }

    public static JPanel createErrorPanel()
    {
        String key = getSessionKey();
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, 3));
        panel.setOpaque(true);
        panel.setPreferredSize(new Dimension(300, 100));

        JPanel innerPanel = new JPanel(new GridBagLayout());
        innerPanel.setOpaque(true);
        panel.add(innerPanel);

        Border titledBorder = BorderFactory.createTitledBorder("");
        Border emptyBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);
        innerPanel.setBorder(BorderFactory.createCompoundBorder(titledBorder, emptyBorder));

        JLabel label = new JLabel(Messages.get(strings[0], new Object[0]), 0);
        label.setForeground(Color.red);
        innerPanel.add(label, ChangeBinder.createConstraints(0, 0));

        if (key == null)
            OwnedObservable.setCache(new String[3]);

        return panel;
    }

    public abstract void refresh();

    @Override
    public void actionPerformed(ActionEvent event)
    {
    }

    public void modelChanged(Handle handle)
    {
        if ((getSuspended()) || (handle != this.model)) {
            return;
        }
        refresh();
    }

    public void handleSelectionChange(ChangeEvent3 event)
    {
        if ((getSuspended()) || (event == null) || (event.isHandled()) || (event.getSource() != this.model)) {
            return;
        }
        refresh();
    }

    public void handleNodeChange(NodeEvent event)
    {
        if ((getSuspended()) || (event == null) || (event.getNode() == null) || (event.getNode().getHandle() != this.model)) {
            return;
        }
        refresh();
    }

    public void forceRefresh()
    {
        this.changed = true;
        refresh();
    }

    public static void setSessionKey(String key) {
        sessionKey = key;
    }

    public static String getSessionKey() {
        return sessionKey;
    }

    static
    {
        // decodes the string table, stored as length-prefixed chunks
        String[] decoded = new String[2];
        int count = 0;

        String data = "\u0002\r\u0015G\u001a\u00015#\u0010\u0015D\u0011\u001aa8\n\\Q^\u001b$ \u0007VV\u0017\u0007/\u0001s";
        int dataLength = data.length();
        int chunkLength = 28;
        setSessionKey("");

        int pos = -1;
        while (true) {
            pos++;
            char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
            int n = 0;
            do {
                char c;
                switch (n % 7)
                {
                    case 0:
                        c = '#';
                        break;
                    case 1:
                        c = '\r';
                        break;
                    case 2:
                        c = 'Z';
                        break;
                    case 3:
                        c = 'M';
                        break;
                    case 4:
                        c = '\021';
                        break;
                    case 5:
                        c = '\007';
                        break;
                    default:
                        c = '.';
                }
                chars[n] = ((char)(chars[n] ^ (0x6F ^ c)));
                n++;
            } while (n < chars.length);

            decoded[(count++)] = new String(chars).intern();

            if ((pos += chunkLength) < dataLength) {
                chunkLength = data.charAt(pos);
                continue;
            }
            break;
        }
        strings = decoded;
        messageKey = strings[1];
        renderers = new HashMap<>();
    }
}
