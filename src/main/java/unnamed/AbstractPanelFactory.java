/*
 * Declares an abstract AbstractSettingsSection subtype that adds no members.
 */
package unnamed;

public abstract class AbstractPanelFactory extends AbstractSettingsSection {

}
