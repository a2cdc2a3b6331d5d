package unnamed;

/** Files new documents of a session in its model tree, in the job given or its root folder. */
public class EntityCache {

    private final UserSession session;

    public EntityCache(UserSession session) {
        this.session = session;
    }

    /**
     * Files the document in the job (the session's root job when null); notify reports the change. The filter says
     * how the document is taken in; index and parent are where in the folder, -1 and null meaning at the end.
     */
    public void insert(Document3 document, ExportJob job, PageFilter filter, boolean notify, int index, ExportJob parent) {
        JobGroup group = session.getGroup();
        if (group == null) {
            return;
        }
        ExportJob target = job != null ? job : parent != null ? parent : group.getExportJob();
        group.save(document, target, notify);
    }
}
