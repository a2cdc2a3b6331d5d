package unnamed;

import Config3.ShapeFactory;
import geometry.Vector3;
import geometry.Vector32;

import annotations.NotNull;
import annotations.Nullable;

import java.util.List;
import java.util.function.Function;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;

public class PointTool extends PositionEditor {

    private AbstractButton startButton;
    private AbstractButton undoButton;
    private AbstractButton cancelButton;
    private AbstractButton finishButton;
    @Nullable
    protected Interaction interaction;
    protected Vector32 origin;

    protected PointListener listener;
    public void setListener(PointListener listener) { this.listener = listener; }
    public PointListener getListener() { return listener; }

    protected PointCallback callback;
    public void setCallback(PointCallback callback) { this.callback = callback; }

    private static final String[] STRINGS;

    static {
        // Decodes the string table used by this class.
        String[] table = new String[19];
        int index = 0;
        String data = "\u0009|\u0017\u0006\u001a\u0012\u001d65\u0004\u0002S\u0008\u001e*5\u0012\u0002HF\u000byq\u001d\u001f_\u0005\u001e0z\u001a\u00160v\u001b\u0003II\u000e0g\u0011\u000eN\u000f\u00057:\u0004\u0002S\u0008\u001e*\u00140v\u001b\u0003II\u000e0g\u0011\u000eN\u000f\u00057:\u0004\u0004Y\r\u001e\u0017z\u0000M[F\u00191t\u0004\u0008\u001a\u0011\u0003-}T\u000c\u001a\u0002\u0003+p\u0017\u0019S\u0009\u0004c5\u001d\rt\u001f\u0008\u001a\u0012\u0002<5\u0010\u0004H\u0003\u0009-|\u001b\u0003\u001a\u0009\u000cytT\u001eR\u0007\u001a<";
        int dataLength = data
                .length();
        char chunkLength = '\u001f';
        int offset = -1;
        outer: while (true) {
            int seed = 91;
            offset++;
            String chunk = data.substring(offset, offset + chunkLength);
            int mode = -1;
            while (true) {
                int currentMode = mode;
                int modeCopy = mode;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int pos = 0;
                int limit = charCount;
                char[] buffer = chars;
                int key = seed;
                int checkEnd;
                if (charCount <= 1) {
                    checkEnd = 0;
                } else {
                    checkEnd = 1;
                }
                while (true) {
                    if (checkEnd != 0) {
                        int limitCopy = limit;
                        char[] bufferAlias = buffer;
                        int keyAlias = key;
                        limit = limitCopy;
                        if (limitCopy <= pos) {
                            String decoded = new String(buffer).intern();
                            int limitAlias = limit;
                            switch (currentMode) {
                                case 0:
                                    table[index++] = decoded;
                                    if ((offset += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(offset);
                                        break;
                                    }
                                    STRINGS = table;
                                    break outer;
                                default:
                                    table[index++] = decoded;
                                    if ((offset += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(offset);
                                        continue outer;
                                    }
                                    data = ";z\u0000\u000e_\u0014\u00050}\u0001/\u0004N)\u000cN\u000f\u001bsu\u001b\u0007P=7\u0002H\u0015\u0019S\u0017@9z\u001e\u0007a;1\u0004t\u0000\u0004KL\n6\u007f\u001e6g=7\u0002H/0a\u001c\u001c\u007f\u001b\u0008W@\u001b6g\u001a\u0004I\u0014L>3\u0000\u001eR\u000e\u00051tR\u001bU\u0003\u0007\u0006\u00046\u0016N\u0019=!\u000fz\u0011\u0000\u001c\u0001L;z\u0000\u000e_\u0014\u00050}^KS\u0012L,g\u001d\u001b\u001c\u0010\u0005<x\u001b\u0005[\u0015\rv\u0004\u000eN\u0013\u0009\u007fg\u001a\u000e\u001c\u0004\u0005-v\u0011\u001fU\u000f\u0002\u00086}\u0001\u000eH\u0013Lo\u0011\u0011|\u0006K]@\u00086a\u0017\u0008H\u0009\u00031)R\u001b\u0012|\u0004\u000e\u001c\u0017\u0005+{\u001d\u001eH@\r\u007fa\u0007\u0005R\u0009\u000283\u0002\u0002_\u000b\u00156p\u001d\u0005OO\u00086a\u0017\u0008H\u0009\u00031<\u0001\u0003]\u0010\u0009\u00041f\u001e\u0007\u00176p\u001d\u0005OO\u00086a\u0017\u0008H\u0009\u00031<\u0002\u0002_\u000b30}\u00186p\u001d\u0005OO\u00086a\u0017\u0008H\u0009\u00031<\u0002\u0002_\u000b30u\u0014\u00176p\u001d\u0005OO\u00086a\u0017\u0008H\u0009\u00031<\u0000\u000eJ\u0005\u001e,v";
                                    dataLength = data
                                            .length();
                                    chunkLength = '\n';
                                    offset = -1;
                                    break;
                            }
                            seed = 93;
                            offset++;
                            chunk = data.substring(offset, offset + chunkLength);
                            mode = 0;
                            break;
                        }
                        checkEnd = 0;
                        continue;
                    }
                    int keyCopy = key;
                    char[] bufferCopy = buffer;
                    int posCopy = pos;
                    while (true) {
                        char[] target = bufferCopy;
                        int targetPos = posCopy;
                        int keyValue = keyCopy;
                        char ch = bufferCopy[posCopy];
                        int mask;
                        switch (pos % 7) {
                            case 0:
                                mask = 2;
                                break;
                            case 1:
                                mask = 78;
                                break;
                            case 2:
                                mask = 47;
                                break;
                            case 3:
                                mask = 54;
                                break;
                            case 4:
                                mask = 97;
                                break;
                            case 5:
                                mask = 61;
                                break;
                            default:
                                mask = 49;
                                break;
                        }
                        target[targetPos] = (char) (ch ^ (keyValue ^ mask));
                        pos++;
                        if (key != 0) {
                            checkEnd = 1;
                            break;
                        }
                        keyCopy = key;
                        bufferCopy = buffer;
                        posCopy = key;
                    }
                }
            }
        }
    }

    @Override
    public boolean hasInteraction() { return interaction != null; }

    public PointTool(@NotNull Messages labelText,
                     boolean selectable, boolean sectionPicker, CoordinateFormat coordinateFormat,
                     ComponentState buttonState, JPanel statusPanel) {
        super(labelText, buttonState == ComponentState.ENABLED, coordinateFormat, buttonState, statusPanel);
    }

    @Override
    protected void rebuildLayout() {
        String format = STRINGS[8];
        String rowSizes = String.format(format, 100 / rowCount);
        StringBuilder rowString = new StringBuilder();
        for (int i = 0; i<rowCount; i++) {
            rowString.append(rowSizes);
        }
        String columnString = STRINGS[6];
        layoutBuilder = new ToolbarLayoutBuilder(columnString,rowString.toString(),STRINGS[11]);
        setLayout(layoutBuilder.build());
    }

    @Override
    protected void resetButtons() {
        super.resetButtons();
        addButtons(buttonPanel,ComponentState.ENABLED,ComponentState.ENABLED,ComponentState.ENABLED,ComponentState.ENABLED);
    }

    @Override
    public void refreshButtonStates() {
        super.refreshButtonStates();
        boolean enabled = buttonState == ComponentState.ENABLED;
        if (startButton!=null) startButton.setEnabled(enabled);
        if (undoButton!=null) undoButton.setEnabled(enabled);
        if (cancelButton!=null) cancelButton.setEnabled(enabled);
        if (finishButton!=null) finishButton.setEnabled(enabled);
    }

    private void addButtons(JPanel panel, ComponentState startState, ComponentState undoState, ComponentState cancelState,
                            ComponentState finishState)
    {
        if (panel==null) panel=this;
        String groupName = STRINGS[5];
        int size = 16;
        boolean buttonEnabled = true;
        if (startState!=ComponentState.HIDDEN) {
            List referenceIcons = ButtonFactory.iconList(STRINGS[2], STRINGS[16], STRINGS[17]);
            Action startPlacingAction = new ToolButtonAction(this, "");
            startButton = new ButtonFactory(
                    Messages.NONE,
                    new Messages(STRINGS[9]),
                    referenceIcons,
                    size,
                    startState,
                    buttonEnabled,
                    JButton.class)
                    .withGroup(groupName)
                    .withAction(startPlacingAction).build();
            panel.add(startButton);
        }
        if (undoState!=ComponentState.HIDDEN) {
            List referenceIcons = ButtonFactory.iconList(STRINGS[1]);
            Action undo = ButtonFactory.createAction(this::start);
            undoButton = new ButtonFactory(
                    Messages.NONE,
                    new Messages(STRINGS[0]),
                    referenceIcons,
                    size,
                    undoState,
                    buttonEnabled,
                    JButton.class)
                    .withGroup(groupName)
                    .withAction(undo).build();
            panel.add(undoButton);
        }
        if (cancelState!=ComponentState.HIDDEN) {
            List referenceIcons = ButtonFactory.iconList(STRINGS[14]);
            Action cancel = ButtonFactory.createAction(this::startPlacing);
            cancelButton = new ButtonFactory(
                    Messages.NONE,
                    new Messages(STRINGS[4]),
                    referenceIcons,
                    size,
                    cancelState,
                    buttonEnabled,
                    JButton.class)
                    .withGroup(groupName)
                    .withAction(cancel).build();
            panel.add(cancelButton);
        }
        if (finishState!=ComponentState.HIDDEN) {
            List referenceIcons = ButtonFactory.iconList(STRINGS[18]);
            Action finish = ButtonFactory.createAction(this::reverseDirection);
            finishButton = new ButtonFactory(
                    Messages.NONE,
                    new Messages(STRINGS[10]),
                    referenceIcons,
                    size,
                    finishState,
                    buttonEnabled,
                    JButton.class)
                    .withGroup(groupName)
                    .withAction(finish).build();
            panel.add(finishButton);
        }
    }

    protected void finish(boolean reset) {
        ProjectRegistry cInfo = ProjectRegistry.getInstance();
        if (interaction!=null) {
            resetState(reset);
            cInfo.endInteraction(true);
        } else if (cInfo.getActiveInteraction()!=null) {
            cInfo.endInteraction(true);
        }
    }

    @Override
    protected void start() {
        finish(false);
        super.start();
        interaction = new PointInteraction();
        Function<Object, CallbackResult> polarCallback = c -> {
            CallbackResult r;
            if (c instanceof Vector3) {
                applyDirection(((Vector3) c));
                r = CallbackResult.SUCCESS;
            } else {
                AppLog.LOG.error(STRINGS[12] + (c == null ? STRINGS[15] : c.getClass().getSimpleName()));
                r = CallbackResult.FAILED;
            }
            this.completeInteraction();
            return r;
        };
        ProjectRegistry.getInstance().beginInteraction(interaction, origin, polarCallback);
    }

    @Override
    protected synchronized void stop(boolean reset) {
        super.stop(reset);
        origin = null;
        ProjectRegistry.getInstance().endInteraction(reset);
        interaction = null;
        if (callback != null) callback.onStop();
    }

    protected void reverseDirection() {
        Vector32 dir = new Vector32(currentDirection);
        dir.negate();
        applyValue(ValueKind.DIR3, dir,true);
    }
    protected void applyDirection(Vector3 direction) {
        if (direction.lengthSquared() == 0.0) {
            return;
        }
        Vector3 dir = new Vector3(direction);
        CoordinateConverter.convert(dir);
        dir.normalize();
        applyValue(ValueKind.DIR3, dir,true);

    }

    @Override
    protected synchronized boolean handleClick(@Nullable PickEvent event) {
        if (interaction==null) {
            AppLog.LOG.error(STRINGS[7]);
            return false;
        }
        if (event==null || event.getPick()==null) return false;
        Vector32 vector = event.getPick().getPoint();
        InteractionInput point = new Hit(vector, InputKind.MOUSE_CLICK);
        interaction.addInput(point);
        if (interaction.isComplete()) {
            completeInteraction();
            return true;
        }
        if (interaction.getCount()==1) {
            if (callback !=null) {
                callback.attach(listener);
                callback.onPoint(vector);
            }
        }
        return true;
    }

    @Override
    protected boolean handleMove(@Nullable PickEvent event) {
        if (interaction ==null) {
            AppLog.LOG.error(STRINGS[13]);
            return false;
        } else if (interaction.getCount()==1) {
            if (event==null || event.getPick()==null) return false;
            Vector32 v = ((PointInteraction)interaction).getPoint(0);
            Vector32 v2 = event.getPick().getPoint();
            if (callback != null) callback.onMove(v2);
            applyDirection(VectorMath.between(v, v2));
            return true;
        }
        return false;
    }

    protected void startPlacing() {
        finish(false);
        interaction = new SourceInteraction();
        Function<Object, CallbackResult> directionCallback = c -> {
            CallbackResult r;
            if (c instanceof ShapeFactory) {
                ShapeFactory scallop = (ShapeFactory) c;
                Vector3 source = new Vector3(scallop);
                applyDirection(source);
                r = CallbackResult.SUCCESS;
            } else {
                AppLog.LOG.error(STRINGS[3] + (c == null ? STRINGS[15] : c.getClass().getSimpleName()));
                r = CallbackResult.FAILED;
            }
            this.completeInteraction();
            return r;
        };
        ProjectRegistry.getInstance().beginInteraction(interaction, null, directionCallback);
    }
}
