package unnamed;

/**
 * The frame of a program start: make the context (the host the program runs in) for the arguments, run the start in
 * it and act on the result.
 */
public abstract class ApplicationBase {

    protected static void initialize(ApplicationBase application, String[] args) {
        Context context = application.createContext(args);
        application.handleResult(application.run(context, args));
    }

    protected abstract AppContext createContext(String[] args);

    protected abstract ResultCode run(Context context, String[] args);

    protected abstract void handleResult(ResultCode result);
}
