package unnamed;

/** Opens the message window (MessageWindow's own main). */
class MessageLauncher implements Runnable {
	@Override
	public void run() {
		MessageWindow frame = new MessageWindow();
		frame.setVisible(true);
	}
}
