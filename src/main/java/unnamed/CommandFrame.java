package unnamed;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.net.URL;

import javax.swing.JFrame;

public class CommandFrame extends JFrame
        implements ActionListener, KeyListener {

    private static final long serialVersionUID = 1L;
    AppContext3 handler;
    static ResourceLocator resources;
    private static final String warningText;

    static {
        // XOR-decode the warning text
        char[] ch = "=G()2j_\u0007\u000f:`1oY\u001e\u000f.f*gRIA\"}\u007fiSIM?f*l^\u001d\u000f9f\u007f\u007f^\u000c\u000f+{0eB".toCharArray();
        int index = 0;
        do {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 115;
                    break;
                case 1:
                    mask = 53;
                    break;
                case 2:
                    mask = 87;
                    break;
                case 3:
                    mask = 19;
                    break;
                case 4:
                    mask = 69;
                    break;
                case 5:
                    mask = 17;
                    break;
                default:
                    mask = 44;
                    break;
            }
            ch[index] = (char) (ch[index] ^ (26 ^ mask));
            index++;
        } while (index < ch.length);

        warningText = new String(ch).intern();
        resources = new ResourceLocator();
    }

    public CommandFrame(AppContext3 handler, String title) {
        this.addComponentListener(new CommandFrameComponentListener(this, handler)); //Install event listener.

        this.addWindowFocusListener(new CommandFrameFocusListener(this)); //Register callback.

        setTitle(title);

        this.handler = handler;
        this.registerListeners();

        final URL iconURL = ResourceLocator.getDefaultUrl();
        this.setIconImage(Toolkit.getDefaultToolkit().getImage(iconURL));

        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    }

    public static void bringToFront(JFrame window) {
        int mode = AppContext3.getWindowMode();
        boolean alwaysOnTopSupported = window.isAlwaysOnTopSupported();

        if (alwaysOnTopSupported) {
            window.setAlwaysOnTop(true);
            window.setAlwaysOnTop(false);
            if (mode == 0)
                return;
        }
        AppLog.log.warn(warningText);
    }

    private void registerListeners() {
        this.addWindowListener(new CommandFrameWindowListener(this));
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        final String test = actionEvent.getActionCommand();
        this.handler.handleCommand(test);
    }

    @Override
    public void keyPressed(KeyEvent keyEvent) {
    }

    @Override
    public void keyReleased(KeyEvent keyEvent) {}

    @Override
    public void keyTyped(KeyEvent keyEvent) {
    }
}
