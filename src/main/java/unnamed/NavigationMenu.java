package unnamed;

import annotations.NotNull;

import widgets.ActionButton;
import widgets.ButtonUtils;
import widgets.Icon;
import widgets.Outline;
import widgets.ToggleButton;
import widgets.Toolbar;
import widgets.ToolbarItem;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Paint;
import java.awt.geom.RoundRectangle2D;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import static unnamed.EventType.EVT_TYPE_MOUSE_PRESSED;
import static unnamed.EventType.EVT_TYPE_MOUSE_RELEASED;

public class NavigationMenu extends Toolbar {
    private static final int ICON_SIZE = 30;
    private static final Path ICON_DIR;
    private static final Paint NORMAL_FILL;
    private static final Paint BORDER_PAINT;
    private static final Paint HOVER_FILL;
    private float scale = 0;
    private static final String[] TEXTS;

    NavigationMenu(FlagUtil j) {
        super(j);
        this.fillPaint = NORMAL_FILL;
        this.hoverPaint = HOVER_FILL;
        this.borderPaint = BORDER_PAINT;
    }

    NavigationMenu(NavigationMenu parent) {
        super(parent.view);
        this.fillPaint = parent.fillPaint;
        this.hoverPaint = parent.hoverPaint;
        this.borderPaint = parent.borderPaint;
        this.options = parent.options;
    }

    @Override
    protected boolean isSelectable() {
        return false;
    }

    @Override
    protected int getTriggerMask() {
        return EVT_TYPE_MOUSE_PRESSED.combine(EVT_TYPE_MOUSE_RELEASED);
    }

    @Override
    public int getHeight() {
        return super.getHeight();
    }

    private Integer sumWidths() {
        return ListUtils.sum(items, ToolbarItem::getWidth, 0);
    }

    @Override
    public RoundRectangle2D getShape(Dimension containerSize) {
        int height = getHeight();
        int width = getWidth();
        int marginLeft = 1;
        int x = sumWidths() + marginLeft;
        int y = (int) (scale * (containerSize.height - height) / 2f);
        return new RoundRectangle2D.Double(x, y, width, height, 10, 10);
    }

    private static NavigationMenu createSubMenu(NavigationMenu parent, ToolType toolType) {
        NavigationMenu subMenu = new NavigationMenu(parent);
        subMenu.setVisible(false);
        List<ActionButton> directionButtons = createButtons(parent.getView(), toolType);
        for (ActionButton item : directionButtons) {
            subMenu.add(item);
        }
        return subMenu;
    }

    private static List<ActionButton> createButtons(FlagUtil j, ToolType toolType) {
        List<ActionButton> buttons = new ArrayList<ActionButton>();
        switch (toolType) {
            case MOVE_LEGACY:
                buttons.add(createMoveButton(j, MoveDirection.MOVE_RIGHT, TEXTS[11]));
                buttons.add(createMoveButton(j, MoveDirection.MOVE_LEFT, TEXTS[50]));
                buttons.add(createMoveButton(j, MoveDirection.MOVE_UP, TEXTS[27]));
                buttons.add(createMoveButton(j, MoveDirection.MOVE_DOWN, TEXTS[25]));
            case ZOOM:
                buttons.add(createMoveButton(j, MoveDirection.MOVE_FORWARD, TEXTS[19]));
                buttons.add(createMoveButton(j, MoveDirection.MOVE_BACKWARD, TEXTS[42]));
                break;
            case MOVE_AROUND:
                buttons.add(createDirectionButton(j, Direction.FRONT, TEXTS[21]));
                buttons.add(createDirectionButton(j, Direction.RIGHT, TEXTS[5]));
                buttons.add(createDirectionButton(j, Direction.BACK, TEXTS[0]));
                buttons.add(createDirectionButton(j, Direction.LEFT, TEXTS[14]));
                buttons.add(createDirectionButton(j, Direction.UP, TEXTS[13]));
                buttons.add(createDirectionButton(j, Direction.DOWN, TEXTS[33]));
                buttons.add(createDirectionButton(j, Direction.LEFT_45, TEXTS[9]));
                buttons.add(createDirectionButton(j, Direction.RIGHT_45, TEXTS[26]));
                break;
        }
        return buttons;
    }

