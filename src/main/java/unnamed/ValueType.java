package unnamed;

/** Kinds of measured values that share a display setting, such as the number of decimals (their level). */
public enum ValueType {
    SCALAR_GENERIC,
    PIPE_DIAM;

    private int level = 2;

    public int getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }
}
