package unnamed;

import java.util.DoubleSummaryStatistics;
import java.util.Iterator;
import java.util.List;
import java.util.Observer;
import java.util.Optional;
import java.util.stream.Stream;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

@SuppressWarnings("unchecked")
public class GraphOptionsPlugin implements Handle
{
    private boolean enabled = false;
    JLabel iconLabel = new JLabel("");
    private double opacity = 0;
    private boolean highlighted = false;
    private final ObserverRegistry observers = new ObserverRegistry();

    private void scheduleUpdates()
    {
        observers.notifyObservers(GraphOption.PERF, "");
        observers.notifyObservers(GraphOption.HISTO, "");
        
        if (enabled)
        {
            updateIcon();
            Scheduler.schedule(this::scheduleUpdates, 1000000000L, 1000000L);
        }
    }
    
    private void updateIcon()
    {
        findView().ifPresent(view ->
        {
            iconLabel.setIcon(new ImageIcon(view.getHistogram().drawChart(150, null, highlighted, 3, opacity, 0l, view.getTree().getMaxPoints(), false)));
        });
    }
    
    public void setEnabled(boolean state)
    {
        enabled = state;
        if (enabled)
        {
            scheduleUpdates();
        }
    }

    @Override
    public void addObserver(CheckStep key, Observer observer)
    {
        observers.addObserver(key, observer);
    }
    
    @Override
    public void removeObserver(CheckStep key, Observer observer)
    {
        observers.removeObserver(key, observer);
    }

    @Override
    public String getName()
    {
        return strings[17];
    }

    @Override
    public Node3[] getOptions()
    {
        ToolbarLayoutBuilder layout = new ToolbarLayoutBuilder(strings[0], strings[15], strings[7]);
        return new Node3[] 
                {
                        new ChoiceItem3<>(new ActionName(strings[19]), GraphOption.METHOD, this, VisibilityMethod::values, Enum::name, null),
                        new ChoiceItem3<>(new ActionName(strings[21]), GraphOption.WALK_METHOD, this, WalkMethod::values, Enum::name, null),
                        new Item3(new ActionName(strings[10]), GraphOption.OLD_SORT, this),
                        new Item3(new ActionName(strings[12]), GraphOption.RANGE_START, this),
                        new Item3(new ActionName(strings[2]), GraphOption.RANGE_END, this),
                        new Group3(new ActionName(strings[14]), 0, layout, 
                                new Item3(new ActionName(strings[3]), GraphOption.OVERLAP, this),
                                new Item3(new ActionName(strings[4]), GraphOption.INFLATE, this),
                                new Item3(new ActionName(strings[22]), GraphOption.GO_BEHIND, this),
                                new Item3(new ActionName(strings[1]), GraphOption.BY_TAN, this)),
                        new Item3(new ActionName(strings[25]), GraphOption.MAX_POINTS, this),
                        new Group3(new ActionName(strings[8]), 0, layout,
                                new Item3(new ActionName(strings[16]), GraphOption.HISTO_POINTS, this),
                                new Item3(new ActionName(strings[18]), GraphOption.HISTO_SPIKES, this)),
                                
                        new PreviewItem3(this, new ActionName(strings[13]), GraphOption.HISTO, this),
                        new Group3(new ActionName(strings[11]), 0, layout,
                                new Item3(new ActionName(strings[6]), GraphOption.FREEZE_UPDATE, this),
                                new Item3(new ActionName(strings[5]), GraphOption.SHOW_FRUSTUM, this),
                                new Item3(new ActionName(strings[9]), GraphOption.SHOW_BB, this),
                                new Item3(new ActionName(strings[23]), GraphOption.COLORIZE_NODES, this)),
                        new Item3(new ActionName(strings[20]), GraphOption.PERF, this)
                };
    }

    @Override
    public Stream<CheckStep> getOptionKeys()
    {
        return Stream.of(GraphOption.values());
    }