    private static ActionButton createDirectionButton(FlagUtil j, Direction direction, String fileName) {
        Icon icon = ButtonUtils.loadIcon(ICON_DIR.resolve(fileName), ICON_SIZE, j);
        ActionButton actionButton = new ActionButton(icon, icon, Color.DARK_GRAY.brighter(), new Messages(TEXTS[55].concat(direction.name())),
                EVT_TYPE_MOUSE_PRESSED, EVT_TYPE_MOUSE_RELEASED);
        actionButton.setAction(event -> j.setViewDirection(direction));
        return actionButton;
    }

    private static ActionButton createMoveButton(FlagUtil j, MoveDirection moveDirection, String fileName) {
        Icon icon = ButtonUtils.loadIcon(ICON_DIR.resolve(fileName), ICON_SIZE, j);
        ActionButton actionButton = new ActionButton(icon, icon, Color.DARK_GRAY.brighter(), new Messages(TEXTS[15].concat(moveDirection.name())),
                EVT_TYPE_MOUSE_PRESSED, EVT_TYPE_MOUSE_RELEASED);
        actionButton.setAction(event -> moveDirection.applyTo(j));
        return actionButton;
    }

    static {
        // Decodes the string table from two encoded parts; within a part, every entry after the first is preceded by its length.
        String chunk = "'\u0015.AG\u0001(\"'\u0004\u00019E\u0005\u001e'!\u0011)\n\u000f\u0018* \u0007mY\u0001\u001e1+NmI\u0005\u0018%.T9EI\u00021,\u0000.B";
        String[] strings = new String[63];
        int dataLength = chunk.length();
        int chunkLength = 8;
        int offset = -1;
        int seed = 86;
        boolean secondPart = false;
        int sLength = 0;
        while (true) {
            offset++;
            char[] array = chunk.substring(offset, offset + chunkLength).toCharArray();
            int j = 0;
            do {
                int key;

                switch (j % 7) {
                    case 0:
                        key = 19;
                        break;
                    case 1:
                        key = 34;
                        break;
                    case 2:
                        key = 27;
                        break;
                    case 3:
                        key = 124;
                        break;
                    case 4:
                        key = 63;
                        break;
                    case 5:
                        key = 39;
                        break;
                    default:
                        key = 16;
                        break;
                }

                array[j] = (char) (array[j] ^ (seed ^ key));
                j++;
            } while (j < array.length);
            strings[sLength++] = new String(array).intern();
            offset += chunkLength;
            if (offset < dataLength) {
                chunkLength = chunk.charAt(offset);
                continue;
            }
            if (secondPart) {
                break;
            }
            chunk = "d\u007fSmad\u0001UrF&.>UMtM!k?\u0005KpE#}\u0010JfG,`IIGzM%z8QLt\u0009PzM%z8QLt\u0012R|C#zIBN|_)QyO\u000ccD*\u0010Ma^%aqSCcB$m8QLt\u000fN|I,b\u007f[GLE# fOE\u000bNvL9Q\"\u0014\u000ccD*\u001cq{E:.yS\u0002{C)k6UJv\n=a\u007fOV3I!acE\u000eO|\\(QdHE{^c~xF\u000fo|\\(.bIG3I,csSC\u0006Wc\u0004=`q\u0008NvL9 fOE\u0006o|\\(46\u0013QgK9gyOQLB$jrDL=Z#i\u0011vrA(.w\u0001QpX(kxRJ|^\u0019q{E:.yS\u0002{C)k6UJv\n>zwUK|D>\u0010O|\\(QpNPdK?j8QLt\u0008UrF& fOE\u0009DaE#z8QLt\u0012D|X(gqO}{C)jsO\u000ccD*\u0013q{E:.\u007fO\u0002gB(.$e\u0002eC(y\u0012O|\\(QwSMfD)QyO\u000ccD*\rO|\\(QrNU}\u0004=`q\u000cPzM%zI\u0015\u0017=Z#i\u000bO|\\(QcQ\u000ccD*\u0012O|\\(QzDErI4QyO\u000ccD*\u0012QgK9gyOQLY%aaO\u000ccD*\u0014LvR9QeUCgC\"`INDu\u0004=`q\u000fCf^\"by@FLE# fOE\u0013R|C#zIBN|_)QyGD=Z#i\u0008F|]# fOE\u0010cf^\"by@FvNmh\u007fMG`\u0010raO;gyTQ3Y9obHM}\u0010N|I,b\u007f[GLE+h8QLt\nLr\\$iwUK|D\u0013O|\\(QwSMfD)QyGD=Z#i(l|\n.axUGk^w.fNK}^mmzNWw\n/{bUM}\n#ab\u0001CwN(j$arG(|w\u0001V|\n(ws\u0001JvC*fb\u0001CqE;k6UJv\n+byNP\u0009PvY(z8QLt\u0011O|\\(Qt@Ax],|r\u000fR}M\u0010n|E&.pSM~\n,.eHFv\u000clvR9.eUCgC\"`\u0011PvY(zIQPvY>kr\u000fR}M\u0018RaO;gyTQLY9obHM}u\"hp\u000fR}M\u0013LvR9QeUCgC\"`INL=Z#i\u001fd\u007fSbywMI3H8zbNL3D(krR\u0002r\n~J6WKv]\u000epvY(z6UJv\n;gsV\rO|\\(QzDDg\u0004=`q!gjOmfsHE{^mlcUV|Dm`sDF`\n,.%e\u0002eC(y\u0010Cf^\"by@FLE+h8QLt\u0017RaO;gyTQLY9obHM}u\"`8QLt\u0007D\u007fSc~xF\u0010tzO:.rHPvI9gyO\u00183\u001brvX>~sBVz\\(.yS\u0002|X9fyFPrZ%gu'q{E:.yS\u0002{C)k6RVr^$axR\u0002|LmabIGa\n=|yKGp^>\u000fRvX>~sBVz\\( fOE\u0013O|\\(QzDErI4QyGD=Z#i\u000eQpX(kxRJ|^c~xF\u0016QpX(kxRJ|^\u0012~dDQ`O) fOE\u0011D|X(gqO}`B\"yx\u000fR}M";
            dataLength = chunk.length();
            chunkLength = 20;
            offset = -1;
            seed = 49;
            secondPart = true;
        }
        TEXTS = strings;
        ICON_DIR = Paths.get(TEXTS[3], TEXTS[37]);
        NORMAL_FILL = new Color(160, 160, 160, 250); //Fill
        BORDER_PAINT = new Color(160, 160, 160, 150); //Border
        HOVER_FILL = new Color(180, 180, 180, 250);

    }

