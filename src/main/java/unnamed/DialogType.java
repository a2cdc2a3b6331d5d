package unnamed;

import javax.swing.WindowConstants;

/** Kind of a {@link ButtonDialog}: which buttons it shows and what its window close box does. */
public enum DialogType {
	NONE(WindowConstants.DO_NOTHING_ON_CLOSE),
	NONE_CLOSE(WindowConstants.DISPOSE_ON_CLOSE),
	OK(WindowConstants.DO_NOTHING_ON_CLOSE),
	OK_CLOSE(WindowConstants.DISPOSE_ON_CLOSE),
	VALIDATE_CANCEL(WindowConstants.DISPOSE_ON_CLOSE),
	YES_NO(WindowConstants.DO_NOTHING_ON_CLOSE),
	YES_NO_CANCEL(WindowConstants.DISPOSE_ON_CLOSE);

	private final int closeOperation;

	DialogType(int closeOperation) {
		this.closeOperation = closeOperation;
	}

	public int getCloseOperation() {
		return closeOperation;
	}
}
