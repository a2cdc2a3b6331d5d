package content;

/** The format of an imported panorama: the size it is stored at (a 2:1 image), listed as the import dialog offers it. */
public enum Layout {
    _8K("8K (8192 x 4096)", 8192, 4096),
    _4K("4K (4096 x 2048)", 4096, 2048),
    _2K("2K (2048 x 1024)", 2048, 1024);

    private final String label;
    private final int width;
    private final int height;

    Layout(String label, int width, int height) {
        this.label = label;
        this.width = width;
        this.height = height;
    }

    /** The labels of all formats, in their order. */
    public static String[] labels() {
        String[] labels = new String[values().length];
        for (Layout l : values()) {
            labels[l.ordinal()] = l.label;
        }
        return labels;
    }

    public String getLabel() {
        return label;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
