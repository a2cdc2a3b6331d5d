package unnamed;

/** Shows how the start goes on: a status line and the progress (0 to 1), until it is dismissed. */
public interface PromptHandler {
    void setStatus(String status);

    void setProgress(double progress);

    void dismiss();
}
