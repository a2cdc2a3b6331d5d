package unnamed;

/** The SQL type of a value that a query of the records database compares a column with. */
public enum SqlType {
    INT
}
