package unnamed;

import annotations.NotNull;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

public abstract class AbstractSettingsSection implements Renderer
{
    private static final String[] text;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_THREE = 3;
    public static final Item3 HIDDEN_ITEM;
    protected static ToolbarLayoutBuilder builder;
    protected static int defaultWidth;
    static ToolbarLayoutBuilder groupTitle;
    private static AtomicBoolean busyFlag;
    private static AtomicBoolean enabledFlag;

    @Override
    public JComponent createComponent(Handle handle)
    {
        return PanelFactory.build(buildNodes(handle));
    }

    @Override
    public Node3[] buildNodes(Handle handle)
    {
        Node3[] nodes = new Node3[]{
                new Group3(null, new Node3[]{buildRootGroup(handle)}),
                new Group3(null, buildActionGroups(handle)),
                new Group3(null, new Node3[]{buildInfoRow(handle)})
        };
        return nodes;
    }

    @Override
    public String describe(@NotNull Handle handle)
    {
        List<String> parts = new ArrayList<>();
        addDescriptionLines(parts);
        parts.add(text[29] + handle.typeName());
        for (Node3 node : buildNodes(handle))
        {
            node.appendDescription(parts, 0);
        }
        return String.join("\n", parts);
    }

    private static void addDescriptionLines(List<String> parts)
    {
        parts.add(text[49]);
        parts.add(text[37]);
        parts.add(text[4]);
        parts.add(text[13]);
        parts.add(text[35]);
    }

    @Override
    public Group3 buildRootGroup(Handle handle)
    {
        Messages subgroupTitle = new Messages(text[6]);
        List<Node3> nodes = new ArrayList<>(25);
        nodes.addAll(buildBaseItems(handle));
        List<Node3> extra = buildExtraItems(handle);
        nodes.add(new Group3(subgroupTitle, extra).withBusy(busyFlag));
        return new Group3(null, 0, groupTitle, nodes.toArray(new Node3[nodes.size()]));
    }

    public List<Node3> buildBaseItems(Handle handle)
    {
        return buildItems(handle,
                ComponentState.HIDDEN,
                ComponentState.HIDDEN,
                ComponentState.ENABLED,
                ComponentState.ENABLED,
                ComponentState.ENABLED,
                ComponentState.ENABLED,
                ComponentState.HIDDEN,
                ComponentState.ENABLED
        );
    }

    public List<Node3> buildItems(Handle handle, ComponentState nameState,
                                  ComponentState colorState, ComponentState flagsCombo1State,
                                  ComponentState flagsCombo2State, ComponentState flagsCombo3State,
                                  ComponentState togglesCombo1State, ComponentState togglesCombo2State,
                                  ComponentState localeState)
    {
        FlagSpec flagSpec = new FlagSpec(colorState, flagsCombo1State,
                flagsCombo2State, flagsCombo3State, togglesCombo1State, localeState);
        ToggleSpec toggleSpec = new ToggleSpec(nameState, togglesCombo2State);
        List<Node3> nodes = new ArrayList<>();
        addFlagGroup(handle, flagSpec, nodes);
        addToggleGroup(handle, toggleSpec, nodes);
        addNameRow(handle, localeState, nodes);
        return nodes;
    }

    private void addToggleGroup(Handle handle, ToggleSpec spec, List<Node3> nodes)
    {
        List<Node3> children = toggleItems(handle, spec);
        ToolbarLayoutBuilder groupStrings = ComponentUtil.toggleBuilder();
        groupStrings.setHelp("");
        nodes.add(new Group3(null, MODE_ONE, groupStrings, children.toArray(new Node3[children.size()])));
    }

    private void addFlagGroup(Handle handle, FlagSpec spec, List<Node3> nodes)
    {
        List<Node3> children = flagItems(handle, spec);
        ToolbarLayoutBuilder groupStrings = ComponentUtil.flagBuilder();
        groupStrings.setHelp("");
        nodes.add(new Group3(null, MODE_ONE, groupStrings, children.toArray(new Node3[children.size()])));
    }

    private void addNameRow(Handle handle, ComponentState nameState, List<Node3> nodes)
    {
        if (nameState == ComponentState.HIDDEN)
        {
            nodes.add(null);
        }
        else
        {
            Messages tooltip = Messages.EMPTY;
            Messages help = Messages.EMPTY;
            List<String> modes = Options.listOf(text[46], text[28], text[31], text[2]);
            Options modeOptions = new Options(tooltip, help, null, modes,
                    16, ComponentState.ENABLED, false,
                    JToggleButton.class, null, null, Field2.NONE);
            Field2 field = new Field2(tooltip, help, nameState,
                    JTextField.class, 0, true);
            ToolbarLayoutBuilder defaults = ComponentUtil.defaultBuilder();
            Node3 nameItem = new FieldItem(new Messages(text[45]),
                    FieldName.NAME, Action2.SHOWNAME, handle,
                    defaults, field, modeOptions);
            nodes.add(nameItem);
        }
    }

