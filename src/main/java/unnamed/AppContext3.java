package unnamed;

import bibliothek.gui.DockController;
import bibliothek.gui.dock.SplitDockStation;

import java.awt.BorderLayout;
import java.awt.Component;
import java.nio.file.Path;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Controller of the main window (CommandFrame): its frame, layout mode and animation settings, and the dispatch of its action commands. */
public class AppContext3 {

    private static final int LAYOUT_DEFAULT = 16;

    private static final int windowMode = 0;

    /** The main window's menu: menu, label, action command (one that {@link #handleCommand} knows). Each part adds its screen's line. */
    private static final String[][] MENU_COMMANDS = {
            {"View", "Component preview", "componentPreview"},
            {"View", "View settings", "viewSettings"},
            {"Project", "Documents", "documents"},
            {"Project", "Schedule", "schedule"},
            {"Help", "Report a bug", "bugReport"},
            {"Tools", "Timer", "timer"},
            {"Tools", "Prediction options", "predictionOptions"},
            {"Tools", "Fit sphere to points", "fitSphere"},
            {"Tools", "Pick a direction", "pickDirection"},
            {"Tools", "Sketch distance images", "sketchImages"},
            {"Project", "Metadata from a table", "metadataTable"},
            {"Help", "Licence", "licence"},
            {"Help", "Report a licence problem", "licenceReport"},
            {"Project", "Survey report", "surveyReport"},
            {"Project", "Image folder", "imageFolder"},
            {"Project", "Shared items", "sharedItems"},
            {"Tools", "Record a view", "record"},
            {"Project", "Map project", "mapProject"},
            {"Project", "Pick a map", "pickMap"},
            {"Project", "Import points", "importPoints"},
            {"Project", "Scan components", "scanComponents"},
            {"Tools", "Sample table", "sampleTable"},
            {"Tools", "Annotate a screenshot", "annotate"},
            {"Tools", "Load plug-ins", "plugins"},
            {"View", "Note card", "noteCard"},
            {"Help", "Terms of use", "terms"},
            {"Project", "Export records", "exportRecords"},
            {"Tools", "Edit a shortcut", "keyBinding"},
            {"Tools", "Preferences", "preferences"},
            {"View", "Item creation modes", "creationModes"},
            {"Project", "Import models", "importModels"},
            {"Tools", "Transform an object", "transformObject"},
            {"Project", "Project explorer", "explorer"},
            {"View", "3D view", "view3d"},
            {"View", "Page view", "pageView"},
            {"Project", "Measurement reports", "measurementReports"},
            {"Project", "Build a point-cloud index", "buildIndex"},
            {"Project", "Publish", "publish"},
            {"Tools", "Move a layer", "moveLayer"},
            {"Tools", "Rotate a layer", "rotateLayer"},
            {"Project", "Import a panorama", "importPanorama"},
            {"View", "Panorama in the 3D view", "panorama3d"},
            {"View", "3D point view options", "pointViewOptions"},
            {"View", "Isolated bodies", "isolateBodies"},
            {"Project", "Browse modules", "browser"},
            {"Project", "Document tree", "documentTree"},
            {"View", "Main toolbar", "mainToolbar"},
            {"Tools", "Turn the parts of the selection", "turnParts"},
            {"Project", "Import a CAD model", "importCadModel"},
            {"Tools", "Match images", "matchImages"},
            {"Tools", "Fit a cylinder at a point", "fitCylinder"},
            {"Tools", "Fit cylinders at seed points", "batchFit"},
            {"Tools", "Rebuild pipe runs at seed points", "rebuildRuns"},
            {"Tools", "Fit a cylinder between two points", "fitBetween"},
            {"Tools", "Fit a pipe run at a point", "fitRun"},
            {"View", "Properties", "properties"},
            {"View", "Selection", "selection"},
            {"Help", "Licence entries", "licenceEntries"},
            {"Tools", "Rename an item", "renameItem"},
            {"Tools", "Settings file", "settingsFile"},
            {"Project", "Project toolbar", "projectToolbar"},
            {"View", "Part view", "partView"},
            {"Project", "Export for validation", "exportForValidation"},
    };

    public double delay;
    public double duration;
    public double smoothing;
    public double interval;
    public double fallbackDelay;
    public int speed;
    public boolean speedEnabled;
    public int stepLimit;
    public boolean limitEnabled;
    public float timeRate;

    private final AppContext context;
    protected JFrame frame;
    private int layoutMode;
    private Owner owner;
    private int preferencesTab;

    public AppContext3(AppContext context) {
        this.context = context;
        load();
    }

    private void load() {
        layoutMode = AppConfig.PREFS.getInt("layout.mode", LAYOUT_DEFAULT);
        delay = AppConfig.PREFS.getDouble("delay", 0.0);
        fallbackDelay = delay;
        duration = AppConfig.PREFS.getDouble("duration", 0.0);
        smoothing = AppConfig.PREFS.getDouble("smoothing", 0.0);
        interval = AppConfig.PREFS.getDouble("interval", 0.0);
    }

    /** How the main window is brought to the front: 0 by toggling always-on-top. */
    public static int getWindowMode() {
        return windowMode;
    }

