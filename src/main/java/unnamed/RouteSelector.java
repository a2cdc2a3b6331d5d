package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Function;

import javax.swing.JToolBar;

public class RouteSelector extends SelectionTool
{
    //variables
    private SelectionHelper helper;
    List<Sample> items;
    private boolean optimize;
    static boolean flag;
    private static final String[] strings;
    
    //overrides
    @Override
    public List<TypeDescriptor> getTypeDescriptors() 
    {
        if (RouteSelector.flag) {
            return Checks.listOf(new TypeDescriptor[] { new TypeDescriptor(Hit.class, new Messages(RouteSelector.strings[4]), null), new TypeDescriptor(Hit.class, new Messages(RouteSelector.strings[10]), null) });
        }
        return Checks.listOf(new TypeDescriptor[] { new TypeDescriptor(Hit.class, new Messages(RouteSelector.strings[22]), null), new TypeDescriptor(Hit.class, new Messages(RouteSelector.strings[5]), null), new TypeDescriptor(Hit.class, new Messages(RouteSelector.strings[10]), null), new TypeDescriptor(Hit.class, new Messages(RouteSelector.strings[9]), null) });
    }
    
    @Override
    public Messages getIdentifier() 
    {
        return new Messages(RouteSelector.strings[12]);
    }
    
    @Override
    public String getLabel() 
    {
        return RouteSelector.strings[24];
    }
    
    @Override
    public boolean accepts(Object o) 
    {
        int[] flags = SelectionTool.getFlags();
        if (!super.accepts(o)) {
            return false;
        }
        final Hit v = (Hit)o;
        final geometry.Vector32 e = v.getPosition();
        int i = 0;
        boolean checkBound = flags != null;
        while (true) {
            if (checkBound) {
                if (i >= this.itemCount) {
                    return true;
                }
                checkBound = false;
                continue;
            }
            if (this.getItem(i).getPosition().equals(e)) {
                AppLog.logger.error(RouteSelector.strings[1]);
                return false;
            }
            ++i;
            checkBound = true;
        }
    }
    
    @Override
    protected boolean acceptsItem(final Component2 component2) {
        return super.acceptsItem(component2);
    }
    
    @Override
    protected boolean isEnabled() {
        return true;
    }
    
    @Override
    public void initialize(final Object o, final Function<Object, DataIndex> function) 
    {
        super.initialize(o, function);
        this.helper.activate();
        this.items = new ArrayList<Sample>();
    }
    
    @Override
    protected void release() {
        super.release();
        this.helper.deactivate();
        this.items = null;
    }
    
    @Override
    protected boolean tryAdd(final Hit hit) {
        try {
            this.addComponent((Component2)hit);
        }
        catch (Exception ex) {
            AppLog.logger.error(AppLog.formatException(ex));
        }
        return true;
    }
    
    @Override
    protected boolean collectItem(final Hit hit) {
        if (!RouteSelector.flag) {
            return false;
        }
        if (this.getCount() > 0) {
            this.items.add(hit.toSample());
            if (hit.marker != null) {
                hit.marker.remove();
            }
        }
        return true;
    }
    
    @Override
    public Object getResult() 
    {
        final int[] flags = SelectionTool.getFlags();
        List list = new ArrayList();
        if (!RouteSelector.flag) {
            AppLog.logger.debug(RouteSelector.strings[15]);
            int i = 0;
            boolean checkBound = flags != null;
            while (true) {
                if (checkBound) {
                    if (i >= this.getCount()) {
                        break;
                    }
                    checkBound = false;
                } else {
                    final geometry.Vector32 e = this.getItem(i).getPosition();
                    list.add(new Point2(e));
                    ++i;
                    checkBound = true;
                }
            }
        } else {
            list = this.items;
        }
        return this.computeRoute((List<Sample>)list);
    }
    