    public static NavigationMenu create(@NotNull FlagUtil j, List<ToolType> order) {
        NavigationMenu menu = new NavigationMenu(j);
        menu.scale = 1;
        addButtons(menu, order);
        return menu;
    }

    private static void addButtons(NavigationMenu menu, List<ToolType> order) {
        if (menu == null || order == null) {
            return;
        }
        for (ToolType type : order) {
            switch (type) {
                case MOVE_AROUND:
                    addMoveAroundButton(menu);
                    break;
                case MOVE_LEGACY:
                    addMoveLegacyButton(menu);
                    break;
                case FLY_WALK:
                    addLayerButton(menu);
                    break;
                case HUMAN_HEIGHT:
                    addOverlayButton(menu);
                    break;
                case PROJECTION_CAMERA:
                    addPerspectiveButton(menu);
                    break;
                case RESET_VIEW:
                    addResetButton(menu);
                    break;
                case DISPLAY_POINT_CLOUD:
                    addViewButton(menu);
                    break;
                case DISPLAY_STATIONS:
                    addVisibilityButton(menu);
                    break;
                case DISPLAY_AUTOLOAD:
                    addAutoloadButton(menu);
                    break;
                case SEPARATOR:
                    addSeparator(menu);
                    break;
                case LOCALIZE_ON_2D:
                    addCenterButton(menu);
                    break;
                case SCREENSHOT:
                    addSettingsButton(menu);
                    break;
                case SWITCH_STATIONS:
                    addHistoryButtons(menu);
                    break;
                case ZOOM:
                    addZoomButtons(menu);
                    break;
                case FOREIGN_STATIONS:
                    if (AppContext2.isForeignStationsAvailable()) {
                        addToggleButton(menu);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private static void addZoomButtons(NavigationMenu menu) {
        List<ActionButton> zoomButtons = createButtons(menu.getView(), ToolType.ZOOM);
        for (ActionButton item : zoomButtons) {
            menu.add(item);
        }
    }

    private static void addHistoryButtons(@NotNull NavigationMenu menu) {
        addButton(menu, TEXTS[35], TEXTS[53], TEXTS[46], event -> {
            FlagUtil j = menu.getView();
            if (j != null) {
                j.previousStation();
            }
        });
        addButton(menu, TEXTS[44], TEXTS[47], TEXTS[30], event -> {
            FlagUtil j = menu.getView();
            if (j != null) {
                j.nextStation();
            }
        });
    }


    private static void addSettingsButton(NavigationMenu menu) {
        addButton(menu, TEXTS[17], TEXTS[60], TEXTS[61], event -> {
            Context.getInstance().takeScreenshot(menu.getView());
        });
    }

    private static void addCenterButton(NavigationMenu menu) {
        addButton(menu, TEXTS[23], TEXTS[8], TEXTS[36], event -> {
            FlagUtil j = menu.getView();
            Element2 elem2 = j != null ? j.getSelectedElement() : null;
            if (elem2 != null) {
                Context.getInstance().localizeOn2D(elem2, true, true);
            }
        });
    }

    public static NavigationMenu ensureMenu(NavigationMenu menu, FlagUtil flagUtil, String tooltip,
                                            String onIcon, String offIcon, Consumer<ActionEvent> action) {
        if (menu == null) {
            menu = create(flagUtil, null);
        }
        addButton(menu, tooltip, onIcon, offIcon, action);
        return menu;
    }

    private static void addResetButton(NavigationMenu menu) {
        Icon ia = ButtonUtils.loadIcon(ICON_DIR.resolve(TEXTS[41]), ICON_SIZE, menu);
        Icon iia = ButtonUtils.loadIcon(ICON_DIR.resolve(TEXTS[45]), ICON_SIZE, menu);
        ActionButton resetButton = new ActionButton(ia, iia, Color.DARK_GRAY,
                new Messages(TEXTS[49]), EVT_TYPE_MOUSE_PRESSED, EVT_TYPE_MOUSE_RELEASED);
        resetButton.setAction(event -> menu.getView().resetView());
        menu.add(resetButton);
    }

    public static void addButton(NavigationMenu menu,
                                 String tooltip, String onIcon, String offIcon,
                                 Consumer<ActionEvent> action) {
        Icon ia = ButtonUtils.loadIcon(ICON_DIR.resolve(onIcon), ICON_SIZE, menu);
        Icon iia = ButtonUtils.loadIcon(ICON_DIR.resolve(offIcon), ICON_SIZE, menu);
        ActionButton resetButton = new ActionButton(ia, iia,
                Color.DARK_GRAY, new Messages(tooltip),
                EVT_TYPE_MOUSE_PRESSED, EVT_TYPE_MOUSE_RELEASED);
        resetButton.setAction(action);
        menu.add(resetButton);
    }

    private static void addSeparator(Toolbar menu) {
        Outline separator = new Outline();
        ButtonUtils.setColor(separator, Color.BLACK);
        menu.add(separator);
    }

    private static void addPerspectiveButton(NavigationMenu menu) {
        ActionButton actionButton = new ActionButton(ICON_SIZE, new Messages(TEXTS[56]));
        bindVisibility(actionButton, ButtonUtils.loadIcon(ICON_DIR.resolve(TEXTS[58]), ICON_SIZE, menu),
                ButtonUtils.loadIcon(ICON_DIR.resolve(TEXTS[7]), ICON_SIZE, menu),
                () -> menu.getView().getProjection() == ProjectionType.PERSPECTIVE);
        actionButton.setAction(event -> {
            FlagUtil j = menu.getView();
            if (j.getProjection() == ProjectionType.PERSPECTIVE) {
                j.setProjection(ProjectionType.ORTHOGRAPHIC);
                return;
            }
            j.setProjection(ProjectionType.PERSPECTIVE);
        });
        menu.add(actionButton);
    }

    private static void addAutoloadButton(NavigationMenu menu) {
        if (!FeatureFlags2.ImportAutoload.isEnabled()) {
            return;
        }
        Icon offIcon = ButtonUtils.loadIcon(ICON_DIR.resolve(TEXTS[52]), ICON_SIZE, menu);
        ActionButton actionButton = new ActionButton(offIcon, offIcon, Color.DARK_GRAY,
                new Messages(TEXTS[34]), EVT_TYPE_MOUSE_PRESSED, EVT_TYPE_MOUSE_RELEASED);
        UserSession session = AppContext2.getInstance().getSession();
        if (session != null) {
            ColoredItem autoload = session.getDocument().find(ChangeSource.AutoloadFiles);
            FlagUtil j = menu.getView();
            if (autoload != null && autoload.isActive()) {
                actionButton.setTooltip(new Messages(TEXTS[1]));
                Icon onIcon = ButtonUtils.loadIcon(ICON_DIR.resolve(TEXTS[31]), ICON_SIZE, menu);
                if (j instanceof CameraView3D) {
                    bindVisibility(actionButton, onIcon, offIcon, autoload::isDrawnIn3D);
                    actionButton.setAction(event -> autoload.setState(DrawState.DRAWN_IN_3D,
                            !autoload.isDrawnIn(j), true));
                    menu.add(actionButton);
                    return;
                }
                if (j instanceof ProjectSource) {
                    bindVisibility(actionButton, onIcon, offIcon, autoload::isDrawnInMap);
                    actionButton.setAction(event -> autoload.setState(DrawState.DRAWN_IN_MAP,
                            !autoload.isDrawnIn(j), true));
                }
            }
        }
        menu.add(actionButton);
    }

    private static void addToggleButton(NavigationMenu menu) {
        Icon ofIi = ButtonUtils.loadIcon(ICON_DIR.resolve(TEXTS[62]), ICON_SIZE, menu);
        Icon ifIi = ButtonUtils.loadIcon(ICON_DIR.resolve(TEXTS[22]), ICON_SIZE, menu);
        ActionButton actionButton = new ActionButton(ofIi, ifIi, Color.DARK_GRAY,
                new Messages(TEXTS[57]), EVT_TYPE_MOUSE_PRESSED, EVT_TYPE_MOUSE_RELEASED);
        actionButton.setAction(event -> Context.getInstance().setForeignStationsShown(!Context.getInstance().isForeignStationsShown(), true));
        bindVisibility(actionButton, ofIi, ifIi, () -> Context.getInstance().isForeignStationsShown());
        menu.add(actionButton);
    }

    private static void addVisibilityButton(NavigationMenu menu) {
        Icon offIcon = ButtonUtils.loadIcon(ICON_DIR.resolve(TEXTS[29]), ICON_SIZE, menu);
        ActionButton actionButton = new ActionButton(offIcon, offIcon, Color.DARK_GRAY.brighter(), new Messages(TEXTS[18]),
                EVT_TYPE_MOUSE_PRESSED, EVT_TYPE_MOUSE_RELEASED);
        actionButton.setAction(event -> {
            FlagUtil j = menu.getView();
            j.setStationsShown(!j.isStationsShown(), true);
        });
        bindVisibility(actionButton, offIcon, ButtonUtils.loadIcon(ICON_DIR.resolve(TEXTS[16]), ICON_SIZE, menu),
                menu.getView()::isStationsShown);
        menu.add(actionButton);
    }

    private static void addViewButton(NavigationMenu menu) {
        Context context = Context.getInstance();
        if (context == null) {
            AppLog.LOGGER.error(TEXTS[39]);
            return;
        }
        ActionButton actionButton = new ActionButton(ICON_SIZE, new Messages(TEXTS[10]));
        actionButton.setAction(event -> context.setPointCloudShown(!menu.getView().isPointCloudShown(), RenderContext.VIEW3D));
        Icon offIcon = ButtonUtils.loadIcon(ICON_DIR.resolve(TEXTS[32]), ICON_SIZE, menu);
        bindVisibility(actionButton, ButtonUtils.loadIcon(ICON_DIR.resolve(TEXTS[6]), ICON_SIZE, menu), offIcon,
                menu.getView()::isPointCloudShown);
        menu.add(actionButton);
    }

    private static void addLayerButton(NavigationMenu menu) {
        if (!(menu.getView() instanceof CameraView3D)) {
            AppLog.LOGGER.error(TEXTS[48]);
            return;
        }
        CameraView3D view3D = (CameraView3D) menu.getView();
        ActionButton actionButton = new ActionButton(ICON_SIZE, new Messages(TEXTS[2]));
        Icon offIcon = ButtonUtils.loadIcon(ICON_DIR.resolve(TEXTS[54]), ICON_SIZE, menu);
        bindVisibility(actionButton, ButtonUtils.loadIcon(ICON_DIR.resolve(TEXTS[20]), ICON_SIZE, menu), offIcon,
                view3D::isWalking);
        actionButton.setAction(event -> view3D.toggleWalk());
        menu.add(actionButton);
    }

    private static void addOverlayButton(NavigationMenu menu) {
        if (!(menu.getView() instanceof CameraView3D)) {
            AppLog.LOGGER.error(TEXTS[51]);
            return;
        }
        CameraView3D view3D = (CameraView3D) menu.getView();
        Icon floorToggleIcon = ButtonUtils.loadIcon(ICON_DIR.resolve(TEXTS[4]), ICON_SIZE, menu);
        ActionButton actionButton = new ActionButton(floorToggleIcon, floorToggleIcon,
                Color.DARK_GRAY.brighter(), new Messages(TEXTS[40]),
                EVT_TYPE_MOUSE_PRESSED, EVT_TYPE_MOUSE_RELEASED);
        actionButton.setAction(event -> view3D.alignToFloor());
        menu.add(actionButton);
    }

    private static void bindVisibility(@NotNull ActionButton button, @NotNull Paint before, @NotNull Paint after,
                                       @NotNull BooleanSupplier bs) {
        ButtonUtils.setIcon(button, ButtonUtils.selectPaint(before, after, bs));
        ButtonUtils.setSelectedIcon(button, ButtonUtils.selectPaint(after, before, bs));
    }

    private static void addMoveAroundButton(NavigationMenu j) {
        NavigationMenu subMenu = createSubMenu(j, ToolType.MOVE_AROUND);
        j.add((ToolbarItem) subMenu);
        Icon ofIIcon = ButtonUtils.loadIcon(ICON_DIR.resolve(TEXTS[38]), ICON_SIZE, j);
        Icon ifIcon = ButtonUtils.loadIcon(ICON_DIR.resolve(TEXTS[24]), ICON_SIZE, j);
        ToggleButton moveAroundButton = new ToggleButton(ofIIcon, ofIIcon, ifIcon, Color.DARK_GRAY.brighter(),
                new Messages(TEXTS[43]), EVT_TYPE_MOUSE_PRESSED, EVT_TYPE_MOUSE_RELEASED);
        moveAroundButton.setAction(event -> subMenu.setVisible(!subMenu.isVisible()));
        j.add((ToolbarItem) moveAroundButton);
    }
    private static void addMoveLegacyButton(NavigationMenu j) {
        NavigationMenu subMenu = createSubMenu(j, ToolType.MOVE_LEGACY);
        j.add((ToolbarItem) subMenu);
        Icon ofIIcon = ButtonUtils.loadIcon(ICON_DIR.resolve(TEXTS[59]), ICON_SIZE, j);
        Icon ifIcon = ButtonUtils.loadIcon(ICON_DIR.resolve(TEXTS[28]), ICON_SIZE, j);
        ToggleButton moveLegacyButton = new ToggleButton(ofIIcon, ofIIcon, ifIcon, Color.DARK_GRAY.brighter(),
                new Messages(TEXTS[12]), EVT_TYPE_MOUSE_PRESSED, EVT_TYPE_MOUSE_RELEASED);
        moveLegacyButton.setAction(event -> subMenu.setVisible(!subMenu.isVisible()));
        j.add((ToolbarItem) moveLegacyButton);
    }
}