    /**
     * Opens the main window: the CommandFrame over this controller, with a menu bar whose items send their action
     * commands to {@link #handleCommand} (through CommandFrame.actionPerformed).
     */
    public CommandFrame openMainWindow(String title) {
        CommandFrame commandFrame = new CommandFrame(this, title);
        frame = commandFrame; // the action bar's notification panel sizes its list by it
        JMenuBar bar = new JMenuBar();
        for (String[] line : MENU_COMMANDS) {
            JMenu menu = null;
            for (int i = 0; i < bar.getMenuCount(); i++) {
                if (bar.getMenu(i).getText().equals(line[0])) {
                    menu = bar.getMenu(i);
                }
            }
            if (menu == null) {
                menu = bar.add(new JMenu(line[0]));
            }
            JMenuItem item = menu.add(new JMenuItem(line[1]));
            item.setActionCommand(line[2]);
            item.addActionListener(commandFrame);
        }
        commandFrame.setJMenuBar(bar);
        actionPanel = new ActionPanel(context);
        actionPanel.getCenterPanel().initCombo(Context.getInstance());
        actionPanel.getCenterPanel().setFirstText("X");
        actionPanel.getCenterPanel().setSecondText("Y");
        actionPanel.getCenterPanel().setThirdText("Z");
        ProjectRegistry.getInstance().addListener((o, arg) -> actionPanel.getCenterPanel().reloadProfiles());
        commandFrame.add(actionPanel, BorderLayout.SOUTH);
        // the action bar's progress panel: the progress of the tools' runs (SphereFitter, RouteSelector find it in the context)
        context.register(actionPanel.getRightPanel().getEditor());
        commandFrame.setSize(1024, 768);
        commandFrame.setLocationRelativeTo(null);
        frame = commandFrame;
        commandFrame.setVisible(true);
        return commandFrame;
    }

    private PluginLoader plugins;

    /** Loads the CAD plug-ins of the program's plugins folder and of the user's one, which is watched for new jars. */
    public PluginLoader loadPlugins() {
        Settings settings = Settings.getInstance();
        java.io.File user = settings.getDataDir().resolve("plugins").toFile();
        user.mkdirs();
        plugins = new PluginLoader(context, new java.io.File[] {new java.io.File(settings.getAppDir(), "plugins")},
                new java.io.File[] {user});
        return plugins;
    }

    public PluginLoader getPluginLoader() {
        return plugins;
    }

    /** The action bar at the foot of the main window: status text, axis locks and coordinates, profile, progress. */
    private ActionPanel actionPanel;

    public ActionPanel getActionPanel() {
        return actionPanel;
    }

    /** The main window, once {@link #openMainWindow} made it. */
    public CommandFrame getCommandFrame() {
        return frame instanceof CommandFrame commandFrame ? commandFrame : null;
    }

    /** Runs an action command of the main window; each screen's part adds its command here. */
    public void handleCommand(String command) {
        switch (command) {
            case "componentPreview":
                openComponentPreview();
                break;
            case "viewSettings":
                new SettingsDialog4(frame, this).setVisible(true);
                break;
            case "schedule":
                openSchedule();
                break;
            case "documents":
                openDocuments();
                break;
            case "bugReport":
                new BugReportLauncher(getConfig()).sendBugReport();
                break;
            case "timer":
                new TimerLauncher().run();
                break;
            case "fitSphere":
                new RouteSelector().start();
                break;
            case "pickDirection":
                openDirectionTool();
                break;
            case "sketchImages":
                new RouteImageExporter(new java.util.ArrayList<>(), 0).start();
                break;
            case "predictionOptions":
                askPredictionOptions();
                break;
            case "metadataTable":
                openMetadataCheck();
                break;
            case "licence":
                openLicence();
                break;
            case "licenceReport":
                openLicenceReport();
                break;
            case "surveyReport":
                if (ProjectRegistry.current() != null) {
                    // the report's folder, which the exporter writes into and nothing else makes
                    ProjectRegistry.current().dataDir().resolve("reporting").toFile().mkdirs();
                    new ReportExporter(ProjectRegistry.current()).generate();
                }
                break;
            case "imageFolder":
                chooseImageFolder();
                break;
            case "record":
                new RecordDialog(frame);
                break;
            case "mapProject":
                chooseMapFolder();
                break;
            case "pickMap":
                pickMap();
                break;
            case "sharedItems":
                new ItemSelectDialog(frame, context, Settings.getInstance()).showRelativeTo(frame);
                break;
            case "importPoints":
                FileImportAction.startImport(getCommandFrame(), Context.getInstance());
                break;
            case "scanComponents":
                new ScanDialog(frame, context, Settings.getInstance(), new ResourceLocator()).setShown(true);
                break;
            case "sampleTable":
                openSampleTable();
                break;
            case "annotate":
                openAnnotation();
                break;
            case "plugins":
                loadPlugins();
                break;
            case "terms":
                DocumentViewer.show(DocumentViewer.findDocument(getConfig()), getConfig());
                break;
            case "exportRecords":
                exportRecords();
                break;
            case "noteCard":
                showNoteCard();
                break;
            case "keyBinding":
                openKeyBinding().setVisible(true);
                break;
            case "explorer":
                MainController.open(context);
                break;
            case "preferences":
                new SettingsDialog3(frame, this).selectTab(preferencesTab).showAndFocus();
                break;
            case "creationModes":
                openCreationModes();
                break;
            case "importModels":
                ImportFilesDialog.showDialog(getCommandFrame(), context, Settings.getInstance());
                break;
            case "transformObject":
                if (ProjectRegistry.getSession() != null) {
                    new CoordinateDialog(frame, selectedSceneObject(), ProjectRegistry.getSession(), DialogMode.FREE)
                            .setVisible(true);
                }
                break;
            case "view3d":
                open3DView().showView();
                break;
            case "pageView":
                openPageView().showView();
                break;
            case "measurementReports":
                chooseReportFolder();
                break;
            case "buildIndex":
                chooseIndexScans();
                break;
            case "publish":
                openPublish();
                break;
            case "moveLayer":
            case "rotateLayer":
                openNudgePanel("moveLayer".equals(command) ? TransformMode.TRANSLATE : TransformMode.ROTATE);
                break;
            case "importPanorama":
                openPanoramaImport();
                break;
            case "panorama3d":
                choosePanorama();
                break;
            case "pointViewOptions":
                openPointViewOptions();
                break;
            case "isolateBodies":
                if (ProjectRegistry.getProject() instanceof Project project) {
                    new DocumentWindow(context, project).setVisible(true);
                } else {
                    AppLog.log.warn("Isolated bodies need an open project");
                }
                break;
            case "browser":
                openBrowser();
                break;
            case "documentTree":
                openDocumentTree();
                break;
            case "mainToolbar":
                openMainToolbar();
                break;
            case "turnParts":
                if (ProjectRegistry.getCurrentDocument() != null) {
                    // the parts turn one after another, a turn of two seconds each, up to half a turn a second
                    EntityUpdater.createEffect(ProjectRegistry.getCurrentDocument(), 2f, Math.PI, Math.PI).execute();
                }
                break;
            case "importCadModel":
                importCadModel();
                break;
            case "matchImages":
                matchImages();
                break;
            case "fitCylinder":
            case "batchFit":
            case "rebuildRuns":
            case "fitBetween":
            case "fitRun":
                if (ProjectRegistry.current() == null) {
                    AppLog.log.warn("Fitting cylinders needs an open project");
                } else {
                    new SeedTool(java.util.List.of("fitCylinder", "batchFit", "rebuildRuns", "fitBetween", "fitRun")
                            .indexOf(command)).start();
                }
                break;
            case "properties":
                openProperties();
                break;
            case "selection":
                openSelection();
                break;
            case "licenceEntries":
                new ItemListDialog(frame, new LicenseCheck(licence().getLicenseManager().getLicense()),
                        java.util.Arrays.stream(LicenseField.values()).map(Enum::name).toList()).setVisible(true);
                break;
            case "renameItem":
                renameItem();
                break;
            case "settingsFile":
                new SettingsDialog2(frame).setVisible(true);
                break;
            case "projectToolbar":
                openProjectToolbar();
                break;
            case "partView":
                openPartView();
                break;
            case "exportForValidation":
                // the project's selected document, submitted for validation or exported now (ValidationDialog)
                if (ProjectRegistry.getCurrentDocument() != null) {
                    Document3 document = ProjectRegistry.getCurrentDocument();
                    if (document.exportJob == null && document.getParent() != null) {
                        // a job of its own: ExportWorkflow exports the tree of the document's job
                        new ExportJob(null, document, document.getName(), document.getParent().getExportJob());
                    }
                    new ValidationDialog(frame, Settings.getInstance(), context, document).showAndGetResult();
                }
                break;
            default:
                AppLog.log.warn("No screen for command " + command);
        }
    }

