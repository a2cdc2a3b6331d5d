package unnamed;

/** A configuration value that is not in the expected format (a number that does not parse). */
public class ConfigFormatException extends ConfigException {
    public ConfigFormatException(String message, NumberFormatException cause) {
        super(message, cause);
    }
}
