package unnamed;

import annotations.NotNull;
import annotations.Nullable;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.apache.commons.io.FilenameUtils;

/**
 * Imports structure from a result file next to the source file
 * and merges it into the current tree.
 */
public class ImportResolver extends BaseTask {
    private BiConsumer<Long, Long> progressListener = AbstractSceneLoader.noProgress;
    private long bytesDone, bytesTotal;

    public ImportResolver(FileResource options) {
        super(options);
    }

    @Override
    public void setHandler(TaskHandler handler) {
        this.handler = handler;
    }

    /**
     * Entry point. Builds the import result and passes the input and output paths to the options.
     */
    public static ColoredItem execute(FileResource options) {
        ImportResolver proc = new ImportResolver(options);
        ColoredItem task = proc.createTask();
        options.setPaths(proc.getInput(), proc.getOutput());
        return task;
    }

    /**
     * Loads the matching result file, merges states into the current tree,
     * and returns the resulting ColoredItem.
     */
    @Override
    public ColoredItem createTask() {
        ImportJob prep = prepareFile();
        if (prep == null)
            return null;

        TreeNode root = prep.getRoot();
        if (root == null)
            return null;

        if (autoNames)
            root.updateNames(true);

        if (ImportJob.DEBUG) {
            AppLog.logger.debug(strings[21]);

            if (root.getChildren() != null) {

                boolean allRes = true;
                String mod = null;

                for (TreeNode n : root.getChildren())
                    if (!n.getName().contains("")) {
                        allRes = false;
                        break;
                    } else {
                        String nameMod = n.getName().substring(0, n.getName().lastIndexOf(""));
                        if (mod == null)
                            mod = nameMod;
                        else if (!mod.equalsIgnoreCase(nameMod)) {
                            allRes = false;
                            break;
                        }
                    }

                if (allRes && mod != null) {
                    root.setName(mod);

                    for (TreeNode n : root.getChildren()) {
                        n.setName(n.getName().substring(mod.length() + 1));
                    }
                }
            }
        }

        FileResource opt = getOptions();
        boolean editable = opt.isEditable();
        boolean tracking = opt.isTracking();
        boolean deferred = opt.isDeferred();
        ExportJob parser = opt.getParser();

        ColoredItem n = createItem(getOptions().getOwner(), root, parser,
                opt.getColor(), editable, tracking, strictMode, prep.anchor,
                deferred, opt.getOptions());

        addMetaImports(n, editable && tracking);

        AbstractSceneLoader.buildGroup(n, getSourcePath(), FileFormat.RVM, editable, tracking,
                true, opt.isTrusted(), opt.isReady(),
                parser, null, opt.isLocked(),
                deferred, null, true, null, null, opt.getRenderer());

        return n;
    }

    // Applies metadata imports for this node and descendants
    private void addMetaImports(ColoredItem n, boolean recursive) {
        markAssemblies(n, recursive);
        applyMetaImports(n, recursive);
    }

    // Sets the recursive flag on the assembly nodes found among the descendants
    private void markAssemblies(ColoredItem n, boolean recursive) {
        List<ColoredItem> assemblies = new ArrayList<>();

        n.forEachDescendant(child -> collectAssemblies(child, assemblies));

        for (ColoredItem cn : assemblies) {
            if (cn.isPlaceholder())
                continue;
            if (cn.isLeaf())
                continue;
            cn.setRecursive(recursive);
        }
    }

    // Adds the registered meta imports to every item of the node
    private void applyMetaImports(ColoredItem n, boolean recursive) {
        n.forEachItem(cx -> addMetaImportsTo(cx, recursive));
    }

    // Collects assemblies from event registry and adds to list
    public boolean collectAssemblies(ColoredItem n, List<ColoredItem> list) {
        Consumer<EventEntry> assemblyHandler = (EventEntry arg) -> {
            EventType2 event = (EventType2) arg;
            if (event.getType() != FunctionValue.ASSEMBLY)
                return;
            list.add(n);
            AppLog.logger.debug(strings[8] + n.getName());
        };

        EventRegistry registry = EventRegistry.getInstance();
        if (registry.count() > 2)
            AppLog.logger.debug(strings[16] + n.getName());
        return registry.dispatch(assemblyHandler, n);
    }

