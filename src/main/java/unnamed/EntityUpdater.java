/*
 * Runs one update step over an entity. A container splits its delay evenly among its children that
 * are neither hidden nor busy, while a plain document gets the full delay itself; createEffect
 * builds the worker that these updates take.
 */
package unnamed;

public class EntityUpdater {
	public static void updateEntity(FileStats2 entity, float deltaTime, double maxSpeed, double acceleration, ProgressWorker worker, float delay, boolean flag) {
		String[] args = BrowserFrame.getArguments();

		if (entity instanceof ColoredItem container) {
			Accumulator counter = new Accumulator();
			container.forEachChild(entry -> {
				if (!entry.isHidden() && !entry.isBusy()) {
					counter.increment();
				}
			});

			int total = counter.count();

			// With no eligible children nothing is updated, so the division below never sees zero.
			if (total <= 0) {
				return;
			}

			// For example, delay 0.6 with 3 eligible children gives each child 0.2.
			float computedDelay = delay / total;

			Accumulator applied2 = new Accumulator();
			container.forEachChild(child -> {
				if (!child.isBusy() && !child.isHidden()) {
					child.applyUpdate(deltaTime, maxSpeed, acceleration, worker, computedDelay, flag);
					applied2.increment();
				}
			});
			if (args == null) {
				return;
			}
		}

		Document3 document = (Document3) entity;

		if (!document.isBusy() && !document.isHidden()) {
			document.applyUpdate(deltaTime, maxSpeed, acceleration, worker, delay, flag);
		}
	}

	public static ProgressWorker createEffect(FileStats2 entity, float deltaTime, double maxSpeed, double acceleration) {
		Context context = Context.current();

		// Without a current context the worker is given null settings.
		return new EffectWorker(context != null ? context.getSettings() : null, entity, deltaTime, maxSpeed, acceleration);
	}
}
