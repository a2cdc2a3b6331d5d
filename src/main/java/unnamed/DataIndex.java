package unnamed;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

public abstract class DataIndex extends OwnedObservable implements PointSource {
    public static final String indexName;
    public static IndexType type =IndexType.SPATIALINDEX;
    protected String kind = strings[8];

    public static final int KIND_ONE = 1;
    public static final int KIND_TWO = 2;

    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
    public static final int STATE_THREE = 3;

    public String getKind() {
        return kind;
    }

    protected Map<String, IndexEntry> index = new HashMap<>();

    protected final static String[] keys;

    protected IndexEntry getEntry(String key) {
        return index.get(key);
    }

    /**
     * Get the root element for this data index.
     *
     * @return the root element.
     */
    public abstract Config2 getRoot();

    /**
     * Get the root element for this data index.
     *
     * @deprecated use getRoot()
     * @return the root element.
     */
    @Deprecated
    public Config2 getRootItem() {
        return getRoot();
    }

    public abstract void refresh();

    public abstract String getStatus();
    public abstract boolean isReady();

    @Deprecated
    public abstract Model getLegacyState();

    public abstract void layout( List<IndexRecord> sessions, List<IndexRecord> outputs, List<Sample> inscopeItems, boolean useExternal, final int maxLevel, final Function<? super Sample, Sample> itemFinder, final int numBuckets);

    public abstract Sample createNode(unnamed.Position2 position, geometry.Vector3 corner, double base, double maxLength, float x, boolean useTopDown, int numAlternates, int alternate, Element2 root, boolean buildSizeIndependentIndex, List<IndexRecord> relevantInput, Options times, List<IndexRecord> relevantOutput, Predicate<Sample> selectedElements);

    /**
     * Save the data index into the given folder.
     *
     * @param path The path to the folder to save the index into.
     */
    public boolean save( Path path ) throws IOException {
        return writeIndex( path, index );
    }

    public static boolean writeIndex( Path path, Map<String, IndexEntry> index ) throws IOException {
        File indexFolder = path.toFile();
        if ( !indexFolder.exists() || !indexFolder.isDirectory() ) {
            if ( !indexFolder.mkdirs() ) {
                return false;
            }
        }

        File indexFile = path.resolve( strings[10] ).toFile();
        if ( !indexFile.exists() ) {
            if ( !indexFile.createNewFile() ) {
                return false;
            }
        }

        try ( BufferedWriter stream = new BufferedWriter( new FileWriter( indexFile ) ) ) {
            //write my index
            List<String> keys = new ArrayList<>( index.keySet() );
            Collections.sort( keys );
            for ( String key : keys ) {
                Integer value = index.get( key ).value;
                stream.write( key + strings[7] + value + "\n" );
            }
        }

        return true;
    }

    public int getValue(String key) {
        return index.getOrDefault( key, new IndexEntry( -1, "" ) ).value;
    }

    private static int[] ordinals;
    
    public static void setOrdinals(int[] ordinals) {
        DataIndex.ordinals = ordinals;
    }
    
    public static int[] getOrdinals() {
        return ordinals;
    }

    private static final String[] strings;
    static {
        setOrdinals( null );

        // decodes the two packed string blobs chunk by chunk
        String[] decoded = new String[11];
        int count = 0;
        String blob = "h*}m\u0006k,nf\u001cv\u0006x,kg\u001av\rH3f|\u0001d\u001c;*il\r}\u0007u,ue\u0009i\u0003\u0006w&qm\u0004v\u0009r-sm\u0006v\u0019o:\u0001&\u0007h3f|\u0001d\u001c";
        int blobLength = blob.length();
        char chunkLength = '\u0004';
        int pos = -1;
        int key = 46;
        boolean lastBlob = false;
        int[] mask = { 53, 109, 41, 38, 70, 43, 94 };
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
            blob = "-r-?\u00096i')To@'s";
            blobLength = blob.length();
            chunkLength = '\u0004';
            pos = -1;
            key = 106;
            lastBlob = true;
        }
        strings = decoded;

        indexName = strings[3];
        keys = new String[] {
            strings[1],
            strings[5],
            strings[4],
            strings[2],
            strings[9],
            strings[6],
            strings[0]
        };
    }
}
