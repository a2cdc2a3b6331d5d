/*
 * Has only a private constructor, so it cannot be instantiated.
 */
package unnamed;

public class StaticHelpers {

	private StaticHelpers() {
	}
}
