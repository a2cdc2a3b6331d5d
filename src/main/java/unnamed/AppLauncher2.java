package unnamed;

import java.awt.Component;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

/** The author's launch of a panel on its own (its main): a frame showing the panel of the class that made this. */
public class AppLauncher2 implements Runnable {
    private final Class<?> owner;

    public AppLauncher2() {
        owner = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).getCallerClass();
    }

    @Override
    public void run() {
        JFrame frame = new JFrame(owner.getSimpleName());
        frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        try {
            Component panel = owner == ValuePopupPanel.class ? new ValuePopupPanel(frame, null, true)
                    : (Component) owner.getConstructor().newInstance();
            frame.getContentPane().add(panel);
        } catch (ReflectiveOperationException | ClassCastException e) {
            Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
            AppLog.logger.error("Cannot show " + owner.getName() + ": " + AppLog.describe(cause));
        }
        frame.pack();
        frame.setVisible(true);
    }
}
