package unnamed;

import annotations.NotNull;
import annotations.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.regex.Pattern;

public class TreeNode {

    private String name = "";

    private ConfigMap attributes = new ConfigMap();
    private History style = new History();
    protected TreeNode parent = null;
    @NotNull private final List<TreeNode> children = new ArrayList<>();

    public TreeNode getChild(int index) {
        return children == null ? null : children.get(index);
    }
    private String title = "";
    private List<Mark> marks = null;

    @Nullable private String description = null;

    public void setName(String name) { this.name = name; }
    public String getName() { return this.name; }

    public void setDescription(String description) { this.description = description; }
    public String getDescription() { return description; }

    public void setAttributes(ConfigMap attributes) { this.attributes = attributes; }
    public ConfigMap getAttributes() { return attributes; }

    public History getStyle() { return style; }
    public void putStyle(String key, Object value) {
        if (style == null) style = new History();
        style.put(key, value);
    }

    public void mergeStyle(History style) {
        if (style == null) return;
        if (this.style == null) this.style = new History();
        this.style.putAll(style);
    }


    @NotNull
    public List<TreeNode> getChildren() {
        return children;
    }

    public boolean hasChildren() {
        return ! Checks.isEmpty(getChildren());
    }

    public boolean hasSingleChild() {
        return getChildren() != null && getChildren().size() == 1;
    }
    public TreeNode getParent() { return parent; }

    public boolean hasParent() {
        return parent != null;
    }

    public TreeNode getRoot() {
        return parent != null?parent.getRoot():this;
    }


    private void setParent(TreeNode parent) { this.parent = parent; }

    public void moveTo(@Nullable TreeNode newParent) {
        if (this.getParent() != null) this.getParent().removeChild(this);
        newParent.addChild(this);
    }
    public List<Document3> getFonts() {
        return fonts;
    }

    public void setFonts(List<Document3> fonts) {
        this.fonts = fonts;
    }

    protected List<Document3> fonts;

    public List<Mark> getMarks() {
        return this.marks;
    }

    public void setMarks(List<Mark> marks) {
        this.marks = marks;
    }


    public void addChild(TreeNode child) {
        children.add(child);
        child.setParent(this);
    }

    public void removeChildAt(int index) {
        removeChild(children.get(index));
    }

    public void removeAllChildren() {
        int state = ConfigMap.getState();
        // iterate over a copy, removeChild changes the list
        Iterator<TreeNode> iterator = new ArrayList<>(children).iterator();
        // with a zero state the first element is taken without a hasNext() check
        boolean checkNext = state != 0;
        while (!checkNext || iterator.hasNext()) {
            checkNext = true;
            removeChild(iterator.next());
        }
    }

    public void removeChild(TreeNode child) {
        child.setParent(null);
        children.remove(child);
    }