    // Adds meta imports to target if available in event registry
    public static boolean addMetaImportsTo(MetaTarget target, boolean forceIfMissing) {
        if (target == null)
            return false;
        Consumer<EventEntry> assemblyHandler = (EventEntry arg) -> {
            EventType2 type = (EventType2) arg;
            if (type.getType() != FunctionValue.ADD_META_IMPORT)
                return;
            List<ParseValue> args = type.getArgs();
            if (args.size() < 2) {
               AppLog.logger.error(strings[31] + target.getLabel());
               return;
            }
            String src = args.get(0).getValue();
            String dst = args.get(1).getValue();
            target.addImport(src, dst, forceIfMissing);
            AppLog.logger.debug(String.format(strings[17], src, dst));
        };

        EventRegistry registry = EventRegistry.getInstance();
        if (registry.count() > 2)
            AppLog.logger.debug(strings[23] + target.getLabel());
        return registry.dispatch(assemblyHandler, target);
    }

    /**
     * Loads the result file, parses it, merges the node matching the first child
     * into the current tree and then runs the task.
     */
    public ImportJob prepareFile() {
        ImportJob prep = newNativeTask();
        if (prep == null)
            return null;
        TreeNode root = prep.getRoot();
        if (root == null || Checks.isEmpty(root.getChildren()))
            return null;

        TreeNode marker = root.getChildren().get(0);
        File result = resultFile();

        if (result.exists()) {
            log(NoteStore.sectionHeader, Messages.get(strings[2]) + result.toString());

            if (EventRegistry.getInstance().getCurrent() != null) {
                log(NoteStore.sectionHeader, Messages.get(strings[7]) + EventRegistry.getInstance().getCurrent());
            } else
                log(NoteStore.sectionHeader, Messages.get(strings[12]));

            File src = getOptions().getFile();
            getOptions().setFile(result);
            SceneParser parser = new SceneParser(getOptions());
            ParseResult dataTree = parser.parse();

            if (dataTree.getRootWidget() == null) {
                log(NoteStore.sectionHeader, Messages.get(strings[26]));
                getOptions().setFile(src);
                runAndWait(prep);
                return prep;
            }
            Widget r = dataTree.getRootWidget();

            String markerName = marker.getName();
            TreeNode node = findNode(r, n -> n != null && markerName.equals(n.getName()));

            if (node == null) {
                log(NoteStore.sectionHeader, Messages.get(strings[30], markerName));
            } else
                mergeNodes(marker, node);
            getOptions().setFile(src);
        } else {
            log(NoteStore.sectionHeader, Messages.get(strings[33]));
        }
        runAndWait(prep);

        return prep;
    }

    // Finds a node in start tree using predicate (breadth first) and returns it, or null
    @Nullable
    public static TreeNode findNode(TreeNode start, Predicate<TreeNode> q) {
        Deque<TreeNode> nodeDeque = new ArrayDeque<>();
        nodeDeque.add(start);
        while (!nodeDeque.isEmpty()) {
            TreeNode popped = nodeDeque.pollFirst();

            if (q.test(popped))
                return popped;

            popped.getChildren().forEach(child -> {
                nodeDeque.addLast(child);
            });
        }
        return null;
    }

    // Creates a new ImportJob and applies task options
    public ImportJob newNativeTask() {
        FileResource opt = getOptions();
        validate(opt);
        Config2 config = AppContext2.lookup(opt.getParser(), Config2.class);
        ImportJob t = new ImportJob(getOptions().getOwner(), config,
                opt.isReady(), true, true, strictMode);
        if (handler != null) {
            t.setHandler(handler);
        }
        t.mode = Context.DEFAULT;
        t.setMetadata(opt.getMetadata());
        t.setProgressListener(progressListener);
        try {
            t.setFile(getSourcePath());
        } catch (Exception e) {
            AppLog.logger.error(strings[24] + getSourcePath());
            AppLog.logger.error(AppLog.stackTraceOf(e));
            return null;
        }
        return t;
    }

    // Submits the task, copies its results and waits for completion
    private boolean runAndWait(ImportJob target) {
        ExecutorService executorService = Executors.newSingleThreadExecutor();

        Future<Boolean> future = target.submit(target.getRoot(), executorService);
        copyResults(target);

        try {
            boolean status = future.get(10, TimeUnit.DAYS);
            return status;
        } catch (InterruptedException e) {
            AppLog.logger.error(AppLog.stackTraceOf(e));
            log(NoteStore.valueMarker, strings[32]);
            Thread.currentThread().interrupt();
        } catch (ExecutionException | TimeoutException e) {
            AppLog.logger.error(strings[29] + ActionController.getCurrentFile().getPath());
            AppLog.logger.error(AppLog.stackTraceOf(e));
            log(NoteStore.valueMarker, strings[13]);
        }
        return false;
    }

