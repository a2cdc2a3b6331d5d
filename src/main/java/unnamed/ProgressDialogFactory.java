package unnamed;

/** Makes the progress report of a task: its title, messages and notes go to the program's log. */
public class ProgressDialogFactory {

    public static ProgressDialog2 create(String title) {
        return new TimingLogger(true, title);
    }
}
