package unnamed;

import java.awt.Dialog;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import net.miginfocom.swing.MigLayout;

/**
 * The dialog an export shows while it runs: a message, a progress bar and the step the export is at. It is shown
 * with {@link #show()} and hidden when the export is done; a hide that comes before the show (the export finished
 * first) keeps the show from opening it.
 */
public class ExportProgressDialog extends JDialog {

	private static final long serialVersionUID = 1L;
	private final JLabel messageLabel = new JLabel();
	private final JProgressBar progressBar = new JProgressBar(0, 100);
	private final JLabel statusLabel = new JLabel(" ");
	private volatile boolean done;

	/**
	 * @param withProgress whether the bar shows the progress (else it runs indeterminate)
	 * @param withStatus whether the step of the export is shown under the bar
	 */
	public ExportProgressDialog(Window owner, Dialog.ModalityType modality, String message, boolean withProgress,
			boolean withStatus, String title) {
		super(owner, title, modality);
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		getContentPane().setLayout(new MigLayout("", "[400!,grow]", "[][][]"));
		messageLabel.setText(message);
		getContentPane().add(messageLabel, "cell 0 0");
		progressBar.setIndeterminate(!withProgress);
		progressBar.setStringPainted(withProgress);
		getContentPane().add(progressBar, "cell 0 1,growx");
		statusLabel.setVisible(withStatus);
		getContentPane().add(statusLabel, "cell 0 2");
		pack();
		setLocationRelativeTo(owner);
	}

	/** A new message starts a new export. */
	public void setMessage(String message) {
		done = false;
		messageLabel.setText(message);
		progressBar.setValue(0);
		statusLabel.setText(" ");
	}

	/** @param progress the part done, 0 to 1 */
	public void setProgress(float progress) {
		progressBar.setValue(Math.round(progress * 100));
	}

	public void setStatus(String status) {
		statusLabel.setText(status);
	}

	@Override
	@Deprecated
	public void show() {
		if (!done) {
			super.show();
		}
	}

	@Override
	@Deprecated
	public void hide() {
		done = true;
		// on the event thread, so that it comes after a show that has passed its check and opens the dialog
		SwingUtilities.invokeLater(super::hide);
	}
}
