package unnamed;

import annotations.NotNull;

import java.awt.Color;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

public class PageTreeLoader extends AbstractSceneLoader {

    public static final String pageAttributeKey;

    public static final String pageTypeKey;

    private AtomicInteger processedCount = new AtomicInteger(0);

    private AtomicInteger savedCount = new AtomicInteger(0);

    public int[] slotCounts = new int[12];
    public static final String rootKey;

    public int pendingCount = 0;

    private Context pageIndex;

    protected TreeNode rootNode = new TreeNode();
    public static final String forceMergePageKey;

    public static final String nameKey;

    private String pageKey = "";

    private Config2 options2;

    private ArrayList<ConfigMap> entries = new ArrayList<>();

    private Consumer<Float> progressListener2;

    private boolean skipHandler;

    private static final String[] lookupStrings;

    // Decodes the packed lookup strings: two segments of length-prefixed chunks, each XORed with its own key
    static {
        String[] decoded = new String[65];
        int count = 0;
        String packed = ":NF\u0004\u0003l;X\np\u0001ZZ\u0005JLd\u0009M\u0008t\u001bN_\u0005uLr\u0008u\u0001DU\u0001wZs\u0004X\u000fE\\\u0004_:mt\u0006~\u000bI]\u0005u\u0017B\u0007E\\@tYs\u0000\\\u0015@nG6\u001dMZ\u000fiMeT\u0004d\u0001GM\u0006s\u0018MW\u0014t\u000ef\u000fO\\!s]d\u0007JL\u0014bZ\u0009f\u000fO\\,nD\u007f\u001a\u0019[\u0001L\\\u000c'Zb\u001cMX\r'Ff\u001aAV\u000et\u0009d\u000bI]\r\\\u0001J\u0019\u0014uLsNEX\u0004b\u0007Y\u001e\\P\u000fiZ\u0003|\u0001J\u0008d\u0001GM\u000efDs\u0002\u007f\n\u0005u\u0002IJ\u0013\u00096\u0019AM\u0008'@rN\u000eF\u000fO\\\u0013'FpN\\@\u0010b\u0009\u0005B\u0007\\U\u0005\u0005{\u000bZ^\u0005\u0006u\u000fKQ\u0005c";
        int packedLength = packed.length();
        char chunkLength = '\u0004';
        int pos = -1;
        int key = 83;
        boolean secondSegment = false;
        while (true) {
            pos++;
            char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
            int j = 0;
            do {
                int mask;
                switch (j % 7) {
                    case 0:
                        mask = 69;
                        break;
                    case 1:
                        mask = 61;
                        break;
                    case 2:
                        mask = 123;
                        break;
                    case 3:
                        mask = 106;
                        break;
                    case 4:
                        mask = 51;
                        break;
                    case 5:
                        mask = 84;
                        break;
                    default:
                        mask = 122;
                        break;
                }
                chars[j] = (char) (chars[j] ^ (key ^ mask));
                j++;
            } while (j < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((pos += chunkLength) < packedLength) {
                chunkLength = packed.charAt(pos);
                continue;
            }
            if (secondSegment)
                break;
            packed = "<u5&i]!\u0009u6o:\u0013<\u001b.r\u0005\u0018}&/\u007f\u000c-`&1s\u001f&\u0018q!y:\u0019!{6&v]!\u0009u6cs\u0013sIpr.s\u0013sIpr0\u000b8f3-i\u001b<\u001eyhc\u0002\u0005p\u00098f7&:\u000f6\rp\u0004\u001e{=7\u0005![\u0016\u0006V\u0003\u0018u5\u000e8f7&:\u0011<\u0003\u007f\u007f6jGs\u0005\u0001{6&v\u0006\u001fa4%s\u0005\u0006\u001cu &t\u0009\u0003\u0018u5\u0006\u001cf7%s\u0005\u0008-p6*t\u001aiL\r&{0cv\u0012<\u00079'3 ]\u001b8|7cw\u00127\u0009xr0n\u000f6\ryr&t\u0019 Lq31v\u0004\u001d8|7cp\u00121L}!ct\u0012'L}<cn\u00156Ld ,p\u00180\u0018\n\u000eu1(}\u000f<\u0019z6\u0008\u001cu5&N\u0004#\u0009\u0006\u001cu &t\u0009\u000c<u5&i]!\u0009u6y:\u0008\u000f{>/{\r \u0009\u0008\u000eu!&\\\u0014?\u0009\u0012/u<-u\u0009s\u001eq3':\u001cs\u001cu5&\u001d\"{r)u\u001fs\u0018{r/u\u001c7L`:&:\u0010<\u0008q>cs\u0013'\u0003\u0006\u001fa4%s\u0005\u000b\u0008q! h\u0014#\u0018}=-\u0005\u000fx30i\r%z$\"v\u00147Ld3$\u007f\u000e\u0006)b7-n\u000e\u0006\n}>7\u007f\u000f\u0009>q3's\u00134V4\u0004\u001e{=7\u00098{\"ct\u00127\u00094\u0004\u0002u?&\u0004\u0005`7.\u0005\u0000u0&v";
            packedLength = packed.length();
            chunkLength = '\u0011';
            pos = -1;
            key = 41;
            secondSegment = true;
        }
        lookupStrings = decoded;
        pageAttributeKey = lookupStrings[11];
        pageTypeKey = lookupStrings[46];
        rootKey = lookupStrings[32];
        forceMergePageKey = lookupStrings[2];
        nameKey = lookupStrings[62];
    }

    @Override
	public TreeNode createRoot() {
		return getRootNode();
	}

	public ArrayList<ConfigMap> getEntries() {
		return entries;
	}

	public TreeNode getRootNode() {
		return rootNode;
	}

	public int getProcessedCount() {
		return processedCount.get();
	}

	public int getSavedCount() {
		return savedCount.get();
	}

    public PageTreeLoader(final Context pageIndex, final Config2 pageOptions) {
        super();

        boolean needCheck1 = ExportRunner.isDisabled();

        for (int i = 0; i < slotCounts.length; i++)
            slotCounts[i] = 0;

        this.pageIndex = pageIndex;
        this.options2 = pageOptions;

        if (OwnedObservable.getCache() == null)
            ExportRunner.setEnabled(!needCheck1);
    }

    public PageTreeLoader(final Context pageIndex, final Config2 pageOptions,
    		final NoteStore s,
    		final boolean crossPage, final String pageName, final ProgressPanel progressPanel) {
        super(s);

        boolean needCheck2 = ExportRunner.isEnabled();

		pageKey = pageName;

		if (progressPanel != null) {
			progressPanel.setValue(0);
			progressListener2 = progressPanel::setProgress;
		}

        Arrays.fill(slotCounts, 0);

        this.pageIndex = pageIndex;
        this.options2 = pageOptions;

        skipHandler = (options2 == null) || (options2.getHandler() == null);

        if (!needCheck2)
            OwnedObservable.setCache(new String[1]);
	}

    @Override
    public ColoredItem openBinaryReader(final PageInput filenameIn) throws Exception {
    	final boolean needCheck3 = ExportRunner.isEnabled();
    	final ExportJob rootJob = (ExportJob) options.get(lookupStrings[16]);

		if (rootJob == null) {
			AppLog.logger.error(lookupStrings[52]);
			return null;
		}

		if (!AppContext2.validate(rootJob, options2)) {
			AppLog.logger.error(lookupStrings[44]);
			return null;
		}

        long importStartTime = System.currentTimeMillis();
        final int maxSpace = filenameIn.available();

        entries = new ArrayList<>();

        processedCount.set(0);
        savedCount.set(0);
        final ConfigMap renderCountByType = new ConfigMap();

        final long[] timeRecord = new long[10];

		ConfigMap globalPageAttributes = ExportRunner.readHeader(filenameIn, settings);
		if (globalPageAttributes == null)
			return null;

		title = globalPageAttributes.getString(lookupStrings[22], null);

		boolean debugMode = false, mergeMode = false, useRootName = false;
		String attrMap = (String) globalPageAttributes.get(lookupStrings[15]);
		if (attrMap != null) {
			final String[] attributeChunks = attrMap.split(";");

			final int attributeCount = attributeChunks.length;
			for (int idx = 0; idx < attributeCount; idx++) {
				final String grammarKey = attributeChunks[idx].trim();

				final String[] attributeKV = grammarKey.trim().split("=");
				final String name = attributeKV[0].trim().toLowerCase();
				// when the flag is off, a matched option also sets the options checked after it
				if (name.equals(lookupStrings[23])) {
					mergeMode = true;
					if (!needCheck3) {
						useRootName = true;
						debugMode = true;
						AppLog.logger.debug(lookupStrings[13]);
					}
				} else if (name.equals(lookupStrings[54])) {
					if (attributeKV.length == 2) {
						description = attributeKV[1].trim();
						if (!needCheck3) {
							mergeMode = true;
							useRootName = true;
							debugMode = true;
							AppLog.logger.debug(lookupStrings[13]);
						}
					}
				} else if (name.equals(lookupStrings[17])) {
					useRootName = true;
					if (!needCheck3) {
						debugMode = true;
						AppLog.logger.debug(lookupStrings[13]);
					}
				} else if (name.equals(lookupStrings[36])) {
					debugMode = true;
					AppLog.logger.debug(lookupStrings[13]);
				}
			}
		}

		boolean modifiedTitle;
		if (mergeMode && needCheck3) {
			modifiedTitle = false;
		} else {
			boolean sameName = ((String) globalPageAttributes.get(lookupStrings[5])).toLowerCase().trim()
					.equals(pageKey.toLowerCase().trim());
			modifiedTitle = !sameName || !needCheck3;
		}

		final ColoredItem startTile = (ColoredItem) options.get(lookupStrings[63]);
		final boolean isOutputBuffered = options.getBoolean(lookupStrings[3], false);
		final Color backgroundColor = (Color) options.get(lookupStrings[45]);
		final PageFilter filterProcessPanel = (PageFilter) options.get(lookupStrings[58]);
		final File batchBaseFile = (File) options.get(lookupStrings[50]);
		final int pageLimit = options.getInt(lookupStrings[12], Integer.MAX_VALUE);
		final boolean axesOnZRange = options.getBoolean(lookupStrings[1], true);
		final boolean overlapCache = options.getBoolean(lookupStrings[24], true);

		ColoredItem currentPageListener = null;
		if (!debugMode) {
			rootNode.setAttributes(new ConfigMap());
			rootNode.setName(pageKey);

			final ConfigMap finalGlobalAttributes = rootNode.getAttributes();

			// Save Root Page Attribute at the Root Node
			finalGlobalAttributes.put(lookupStrings[7], globalPageAttributes);

			ConfigMap defaultEventModels = new ConfigMap();
			defaultEventModels.put(lookupStrings[10], globalPageAttributes.get(lookupStrings[57]));
			finalGlobalAttributes.put(lookupStrings[39], defaultEventModels);
			finalGlobalAttributes.put(lookupStrings[4], (modifiedTitle == Boolean.FALSE));

			final List<TreeNode> register_children_of = new ArrayList<>();
			final List<TreeNode> nodesToProcess = new ArrayList<>();
			final Map<Integer, TreeNode> childSeqMap = new HashMap<>();
			final int childCount = filenameIn.readInt();

			// when the flag is off, the first entry is read before the count is checked
			for (int i = 0; (i == 0 && !needCheck3) || i < childCount; i++) {
				final ConfigMap tag = ColoredItem.readTag(filenameIn, title, description);
				if (tag == null)
					continue;

				int id = (int) tag.get(lookupStrings[18]);
				final String nodeTitle = (String) tag.get(lookupStrings[26]);

				int parentID = (tag.containsKey(lookupStrings[38])) ?
						(int) tag.get(lookupStrings[47]) : Integer.MIN_VALUE;

				final TreeNode child = new TreeNode();
				register_children_of.add(child);

				child.setAttributes(new ConfigMap());
				child.getAttributes().put(lookupStrings[39], tag);
				child.setName(useRootName ? pageKey : nodeTitle);
				childSeqMap.put(id, child);

				if (parentID != Integer.MIN_VALUE)
					continue;

				AppLog.logger.debug(lookupStrings[61]
						+ child.getName() + lookupStrings[20] + id);
				nodesToProcess.add(child);

			}

			Iterator<TreeNode> childItr = register_children_of.iterator();
			for (boolean first = !needCheck3; first || childItr.hasNext(); first = false) {
				TreeNode child = childItr.next();
				ConfigMap tag = child.getAttributes();
				ConfigMap cfg = (ConfigMap) tag.get(lookupStrings[39]);
				int id = (int) cfg.get(lookupStrings[30]);
				int parentID = (cfg.containsKey(lookupStrings[47])) ? (int) cfg.get(lookupStrings[47]) : Integer.MIN_VALUE;

				TreeNode nodepPent = (parentID != Integer.MIN_VALUE) ? childSeqMap.get(parentID) : null;
				if (nodepPent != null) {
					nodepPent.addChild(child);
					if (needCheck3)
						continue;
				}
				rootNode.addChild(child);
			}

			AppLog.logger.debug(lookupStrings[31]);

			final ConfigMap mapToFillDefaultData = new ConfigMap();
			currentPageListener = createJobTree(startTile, rootNode, pageIndex, rootJob, backgroundColor, axesOnZRange,
					isOutputBuffered, settings, mapToFillDefaultData);

            if (currentPageListener != null)
        		currentPageListener.setLoader(this);

			defaults.put(lookupStrings[60], currentPageListener);

			rootNode.updateNames(true);

			AppLog.logger.debug(lookupStrings[14]);

			boolean recordsInputRequested = false;
			int pageCount = 1000, pageRemaining = 0;

			recordsInputRequested = filenameIn.readBoolean();

			if (recordsInputRequested) {
				pageRemaining = filenameIn.readInt();
			}

			int loadingPagePercent = 0;

			// reads pages until the record count or the input runs out
            for (boolean first = true; (first && !needCheck3)
                    || (recordsInputRequested ? pageRemaining-- > 0 : filenameIn.available() > 0); first = false) {

                if (needCheck3 && processedCount.get() > pageLimit)
                    break;

                try {
                    filenameIn.available();
                } catch (Exception e) {
                    AppLog.logger.error(lookupStrings[43]);
                    if (needCheck3)
                        break;
                }

                long position = filenameIn.getPosition();
                float loadedPercent = 100.0F * position / maxSpace;
				if (Math.floor(loadedPercent) != loadingPagePercent) {
					loadingPagePercent = (int) Math.floor(loadedPercent);
					if (progressListener2 != null)
						progressListener2.accept(loadedPercent);
					reportProgress(Long.valueOf(position), Long.valueOf(maxSpace));
				}

                Document3 page = readPage(filenameIn, title, description, axesOnZRange, context,
                        filterProcessPanel, batchBaseFile, isOutputBuffered, overlapCache, null, options2, childSeqMap, rootNode,
                        mapToFillDefaultData, settings, timeRecord, renderCountByType, processedCount, savedCount);
                if (page == null && needCheck3)
                    break;
			}

			if (settings != null)
				settings.addValue(NoteStore.sectionHeader, lookupStrings[48] + processedCount);

			Iterator<?> tileLogItr = renderCountByType.entries().iterator();
			for (boolean first = !needCheck3; first || tileLogItr.hasNext(); first = false) {
				Map.Entry<?, ?> tileLogEntry = (Map.Entry<?, ?>) tileLogItr.next();
				int type = (Integer) tileLogEntry.getKey();
				int finalCount = (Integer) tileLogEntry.getValue();
				if (settings != null)
					settings.addValue(NoteStore.sectionHeader,
							lookupStrings[21] + Document3.typeName(type) + lookupStrings[0] + finalCount);
			}

			long ExcelExecutionTotaltime = (System.currentTimeMillis() - importStartTime) / 1000;

			long mins = ExcelExecutionTotaltime / 60;
			long secs = ExcelExecutionTotaltime - (60 * mins);

			AppLog.logger.info(String.format(lookupStrings[28], mins, secs));
			AppLog.logger.info(String.format(lookupStrings[8]));
			AppLog.logger.info(lookupStrings[59] + (int) (timeRecord[0] / 1.0e9));
			AppLog.logger.info(lookupStrings[29] + (int) (timeRecord[1] / 1.0e9));
			AppLog.logger.info(lookupStrings[35] + (int) (timeRecord[2] / 1.0e9));
			AppLog.logger.info(lookupStrings[42] + (int) (timeRecord[3] / 1.0e9));
			AppLog.logger.info(lookupStrings[27] + (int) (timeRecord[4] / 1.0e9));
			AppLog.logger.info(lookupStrings[41] + (int) (timeRecord[5] / 1.0e9));

		} else {

			String ident = filenameIn.readUTF();
			if (!lookupStrings[33].equalsIgnoreCase(ident))
				return null;

			ident = filenameIn.readUTF();
			if (!lookupStrings[6].equalsIgnoreCase(ident))
				return null;

			currentPageListener = ColoredItem.read(filenameIn, title, description, startTile, useRootName ? pageKey : null,
					rootNode.getDescription(), backgroundColor, rootJob, axesOnZRange, isOutputBuffered, mergeMode,
					overlapCache, context, filterProcessPanel, batchBaseFile, settings, timeRecord, renderCountByType,
					processedCount, savedCount);

            if (currentPageListener != null)
				currentPageListener.setLoader(this);

			defaults.put(lookupStrings[60], currentPageListener);
		}

		currentModel = new ExportRecord();
		currentModel.format = FileFormat.MSZ.toString();
		currentModel.title = title;
		currentModel.description = description;
		currentModel.debug = debugMode;

        return currentPageListener;
    }

    public static Document3 readPage(final PageInput source,
                                      final String contractId, final String versionId,
                                      final boolean axesOnZRange, final Geometry2.Matrix2 meta, final PageFilter filter,
                                      final File file, final boolean isOutputBuffered,
                                      final boolean srcIsDownwardYAxis, ExportJob final_job,
                                      final Config2 options,
                                      final Map<Integer, TreeNode> childSeqMap,
                                      final TreeNode tocTree, final ConfigMap defaults,
                                      final NoteStore settings, final long[] timeRecord,
                                      final ConfigMap defaultEventModels,
                                      @NotNull  AtomicInteger processedCount, @NotNull final AtomicInteger savedCount) {

        long t1 = System.nanoTime();

        final int errorLimit = 1000;

        Document3 page = null;

        final boolean needCheck4 = ExportRunner.isEnabled();

		try {
			page = TileFactory.read(source, options, contractId, versionId, axesOnZRange);
		} catch (Exception e) {
			AppLog.logger.error(lookupStrings[51]);
			AppLog.logger.error(AppLog.describe(e));
			return null;
		}

        if (page != null && !page.isValid()) {
            if (settings != null)
				settings.addValue(lookupStrings[56], page.getLabel());
            page = null;
        }

		if (page == null)
        {
            savedCount.incrementAndGet();
            return page;
        }

		if (Context.typeFilter != null && !Context.typeFilter.contains(page.getType())) {
            savedCount.incrementAndGet();
            return page;
        }

        if (timeRecord != null)
			timeRecord[0] += (System.nanoTime() - t1);

        long t2 = System.nanoTime();

        if (meta != null) {
        	page.transform(meta);
        }

		if (timeRecord != null)
			timeRecord[1] += (System.nanoTime() - t2);

        long t3 = System.nanoTime();

        String pagePrefix = "";
        String pageSuffix = "";

        ColoredItem mantis = null;
        if (final_job != null)
            mantis = final_job.getItem();
        if ((final_job == null) || (!needCheck4)) {
            TreeNode pageTreeNodeData = childSeqMap.get((int) page.getParentId());
			ConfigMap style;
            if (pageTreeNodeData == null) {
                pageTreeNodeData = tocTree;

                style = tocTree.getAttributes();
				if (style != null && style.containsKey(lookupStrings[49]))
					if (tocTree.hasChildren())
						pageTreeNodeData = tocTree.getChild(0);
            }

            if (timeRecord != null)
				timeRecord[2] += (System.nanoTime() - t3);

            t3 = System.nanoTime();

            // Get the item and job registered for the node
			mantis = (ColoredItem) defaults.get(pageTreeNodeData);
			final_job = (ExportJob) defaults.getMeta(pageTreeNodeData);

            if (timeRecord != null)
				timeRecord[3] += (System.nanoTime() - t3);

            t3 = System.nanoTime();

            style = pageTreeNodeData.getAttributes();
			pagePrefix = style.getString(lookupStrings[40], "");
			pageSuffix = pageTreeNodeData.getAttributes().getString(lookupStrings[53], "");
        }

		if (!"".equals(pagePrefix))
			page.setAttribute(lookupStrings[64], pagePrefix + "" + page.getLabel(), false);

		if (!"".equals(pageSuffix))
			page.setAttribute(lookupStrings[37], pageSuffix, false);

		if (timeRecord != null)
			timeRecord[4] += (System.nanoTime() - t3);

        long t4 = System.nanoTime();

        int start_tile = (int) page.getIndex();


        processedCount.incrementAndGet();

        boolean handled = false;
		if (isOutputBuffered && options != null && options.getHandler() != null) {
			options.getHandler().handle(page, final_job, filter, srcIsDownwardYAxis, start_tile, file);
			handled = needCheck4;
		}

        if (!handled)
        {
            mantis.add(page);
        }

        page.finish();

		if (timeRecord != null)
			timeRecord[5] += (System.nanoTime() - t4);
        t4 = System.nanoTime();

		if (defaultEventModels != null) {
			defaultEventModels.put(Integer.valueOf(page.getType()),
					Integer.valueOf(defaultEventModels.getInt((Integer) page.getType(), 0) + 1));
		}

		if ((processedCount.get() % (10 * errorLimit)) == 0) {
			AppLog.logger.debug(lookupStrings[25] + processedCount.get());
			if (!needCheck4)
				savedCount.incrementAndGet();
		}

        return page;
    }

    @Override
    public void parseStream(InputStreamReader streamIn) throws Exception {

    }

    public static ColoredItem createJobTree(ColoredItem eventModel, final TreeNode cur,
                                        final Context start_tile, final ExportJob root_job,
                                        final Color backgroundColor, final boolean axesOnZRange,
                                        final boolean isOutputBuffered, final NoteStore settings,
                                        final ConfigMap parentEventMap) {

        boolean needCheck5 = ExportRunner.isDisabled();
        if ((cur == null) || (root_job == null))
			return null;

        final ConfigMap attributes = cur.getAttributes();
        final boolean passThrough = attributes.getBoolean(lookupStrings[4], false);
        final boolean singleChild = cur.hasSingleChild();

        // A flagged node with a single child is replaced by that child
		if (passThrough && singleChild) {
            TreeNode root = cur.getChildren().get(0);
            return createJobTree(eventModel, root, start_tile, root_job, backgroundColor, axesOnZRange,
                    isOutputBuffered, settings, parentEventMap);
        }

        // A root with a single child gets an id entry written into that child's attributes
        if (singleChild && (cur.getParent() == null)) {
            final ConfigMap tag = cur.getChildren().get(0).getAttributes();
            final ConfigMap cfg = (ConfigMap) tag.get(lookupStrings[34]);
            final String ID = (cfg != null) ? (String) cfg.get(lookupStrings[55]) : null;
            final History style = new History();
			if (ID != null)
				style.setValue(ID);
			style.add(lookupStrings[9]);
			if (cfg != null)
				cfg.put(lookupStrings[19], style.getValue());
        }

        final ExportJob finalJob = ExportJob.create(eventModel, (ConfigMap) (cur.getAttributes()).get(lookupStrings[39]),
                start_tile, cur.getName(), cur.getDescription(), backgroundColor, root_job, axesOnZRange, isOutputBuffered,
                settings);
		ColoredItem ret = finalJob.getItem();
		parentEventMap.putWithMeta(cur, ret, finalJob);

		if (cur.getChildren() != null) {
			Iterator<TreeNode> itr = cur.getChildren().iterator();
			for (boolean first = needCheck5; first || itr.hasNext(); first = false) {
				createJobTree(null, itr.next(), start_tile, finalJob, backgroundColor, axesOnZRange, isOutputBuffered,
						settings, parentEventMap);
			}
		}

		return ret;
	}

}
