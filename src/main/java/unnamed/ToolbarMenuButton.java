package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicArrowButton;

public class ToolbarMenuButton extends JPanel implements ActionListener {

    protected JButton _itemButton;
    protected JButton _arrowButton;

    protected List<ButtonFactory> items;
    protected List<Action> actions;

    protected ContextMenu popupFactory;
    protected JPopupMenu popupMenu;

    protected boolean notifyOnClick;
    
    public static int buttonWidth = 16;

    private static final String[] strings;

    // decodes the class's string table, stored in two encoded blocks
    static {
        String[] classStrings = new String[15];
        int num = 0;
        String string = "F-\\;A>\u0006V\u0010R%Be\n\u0015\u0013U=K;wF\u00178\u0019\u001b+[=^\u0019\u0018\u001b/O*^\u0019\u0004BiI \\\u0013\u0018\u000f\u001f\u0018H,Z:\nFZ\u001b.O9\nF\u0004?\u0002^$\u00058\u0019I=F\u00059\u0002S,\\\u0018\"\u0019T%L(XV\u001b^'[iH\u0003\u0002O&@iN\u0013\u001bT\u00065\u0013U=K;\u0007\"\u0019T%L(X\u00065\u0013U=K;\u0010F-\\;A>\u0006\u0010\u001fW%syq+F\u0008\u001f\u0018H,Z:\nD";
        int length = string.length();
        char partLength = '\u0016';
        int key = 20;
        boolean secondPart = false;
        int pos = -1;
        while (true) {
            pos++;
            char[] chars = string.substring(pos, pos + partLength).toCharArray();
            int charPos = 0;
            do {
                int mask;
                switch (charPos % 7) {
                    case 0:
                        mask = 98;
                        break;
                    case 1:
                        mask = 98;
                        break;
                    case 2:
                        mask = 47;
                        break;
                    case 3:
                        mask = 93;
                        break;
                    case 4:
                        mask = 58;
                        break;
                    case 5:
                        mask = 93;
                        break;
                    default:
                        mask = 62;
                }
                chars[charPos] = (char) (chars[charPos] ^ (key ^ mask));
                charPos++;
            } while (charPos < chars.length);
            classStrings[num++] = new String(chars).intern();
            pos += partLength;
            if (pos < length) {
                partLength = string.charAt(pos);
            } else if (!secondPart) {
                string = "$\u001dZ \u000c*FT\u001dM.AkN\u0006\u001bTkX#MT\u0015K9C<\u0008\u0019\u0011W>\u0004/)b\u0016\u000c \u001bV'N*ZT\u001dM.A";
                length = string.length();
                partLength = ' ';
                pos = -1;
                key = 22;
                secondPart = true;
            } else {
                break;
            }
        }
        strings = classStrings;
    }

    public void setPopupFactory(ContextMenu factory) {
        this.popupFactory = factory;
    }

    public JButton getItemButton() {return _itemButton;}
    public JButton getArrowButton() {return _arrowButton;}
    public JPopupMenu getPopupMenu() {return popupMenu;}

    public void hidePopupMenu() {
        if (popupMenu != null) {
            popupMenu.setVisible(false);
        }
    }

    public ToolbarMenuButton(List<ButtonFactory> items) {
        this(items, true);
    }
    
    public ToolbarMenuButton(List<ButtonFactory> items, boolean notifyOnClick) {
    	this(items, notifyOnClick, new Dimension(51, 35));
    }

    public ToolbarMenuButton(List<ButtonFactory> items, Dimension dimension) {
    	this(items, true, dimension);
    }
    
    public ToolbarMenuButton(List<ButtonFactory> items, boolean notifyOnClick, Dimension size) {
        super();
        this.notifyOnClick = notifyOnClick;
        this.items = items;
        setMaximumSize(size);
        initComponents();
    }

    protected void initComponents() {
        createActions(items);
        createPopupFactory(items);

        setLayout(new ToolbarLayoutBuilder(strings[10], 
        		strings[0], 
        		strings[2]).build());

        ButtonFactory firstButton = items.get(0);
        replaceItemButton(firstButton);

        _arrowButton = new BasicArrowButton(SwingConstants.SOUTH);
        _arrowButton.addActionListener(this);
        Dimension arrowButtonSize = new Dimension(buttonWidth, getMaximumSize().height);
        _arrowButton.setMaximumSize(arrowButtonSize);
        add(_arrowButton, 1);

        setAlignmentY(CENTER_ALIGNMENT);
    }