    private List<Node3> flagItems(Handle handle, FlagSpec spec)
    {
        List<Node3> nodes = new ArrayList<>();
        nodes.add(drawStateItem(handle, DrawState.COLOR, spec.colorState));
        nodes.add(drawStateItem(handle, DrawState.DRAWN, spec.drawnState));
        nodes.add(drawStateItem(handle, DrawState.DRAWN_IN_MAP, spec.mapState));
        nodes.add(drawStateItem(handle, DrawState.DRAWN_IN_3D, spec.threeDState));
        if (spec.localizeState == ComponentState.HIDDEN)
        {
            nodes.add(HIDDEN_ITEM);
        }
        else
        {
            nodes.add(localizeItem(handle, spec.localizeState));
        }
        return nodes;
    }

    private List<Node3> toggleItems(Handle handle, ToggleSpec spec)
    {
        List<Node3> nodes = new ArrayList<>();
        if (spec.transparencyState == ComponentState.HIDDEN)
        {
            nodes.add(HIDDEN_ITEM);
        }
        else
        {
            addTransparencyItem(handle, spec.transparencyState, nodes);
        }
        if (spec.propagateState == ComponentState.HIDDEN)
        {
            nodes.add(HIDDEN_ITEM);
        }
        else
        {
            addPropagateItem(handle, spec.propagateState, nodes);
        }
        return nodes;
    }

    private void addTransparencyItem(Handle handle, ComponentState transState, List<Node3> nodes)
    {
        if (((ColoredItem) handle).supportsTransparency())
        {
            Messages tooltip = Messages.EMPTY;
            Options options = new Options(new Messages(text[52]), tooltip,
                    (String) null, 0, transState, false, JCheckBox.class);
            Item3 transparency = new ButtonItem(new Messages(text[30]),
                    FlagName.TRANPARENCY, handle, options, null);
            nodes.add(transparency);
        }
    }

    private void addPropagateItem(Handle handle, ComponentState propState, List<Node3> nodes)
    {
        Messages tooltip = Messages.EMPTY;
        Options options = new Options(new Messages(text[50]), tooltip,
                (String) null, 0, propState, false, JCheckBox.class);
        Item3 propagate = new ButtonItem(new Messages(text[3]),
                FlagName.PROPAGATE, handle, options, null);
        nodes.add(propagate);
    }

    private Item3 drawStateItem(Handle handle, DrawState state, ComponentState enabledState,
                                Messages tooltip, Messages help)
    {
        if (enabledState == ComponentState.HIDDEN)
        {
            return HIDDEN_ITEM;
        }
        switch (state)
        {
            case COLOR:
            {
                Messages colorTooltip = handle instanceof ColoredItem ? new Messages(text[1]) : new Messages(text[39]);
                return new Item3(colorTooltip, DrawState.COLOR, handle, null);
            }
            case DRAWN:
            {
                List<String> choices = visibleOptions();
                Options options = new Options(tooltip, help, choices,
                        defaultWidth, enabledState, false,
                        JToggleButton.class);
                return new ButtonItem(new Messages(text[33]), state, handle, options, null);
            }
            case DRAWN_IN_3D:
            {
                List<String> choices = threeDOptions();
                Options options = new Options(tooltip, help, choices,
                        defaultWidth, enabledState, false,
                        JToggleButton.class);
                return new ButtonItem(new Messages(text[18]), state, handle, options, null);
            }
            case DRAWN_IN_MAP:
            {
                List<String> choices = mapOptions();
                Options options = new Options(tooltip, help, choices,
                        defaultWidth, enabledState, false,
                        JToggleButton.class);
                return new ButtonItem(new Messages(text[17]), state, handle, options, null);
            }
            default:
            {
                return HIDDEN_ITEM;
            }
        }
    }

    private Item3 drawStateItem(Handle handle, DrawState state, ComponentState enabledState)
    {
        return drawStateItem(handle, state, enabledState, Messages.EMPTY, Messages.EMPTY);
    }

    protected List<String> visibleOptions()
    {
        String[] argArray = new String[]{
                text[11],
                text[12],
                text[25]
        };
        return Options.listOf(argArray);
    }

    protected List<String> mapOptions()
    {
        String[] argArray = new String[]{
                text[41],
                text[44],
                text[36]
        };
        return Options.listOf(argArray);
    }

    protected List<String> threeDOptions()
    {
        String[] argArray = new String[]{
                text[5],
                text[21],
                text[26]
        };
        return Options.listOf(argArray);
    }

