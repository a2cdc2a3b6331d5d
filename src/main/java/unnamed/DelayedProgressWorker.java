/*
 * Simulates a timed task in the background: it counts up to totalSteps, sleeps delayMillis per
 * step, reports percentage progress and can be paused.
 */
package unnamed;

import javax.swing.JTable;

public class DelayedProgressWorker extends ProgressWorker {

	private int delayMillis;

	private int totalSteps;

	public DelayedProgressWorker (ProgressPanel bar, int delayMillis
			, int totalSteps, JTable targetTable, int type) {
		super (bar);
		this.delayMillis = delayMillis;
		this.totalSteps = totalSteps;
		this.pauseEnabled = true;
	}

	@Override
	public Integer doInBackground () {
		int progress = 0;
		boolean testMode = ProgressWorker.isTestMode ();
		super.doInBackground ();
		// 非测试模式下第一轮不检查循环条件
		boolean skipCheck = !testMode;
		// Outside test mode the first pass runs unconditionally; after that the loop stops once
		// totalSteps is reached or the worker is cancelled.
		while (skipCheck || (progress < totalSteps && !isCancelled ())) {
			skipCheck = false;
			if (!isPaused ()) {
				progress += 1;
				try {
					Thread.sleep (delayMillis); // 休眠等待
				} catch (InterruptedException e) {
					if (testMode) {
						return delayMillis * totalSteps;
					}
				}
				// The integer division happens before the cast, so with totalSteps 3 the second
				// step reports 66, not 66.67.
				updateProgress ((float) (progress * 100 / totalSteps));
				if (testMode) {
					// Test mode skips the one-second wait after each step; while paused, only that
					// wait runs, so the loop polls once a second.
					continue;
				}
			}
			try {
				Thread.sleep (1000); // 休眠一秒
			} catch (InterruptedException e) {
				AppLog.logger.debug (AppLog.stackTraceOf (e));
			}
		}
		return delayMillis * totalSteps;
	}

}
