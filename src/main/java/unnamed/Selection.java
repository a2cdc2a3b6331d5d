package unnamed;

/** A named point imported from a text file: position, category, value, notes link and description, filed in a folder. */
public class Selection extends Document2 {

    public Selection(Context context, Config2 project) {
        super(context, project);
    }

    /** Keeps the notes (a link or text) as the point's "notes" attribute. */
    public void put(Attribute notes, boolean notify) {
        setAttribute("notes", notes.toString(), notify);
    }

    /** Sets the point's value (kept as its "value" attribute); empty text clears it when {@code clearEmpty}. */
    public void setValue(String value, boolean notify, boolean clearEmpty) {
        setAttribute("value", clearEmpty && Checks.isEmpty(value) ? null : value, notify);
    }

    /**
     * Files the point in the project's folder with the id; when there is none, in a new top folder of the name given
     * (the point stays where it is when no name is given).
     */
    public void setFolder(long folderId, String name) {
        JobGroup group = getSession().getWorkspace();
        ExportJob folder = find(group.getExportJob(), folderId);
        if (folder == null && name != null) {
            folder = group.addChild(name, Integer.MAX_VALUE, 1, null);
        }
        group.save(this, folder, false);
    }

    private static ExportJob find(ExportJob job, long id) {
        if (job.getId() == id) {
            return job;
        }
        for (ExportJob child : job.children) {
            ExportJob found = find(child, id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