    private void chooseReportFolder() {
        FileChooserDialog2 chooser = new FileChooserDialog2();
        chooser.setFileSelectionMode(javax.swing.JFileChooser.DIRECTORIES_ONLY);
        if (ProjectRegistry.current() != null && chooser.showSaveDialog(frame) == javax.swing.JFileChooser.APPROVE_OPTION) {
            writeMeasurementReports(chooser.getSelectedFile().toPath());
        }
    }

    /**
     * Writes the measurement reports (ReportExporter2) of the open project's current group into the folder, in the
     * session's coordinates: the report with its polyline file, the colour report, the XML, and one text file and
     * archive per group of items. False when one could not be written.
     */
    public boolean writeMeasurementReports(Path dir) {
        Config2 project = ProjectRegistry.current();
        ColoredItem group = project.getWorkspace().getCurrentView();
        Geometry2.Matrix2 matrix = project.getTransform(false);
        String name = project.getName();
        java.util.Map<String, java.util.List<Document3>> groups = ReportExporter2.groupByKey(group);
        return ReportExporter2.writeFullReport(dir.resolve(name + ".txt").toFile(), group, matrix, true, true)
                & ReportExporter2.writeSimpleReport(dir.resolve(name + "_colours.txt").toFile(), group, matrix)
                & ReportExporter2.writeXml(dir.resolve(name + ".xml").toFile(), group, matrix)
                & ReportExporter2.writeGroupsText(dir, groups) & ReportExporter2.writeGroups(dir, groups);
    }

    /** The panorama import of the open project (into its import folder), placed by the project's frame. */
    public ImportDialog openPanoramaImport() {
        Config2 project = ProjectRegistry.current();
        if (project == null) {
            AppLog.log.warn("Importing a panorama needs an open project");
            return null;
        }
        return new ImportDialog(frame, new Matrix2(project.getMatrix(true)), ScanType.PANO, ImportSession.FOLDER);
    }

    private JDialog nudge;

    /**
     * The layer nudge panel in a tool window: it moves or turns (the transform mode, as the view's move and turn
     * tools set it) the selected document along an axis; the mode is back to none when the window closes.
     */
    public MoveControlPanel openNudgePanel(TransformMode mode) {
        FontRenderer.getInstance().renderMode = mode;
        if (nudge == null) {
            nudge = new JDialog(frame, "Nudge a layer");
            nudge.add(new MoveControlPanel(context, nudge.getContentPane(), null, 0, 0));
            nudge.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            nudge.addWindowListener(new java.awt.event.WindowAdapter() {
                @Override
                public void windowClosed(java.awt.event.WindowEvent e) {
                    FontRenderer.getInstance().renderMode = TransformMode.DEFAULT;
                    nudge = null;
                }
            });
            nudge.pack();
            nudge.setLocationRelativeTo(frame);
        }
        MoveControlPanel panel = (MoveControlPanel) nudge.getContentPane().getComponent(0);
        panel.refresh();
        nudge.setVisible(true);
        return panel;
    }

    /**
     * The property sheet (EditorPanel.renderers) of the first item of the program's selection in a tool window; the
     * editor's error panel when nothing is selected or no sheet is registered for the item's class.
     */
    public JDialog openProperties() {
        SelectedSet selection = context.getSelection();
        javax.swing.JComponent sheet = selection == null || selection.isEmpty() ? null
                : ObjectPanelFactory.create(selection.iterator().next());
        JDialog dialog = new JDialog(frame, "Properties");
        dialog.add(sheet != null ? sheet : EditorPanel.createErrorPanel());
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        dialog.pack();
        dialog.setLocationRelativeTo(frame);
        dialog.setVisible(true);
        return dialog;
    }

    /** The selected object of the active 3D view: the first of the program's selection drawn in it; null if none. */
    private SceneObject selectedSceneObject() {
        FlagUtil view = Context.getActiveView();
        SelectedSet selection = context.getSelection();
        for (ColoredItem item : selection != null ? selection : new SelectedSet()) {
            if (item instanceof SceneObject object && view != null && item.isDrawnIn(view)) {
                return object;
            }
        }
        return null;
    }

