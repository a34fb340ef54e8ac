/*
 * Stand-in for the support library's Lifecycle, under the shortened name the app's code uses
 * (a.n.g): the states an owner goes through, in order, and the observers told of each new one.
 */
package a.n;

public abstract class g {

    public enum b_2 { DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED }

    public interface Observer {
        void onStateChanged(b_2 state);
    }

    /** Adds an observer of this lifecycle's state. */
    public abstract void a(Observer observer);
}
