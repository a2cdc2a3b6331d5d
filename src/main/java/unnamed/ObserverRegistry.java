package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observer;

/** Observers registered per event key; notifying a key passes the argument to each of its observers in order. */
public class ObserverRegistry {
    private final Map<CheckStep, List<Observer>> observers = new HashMap<>();

    public synchronized void addObserver(CheckStep event, Observer observer) {
        List<Observer> list = observers.computeIfAbsent(event, k -> new ArrayList<>());
        if (!list.contains(observer)) {
            list.add(observer);
        }
    }

    public synchronized void removeObserver(CheckStep event, Observer observer) {
        List<Observer> list = observers.get(event);
        if (list != null) {
            list.remove(observer);
        }
    }

    public void notifyObservers(CheckStep event, Object arguments) {
        List<Observer> list;
        synchronized (this) {
            list = new ArrayList<>(observers.getOrDefault(event, List.of()));
        }
        for (Observer observer : list) {
            observer.update(null, arguments);
        }
    }
}