    @Override
    public Object getValue(CheckStep key)
    {
        GraphOption option = GraphOption.of(key);
        Optional<SceneView> view = findView();
        if (option != null)
        {
            switch (option)
            {
                case METHOD:
                    return view.map(SceneView::getVisibilityMethod).orElse(VisibilityMethod.BOUNDING_BOX_INTERSECTS_FRUSTUM);
                case WALK_METHOD:
                    return view.map(SceneView::getWalkMethod).orElse(WalkMethod.DEFAULT);
                case OLD_SORT:
                    return view.map(SceneView::isOldSort).orElse(false);
                case SHOW_BB:
                    if (view.isPresent())
                    {
                        return view.get().getTree().areBoundingBoxesShown();
                    }
                    return false;
                case SHOW_FRUSTUM:
                    return SceneView.isShowFrustum();
                case INFLATE:
                    return Inflation.getInflate();
                case OVERLAP:
                    return CullingSettings.getOverlap();
                case RANGE_START:
                    return view.map(SceneView::getRangeStart).orElse(0);
                case RANGE_END:
                    return view.map(SceneView::getRangeEnd).orElse(15);
                case MAX_POINTS:
                    return view.map(SceneView::getTree).map(NodeTree::getMaxPoints).orElse(10000000l);
                case HISTO_SPIKES:
                    return opacity;
                case HISTO_POINTS:
                    return highlighted;
                case GO_BEHIND:
                    return CullingSettings.getGoBehind();
                case FREEZE_UPDATE:
                    return SceneView.freezeUpdate.get();
                case COLORIZE_NODES:
                    return SceneView.isColorizeNodes();
                case BY_TAN:
                    return CullingSettings.isByTan();
                case PERF:
                    double walkDepth = view.map(SceneView::getWalkDepthStatistics).map(DoubleSummaryStatistics::getAverage).orElse(Double.NaN);
                    double lineDepth = view.map(SceneView::getLineDepthStatistics).map(DoubleSummaryStatistics::getAverage).orElse(Double.NaN);

                    double treeMaintenance = RenderStats.getTreeMaintenanceStats().getAverage();

                    double treeMaintenanceVolumePerSecond = (1000 / treeMaintenance) / 1000000.0;

                    double gramTriangles = RenderStats.getTriangleStats().getAverage();

                    double gramTrianglesVolumePerSecond = (1000 / gramTriangles) / 1000000.0;

                    return String.format(strings[24], walkDepth, lineDepth,
                            treeMaintenance * 1000000, treeMaintenanceVolumePerSecond,
                            gramTriangles * 1000000, gramTrianglesVolumePerSecond);
                default:
                    break;
            }
        }
        return Handle.super.getValue(key);
    }

    @Override
    public boolean setValue(CheckStep key, Object value, boolean internalCall)
    {
        GraphOption option = GraphOption.of(key);
        Optional<SceneView> view = findView();
        if (option == null)
        {
            return false;
        }
        switch (option)
        {
            case METHOD:
                if (value instanceof VisibilityMethod && view.isPresent())
                {
                    view.get().setVisibilityMethod(((VisibilityMethod) value), true);
                }
                break;
            case BY_TAN:
                CullingSettings.setByTan((Boolean) value);
                break;
            case COLORIZE_NODES:
                SceneView.setColorizeNodes((Boolean) value);
                break; 
            case FREEZE_UPDATE:
                SceneView.freezeUpdate.set((Boolean) value);
                break;
            case GO_BEHIND:
                CullingSettings.setGoBehind(((Number) value).doubleValue());
                break;
            case HISTO_POINTS:
                highlighted = (Boolean) value;
                updateIcon();
                break;
            case HISTO_SPIKES:
                opacity = Utils.clamp(((Number) value).doubleValue(), 0, 1);
                updateIcon();
                break;
            case SHOW_FRUSTUM:
                SceneView.setShowFrustum((Boolean) value);
                break;
            case OLD_SORT:
                view.ifPresent(v -> v.setOldSort(((Boolean) value)));
                break;
            case SHOW_BB:
                if (!view.isPresent()) break;
                view.get().getTree().setBoundingBoxesShown((Boolean) value);
                break;
            case WALK_METHOD:
                view.ifPresent(v -> v.setWalkMethod(((WalkMethod) value)));
                break;
            case INFLATE:
                Inflation.setInflate(((Number) value).doubleValue());
                break;
            case OVERLAP:
                CullingSettings.setOverlap(((Number) value).doubleValue());
                break;
            case RANGE_START:
                int rangeStart = ((Number) value).intValue();
                view.ifPresent(v -> v.setRangeStart(rangeStart));
                break;
            case RANGE_END:
                int rangeEnd = ((Number) value).intValue();
                view.ifPresent(v -> v.setRangeEnd(rangeEnd));
                break;
            case MAX_POINTS:
                double valueInMillions = ((Number) value).doubleValue() / 1000000;
                if (valueInMillions > 1)
                    Optional.ofNullable(Context.current()).ifPresent(context -> context.setComplexity(valueInMillions, true));
                else Optional.ofNullable(Context.current()).ifPresent(context -> context.setComplexity(1, true));
                break;
            default:
                return false;
        }
        view.ifPresent(SceneView::invalidate);
        view.ifPresent(SceneView::repaint);
        
        return true;
    }

