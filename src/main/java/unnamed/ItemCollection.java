package unnamed;

import annotations.NotNull;
import annotations.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.stream.Stream;

public class ItemCollection extends ItemBase implements Exportable {
    protected final String      name;
    protected final List<Config2> items;
    protected final Mode          mode;

    public ItemCollection( String name, Mode mode ) {
        this.name = name;
        this.items = new ArrayList<>();
        this.mode = mode;
    }

    public ItemCollection( String name, Mode mode, List<Config2> items ) {
        this( name, mode );

        if ( !Checks.isEmpty( items ) ) {
            for ( Config2 item : items ) {
                addItem( item );
            }
        }
    }

    public void addItem( @NotNull Config2 item ) {
        if ( !this.items.contains( item ) ) {
            this.items.add( item );
        }
    }

    @Override
    public Bundle build( boolean skipFinish ) {
        Bundle result = new Bundle();
        NodeWrapper emptyNode = new NodeWrapper( this );

        result.add( emptyNode );

        for ( Config2 item : items ) {
            switch ( mode ) {
                case POINT_CLOUD:
                    PathResolver.addNode( result, item );
                    break;
                case AUTOLOAD:
                    PathResolver.addLeaf( result, item );
                    break;
                default:
                    break;
            }
        }

        if ( skipFinish ) {
            result.finish();
        }

        return result;
    }

    @Override
    public Object getProperty( String property, String... arrays ) {
        if ( property.equals( strings[11] ) || property.equals( strings[13] ) || property.equals( strings[14] ) ) {
            return getName();
        }

        if ( property.equals( strings[6] ) ) {
            return getDefault();
        }

        return "";
    }

    @Override
    public Collection<MenuEntry2> buildMenuItems( final Object container ) {
        List<MenuEntry2> result = new ArrayList<>();

        String containerName = "";

        MenuEntry2 titleEntry = new ActionEntry( new ActionName( getName() ) );
        titleEntry.copy();
        result.add( titleEntry );

        if ( container instanceof ActionDispatcher ) {
            containerName = strings[0];
        } else if ( container instanceof Panel ) {
            containerName = strings[2];
        }

        result.add( new MenuSeparator() );
        result.add( new MenuItem( new Message( strings[3] + containerName ),
                false,
                "",
                () -> {
                } ) );
        result.add( new MenuSeparator() );

        return result;
    }

    @Override
    public String getTitle() {
        return getLabel();
    }

    @Override
    public String getLabel() {
        switch ( mode ) {
            case POINT_CLOUD:
                return strings[1];
            case LEVEL:
                return strings[8];
            case AUTOLOAD:
                return strings[10];
            default:
                return "";
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public long getTimeout() {
        return 0L;
    }

    @Override
    protected boolean isOptionSet( String key, boolean defaultvalue ) {
        return false;
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public boolean isVisibleFor( String viewname, boolean defaultValue ) {
        return false;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public boolean canApply( boolean includeParent, boolean defaultvalue ) {
        return false;
    }

    @Override
    public String getIcon() {
        return null;
    }

    @Override
    protected boolean isExpired( Date date, boolean defaultvalue ) {
        return false;
    }

    @Override
    public Object getAttribute( String key ) {
        return null;
    }

    @Override
    protected History getStore() {
        return null;
    }

    @Override
    public void setAttribute( String key, Object value, boolean allowRestore ) {

    }

    @Override
    public void setFlag( String key, boolean value ) {

    }

    @Override
    protected Attribute getHolder() {
        return null;
    }

    @Override
    public void applyState( boolean forceLevel, boolean dryRun ) {

    }

    @Override
    public Stream<CheckStep> getPropertyKeys() {
        return Stream.of( Campaign.values() );
    }

    @Override
    public ComponentState checkAccess( CheckStep property, Object newValue ) {
        return ComponentState.READ_ONLY;
    }

    @Override
    public Object getPropertyValue( CheckStep property ) {
        Campaign campaign = property.find( Campaign.class );

        if ( campaign == null ) {
            return super.getPropertyValue( property );
        }

        switch ( campaign ) {
            case NUM_CAMPAIGNS:
                return items.size();
            case CAMPAIGN_LIST:
                return items;
        }

        AppLog.logger.error( strings[5] + getClass().getSimpleName() + strings[15] + property + "" );

        return null;
    }

    @Override
    public boolean trySetProperty( @Nullable CheckStep key, @Nullable Object value, boolean force ) {
        return false;
    }

    private static final String[] strings;
    static {
        // decodes the two packed string blobs chunk by chunk
        String[] decoded = new String[16];
        int count = 0;
        String blob = ":7JcB<q \u007f_\"A8t\u0015\u001e0F-[}{\"0Z'\u000f>y#/N*H3k\u000e:7Jc\\4|+\u007f_\"A8t\u0013\r>B3N4\u007f ,\u000f0G2o \u007fF-\u000f\u0001q\u0014\u001b1D-@*vn/],_8j:&\u000f,I}";
        int blobLength = blob.length();
        char chunkLength = '\u000e';
        int pos = -1;
        int key = 30;
        boolean lastBlob = false;
        int[] mask = { 80, 65, 49, 93, 49, 67, 6 };
        while ( true ) {
            pos++;
            char[] chars = blob.substring( pos, pos + chunkLength ).toCharArray();
            int j = 0;
            do {
                chars[j] = (char) ( chars[j] ^ ( key ^ mask[j % 7] ) );
                j++;
            } while ( j < chars.length );
            decoded[count++] = new String( chars ).intern();
            if ( ( pos += chunkLength ) < blobLength ) {
                chunkLength = blob.charAt( pos );
                continue;
            }
            if ( lastBlob ) {
                break;
            }
            blob = "\u0015\u0009p\u0009\u0001^\u000f-\u0015v\u0009lRT\u0000\u001dp\ri\u0015Y\u0012\u0001^\u0012 \u0005t\u0003l\u001dV\u0005Pc\rm\u0002V\u0008\u0017n\u001f\u0004\u000f\u0011m\u0009\u0001^\u0005\u0015\u0019t\u0000e\u0005\r\u0011b\u0009l\u0002[P";
            blobLength = blob.length();
            chunkLength = '\u0004';
            pos = -1;
            key = 49;
            lastBlob = true;
        }
        strings = decoded;
    }
}
