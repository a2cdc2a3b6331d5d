// Stand-in of the CAD Exchanger SDK (package cadex), which no registry serves: it holds the model data the code
// builds and walks and does no CAD kernel work. Written from its callers in this tree, not from the vendor's API.
package cadex;

import java.util.ArrayList;
import java.util.List;

/** Progress of a long operation, from 0 to 100; registered observers hear each change and the completion. */
public class Base_ProgressStatus {
    private final List<Observer> observers = new ArrayList<>();
    private float value;

    /** Hears the changes of a progress status. */
    public abstract static class Observer {
        public abstract void ChangedValue(Base_ProgressStatus status);

        public abstract void Completed(Base_ProgressStatus status);
    }

    public void Register(Observer observer) {
        observers.add(observer);
    }

    public float Value() {
        return value;
    }

    public void SetValue(float value) {
        this.value = Math.max(0f, Math.min(100f, value));
        for (Observer observer : observers) {
            observer.ChangedValue(this);
        }
    }

    /** Ends the operation: the value goes to 100 and the observers hear that it completed. */
    public void Complete() {
        if (value < 100f) {
            SetValue(100f);
        }
        for (Observer observer : observers) {
            observer.Completed(this);
        }
    }
}
