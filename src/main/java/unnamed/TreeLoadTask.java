/*
 * Future for one asynchronous tree load. The constructor takes a sequence number from the loader's
 * counter, runs loadBundle on the common pool and passes its result to accept. accept wraps the
 * bundle, or an empty one if none came back, in a TreeResult that completes this future. A failure
 * completes the future exceptionally.
 */
package unnamed;

import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

class TreeLoadTask extends CompletableFuture<TreeResult> implements Consumer<Bundle> {
    public final BaseTreeTable treeView;
    public final int sequence;
    NodeRef parentNode;
    public final boolean recursive;


    final ExplorerModel loader;

    TreeLoadTask(ExplorerModel loader,
                 Bundle bundle, final CompositeRule idTree,
                 NodeRef parentNode,
                 final BaseTreeTable treeView,
                 boolean processReferencedTemplates,
                 boolean recursive) {

        this.loader = loader;
        // incrementAndGet gives each task from one loader a distinct number, and later tasks get
        // higher ones.
        this.sequence = loader.taskCounter.incrementAndGet();
        this.treeView = treeView;
        this.parentNode = parentNode;
        this.recursive = recursive;
        CompletableFuture.supplyAsync(
                        () -> loader.loadBundle(loader.source, idTree, treeView.getTreeSelectionModel(), processReferencedTemplates))
                         .thenAccept(this)
                         .exceptionally(error -> {
                             // Failures from loadBundle or accept arrive here wrapped in a
                             // CompletionException and are passed on to this future's callers.
                             completeExceptionally(error);
                             return null;
                         });
    }

    @Override
    public void accept(Bundle bundle) {
        // A null load result is replaced with a fresh empty Bundle, so TreeResult never receives
        // null.
        if (null == bundle) {
            bundle = new Bundle();
        }
        this.complete(new TreeResult(loader, TreeLoadTask.this, bundle));
    }
}