    @Override
    public ComponentState getStatus(CheckStep key, Object value)
    {
        return ComponentState.ENABLED;
    }
    
    private Optional<SceneView> findView()
    {
        return Optional.ofNullable(Context.current()).map(context ->
        {
            List views = context.getViews(RenderContext.VIEW3D);
            Iterator iterator = views.iterator();
            while (iterator.hasNext())
            {
                SceneView view = ((ViewPanel) iterator.next()).getCanvas().getController().getView();
                if (view != null)
                {
                    return view;
                }
            }
            return null;
        });
    }

    private static final String[] strings;
    static
    {
        String[] cache = new String[26];
        int cachePosition = 0;
        String encoded = ",|hCXajF>ZCBz@[.gM\\y\u001bF>1\u001e\nH\u0010$gfLD5U\u000e.uE^rR\u0019z\n;orP\u0010yR\u0001km\u00078xdV\\tG\r>`gHQaRWln\\Uf\u000c$fnS\u0010sE\u0002}uQ]\r1|dAJp\u0017\u0002~eEDp\u0017\u0000|`T\u0010'\u001bWgoWUaDW>-\u0004V|[\u001bv\u0009?grP_rE\u0016c\u0013$fnS\u0010wX\u0002`eM^r\u0017\u0015ayAC\u00088be\u0004CzE\u0003\u00053kcQW\u000b1gsWD5[\u0012xdH\n'|hKB|C\u001ekr\u00074{mHY{P\u0002,S\u000f khCX5U\u000e.qKY{C\u0004\u0015DJ!T_|Y\u0003.wMUb\u0017\u0018~uM_{D\u0006$~hOUf\n!grMR|[\u001ezx\u000b'ksB_gZ\u0016`bA\u0004 omO\u00090a!FU}^\u0019j\u000f4amKEg\u0017\u0015w!HUcR\u001b";
        int encodedLength = encoded.length();
        char chunkLength = '\u001b';
        int key = 100;
        boolean secondPart = false;
        int position = -1;
        // Two encoded blocks, each made of chunks whose length is stored in the char before them
        while (true)
        {
            position++;
            char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do
            {
                int mask;
                switch (index % 7)
                {
                    case 0:
                        mask = 19;
                        break;
                    case 1:
                        mask = 106;
                        break;
                    case 2:
                        mask = 101;
                        break;
                    case 3:
                        mask = 64;
                        break;
                    case 4:
                        mask = 84;
                        break;
                    case 5:
                        mask = 113;
                        break;
                    default:
                        mask = 83;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
            }
            while (++index < chars.length);
            cache[cachePosition++] = new String(chars).intern();
            position += chunkLength;
            if (position < encodedLength)
            {
                chunkLength = encoded.charAt(position);
                continue;
            }
            if (secondPart)
            {
                break;
            }
            secondPart = true;
            encoded = "e4?\u0015O&\r^42[JdZN}~\u000f\u0006&\r[q7\u0015O9\u0001O9*[JdYNj~\u000c\u000e&\u0003\u0008tpJ\u0009j\u0006[q.\u001e\u001dj\u001cA=;[GoF\u001a7~6O>\u0001D4-T\u001ccD\u00083+\u0012\u0003.H\r\u007fo\u001dO$\u001b\u0008!;\u0009O>\u001aA00\u001c\u0003/H\u0000tpI\u0009j%\u0007\"w\u000cx>7\u0015\u001bj\n]59\u001e\u001b";
            encodedLength = encoded.length();
            chunkLength = 's';
            position = -1;
            key = 59;
        }
        strings = cache;
    }
}
