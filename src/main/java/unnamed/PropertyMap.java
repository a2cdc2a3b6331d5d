package unnamed;

/** A map of named values with typed getters: the same as ConfigMap, under the name its users give it. */
public class PropertyMap extends ConfigMap {
}
