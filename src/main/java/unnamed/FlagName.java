package unnamed;

/**
 * Names of the controls an item's tool bar and property sheet make for it (export, share and lock buttons, the
 * assembly list, the transparency and propagate switches); an item keeps each control under its name.
 */
public enum FlagName implements Flag, CheckStep {
	EXPORT, SHARE, LOCK, LIST_ASSEMBLY, TRANPARENCY, PROPAGATE
}
