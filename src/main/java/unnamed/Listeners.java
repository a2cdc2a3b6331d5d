package unnamed;

/** Tells the views that an object was edited with the mouse, so that the 3D view is drawn again. */
public final class Listeners {

    private Listeners() {
    }

    /** Publishes UPDATE_3DVIEW with the object, the edit's name and the pointer positions (start, current). */
    public static void fire(Document2 source, String action, Request request, int startX, int startY, int x, int y) {
        ConfigMap args = new ConfigMap();
        args.put("source", source);
        args.put("action", action);
        args.put("request", request);
        args.put("start", new java.awt.Point(startX, startY));
        args.put("point", new java.awt.Point(x, y));
        Context.apply(context -> context.publish(EventType.UPDATE_3DVIEW, args));
    }

    /** When the object goes away: publishes UPDATE_3DVIEW with the object and action "stop", so views drop it. */
    public static void stop(Document2 source) {
        ConfigMap args = new ConfigMap();
        args.put("source", source);
        args.put("action", "stop");
        Context.apply(context -> context.publish(EventType.UPDATE_3DVIEW, args));
    }
}
