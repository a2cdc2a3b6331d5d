package unnamed;

import java.util.Date;

/** A face as stored in a project table: its row values (QuadFace.toPropertyMap turns them into the row's columns). */
public class StoredItem {

    private final long number;
    private final String uid;
    private final UserSession owner;
    private final int typeId;
    private long layer;
    private String displayName;
    private int version;
    private String category;
    private Date created = new Date();
    private Date modified;
    private boolean hidden;
    private boolean frozen;
    private boolean archived;
    private boolean shared;
    private boolean template;
    private boolean synced;
    private String primaryReference;
    private String secondaryReference;
    private String description;
    private String tableName;
    private String objectName;

    public StoredItem(long number, String uid, int typeId, UserSession owner) {
        this.number = number;
        this.uid = uid;
        this.typeId = typeId;
        this.owner = owner;
    }

    public long getNumber() { return number; }
    public String getUid() { return uid; }
    public int getTypeId() { return typeId; }
    /** The session the item belongs to: its user owns it. */
    public UserSession getOwner() { return owner; }
    public long getLayer() { return layer; }
    public String getDisplayName() { return displayName; }
    public int getVersion() { return version; }
    public String getCategory() { return category; }
    public Date getCreated() { return created; }
    public Date getModified() { return modified; }
    public boolean isHidden() { return hidden; }
    public boolean isFrozen() { return frozen; }
    public boolean isArchived() { return archived; }
    public boolean isShared() { return shared; }
    public boolean isTemplate() { return template; }
    public boolean isSynced() { return synced; }
    public String getPrimaryReference() { return primaryReference; }
    public String getSecondaryReference() { return secondaryReference; }
    public String getDescription() { return description; }
    public String getTableName() { return tableName; }
    public String getObjectName() { return objectName; }
}
