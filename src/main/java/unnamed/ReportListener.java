/*
 * Receives export start, finish and failure events for a Document3, plus page add, remove and
 * change events.
 */
package unnamed;

import java.util.EventListener;

public interface ReportListener extends EventListener {
    void onExportStarted(Document3 config);

    void onExportFinished(Document3 config);

    void onPageAdded(PageItem page);

    void onPageRemoved(PageItem page);

    void onExportFailed(Document3 config);

    void onPageChanged(PageItem page);
}
