/*
 * Stand-in for the support library's LifecycleRegistry (a.n.l): holds the current state in b_4
 * and tells its observers of each change.
 */
package a.n;

import java.util.ArrayList;
import java.util.List;

public class l extends g {

    public b_2 b_4 = b_2.INITIALIZED;
    private final List<Observer> observers = new ArrayList<>();

    @Override
    public void a(Observer observer) {
        observers.add(observer);
    }

    public void moveTo(b_2 state) {
        b_4 = state;
        for (Observer observer : new ArrayList<>(observers)) {
            observer.onStateChanged(state);
        }
    }
}