    private void createPopupFactory(List<ButtonFactory> factories) {
        String[] r = Registry.getFlags();
        List<MenuEntry2> popupItems = new ArrayList<MenuEntry2>();
        // without the flags the first entry is taken unchecked
        for (int i = 0; (r == null && i == 0) || (i < factories.size()); i++) {
            ButtonFactory factory = factories.get(i);
            Action action = (Action) actions.get(i);
            JMenuItem menuItem = factory.createMenuItem(action);
            popupItems.add(new JMenuItemHolder(menuItem));
        }
        popupFactory = new ContextMenu(popupItems);
    }

    private void createActions(List<ButtonFactory> fcts) {
        String[] r = Registry.getFlags();
        this.items = fcts;
        actions = new ArrayList<Action>();
        Iterator<ButtonFactory> factories = items.iterator();
        // without the flags the first entry is taken unchecked
        boolean checkNext = r != null;
        while (!checkNext || factories.hasNext()) {
            checkNext = true;
            final ButtonFactory fct = (ButtonFactory) factories.next();
			Action act = ButtonFactory.createAction(() -> {
				replaceItemButton(fct);
				if (notifyOnClick)
				{
					Action action2 = fct.getAction();
					action2.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null));
				}
			});
            actions.add(act);
        }
    }

    private void replaceItemButton(ButtonFactory fct) {
        String[] r = Registry.getFlags();
        if (_itemButton != null) {
            remove(_itemButton);
        }
        if (fct == null) {
        	AppLog.logger.error(strings[1]);
            _itemButton = new JButton();
            if (r == null) {
                _itemButton = (JButton) fct.createComponent();
                _itemButton.setText("");
            }
        } else {
        	_itemButton = (JButton) fct.createComponent();
            _itemButton.setText("");
        }

        add(_itemButton, 0);
        Dimension iS = getMaximumSize();
        iS.width = (iS.width - buttonWidth);
        _itemButton.setMaximumSize(iS);
        _itemButton.setMinimumSize(iS);
        _itemButton.setEnabled(true);
        invalidate();
        updateUI();
    }

    @Override
    public void actionPerformed(ActionEvent arg0) {
        String[] r = Registry.getFlags();
        int offsetY;
        Point p;
        if (popupMenu == null) {
            popupMenu = popupFactory.show(this, 0, 0);
            offsetY = getHeight();
            p = getLocationOnScreen();
            popupMenu.setLocation((int)p.getX(), (int)p.getY() + offsetY);
            popupMenu.setVisible(true);
            if (r != null) return;
        }
        
        if (!popupMenu.isVisible()) {
            offsetY = getHeight();
            p = getLocationOnScreen();
            popupMenu.setLocation((int)p.getX(), (int)p.getY() + offsetY);
            popupMenu.setVisible(true);
            popupMenu.setEnabled(true);
            if (r != null) return;
        }
        
        popupMenu.setVisible(false);
    }

    public static void showDemo() {
        JFrame tf = new JFrame(strings[6]);
        tf.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        tf.getContentPane().setLayout(new BorderLayout());
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        JToolBar toolbar = new JToolBar(strings[8]);

        List<ButtonFactory> factories = new ArrayList<ButtonFactory>();
        Messages messages = new Messages(strings[14]);
        String text = strings[3];
        factories.add(new ButtonFactory(messages, Messages.defaultIcon, text, 32, ComponentState.ENABLED, true, JButton.class));
        factories.add(new ButtonFactory(messages, Messages.defaultIcon, text, 32, ComponentState.ENABLED, true, JButton.class));

        ToolbarMenuButton combo = new ToolbarMenuButton(factories, true, new Dimension(32 + buttonWidth, 32));

        toolbar.add(new JButton(strings[5]));
        toolbar.add(combo);
        ToolbarLayoutBuilder builder = new ToolbarLayoutBuilder(strings[13], "", strings[11]);
        builder.setFill(true);
        LayoutManager layout = builder.build();
        toolbar.setLayout(layout);
        panel.add(new JLabel(strings[12]), strings[9]);
        
        tf.getContentPane().add(toolbar, strings[4]);
        tf.getContentPane().add(panel, strings[7]);
        tf.setSize(200, 100);
        tf.show();
    }

    public static void main(String[] args) {
        showDemo();
    }
}
