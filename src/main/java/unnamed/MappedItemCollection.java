/*
 * Groups configuration items in LEVEL mode and pairs each with a PathResolver that arrives later
 * through catalog events. The constructor subscribes to each item's catalog, matching events fill
 * the entries map through addEntry, and build turns only the items that already have an entry into
 * bundles.
 */
package unnamed;

import annotations.NotNull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MappedItemCollection extends ItemCollection {
    private final Map<Config2, PathResolver> entries = new HashMap<>();

    public PathResolver getEntryAt(int index) {
        // Returns null for an index outside 0..size-1 and also for an item whose entry has not
        // arrived yet; with 3 items, getEntryAt(3) is null.
        if ( index < 0 || index >= items.size() ) {
            return null;
        }

        return entries.get( items.get( index ) );
    }

    public MappedItemCollection( String id, List<Config2> items ) {
        super( id, Mode.LEVEL, items );

        if ( !Checks.isEmpty( this.items ) ) {
            for ( Config2 item : this.items ) {
                // Each item passed in must be a UserSession or the cast throws ClassCastException.
                Catalog catalog = ( (UserSession) item ).getCatalog();

                if ( catalog != null && catalog.getEvents() != null ) {
                    catalog.getEvents().register( entry -> {
                        // The listener takes only entries named like this collection's id,
                        // answering false for those and true for any other.
                        if ( id.equals( entry.getName() ) ) {
                            addEntry( entry );

                            return false;
                        }

                        return true;
                    } );
                }
            }
        }
    }

    private void addEntry( @NotNull PathResolver entry ) {
        Config2 item = entry.getConfig();

        if ( !this.items.contains( item ) ) {
            this.items.add( item );
        }

        this.entries.put( item, entry );
    }

    @Override
    public Bundle build( boolean skipFinish ) {
        Bundle result = new Bundle();

        result.add( new NodeWrapper( this ) );

        for ( Config2 item : this.items ) {
            PathResolver entry = this.entries.get( item );

            // Items still waiting for an entry are left out, so the result may hold just the
            // NodeWrapper.
            if ( entry != null ) {
                result.add( new EntryBuilder( item.getName(), entry ).build( false ) );
            }
        }

        if ( skipFinish ) {
            result.finish();
        }

        return result;
    }
}
