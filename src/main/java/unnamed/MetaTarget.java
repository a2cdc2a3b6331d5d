package unnamed;

/** A model element that takes metadata imports: a value of one of its attributes copied under another name. */
public interface MetaTarget extends Handle {
    String getLabel();

    void addImport(String source, String target, boolean force);
}