    public TreeNode findByName(String name, boolean recurse) {
        int state = ConfigMap.getState();
        Iterator<TreeNode> iterator = children.iterator();
        boolean checkNext = state != 0;
        while (!checkNext || iterator.hasNext()) {
            checkNext = true;
            TreeNode child = iterator.next();
            if (child.getName().equals(name))
                return child;
            if (recurse) {
                TreeNode found = child.findByName(name, true);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    public TreeNode findByText(String text, boolean recurse) {
        int counter = ConfigMap.getCounter();
        Iterator<TreeNode> iterator = children.iterator();
        boolean checkNext = counter == 0;
        while (!checkNext || iterator.hasNext()) {
            checkNext = true;
            TreeNode child = iterator.next();
            if (child.getTag().equals(text))
                return child;
            if (recurse) {
                TreeNode found = child.findByText(text, true);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    public List<TreeNode> getDescendants() {
        List<TreeNode> result = new ArrayList<>();
        int state = ConfigMap.getState();
        result.addAll(children);
        Iterator<TreeNode> iterator = children.iterator();
        boolean checkNext = state != 0;
        while (!checkNext || iterator.hasNext()) {
            checkNext = true;
            result.addAll(iterator.next().getDescendants());
        }
        return result;
    }
    public void forEachDescendant(Consumer<TreeNode> consumer) {
        children.forEach(child -> child.forEachDescendant(consumer));
        consumer.accept(this);
    }

    public String buildPath(String currentPath) {
        if (parent == null) {
            return getName();
        }
        return parent.buildPath(currentPath) + currentPath + getName();
    }

    public String getPath() {
        return buildPath("/");
    }

    public String getQualifiedPath() {
        return buildPath("/");
    }

    public List<String> getPathNames() {
        List<String> result = new ArrayList<>();
        int state = ConfigMap.getState();
        TreeNode currentNode = this;
        boolean checkParent = state != 0;
        while (!checkParent || currentNode.getParent() != null) {
            checkParent = true;
            result.add(currentNode.getName());
            currentNode = currentNode.getParent();
        }
        Collections.reverse(result);
        return result;
    }

    public void updateNames(boolean recurse) {
        this.updateNames(recurse, null, null);
    }

    private void updateNames(boolean recurse, String updatedPath, String updatedName) {
        int state = ConfigMap.getState();

        if (attributes == null) setAttributes(new ConfigMap());

        String resultPath = updatedPath == null && state != 0 ? getPath().replaceAll("", "") : updatedPath + getName().replace("", "");
        attributes.put(STRINGS[6], resultPath);
        List<Mark> localMarks = getMarks();
        List<Document3> nodeFonts = attributes.getList(STRINGS[1], Document3.class);

        if (identifierPattern.matcher(this.name).matches())
            updatedName = this.name;
        attributes.put(STRINGS[12], updatedName);
        if (nodeFonts != null) {
            Iterator<Document3> iterator = nodeFonts.iterator();
            boolean checkNext = state != 0;
            while (!checkNext || iterator.hasNext()) {
                checkNext = true;
                Document3 font = iterator.next();
                font.setProperty(STRINGS[15], resultPath, false);
                if (identifierPattern.matcher(font.getName()).matches()) {
                    font.setProperty(STRINGS[18], font.getName(), false);
                    if (state != 0) {
                        continue;
                    }
                }
                if (updatedName != null) {
                    font.setProperty(STRINGS[18], updatedName, false);
                }
            }
        }

        if (localMarks != null) {
            Iterator<Mark> iterator = localMarks.iterator();
            boolean checkNext = state != 0;
            while (!checkNext || iterator.hasNext()) {
                checkNext = true;
                Mark localMark = iterator.next();
                localMark.style.put(STRINGS[15], resultPath);
                if (identifierPattern.matcher(localMark.getName()).matches()) {
                    localMark.style.put(STRINGS[18], localMark.getName());
                    if (state != 0) {
                        continue;
                    }
                }
                if (updatedName != null) {
                    localMark.style.put(STRINGS[18], updatedName);
                }
            }
        }

        if (recurse) {
            String finalUpdatedPath = resultPath + "/";
            Iterator<TreeNode> iterator = children.iterator();
            boolean checkNext = state != 0;
            while (!checkNext || iterator.hasNext()) {
                checkNext = true;
                iterator.next().updateNames(true, finalUpdatedPath, updatedName);
            }
        }
    }

    public List<Mark> getAllMarks() {
        int state = ConfigMap.getState();
        List<Mark> logs = new ArrayList<>();
        List<Mark> mark = getMarks();
        if (mark != null) logs.addAll(mark);
        Iterator<TreeNode> iterator = children.iterator();
        boolean checkNext = state != 0;
        while (!checkNext || iterator.hasNext()) {
            checkNext = true;
            logs.addAll(iterator.next().getAllMarks());
        }
        return logs;
    }

    public boolean hasMarks() {
        return ! getMarks().isEmpty();
    }

    public List<TreeNode> collectNodes(boolean recursive) {
        int state = ConfigMap.getState();
        List<TreeNode> result = new ArrayList<>();
        if (recursive) result.add(this);
        Iterator<TreeNode> iterator = children.iterator();
        boolean checkNext = state != 0;
        while (!checkNext || iterator.hasNext()) {
            checkNext = true;
            result.addAll(iterator.next().collectNodes(true));
        }
        return result;
    }

    public void clearChildren() {
        setMarks(getAllMarks());
        children.clear();
    }

    public void dump() {
        int counter = ConfigMap.getCounter();
        System.out.println(STRINGS[11] + this.style.getString(STRINGS[17]) + STRINGS[2] + (this.getName() == null ? "" : this.getName()) + STRINGS[13] + (this.getChildren() == null ? 0 : this.getChildren().size()) + STRINGS[8] + STRINGS[10] + this.style.toArray().length + STRINGS[0] + describeStyle());
        if (this.getChildren() == null) {
            return;
        }
        Iterator<TreeNode> iterator = this.getChildren().iterator();
        boolean checkNext = counter == 0;
        while (!checkNext || iterator.hasNext()) {
            checkNext = true;
            TreeNode child = iterator.next();
            if (child != null) {
                child.dump();
                if (counter == 0) {
                    continue;
                }
            }
            AppLog.logger.error(STRINGS[19]);
        }
        if (OwnedObservable.getCache() == null) {
            counter++;
            ConfigMap.setCounter(counter);
        }
    }

    public String describeStyle() {
        int counter = ConfigMap.getCounter();
        StringBuilder styleString = new StringBuilder();
        Iterator<?> iterator = this.style.entries().iterator();
        boolean checkNext = counter == 0;
        while (!checkNext || iterator.hasNext()) {
            checkNext = true;
            Map.Entry<?, ?> entry = (Map.Entry<?, ?>) iterator.next();
            styleString.append(STRINGS[4] + entry.getKey().toString() + STRINGS[20] + (entry.getValue() == null ? STRINGS[7] : entry.getValue().toString()));
        }
        return styleString.toString();
    }

    @Override
    public String toString() {
        return STRINGS[5] + this.getName() + STRINGS[16] + this.children.size();
    }

    public String getStyleValue(String ident) {
        return style != null ? style.getString(ident) : "";
    }

    public String getTag() {
        return getStyleValue(STRINGS[9]);
    }

    public String getId() {
        return getStyleValue(STRINGS[3]);
    }

    private static final String[] STRINGS;

    public static Pattern identifierPattern;


    // XOR-decodes one obfuscated string chunk
    private static String decrypt(char[] array, int key) {
        int i = 0;
        do {
            char c = array[i];
            array[i] = (char)(c ^ (key ^ (i % 7 == 0 ? 0x3 : i % 7 == 1 ? 0x49 : i % 7 == 2 ? 0x4a : i % 7 == 3 ? 0x51 : i % 7 == 4 ? 0x71 : i % 7 == 5 ? 0x66 : 0x5e)));
            i++;
        } while (i < array.length);
        return new String(array).intern();
    }

    static {
        String[] array = new String[21];
        int count = 0;
        // each chunk is preceded by its length, the first one has a fixed length
        String s = "_\u0019IUxzKSO[Mts]I\u0005\u0015VTUr\u0006SW[Ld+\u0002\u001a]\u0001S\u0009'K_DOyJ\u0016\u0019\u0004\u0003XNI\u0004\u001dLVM\u0001_\u0003\u0007X]\u0008SJNXms]N\u000b=V^D;6Z\nI_\u001c\u0004\u001dXWD";
        int l = s.length();
        int n = 15;
        int i = -1;
        while (true) {
            i++;
            array[count++] = decrypt(s.substring(i, i + n).toCharArray(), 112);
            i += n;
            if (i >= l) {
                break;
            }
            n = s.charAt(i);
        }
        s = ",%-7\u0012\r#i(x\u0016W\u0007h\u0004\u001fD+Q\u001d\u0004s$\u0008|vvhg!D\u000c&\u0004|'16\u000b,%-7\u0012\r#i(\u007f~\u0004x?5;\u0004b'(;\u000fB3)2^\n9e*!~\u0010\u00065i\u00011";
        l = s.length();
        n = 10;
        i = -1;
        while (true) {
            i++;
            array[count++] = decrypt(s.substring(i, i + n).toCharArray(), 15);
            i += n;
            if (i >= l) {
                break;
            }
            n = s.charAt(i);
        }
        STRINGS = array;
        identifierPattern = Pattern.compile(STRINGS[14]);
    }
}
