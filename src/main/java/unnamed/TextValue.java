package unnamed;

import java.util.List;

/** A text of a rule file: a word, a quoted text, or the value a function gave. */
public class TextValue extends ParseValue {
    private String text;

    public TextValue(String text) {
        this.text = text == null ? "" : text;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    @Override
    public String text() {
        return text;
    }

    @Override
    public List<ParseValue> values() {
        return List.of(this);
    }

    @Override
    public boolean isText() {
        return true;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TextValue t && text.equals(t.text);
    }

    @Override
    public int hashCode() {
        return text.hashCode();
    }
}
