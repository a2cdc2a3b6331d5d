package unnamed;

/** Opens a {@link TimerWindow} on its own timer (the window's main). */
public class TimerLauncher implements Runnable {
	@Override
	public void run() {
		try {
			TimerWindow window = new TimerWindow(new GroupModel(), null, "Timer");
			window.setVisible(true);
		} catch (Exception e) {
			AppLog.logger.error(AppLog.describe(e));
		}
	}
}
