/*
 * Adds per-session state to DataIndex: a History store that setAttribute creates on first use, a
 * timestamp starting at 0, an optional FileNamer, and a static ordinals2 array with a getter and
 * setter.
 */
package unnamed;

import annotations.Nullable;

public abstract class SessionIndex extends DataIndex {
    @Nullable
    protected History store;

    @Nullable
    public History getHistory() {
        return this.store;
    }

    protected long timestamp = 0L;
    @Nullable
    protected FileNamer holder;

    public long getTimestamp() {
        return timestamp;
    }

    @Nullable
    public FileNamer getFileNamer() {
        return holder;
    }

    public void setAttribute( String key, Object value, boolean allowDefault ) {
        // getHistory stays null until the first setAttribute call, and later calls reuse that same
        // store.
        if ( this.store == null ) {
            this.store = new History();
        }
        this.store.put( key, value );
    }


    private static int[] ordinals2;

    public static void setOrdinals2(int[] ordinals2) {
        SessionIndex.ordinals2 = ordinals2;
    }

    public static int[] getOrdinals2() {
        return ordinals2;
    }

    static {
        if (getOrdinals2() != null) {
            setOrdinals2(new int[1]);
        }
    }
}