    public Item3 localizeItem(Handle handle, ComponentState enabledState)
    {
        LocalizeHandler listener = new LocalizeHandler(this, "");
        String[] argArray = new String[]{
                text[19],
                text[27]
        };
        List<String> choices = Options.listOf(argArray);
        Messages tooltip = Messages.EMPTY;
        Messages help = Messages.EMPTY;
        Options options = new Options(tooltip, help, null, choices,
                defaultWidth, enabledState, false,
                JButton.class, null, null, listener);
        String label = handle instanceof AltTarget ? text[42] : text[53];
        return new ButtonItem(new Messages(label), Action2.LOCALIZE,
                handle, options, builder);
    }

    public List<Node3> buildExtraItems(Handle handle)
    {
        return extraItems(handle,
                ComponentState.ENABLED,
                ComponentState.ENABLED,
                ComponentState.ENABLED,
                ComponentState.ENABLED
        );
    }

    public List<Node3> extraItems(Handle handle,
                                  ComponentState thirdState,
                                  ComponentState colorState,
                                  ComponentState dotState,
                                  ComponentState flagsState)
    {
        return new ArrayList<>();
    }

    @Override
    public List<Node3> buildActionGroups(Handle handle)
    {
        ArrayList<Node3> eventItems = new ArrayList<>();
        addEventItems(eventItems, handle);
        List<Node3> result = new ArrayList<>();
        Node3 actions = new Group3(new Messages(text[20]), 0, eventItems.toArray(new Node3[0])).withBusy(enabledFlag);
        result.add(actions);
        return result;
    }

    public boolean addEventItems(List<Node3> nodes, Handle handle)
    {
        Consumer<EventEntry> consumer = entry -> addEventItem((EventType2) entry, handle, nodes);
        EventRegistry registry = EventRegistry.current();
        if (registry.count() > 1)
        {
            AppLog.logger.debug(text[9] + handle.getValue(FieldName.NAME));
        }
        return registry.dispatch(consumer, handle);
    }

    private boolean addEventItem(EventType2 event, Handle handle, List<Node3> nodes)
    {
        EventMatch match = EventRegistry.match(event, handle);
        if ((match == null) || (match.kind == null))
        {
            return false;
        }
        EventKind kind = match.kind;
        Item3 item = new Item3(new Messages(kind.label()), kind, handle, ComponentUtil.defaultBuilder());
        nodes.add(item);
        AppLog.logger.debug(text[43] + kind.name());
        return true;
    }

    @Override
    public Node3 buildInfoRow(Handle handle)
    {
        return buildInfoRowContent(handle,
                ComponentState.READ_ONLY,
                ComponentState.ENABLED,
                ComponentState.READ_ONLY
        );
    }

    public Node3 buildInfoRowContent(Handle handle, ComponentState creatorState,
                                     ComponentState exportState, ComponentState nodeState)
    {
        ToolbarLayoutBuilder groupStrings = new ToolbarLayoutBuilder(text[51], text[22], text[8]);
        ToolbarLayoutBuilder defaults = ComponentUtil.defaultBuilder();
        ToolbarLayoutBuilder exportBuilder = new ToolbarLayoutBuilder(text[48], text[32], "");
        exportBuilder.setHelp(text[23]);
        List<String> values = Options.listOf(text[47], text[15]);
        ActionHandler actionHandler = new ActionHandler(this, "", handle);
        Field2 field1 = new Field2(Messages.EMPTY, Messages.EMPTY, creatorState, JTextField.class);
        Options nodeOptions = new Options(Messages.EMPTY, Messages.EMPTY,
                values, 32, exportState, false, JButton.class);
        Field2 field2 = new Field2(Messages.EMPTY, Messages.EMPTY, nodeState, JTextField.class);
        Options exportOptions = new Options(new Messages(text[24]), Messages.EMPTY,
                null, 32, ComponentState.ENABLED, true,
                JButton.class, null, null, actionHandler);
        boolean exportableNode = Platform2.exportable();
        Node3[] items = new Node3[]{
                creatorState != null ? new FieldItem(new Messages(text[34]), FieldName.CREATOR, handle, field1, defaults) : HIDDEN_ITEM,
                exportState != null ? new ButtonItem(new Messages(text[0]), Action2.REMOVE, handle, nodeOptions, exportBuilder) : HIDDEN_ITEM,
                nodeState != null ? new FieldItem(new Messages(text[40]), FieldName.DATE_CREATED, handle, field2, defaults) : HIDDEN_ITEM,
                exportableNode ? new ButtonItem(new Messages(text[7]), FieldName.EXPORT, handle, exportOptions, null) : HIDDEN_ITEM
        };
        return new Group3(Messages.EMPTY, MODE_TWO, groupStrings, items);
    }

