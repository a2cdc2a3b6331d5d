package unnamed;

import geometry.Vector32;

/**
 * An item of the project as a data set that a view or dialog works on: its texts, the unit field chosen for it, its
 * length unit and check mark, and its bounds. Dropped onto a 3D view it puts the camera in front of the item.
 */
public class ItemHandler implements Condition {
    private final ColoredItem item;
    private boolean checked;
    private long unitKey;
    private LengthUnit lengthUnit = LengthUnit.METRE;

    public ItemHandler(ColoredItem item) {
        this.item = item;
    }

    public ColoredItem getColoredItem() {
        return item;
    }

    /** The item whose selection the data set shows. */
    public ColoredItem getSelectionItem() {
        return item;
    }

    /** The item's name, or with {@code label} the text it is listed with (its label, else its name). */
    public String getText(boolean label) {
        return label ? item.getText() : item.getName();
    }

    public String getTooltip() {
        return item.getNote();
    }

    public Bounds getBounds() {
        return item.getBounds();
    }

    /** A hidden item has no highlight to show. */
    public boolean isHighlightHidden() {
        return item.isHidden();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public long getUnitKey() {
        return unitKey;
    }

    public void setSelectedUnitValue(long unitKey) {
        this.unitKey = unitKey;
    }

    public LengthUnit getLengthUnit() {
        return lengthUnit;
    }

    public void setLengthUnit(LengthUnit lengthUnit) {
        this.lengthUnit = lengthUnit;
    }

    /** Puts the view's camera in front of the centre of the item's bounds, looking at it. */
    public void applyTo(BaseView view) {
        Bounds bounds = getBounds();
        if (!Bounds.isValid(bounds)) {
            return;
        }
        Vector32 center = bounds.center();
        view.placeCamera(center, item instanceof AttachmentRef ? (AttachmentRef) item : null, true);
    }
}
