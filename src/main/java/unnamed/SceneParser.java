package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Reads the attribute (result) file of a plant model into a tree of nodes with their attributes as style values.
 * The file is text: a first line naming the format ({@code CADC_Attributes_File ...}), then {@code NEW name} opens a node under the open one,
 * {@code END} closes it, and the lines in between give its attributes as {@code :KEY:=value} pairs (the first colon
 * may be left out), each ended by {@code &end&}.
 */
public class SceneParser {
    private static final String FORMAT = "CADC_Attributes_File";
    private static final String NEW = "NEW ";
    private static final String END = "END";
    private static final String PAIR_END = "&end&";
    private static final String ASSIGN = ":=";

    private final FileResource options;

    public SceneParser(FileResource options) {
        this.options = options;
    }

    /** The tree of the resource's file under a root named after it; no tree when the file cannot be read. */
    public ParseResult parse() {
        File file = options.getFile();
        Widget root = new Widget();
        root.setName(file.getName());
        Deque<TreeNode> open = new ArrayDeque<>();
        open.push(root);
        try {
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                line = line.trim();
                if (line.startsWith(NEW)) {
                    Widget node = new Widget();
                    node.setName(line.substring(NEW.length()).trim());
                    open.peek().addChild(node);
                    open.push(node);
                } else if (line.equals(END)) {
                    if (open.size() > 1) {
                        open.pop();
                    }
                } else if (line.contains(ASSIGN) && !line.startsWith(FORMAT)) {
                    for (String pair : line.split(PAIR_END)) {
                        int assign = pair.indexOf(ASSIGN);
                        String key = assign > 0 ? pair.substring(0, assign).trim() : "";
                        key = key.startsWith(":") ? key.substring(1) : key;
                        if (!key.isEmpty()) {
                            open.peek().putStyle(key, pair.substring(assign + ASSIGN.length()).trim());
                        }
                    }
                }
            }
        } catch (IOException e) {
            AppLog.logger.error("Cannot read the attribute file " + file + ": " + e.getMessage());
            return new ParseResult(null);
        }
        return new ParseResult(root);
    }
}