    static
    {
        // Decodes the class's string table, then sets up the shared fields.
        String[] strings = new String[54];
        int count = 0;
        String data = "\u0002\u000e?$B%}6\u0019=&\u0014))#K\"*F%3$\u0006\u0013\u0004>$A2\u0004\u001e\u0004<.\u0009\u0000\u0019=;U'<$\u000e!\u0003\u001c;?W(8#Qr?F!3#\u001b39Q.>)Gr;F/-1\u000c3?Q\u0006\u0018\u00026/Q.\n\u0000\u0019=;Q2)9\u000e!\u0006\u0015\u0013\"$F4\u0010'\u00193;\u0014rqp\u0002<8Q4.p[\u000b\u0015\u001d7%@3}6\u0004 k\u000bx\u0005=?\u001435?\u001c<b\u0006\u0018\u00026/Q.\u0005\u0003\u0003=<Z\u0018\u001e\n?.\u0014!34K:$C`4$K;8\u001435?\u001c<\r\u000b6\u0009,F/*|\r;'X\u001d\u0018\u0002\u000e?$B%}'\u0002&#\u0014))#K1#],9\"\u000e<\u00089\u0005!.@3}`\u0010\u0014\u00193<Z`4>K&#Q`01\u001b\u000b\u0014\u00193<Z`4>Ka\u000f\u0008\u001c\u00041*X)'5\u0007\u0011\u0008&\"[..\u0005\u0003\u0003=<Z\u0002\u000b6\r#\u001b3%\u0014rqp\u000c $C8\u0015\u0013\u0004\"2\u001442p\u001f:.\u0014#19\u001b0$U29\u0009\u0011\u001e&$Y!)9\u0008\u0009\u0011\u001e&$Y!)9\u0008\u0005\u0002\u000e!.@\u0005\u001c\n0.X\u0006\u0004\u0012\".\u000e`\u000c\u0004\u00193%G0<\"\u000e<(M\u000e\u001e\n?.\u0014!34K>*V%1\u0002\u000b6\u0005\u0014\u00193<Z\n\u0013\u00197*@%9p\u0009++\u0019\u00054$\u000e`>\"\u000e3?[2qp\u00197&[68|K6*@%}3\u00197*@%9|K73D//$\u0009\u0011\u001e&$Y!)9\u0008)\u0014\u0002!;X!$jK1$X/(\"Gr/F!*>Gr&U0qpX\u0016g\u0014,23\n>\"N%\r'\u00193;\u0014rqp\r;'X8\u000e\u0014\u000e4*A,)p\u0008='[5/\u000c\u0014\n&.\u0014#/5\n&.P\u0006\u0018\u00026/Q.\u0008\u0002\u000e>$W!)5\u000b\u0015\u001d7%@`/?\u001chk\u0005\u0003\u0003=<Z\u0004\u001e\n?.\u0004\u001e\n?.\u0006\u0002\u000e?$B%\r\u000b6\u0009,F/*|\r;'X\u001d";
        int dataLength = data.length();
        int partLength = 22;
        int position = -1;
        int segmentKey = 8;
        boolean secondData = false;
        while (true)
        {
            position++;
            char[] chars = data.substring(position, position + partLength).toCharArray();
            int index = 0;
            do
            {
                int mask;
                switch (index % 7)
                {
                    case 0:
                        mask = 88;
                        break;
                    case 1:
                        mask = 99;
                        break;
                    case 2:
                        mask = 90;
                        break;
                    case 3:
                        mask = 67;
                        break;
                    case 4:
                        mask = 60;
                        break;
                    case 5:
                        mask = 72;
                        break;
                    default:
                        mask = 85;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (segmentKey ^ mask));
                index++;
            }
            while (index < chars.length);
            strings[count++] = new String(chars).intern();
            position += partLength;
            if (position < dataLength)
            {
                partLength = data.charAt(position);
                continue;
            }
            if (secondData)
            {
                break;
            }
            data = "voKM'D__=WU'S_\u0006rB\u001d#\u0016OT|SSb__Cp\u0008\u001d O\u000bTrS\u0015gmTQ;\u0016_I=PU'\u0016HNtHY0SE\r}@\u007fZ0Y\\\n{MQ.k\u000buxA\u00106^YIhCU\u0008jrG\\._QC";
            dataLength = data.length();
            partLength = '&';
            position = -1;
            segmentKey = 126;
            secondData = true;
        }
        text = strings;
        HIDDEN_ITEM = new Item3(new Messages(text[10]), Handle.ROOT, new Dummy(null), null);
        builder = new ToolbarLayoutBuilder().setTitle(text[16]);
        defaultWidth = 32;
        groupTitle = new ToolbarLayoutBuilder().setTitle(text[38]).setTooltip(text[14]).setDefault("").setHelp("");
        busyFlag = new AtomicBoolean(false);
        enabledFlag = new AtomicBoolean(true);
    }
}