    /** The licence the start checked (attached to the settings); an unread one of the program when none is. */
    private ItemRepository licence() {
        Settings settings = Settings.getInstance();
        if (settings.getLicense() == null) {
            settings.attach(new ItemRepository(settings, LicenceProduct.MYSURVEYAPPLICATION));
        }
        return settings.getLicense();
    }

    /** Shows the item-creation mode buttons (RadioButtonPanel) in a tool window over the main window. */
    public javax.swing.JDialog openCreationModes() {
        javax.swing.JDialog dialog = new javax.swing.JDialog(frame, "Item creation modes");
        dialog.add(new RadioButtonPanel(this, 0));
        dialog.pack();
        dialog.setLocationRelativeTo(frame);
        dialog.setVisible(true);
        return dialog;
    }

    /** Shows the licence (LicenseDialog) modally over the main window. */
    public void openLicence() {
        licence();
        new LicenseDialog(frame, Settings.getInstance()).showAt(frame);
    }

    /** The licence problem report (ReportDialog): to the support page or by mail, with the licence's state. */
    public void openLicenceReport() {
        ItemRepository licence = licence();
        ReportDialog dialog = new ReportDialog(null, false, licence.getStateSummary(), licence.getStateDetails(), licence);
        dialog.setLocationRelativeTo(frame);
        dialog.setVisible(true);
    }

    /** Asks the prediction options (OptionsDialog) modally over the main window: the answered dialog, null when cancelled. */
    public OptionsDialog askPredictionOptions() {
        OptionsDialog dialog = new OptionsDialog(frame);
        return dialog.showCentered(frame) == JOptionPane.OK_OPTION ? dialog : null;
    }

    /** The step dialog that applies a table file's metadata to the open project's documents (MetadataCheck). */
    private ImageBrowserDialog imageBrowser;

    /** The direction tool over the active 3D view: two points picked there, or a face of a shape, set the direction. */
    private void openDirectionTool() {
        JDialog dialog = new JDialog(frame, "Direction", false);
        dialog.add(new PointTool(new Messages("Direction"), false, false, CoordinateFormat.POSITION3,
                ComponentState.ENABLED, null));
        dialog.pack();
        dialog.setLocationRelativeTo(frame);
        dialog.setVisible(true);
    }

    private void chooseImageFolder() {
        FileChooserDialog2 chooser = new FileChooserDialog2();
        chooser.setFileSelectionMode(javax.swing.JFileChooser.DIRECTORIES_ONLY);
        if (chooser.showOpenDialog(frame) == javax.swing.JFileChooser.APPROVE_OPTION) {
            openImageFolder(chooser.getSelectedFile().toPath());
        }
    }

    /** A dialog editing the view-move shortcut, one section per modifier state. */
    public javax.swing.JDialog openKeyBinding() {
        keys.KeyBinding binding = new keys.KeyBinding("moveView", new Messages("Move the view"),
                new keys.ModifierState(java.awt.event.InputEvent.BUTTON1_DOWN_MASK), new keys.ModifierState());
        javax.swing.JDialog dialog = new javax.swing.JDialog(frame, binding.getKey().toString());
        dialog.add(new SectionPanel(binding, null));
        dialog.pack();
        return dialog;
    }

    /** The publish dialog of the open project's design; a message without a project. */
    private void openPublish() {
        Design design = context.getCurrentDesign();
        if (design == null) {
            JOptionPane.showMessageDialog(frame, "Publishing needs an open project", "Publish", JOptionPane.INFORMATION_MESSAGE);
        } else {
            new PublishDialog(frame, design).showAndGetResult();
        }
    }