    // Copies the task's options and source path, then refreshes
    private void copyResults(ImportJob task) {
        options = task.getOptions();
        sourcePath = task.getSourcePath();
        refresh();
    }

    // Returns list of children or empty list
    public static List<TreeNode> copyChildren(TreeNode node) {
        return Checks.isEmpty(node.getChildren()) ? new ArrayList<>() :
                new ArrayList<>(node.getChildren());
    }

    // Merges styles and children of matching nodes, handling markers
    public boolean mergeNodes(@NotNull TreeNode parent, @NotNull TreeNode resultNode) {

        if (!parent.getName().equals(resultNode.getName()))
            return false;

        AppLog.logger.debug(strings[4] + parent.getQualifiedPath() + strings[18] + resultNode.getQualifiedPath());

        if (!parent.getStyle().isEmpty())
            AppLog.logger.debug(strings[0] + parent.getQualifiedPath());

        parent.mergeStyle(resultNode.getStyle());

        if (parent.getChildren() == null || resultNode.getChildren() == null)
            return true;

        int srcCount = resultNode.getChildren() == null ? 0 : resultNode.getChildren().size();
        int dstCount = parent.getChildren() == null ? 0 : parent.getChildren().size();

        int matchMarker = srcCount;
        int matchNode = dstCount;

        for (int i = 0; i < dstCount; i++) {
            for (int j = 0; j < srcCount; j++) {

                if (mergeNodes(parent.getChildren().get(i), resultNode.getChildren().get(j))) {
                    matchMarker--;
                    matchNode--;
                    break;
                }
            }
        }

        // Check if all 'detail' marks were found.
        // If any detail mark is not found, check for
        // nodes with name same as the mark.
        if (matchMarker > 0 && !Checks.isEmpty(parent.getMarks())) {

            List<Mark> marks = new ArrayList<>(parent.getMarks());
            int markCount = parent.getMarks() == null ? 0 : parent.getMarks().size();

            for (int i=0; i<marks.size(); i++) {
                for (int j=0; j<resultNode.getChildren().size(); j++) {
                    if (marks.get(i).getName().equals(resultNode.getChildren().get(j).getName())) {
                        AppLog.logger.debug(strings[25] + parent.getQualifiedPath() + ""
                                 + marks.get(i).getName() + strings[9] +
                                        resultNode.getChildren().get(j).getQualifiedPath());
                        markCount--;
                        matchMarker--;
                        break;
                    }
                }
            }
            if (markCount > 0)
                log(NoteStore.valueMarker, strings[15] + parent.getQualifiedPath() +
                        strings[19] + marks.size() + strings[3]);
        }

        if (matchNode > 0)
            log(NoteStore.valueMarker, strings[6] + parent.getQualifiedPath() + strings[11] + matchNode + strings[14]);

        if (matchMarker > 0)
            log(NoteStore.valueMarker, strings[6] + resultNode.getQualifiedPath() + strings[11] + matchMarker + strings[34]);

        if (DebugSettings.isEnabled() && (srcCount > 0 || dstCount > 0) &&
                ((matchMarker + matchNode) == 0))
            log(strings[22], strings[20] + parent.getQualifiedPath() + strings[5] +
                    srcCount + "" + dstCount + strings[10]);

        return true;
    }

    // Logs the child names of both nodes
    private static void logMismatch(TreeNode a, TreeNode b, int srcCount, int dstCount) {
        String[] matching = new String[srcCount];
        for (int i=0; i<srcCount; i++)
            matching[i] = b.getChildren().get(i).getName();
        String[] unmatching = new String[dstCount];
        for (int i=0; i<dstCount; i++)
            unmatching[i] = a.getChildren().get(i).getName();
        AppLog.logger.debug(strings[27] + String.join(strings[35], matching));
        AppLog.logger.debug(strings[28] + String.join(strings[1], unmatching));
    }

    // Returns result file path for import
    private File resultFile() {
        File src = getOptions().getFile();
        return new File(src.getParentFile(), FilenameUtils.getBaseName(src.getName()) +
                ReportExporter2.resultFormat.getExtension());
    }

