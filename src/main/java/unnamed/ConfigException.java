package unnamed;

/** A configuration or descriptor that cannot be used as given. */
public class ConfigException extends Exception {
    public ConfigException(String message, Throwable cause) {
        super(message, cause);
    }
}
