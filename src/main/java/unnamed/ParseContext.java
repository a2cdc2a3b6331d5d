package unnamed;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * What parsing a rule file builds and meets: its scopes (the file, its conditions and their events), the blocks open
 * at the moment, and the errors with their lines.
 */
public class ParseContext<T extends EvalTarget> {
    private final File sourceFile;
    private final ParseScope root = new ParseScope(null);
    private ParseScope current = root;
    private ParseScope previous = root;
    private final Deque<ParseFrame> frames = new ArrayDeque<>();
    private final List<Exception> errors = new ArrayList<>();

    public ParseContext(File sourceFile) {
        this.sourceFile = sourceFile;
    }

    public File sourceFile() {
        return sourceFile;
    }

    public ParseScope root() {
        return root;
    }

    public ParseScope currentScope() {
        return current;
    }

    public ParseScope previousScope() {
        return previous;
    }

    public boolean setScope(ParseScope scope) {
        if (scope == null) {
            return false;
        }
        previous = current;
        current = scope;
        return true;
    }

    /** Whether parsing stands in the file's own scope (in no condition). */
    public boolean atEnd() {
        return current == root;
    }

    public Deque<ParseFrame> frames() {
        return frames;
    }

    public void addError(Exception error) {
        errors.add(error);
        AppLog.LOG.error(error.getMessage());
    }

    public boolean hasErrors() {
        return !errors.isEmpty();
    }

    public List<Exception> errors() {
        return errors;
    }

    /** Whether every block that was opened was closed. */
    public boolean isComplete() {
        return frames.isEmpty() && atEnd();
    }

    /** The events of the file that apply to the item: those of the conditions it meets. */
    public List<EventType2> events(T item) {
        List<EventType2> events = new ArrayList<>();
        root.collect(item, events);
        return events;
    }
}