    private Sphere2 computeRoute(final List<Sample> list) 
    {
        final int[] flags = SelectionTool.getFlags();
        final ProgressPanel progress = Context.getActiveProject() != null ? Context.getActiveProject().getProgressPanel() : null;
        ProgressPanel.setMessage(progress, Messages.format(RouteSelector.strings[13], new Object[0]));
        if (progress != null) {
            progress.setIndeterminate(true);
        }
        AppLog.logger.debug(RouteSelector.strings[14]);
        final SphereFitter sphereFitter = new SphereFitter();
        final boolean fitFromPoints = sphereFitter.fitFromPoints(list);
        AppLog.logger.debug(RouteSelector.strings[18]);
        if (!fitFromPoints) {
            AppLog.logger.debug(RouteSelector.strings[7]);
            ScanSummary.reportFailure();
            ProgressPanel.close(progress);
            return null;
        }
        if (ProgressPanel.isCancelled(progress)) {
            ScanSummary.reportFailure();
            ProgressPanel.close(progress);
            return null;
        }
        final double[] parameters = sphereFitter.getParameters();
        final geometry.Vector32 vector32 = new geometry.Vector32(parameters[0], parameters[1], parameters[2]);
        final double radius = parameters[3];
        if (radius > FitSettings.sphereRadiusMax) {
            AppLog.logger.debug(RouteSelector.strings[27]);
            ScanSummary.reportFailure();
            ProgressPanel.close(progress);
            return null;
        }
        final Config2 config2 = ProjectRegistry.getCurrent();
        if (config2 == null) {
            ScanSummary.reportFailure();
            ProgressPanel.close(progress);
            return null;
        }
        final FrameConfig frame = config2.getConfig();
        final geometry.Vector32 world = UserSession.toWorld(vector32, frame);
        AppLog.logger.debug(RouteSelector.strings[23]);
        final List sceneItems = SceneModel.getItems();
        Sphere2 esphere = new Sphere2(null, frame);
        esphere.setOrigin(world, frame, false);
        esphere.setRadius(radius, false);
        esphere.setDescription(RouteSelector.strings[16], false);
        esphere.setClosed(true, false);
        esphere.finish();
        final SplitResult split = esphere.buildSplitGeometry(sceneItems, null, false, 0, null, 2);
        if (split != null) {
            esphere.addAttribute(RouteSelector.strings[0], split.toString(), false);
        }
        AppLog.logger.debug(RouteSelector.strings[6]);
        if (this.optimize) {
            AppLog.logger.debug(RouteSelector.strings[17]);
            final Sphere2 outerSphere = new Sphere2(null, frame);
            outerSphere.setOrigin(world, frame, false);
            outerSphere.setRadius(1.1 * radius, false);
            outerSphere.finish();
            final Sphere2 innerSphere = new Sphere2(null, frame);
            innerSphere.setOrigin(world, frame, false);
            innerSphere.setRadius(0.9 * radius, false);
            innerSphere.finish();
            final List list2 = new ArrayList();
            list2.add(new ShapeEntry(outerSphere));
            final List list3 = new ArrayList();
            list3.add(new ShapeEntry(innerSphere, IsolateLevel.EXCLUDE));
            final List shell = VolumeSplitter.compute(list2, sceneItems, list3, frame, 2, false, 0, null, 0, GeneratedSample::new, null);
            final List<Sample> shellSamples = new ArrayList<Sample>();
            final Iterator iterator = shell.iterator();
            // the flag set by getFlags() decides whether the loop tests for the end first
            boolean checkEnd = flags != null;
            while (true) {
                if (checkEnd) {
                    if (!iterator.hasNext()) {
                        if (ProgressPanel.isCancelled(progress)) {
                            ScanSummary.reportFailure();
                            ProgressPanel.close(progress);
                            return null;
                        }
                        AppLog.logger.debug(RouteSelector.strings[19]);
                        final FitResult refit = SphereFitter.buildFromSeeds(vector32, radius, shellSamples, null);
                        if (refit != null) {
                            AppLog.logger.debug(RouteSelector.strings[26]);
                            final double[] refitParameters = refit.getParameters();
                            final geometry.Vector32 vector33 = new geometry.Vector32(refitParameters[0], refitParameters[1], refitParameters[2]);
                            final double refitRadius = refitParameters[3];
                            final Sphere2 refined = new Sphere2(null, frame);
                            refined.setOrigin(vector33, frame, false);
                            refined.setRadius(refitRadius, false);
                            refined.setDescription(esphere.getTag(), false);
                            refined.setClosed(true, false);
                            refined.finish();
                            AppLog.logger.debug(RouteSelector.strings[2]);
                            final SplitResult refinedSplit = refined.buildSplitGeometry(sceneItems, null, false, 0, null, 2);
                            if (refinedSplit != null) {
                                refined.addAttribute(RouteSelector.strings[25], refinedSplit.toString(), false);
                            }
                            if (split == null || (refinedSplit != null && refinedSplit.getScore() < split.getScore())) {
                                AppLog.logger.debug(RouteSelector.strings[3]);
                                esphere = refined;
                                if (flags != null) {
                                    break;
                                }
                            }
                            AppLog.logger.debug(RouteSelector.strings[11]);
                        }
                        break;
                    }
                    checkEnd = false;
                } else {
                    final Sample esample = (Sample)iterator.next();
                    if (!innerSphere.isInside(esample.getPoint())) {
                        shellSamples.add(esample);
                        checkEnd = true;
                        continue;
                    }
                    checkEnd = true;
                }
            }
        }
        AppLog.logger.debug(RouteSelector.strings[21]);
        esphere.attachTo(config2, (String)null);
        ScanSummary.reportSuccess(2.0F * esphere.measure(false));
        ProgressPanel.close(progress);
        return esphere;
    }
    