    private void chooseIndexScans() {
        FileChooserDialog2 chooser = new FileChooserDialog2();
        chooser.setFileSelectionMode(javax.swing.JFileChooser.FILES_AND_DIRECTORIES);
        if (chooser.showOpenDialog(frame) == javax.swing.JFileChooser.APPROVE_OPTION) {
            try {
                buildIndex(chooser.getSelectedFile().toPath());
            } catch (IllegalArgumentException e) {
                JOptionPane.showMessageDialog(frame, e.getMessage(), "Point-cloud index", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Indexes the scans of an E57 file, or of a folder (its E57 and PTS files), into a new folder beside the other
     * indexes of the project ({@code index/<name>}, numbered when taken), on its own threads: the progress and log lines
     * show in the action bar, the result in a message. A file that is no E57 file is refused (IllegalArgumentException).
     */
    public java.util.concurrent.CompletableFuture<Exception> buildIndex(Path scans) {
        Config2 project = ProjectRegistry.current();
        Path indexes = (project != null ? project.getProjectDirectory() : scans.toAbsolutePath().getParent()).resolve("index");
        String name = scans.getFileName().toString().replaceFirst("(?i)\\.e57$", "");
        Path indexDir = indexes.resolve(name);
        for (int n = 2; java.nio.file.Files.exists(indexDir); n++) {
            indexDir = indexes.resolve(name + "_" + n);
        }
        Config config = new Config(project != null ? project.getProjectDirectory() : null);
        config.name = name;
        config.indexDir = indexDir;
        if (java.nio.file.Files.isDirectory(scans)) {
            config.sourceDir = scans;
        } else {
            config.indexType = IndexType.E57;
            config.sourceDir = scans.toAbsolutePath().getParent();
            config.sourceFiles = java.util.List.of(ImageStack.open(scans, false));
        }
        ProgressPanel progress = Context.current() != null ? Context.current().getProgress() : null;
        ProgressPanel.start(progress, "Point-cloud index");
        Request2 request = new Request2() {
            @Override
            public void accept(float read, float written) {
                SwingUtilities.invokeLater(() -> {
                    if (progress != null) {
                        progress.setValue(100 * read);
                    }
                });
            }
        };
        Path dir = indexDir;
        return new IndexBuilder(config).runAsync(request, line -> {
            AppLog.log.info(line);
            SwingUtilities.invokeLater(() -> ProgressPanel.setMessage(progress, line));
        }).whenComplete((error, e) -> SwingUtilities.invokeLater(() -> {
            ProgressPanel.close(progress);
            Throwable failure = e != null ? e : error;
            if (failure == null) {
                openIndex(project, dir);
                JOptionPane.showMessageDialog(frame, "Index written to " + dir, "Point-cloud index", JOptionPane.INFORMATION_MESSAGE);
            } else {
                JOptionPane.showMessageDialog(frame, "The index failed: " + failure.getMessage(), "Point-cloud index", JOptionPane.ERROR_MESSAGE);
            }
        }));
    }

    /**
     * The index becomes the open project's scan: its project file (the cloud the fits and the browse window read), the
     * scene's scan data that the pick tools pick and measure in, and the point cloud of the 3D view.
     */
    private void openIndex(Config2 project, Path dir) {
        if (project == null) {
            return;
        }
        try {
            FileModelLoader scan = FileModelLoader.read(project, dir);
            project.setProjectFile(scan);
            SceneModel.getItems().removeIf(SpatialHash.class::isInstance);
            SceneModel.add(new SpatialHash(100, 0.05, scan.getLegacyState().getCloud(), project));
            View3DPanel view = open3DView();
            view.getView().setModel(scan.getLegacyState());
            view.updateContent(); // its title names the project and the scan
        } catch (java.io.IOException e) {
            AppLog.log.error("The index " + dir + " cannot be read: " + e.getMessage());
        }
    }

    private void chooseMapFolder() {
        FileChooserDialog2 chooser = new FileChooserDialog2();
        chooser.setFileSelectionMode(javax.swing.JFileChooser.DIRECTORIES_ONLY);
        if (chooser.showOpenDialog(frame) == javax.swing.JFileChooser.APPROVE_OPTION) {
            openMapProject(chooser.getSelectedFile().toPath());
        }
    }

    /** The map project of the folder (map images and their point files) shown as a tree with the picked node's panel. */
    public MapProjectPanel openMapProject(java.nio.file.Path dir) {
        MapProject project = new MapProject(context);
        project.load(dir);
        Settings.getInstance().props.setProperty("map.folder", dir.toString());
        MapProjectPanel panel = new MapProjectPanel(context, project);
        javax.swing.JDialog dialog = new javax.swing.JDialog(frame, "Map project");
        dialog.add(panel);
        dialog.pack();
        dialog.setLocationRelativeTo(frame);
        dialog.setVisible(true);
        return panel;
    }

    /** Picks a map node of the last map project's folder (SelectionDialog, modal): the node, null when none is picked. */
    public TreeNode2 pickMap() {
        SelectionDialog dialog = new SelectionDialog(frame, new MapProjectPanel(context, new MapProject(context)),
                new Application(Settings.getInstance()), new DialogIcons(), new ImportedRecord());
        return dialog.isAccepted() ? dialog.getSelectedItem() : null;
    }

    /** The image browser showing the images of the folder. */
    public ImageBrowserDialog openImageFolder(java.nio.file.Path dir) {
        if (imageBrowser == null) {
            imageBrowser = new ImageBrowserDialog(frame);
        }
        imageBrowser.showFolder(new ImageFolder(dir));
        return imageBrowser;
    }

    private void openMetadataCheck() {
        if (ProjectRegistry.current() == null) {
            AppLog.log.warn("Metadata from a table needs an open project");
            return;
        }
        new MetadataCheck(ProjectRegistry.current(), null).show(frame);
    }

    /** The schedule window (camera shots, their objects and timetables) of this session's schedule project. */
    private ScheduleFrame schedule;

    /** Shows the schedule window; its project (and what was entered in it) stays for the session. */
    public ScheduleFrame openSchedule() {
        if (schedule == null) {
            schedule = new ScheduleFrame(new Project2(context));
            schedule.setLocationRelativeTo(frame);
        }
        schedule.setVisible(true);
        schedule.toFront();
        return schedule;
    }

    /** The component preview (EditorPanel2) of the open project's site, beside the active view, which it drives. */
    private void openComponentPreview() {
        Config2 project = ProjectRegistry.current();
        FlagUtil view = context.getFlags();
        if (project == null || view == null) {
            AppLog.log.warn("The component preview needs an open project and an active view");
            return;
        }
        EditorPanel2 panel = new EditorPanel2(context, new PathResolver(project, project.getName(), Path.of("")), view);
        panel.setModel(view);
        JDialog dialog = new JDialog(frame, "Component preview");
        dialog.add(panel);
        dialog.setSize(480, 360);
        dialog.setLocationRelativeTo(frame);
        dialog.setVisible(true);
    }

    /** The import dialog of the storage folder's documents (SettingsDialog), with their states looked up again. */
    private void openDocuments() {
        FileListManager manager = FileListManager.getInstance();
        if (manager.getProgressDialog() == null) {
            context.trackDocuments();
        }
        manager.refreshStates(false);
        manager.ensureVisible();
    }

    /** The program's settings screen, which {@link #start()} opens. */
    public AppContext3 getPanel() {
        return this;
    }

    /** Chooses the tab the settings screen opens at. */
    public AppContext3 setMode(int tab) {
        preferencesTab = tab;
        return this;
    }

    /** The tab the settings screen opens at. */
    public int getMode() {
        return preferencesTab;
    }

    /** Opens the settings screen (the "preferences" command). */
    public void start() {
        handleCommand("preferences");
    }

    public AppContext getSettings() {
        return context;
    }

    public AppContext getContext() {
        return context;
    }

    public Settings getConfig() {
        return Settings.getInstance();
    }

    /** The section of the window that shows the scene (the context's map views). */
    public Owner getOwner() {
        if (owner == null) {
            owner = new Owner(new Scene2(context));
        }
        return owner;
    }

    public JFrame getFrame() {
        return frame;
    }

    public Component getComponent() {
        return frame;
    }

    public int getLayoutMode() {
        return layoutMode;
    }

    public void setLayoutMode(int mode) {
        layoutMode = mode;
    }

    public void updateLookAndFeel() {
        if (frame != null) {
            SwingUtilities.updateComponentTreeUI(frame);
        }
    }

    public void refreshLayout() {
        if (frame != null) {
            frame.getContentPane().revalidate();
        }
    }

    public void refreshFrame() {
        if (frame != null) {
            frame.revalidate();
            frame.repaint();
        }
    }

    /** A card shown on its own (hover) opened or closed its detail: it is laid out again, its own window packed. */
    public void refreshPanel(Component panel) {
        panel.revalidate();
        java.awt.Window window = SwingUtilities.getWindowAncestor(panel);
        if (window != null && window != frame) {
            window.pack();
        }
        panel.repaint();
    }

    /** Shows a note card in the notification panel; its add and remove buttons add and take away its names. */
    public ItemPanel showNoteCard() {
        PanelFactory panel = PanelFactory.getInstance();
        ItemPanel card = new ItemPanel(panel);
        card.setSubtitle(String.join(", ", card.getItems()));
        card.addAddListener(e -> {
            card.addItem(Messages.get("Note {0}", card.getItems().size()));
            card.setSubtitle(String.join(", ", card.getItems()));
        });
        card.addRemoveListener(e -> {
            if (!card.getItems().isEmpty()) {
                card.removeItem(card.getItems().get(card.getItems().size() - 1));
            }
            card.setSubtitle(String.join(", ", card.getItems()));
        });
        panel.show(card);
        return card;
    }

    /**
     * Writes the records and labels tables of the program's records database (embedded Derby in the settings folder,
     * made with its tables when missing) to records.xlsx beside it, and says where.
     */
    public Path exportRecords() {
        Path dir = getConfig().getHomePath();
        ConnectionManager cm = new ConnectionManager(null, "records", "records");
        cm.setDatabase("records", dir.resolve("records").toString(), new java.util.Properties());
        Path file = dir.resolve("records.xlsx");
        boolean done = false;
        if (cm.openConnection("records", true) != null && cm.addStatement("records", "statement")
                && RecordDao.checkRecords(cm, "records") && RecordQueries.removeAll(cm, "records")) {
            try (org.apache.poi.xssf.usermodel.XSSFWorkbook book = new org.apache.poi.xssf.usermodel.XSSFWorkbook();
                    java.io.OutputStream out = java.nio.file.Files.newOutputStream(file)) {
                done = RecordDao.writeWorkbook(cm, "records", book) && RecordQueries.exportWorkbook(cm, "records", book);
                book.write(out);
            } catch (java.io.IOException e) {
                AppLog.log.error("Cannot write " + file + ": " + e.getMessage());
                done = false;
            }
        }
        cm.closeConnection("records");
        JOptionPane.showMessageDialog(frame, done ? Messages.get("Records written to {0}", file) : Messages.get("The records could not be exported"));
        return done ? file : null;
    }

    /**
     * Imports a CAD model file through the CAD Exchanger SDK (ModelImporter) into the open project's imported files;
     * says so when the model is not imported. The model, null when none is.
     */
    public AnimatedObject importCadModel() {
        FileChooserDialog2 chooser = new FileChooserDialog2();
        if (chooser.showOpenDialog(frame) != javax.swing.JFileChooser.APPROVE_OPTION) {
            return null;
        }
        java.io.File file = chooser.getSelectedFile();
        AnimatedObject model = ModelImporter.importModel(file, org.apache.commons.io.FilenameUtils.getExtension(file.getName()),
                new ImportOptions(new Document4(file.toPath()), false, true));
        Config2 project = ProjectRegistry.current();
        if (model != null && project != null && project.getEntity() != null) {
            project.getEntity().getItem(ChangeSource.ImportedFiles).add(model);
        }
        JOptionPane.showMessageDialog(frame, model != null ? Messages.get("{0} was imported", file.getName())
                : Messages.get("{0} was not imported", file.getName()));
        return model;
    }

    /**
     * Matches the photos of ditpm/images with the posed image set of ditpm (ImageMatcher: SIFT, poses from the
     * matches) on a worker thread, and says when it is done: the pose errors are in the log.
     */
    public Thread matchImages() {
        Thread worker = new Thread(() -> {
            boolean matched = app.matching.ImageMatcher.matchImages();
            // the matcher returns false without a word when it cannot read the dataset's poses (in the working
            // folder), and when no five poses agree (their consensus errors are in the log)
            String said = matched ? "The images are matched: the pose errors are in the log"
                    : java.nio.file.Files.isReadable(Path.of("ditpm/poses.txt"))
                    ? "The images are not matched: no five poses agree, their errors are in the log"
                    : "The images are not matched: the dataset's poses, ditpm/poses.txt, cannot be read";
            SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(frame, Messages.get(said)));
        }, "Image matching");
        worker.start();
        return worker;
    }

    /** The main window's controller: this. */
    public AppContext3 getController() {
        return this;
    }

    /** Repaints the context's views and the main window after a change of how they draw. */
    public void refresh() {
        context.getAllViews().forEach(FlagUtil::repaint);
        refreshFrame();
    }

    /** Takes the saved settings up again and shows them. */
    public void reload() {
        load();
        updateLookAndFeel();
        refreshLayout();
    }

    /** Closes the main window and ends the program. */
    public void exit() {
        context.stopWorkers();
        if (ProjectRegistry.current() != null) {
            ProjectRegistry.current().update(false, false, false, null, 0); // the open project saved back
        }
        if (frame != null) {
            frame.dispose();
        }
        System.exit(0);
    }

    /** Shows the sample table (PropertyTableModel) in a frame over the main window; its edits are printed to stdout. */
    public JFrame openSampleTable() {
        JFrame tableFrame = new JFrame("Sample table");
        tableFrame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        tableFrame.setContentPane(new DebugConfig(true));
        tableFrame.pack();
        tableFrame.setLocationRelativeTo(frame);
        tableFrame.setVisible(true);
        return tableFrame;
    }

    /** Annotation of a screenshot of the main window (ImageAnnotationDialog). */
    private void openAnnotation() {
        JFrame owner = getCommandFrame();
        java.awt.image.BufferedImage shot = new java.awt.image.BufferedImage(Math.max(1, owner.getWidth()),
                Math.max(1, owner.getHeight()), java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = shot.getGraphics();
        owner.getRootPane().paint(g);
        g.dispose();
        new ImageAnnotationDialog(owner, shot, context, 1).setVisible(true);
    }

    private View3DPanel view3d;
    private SplitDockStation dockStation;
    private SettingsDialog4 settingsDialog;

    /** The 3D view dock of the main window (View3DPanel), made once. */
    public View3DPanel open3DView() {
        if (view3d == null) {
            view3d = new View3DPanel(this, "view3d", Messages.get("3D view"), 0, "view3d");
            // its scene is seen through the open project's site, whose view settings View > View settings writes
            Config2 project = ProjectRegistry.current();
            if (project != null) {
                ProjectSource camera = new ProjectSource(context, ViewMode.AUTOMATIC, view3d.getView().getTitle());
                camera.setSelection(new PathResolver(project, project.getName(), Path.of("")));
                getOwner().getScene().setCamera(camera);
            }
        }
        return view3d;
    }

    private PageDockable pageView;

    /** Asks for a panorama image and shows it in the 3D view. */
    private void choosePanorama() {
        FileChooserDialog2 chooser = new FileChooserDialog2();
        if (chooser.showOpenDialog(frame) == javax.swing.JFileChooser.APPROVE_OPTION) {
            showPanorama(chooser.getSelectedFile().toPath());
        }
    }

    /**
     * Shows the panorama image (360 by 180 degrees, equirectangular) as a sphere of tiles (SphereView) in the 3D view,
     * in place of the one shown before, with the camera at its centre; null when the 3D view is not available.
     */
    public SphereView showPanorama(Path image) {
        View3DPanel dock = open3DView();
        dock.showView();
        if (!dock.isReady()) {
            return null;
        }
        CameraView3D view = dock.getView();
        SceneView shown = view.getCanvas().getController().getView();
        if (shown != null) {
            shown.release();
        }
        Element2 element = new Element2(image);
        SphereView sphere = new SphereView(true, view, element);
        geometry.Vector32 eye = new geometry.Vector32(element.getOrigin());
        view.getCanvas().lookAt(eye, null, new geometry.Vector32(eye.x, eye.y, eye.z - 1), null, true, true);
        sphere.load(ViewBounds.FULL, LayerKind.IMAGE, null);
        return sphere;
    }

    /** The 3D point view options (GraphOptionsPlugin) in a tool window over the main window, kept up to date while it shows. */
    public JDialog openPointViewOptions() {
        GraphOptionsPlugin options = new GraphOptionsPlugin();
        JDialog dialog = new JDialog(frame, options.getName());
        dialog.add(PanelFactory.build(options.getOptions()));
        dialog.addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosed(java.awt.event.WindowEvent e) {
                options.setEnabled(false);
            }
        });
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        options.setEnabled(true);
        dialog.pack();
        dialog.setLocationRelativeTo(frame);
        dialog.setVisible(true);
        return dialog;
    }

    /** The page dock of the main window (PageDockable over a PageView), made once. */
    public PageDockable openPageView() {
        if (pageView == null) {
            pageView = new PageDockable(this, 1, "page");
            pageView.setPage(new PageView());
        }
        return pageView;
    }

    /** Docks the panel in the main window's dock station (made at the first), or takes it away. */
    public void setPanelVisible(ViewPanelBase panel, boolean visible) {
        if (visible && dockStation == null) {
            // docking-frames cuts its drag overlay out of heavyweight content through com.sun.awt.AWTUtilities, which
            // Java 17 has not: the overlay would hide the 3D view's canvas, so it is not shown
            bibliothek.util.Workarounds.getDefault().addWorkaround(new bibliothek.util.workarounds.Workaround() {
                @Override
                public void markAsGlassPane(Component overlay) {
                    overlay.setVisible(false);
                }

                @Override
                public boolean makeTransparent(java.awt.Window window) {
                    return false;
                }
            });
            DockController dock = new DockController();
            dock.getDockTitleManager().registerClient(SplitDockStation.TITLE_ID, new SimpleTitleFactory());
            dockStation = new SplitDockStation();
            dock.add(dockStation);
            (splitPane != null ? viewArea : frame).add(dockStation.getComponent(), BorderLayout.CENTER);
            frame.revalidate();
        }
        if (visible && panel.getDockParent() == null) {
            dockStation.drop(panel);
        } else if (!visible && panel.getDockParent() != null) {
            panel.getDockParent().drag(panel);
        }
    }

    /** The view settings of the main window, kept over openings. */
    public SettingsDialog4 getSettingsDialog() {
        if (settingsDialog == null) {
            settingsDialog = new SettingsDialog4(frame, this);
        }
        return settingsDialog;
    }

    /**
     * The browse window (BrowserFrame) of the open project's documents; its columns, services and 3D view are
     * settings of the settings file (AppConfig2, Settings.getSettingsMap): unless they say others, the columns name,
     * checked and type, the tree column 200 pixels wide.
     */
    public BrowserFrame openBrowser() {
        ConfigMap settings = getConfig().getSettingsMap();
        if (!settings.containsKey("values")) {
            settings.put("values", "name,checked,type");
            settings.put("overrides", "number=200");
        }
        AppConfig2.load(settings);
        BrowserFrame browser = new BrowserFrame(context, settings, "browser", new ConfigMap());
        browser.showFrame(true);
        return browser;
    }

    /** The tree of the documents below the project's selected document (DetailTreeTableView), in a window of its own. */
    public JFrame openDocumentTree() {
        if (!(ProjectRegistry.getCurrentDocument() instanceof Document2 root)) {
            AppLog.log.warn("The document tree needs a selected document");
            return null;
        }
        DetailViewModel model = new DetailViewModel(context, root);
        String[] keys = {"name", "checked", "count"};
        DetailTreeTableView view = new DetailTreeTableView(model, new ExplorerModel(model.getRoot().export(true), keys),
                new ConfigMap(), true, 200, ConfigLoader.loadLabels(keys), ConfigLoader.loadWidths(keys),
                new java.util.ArrayList<>(), new ConfigMap());
        ProjectRegistry.getInstance().registerView(view);
        JFrame window = new JFrame(root.getName());
        window.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        window.add(new javax.swing.JScrollPane(view));
        window.pack();
        window.setLocationRelativeTo(frame);
        window.setVisible(true);
        return window;
    }

    private javax.swing.JSplitPane splitPane;
    private javax.swing.JPanel viewArea;
    private ToolBarPanel toolBar;

    /** The main view, made once: the item creation modes (left) beside the views docked in the main window (right). */
    public javax.swing.JSplitPane getSplitPane() {
        if (splitPane == null) {
            viewArea = new javax.swing.JPanel(new BorderLayout());
            if (dockStation != null) {
                viewArea.add(dockStation.getComponent(), BorderLayout.CENTER);
            }
            splitPane = new javax.swing.JSplitPane(javax.swing.JSplitPane.HORIZONTAL_SPLIT, new RadioButtonPanel(this, 1), viewArea);
            splitPane.setOneTouchExpandable(true);
            frame.add(splitPane, BorderLayout.CENTER);
            frame.revalidate();
        }
        return splitPane;
    }

    /** The main toolbar (ToolBarPanel) at the top of the main window, over the main view; made once. */
    public ToolBarPanel openMainToolbar() {
        if (toolBar == null) {
            toolBar = new ToolBarPanel(this, 0);
            toolBar.setupDividers();
            frame.add(toolBar, BorderLayout.NORTH);
            frame.revalidate();
        }
        return toolBar;
    }

    /**
     * The selection window: the program's selected items as a selection model (ItemSelectionModel), each layer's view
     * state made at zoom 1 and the selection applied to the views; its tabs (TabbedPanels) list the items and the
     * pages near them, each a data table with its filter bar (fields from the setting tab.filter.NAME).
     */
    public JDialog openSelection() {
        ItemSelectionModel model = new ItemSelectionModel();
        model.initialize();
        SelectedSet selection = context.getSelection();
        for (ColoredItem item : selection != null ? new java.util.ArrayList<>(selection) : java.util.List.<ColoredItem>of()) {
            model.addItem(new SelectionTreeItem(item));
        }
        model.updateAllLayerViews(1f, 0f, true);
        javax.swing.JPanel container = new javax.swing.JPanel(new BorderLayout());
        TabbedPanels pages = new TabbedPanels(container);
        for (SelectionTab tab : java.util.List.of((SelectionTab) model.createDefaultTool(), model.createNearbyTab())) {
            pages.createTablePanel(tab, context.getSettings(), new DataTable());
            model.addListener(SelectionListener.class, tab);
        }
        JDialog dialog = new JDialog(frame, model.getDisplayName());
        dialog.add(container);
        dialog.pack();
        dialog.setLocationRelativeTo(frame);
        dialog.setVisible(true);
        return dialog;
    }

    /** Asks a new name for the first item of the program's selection (InputDialog) and gives it the name on OK. */
    private void renameItem() {
        SelectedSet selection = context.getSelection();
        if (selection == null || selection.isEmpty()) {
            JOptionPane.showMessageDialog(frame, Messages.get("Select an item first"));
            return;
        }
        ColoredItem item = selection.iterator().next();
        InputDialog dialog = new InputDialog(frame, Messages.get("Name"), item.getName());
        dialog.pack();
        dialog.setLocationRelativeTo(frame);
        dialog.setVisible(true);
        if (dialog.isConfirmed() && !dialog.getInput().isBlank()) {
            item.setName(dialog.getInput().trim(), true);
        }
    }

    /**
     * The toolbar of the open project's tab (SharingToolbar over the project's items): export, share, lock and centre
     * translation, and the list of the parts when the project holds items.
     */
    public JDialog openProjectToolbar() {
        Config2 project = ProjectRegistry.current();
        if (project == null || project.getWorkspace() == null) {
            AppLog.log.warn("The project toolbar needs an open project");
            return null;
        }
        ColoredItem item = project.getWorkspace().getCurrentView();
        SharingToolbar toolbar = new SharingToolbar();
        java.util.List<Node3> nodes = new java.util.ArrayList<>(toolbar.getToolbarItems(item));
        nodes.addAll(toolbar.createMenuItems(item));
        JDialog dialog = new JDialog(frame, toolbar.getTitle().toString());
        dialog.add(PanelFactory.build(nodes.toArray(new Node3[0])));
        dialog.pack();
        dialog.setLocationRelativeTo(frame);
        dialog.setVisible(true);
        return dialog;
    }

    /**
     * The 2D part view of the project's selected document: its toolbar (PartViewToolBar) over its detail sheet
     * (DetailPanel), both on one controller, which prints each view it shows on the console.
     */
    public JFrame openPartView() {
        if (!(ProjectRegistry.getCurrentDocument() instanceof Document2 part)) {
            AppLog.log.warn("The part view needs a selected document");
            return null;
        }
        Controller controller = new Controller(part, "FRONT", false, 1, 2, -1, new java.io.OutputStreamWriter(System.out));
        PartViewToolBar bar = new PartViewToolBar(controller);
        bar.refresh();
        JFrame window = new JFrame(part.getName());
        window.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        window.add(bar.getToolBar(), BorderLayout.NORTH);
        DetailPanel sheet = new DetailPanel("", null, controller);
        sheet.setSubject(part);
        window.add(sheet, BorderLayout.CENTER);
        window.pack();
        window.setLocationRelativeTo(frame);
        window.setVisible(true);
        return window;
    }
}
