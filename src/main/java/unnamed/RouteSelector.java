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
    public List<ClassListHolder> getTypeDescriptors() 
    {
        if (RouteSelector.flag) {
            return Checks.listOf(new ClassListHolder[] { new ClassListHolder(Hit.class, new Messages(RouteSelector.strings[4]), null), new ClassListHolder(Hit.class, new Messages(RouteSelector.strings[10]), null) });
        }
        return Checks.listOf(new ClassListHolder[] { new ClassListHolder(Hit.class, new Messages(RouteSelector.strings[22]), null), new ClassListHolder(Hit.class, new Messages(RouteSelector.strings[5]), null), new ClassListHolder(Hit.class, new Messages(RouteSelector.strings[10]), null), new ClassListHolder(Hit.class, new Messages(RouteSelector.strings[9]), null) });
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
                    list.add(new Sample(e.x, e.y, e.z));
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
        final ProgressPanel progress = Context.current() != null ? Context.current().getProgress() : null;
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
        final double[] parameters = sphereFitter.getParams();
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
        final Config2 frame = config2;
        final geometry.Vector32 world = UserSession.toWorld(vector32, frame);
        AppLog.logger.debug(RouteSelector.strings[23]);
        final List sceneItems = SceneModel.getItems();
        Sphere2 esphere = new Sphere2(null, frame);
        esphere.setCenter(world, frame, false);
        esphere.setRadius(radius, false);
        esphere.setDescription(RouteSelector.strings[16], false);
        esphere.setClosed(true, false);
        esphere.finish();
        final Model2 split = esphere.buildSplitGeometry(sceneItems, null, false, 0, null, 2);
        if (split != null) {
            esphere.addAttribute(RouteSelector.strings[0], split.toString(), false);
        }
        AppLog.logger.debug(RouteSelector.strings[6]);
        if (this.optimize) {
            AppLog.logger.debug(RouteSelector.strings[17]);
            final Sphere2 outerSphere = new Sphere2(null, frame);
            outerSphere.setCenter(world, frame, false);
            outerSphere.setRadius(1.1 * radius, false);
            outerSphere.finish();
            final Sphere2 innerSphere = new Sphere2(null, frame);
            innerSphere.setCenter(world, frame, false);
            innerSphere.setRadius(0.9 * radius, false);
            innerSphere.finish();
            final List list2 = new ArrayList();
            list2.add(new ShapeZone(outerSphere));
            final List list3 = new ArrayList();
            list3.add(new ShapeZone(innerSphere, IsolateLevel.EXCLUDE));
            final List shell = SplitBuilder.build(list2, sceneItems, list3, frame, 0, false, 0, null, 2, SampleRef::new, null);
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
                        final Model2 refit = SphereFitter.buildFromSeeds(new geom.Point3(vector32.x, vector32.y, vector32.z), radius, shellSamples, null);
                        if (refit != null) {
                            AppLog.logger.debug(RouteSelector.strings[26]);
                            final double[] refitParameters = refit.getParams();
                            final geometry.Vector32 vector33 = new geometry.Vector32(refitParameters[0], refitParameters[1], refitParameters[2]);
                            final double refitRadius = refitParameters[3];
                            final Sphere2 refined = new Sphere2(null, frame);
                            refined.setCenter(vector33, frame, false);
                            refined.setRadius(refitRadius, false);
                            refined.setDescription(esphere.getTag(), false);
                            refined.setClosed(true, false);
                            refined.finish();
                            AppLog.logger.debug(RouteSelector.strings[2]);
                            final Model2 refinedSplit = refined.buildSplitGeometry(sceneItems, null, false, 0, null, 2);
                            if (refinedSplit != null) {
                                refined.addAttribute(RouteSelector.strings[25], refinedSplit.toString(), false);
                            }
                            if (split == null || (refinedSplit != null && refinedSplit.getError() < split.getError())) {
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
    
    public RouteSelector(final List<MenuEntry2> list, final int n) {
        super(list, n);
        this.helper = new SelectionHelper(this, RouteSelector.strings[8]);
        this.optimize = true;
        this.setModified(false);
    }
    
    public RouteSelector(final List<MenuEntry2> list, final int n, final boolean optimize) {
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
        String cipher = "\u001d\u001crWOy~\u0008\u0005n\u001cNl<\u0007\u00184@Xo%\u0002\u0018\u001c:\u0004sA\u001dl?\u0007\u0002n\u0012Top\u000f\u0000hW\\x)N\u001csQVy4,-\u0004\u007fQVu>\u0009LnZX<\"\u000b\ns\\Xxp\u001d\u001crWOyp\u000f\u000b{[So$N\u0018rW\u001do3\u000f\u0002\u001e:\u0004\u007f\u0012Oy6\u0007\u0002\u007fV\u001do \u0006\u0009hW\u001dz9\u001a\u001f:PXh$\u000b\u001e\n=\u0009\u007fV\u001dl?\u0007\u0002n\u000c=\u0009y]Sxp\u001e\u0003s\\I\u001f=\u001crWOyp\r\u0004\u007fQVy4N\r}STr#\u001aLnZX<#\r\rt\u0019 \u0003:AMt5\u001c\u0009:TTh#N\u0018rW\u001dl?\u0007\u0002nA\u001e>\u0005yY\u001dz?\u001b\u001e:BRu>\u001a\u001f:]S<$\u0006\u0009:AMt5\u001c\u0009\u000c(\u0003o@Itp\u001e\u0003s\\I\u000b:\u0004s@Y< \u0001\u0005tF\u000f<\u0009|[Sy=\u000b\u0002n\u0012Ys>\u000b\u0014(\u0005n\u0012Nl8\u000b\u001e\u007f\u0012Isp\u001e\u0003s\\Io\u0010(\u0005nFTr7N\r:AMt5\u001c\u0009";
        int cipherLength = cipher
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
                                    cipher = "Cn\u0005-?\u0019\\%fQ*&\u001f^wbQ-9WOmbQ)?\u0014P`cQ)9\u001eUqt\u0017Pt\u001871WOmbQ)?\u0014P`cQ)9\u001eUqt\u0019Vw\u0019<$\u0012\u001bcu\u001e4v\u0007Rfl\u0014=v\u0007Tli\u0005**Wb\u001708\u001eUb'\u001e7v\u0003S`'\u000213\u001bW%h\u0017yfY\u0002%s\u001eygY\n%u\u0010=?\u0002H\u000eUh\u00187\"W]lsQ=9\u0019^\u001eWb\u00170\"\u0003Rk`Q68WOmbQ*>\u0012Wi'\u00028;\u0007W`t\u001eUn\u00122v\u0011TpuQ)9\u001eUqtQ68WOmbQ*&\u001f^wb Dc\u001508\u0010\u001bqo\u0014y%\u0007S`u\u0014y\"\u0018\u001bqo\u0014y&\u0005Tob\u0012-\u000bCn\u0003*\"WKjn\u001f-$Fo\u0014:=\u001eUb'\u000513WHuo\u0014+3WZbf\u00187%\u0003\u001bqo\u0014y%\u0014Zk>Cn\u0005*v\u0016\u001bvw\u0019<$\u0012\u001bqhQ?9\u0002I%w\u0018:=\u0012_%w\u001e08\u0003H%f\u001f=v\u0016_atQ0\"WOj'\u000513WKwh\u001b<5\u0003\u0017vw\u0019<$\u0012\u0015cn\u0005w%\u0007Wls_+3\u0004Nis\nWb\u00170\"W_ji\u00144Qo\u0014y%\u0007S`u\u0014y?\u0004\u001bif\u0003>3\u0005\u001bqo\u00107v\u0003S`'\u001d8$\u0010^vsQ+7\u0013RptQ8:\u001bTrb\u0015";
                                    cipherLength = cipher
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
