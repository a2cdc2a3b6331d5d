package unnamed;

/** What a property editor edits: one key of a model, with its title and description; kind and access come from them. */
public class ControlContext {
    private final Handle handler;
    private final CheckStep model;
    private final Messages title;
    private final Messages description;

    public ControlContext(Handle handler, CheckStep model, Messages title, Messages description) {
        this.handler = handler;
        this.model = model;
        this.title = title;
        this.description = description;
    }

    public Handle getHandler() {
        return handler;
    }

    public CheckStep getModel() {
        return model;
    }

    public CoordinateFormat getKind() {
        return model.getFormat();
    }

    public Messages getTitle() {
        return title;
    }

    public Messages getDescription() {
        return description;
    }

    public ComponentState getAccess() {
        return handler.getStatus(model, handler.getValue(model));
    }
}