	private static final String[] strings;

	// Decodes the string table: two blocks of length-prefixed parts, each char xor-ed with a block key and a position mask
	static {
		String[] decoded = new String[36];
		int count = 0;
		String data = "!.X5_\u000bc\u0010fUtBDfU5Il]\u0001'\u0014*OpP\u0000~YfPpC\u0003n\u001b!\u001d|_\u0010hOf\u0002Yf\u001042IgX\u0006r\u0001#\u001dsX\u0008bOf\u0007U+\\gZ\u0017.\u00088#OrX\n`U\u0006Of\\y]D\u001c;)YpBDp\u001c2UzD\u0010'\u0014fPtE\u0007oU3SqT\u0016'\u0007'3QpB^'\n45Np\\\u0006k\u000c|\u001d\u0009U+\\aR\u000cb\u0006f\u000eU(RqT\u0017'\u0018'IvY\u0001c\u0002Of";
		int dataLength = data.length();
		char partLength = ',';
		int pos = -1;
		int key = 123;
		boolean lastBlock = false;

		while (true) {
			pos++;
			char[] chars = data.substring(pos, pos + partLength).toCharArray();
			int k = 0;
			do {
				int mask;
				switch (k % 7) {
				case 0: mask = 14; break;
				case 1: mask = 61; break;
				case 2: mask = 70; break;
				case 3: mask = 110; break;
				case 4: mask = 74; break;
				case 5: mask = 31; break;
				default: mask = 124;
				}
				chars[k] = (char) (chars[k] ^ (key ^ mask));
				k++;
			} while (k < chars.length);

			decoded[count++] = new String(chars).intern();

			if ((pos += partLength) < dataLength) {
				partLength = data.charAt(pos);
				continue;
			}
			if (lastBlock)
				break;

			data = "0\"\u0016lO\u0003i\rmWl_O`\u0011,R{^\u0019*%S>S\u0002|\u0011?B>^\u0006h^#Yj\u001a\u0009e\u0010$Ev\r^$X>N\u0007i^ Yz_\u0003\u00163,DuIOb\u00119\u0016xU\u001ab\u001amCp^\n~^\u001a2\"YuS\u0001k^+Yl\u001a\u000e\u007f\r([|V\u0006i\rm_p\u001a\u001a3(B\u007f^\u000ex\u001fm\u0013m\u001a\u0006a\u000e\"Dj_\u000b,\u001f>\u0016;I\u0006^:_jRO\u0005^eYx\u001a\u0018?!Z>T\u0000h\u001b>\u0016s[\u001bo\u0016(R>O\u0001h\u001b?\u0016\u001f*$RgS\u0001k^9^{\u001a\u0001m\u0013(E>U\u0009,\n%S>]\u001dc\u000b=E\u0005:(Tk] 2\"YuS\u0001k^+Yl\u001a\u0002i\n,R\u007fN\u000e,\u0017 FqH\u001b\u007f^$X>\u0016=,XpU\u001b,\u000c(Wz\u001a\u001bd\u001bm[q^\n`^\u00113,Du\u001a\u0009c\u000b#R>O\u0001h\u001b?\u0016!*%S>[\u001bx\u000c$TkN\n,\u0018$Z{\u001a\u0007c\u0012)E>T\u0000,\u0010\"R{I\u0011?9BlS\ry\n(\u0016pU\u000bi\rw\u0016\r3\"R{VOb\u0011)Sm\u0000O\u0015*%S>S\u0002|\u0011?B>\\\u000ee\u0012(R>S\u0001,!0\"\u0016pU\u000bi^6\u0006c\u001a\u0006b^9^{\u001a\u000ex\n?_|O\u001bi^+_r_#?m[{N\u000eh\u001f9W>S\u0002|\u0011?B>T\ni\u001a>\u0016jM\u0000,\u0010,[{IU,\u001a*%S>S\u0002|\u0011?B>M\u000e\u007f^$Xj_\u001d~\u000b=B{^\u00110\"\u0016\u007fN\u001b~\u0017/Cj_Oj\u0017!S\u0016^$X>N\u0007i^,BjH\u0006n\u000b9S>\\\u0006`\u001b\u0002Rm";
			dataLength = data.length();
			partLength = '\u0013';
			pos = -1;
			key = 112;
			lastBlock = true;
		}
		strings = decoded;
	}

}
