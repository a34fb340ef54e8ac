/*
 * Stand-in for the lifecycle observer that the support library's ActivityResultRegistry.register
 * makes: while the activity is started its callback and contract stand registered under the key,
 * and below STARTED they are removed.
 */
package androidx.activity.result;

import a.a.e.b_2;
import a.a.e.e;
import a.a.e.h.c;
import a.n.g;

public class ActivityResultRegistry$1 implements g.Observer {

    public final b_2 callback;
    public final c contract;
    private final e registry;
    private final String key;

    public ActivityResultRegistry$1(e registry, String key, b_2 callback, c contract) {
        this.registry = registry;
        this.key = key;
        this.callback = callback;
        this.contract = contract;
    }

    @Override
    public void onStateChanged(g.b_2 state) {
        if (state.compareTo(g.b_2.STARTED) >= 0) {
            registry.callbacks.put(key, this);
        } else {
            registry.callbacks.remove(key);
        }
    }
}