    public RouteSelector() {
        this.helper = new SelectionHelper(this, RouteSelector.strings[20]);
        this.optimize = true;
        this.setModified(false);
    }
    
    public RouteSelector(final List<Candidate> list, final int n) {
        super(list, n);
        this.helper = new SelectionHelper(this, RouteSelector.strings[8]);
        this.optimize = true;
        this.setModified(false);
    }
    
    public RouteSelector(final List<Candidate> list, final int n, final boolean optimize) {
        super(list, n);
        this.helper = new SelectionHelper(this, RouteSelector.strings[8]);
        this.optimize = true;
        this.optimize = optimize;
        this.setModified(false);
    }
    
    public RouteSelector(final JToolBar toolBar, final int n) {
        super(toolBar, n);
        this.helper = new SelectionHelper(this, RouteSelector.strings[8]);
        this.optimize = true;
        this.setModified(false);
    }
    
    public Hit getItem(final int n) {
        final Component2 component2 = this.components.get(n);
        return (component2 instanceof Hit) ? ((Hit)component2) : null;
    }
    
    public int getCount() {
        return this.components.size();
    }
    
    static {
        String[] decoded = new String[28];
        int count = 0;
        String cipher = "";
        int cipherLength = ""
                .length();
        char chunkLength = '\u0017';
        int offset = -1;
        outer: while (true) {
            int key = 43;
            offset++;
            String chunk = cipher.substring(offset, offset + chunkLength);
            int mode = -1;
            while (true) {
                int currentMode = mode;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int pos = 0;
                int chunkKey = key;
                boolean checkEnd = charCount > 1;
                while (true) {
                    if (checkEnd) {
                        if (charCount <= pos) {
                            String value = new String(chars).intern();
                            switch (currentMode) {
                                case 0:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < cipherLength) {
                                        chunkLength = cipher.charAt(offset);
                                        break;
                                    }
                                    strings = decoded;
                                    flag = false;
                                    break outer;
                                default:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < cipherLength) {
                                        chunkLength = cipher.charAt(offset);
                                        continue outer;
                                    }
                                    cipher = "";
                                    cipherLength = ""
                                            .length();
                                    chunkLength = '%';
                                    offset = -1;
                                    break;
                            }
                            key = 64;
                            offset++;
                            chunk = cipher.substring(offset, offset + chunkLength);
                            mode = 0;
                            break;
                        }
                        checkEnd = false;
                        continue;
                    }
                    int decodeKey = chunkKey;
                    int index = pos;
                    while (true) {
                        char current = chars[index];
                        int salt;
                        switch (pos % 7) {
                            case 0:
                                salt = 69;
                                break;
                            case 1:
                                salt = 71;
                                break;
                            case 2:
                                salt = 49;
                                break;
                            case 3:
                                salt = 25;
                                break;
                            case 4:
                                salt = 22;
                                break;
                            case 5:
                                salt = 55;
                                break;
                            default:
                                salt = 123;
                                break;
                        }
                        chars[index] = (char) (current ^ (decodeKey ^ salt));
                        pos++;
                        if (chunkKey != 0) {
                            checkEnd = true;
                            break;
                        }
                        decodeKey = chunkKey;
                        index = chunkKey;
                    }
                }
            }
        }
    }
}
