/*
 * Stand-in for the support library's ActivityResultRegistry (a.a.e.e): gives each key a request
 * code, launches through the activity's startActivityForResult, and hands a result that comes back
 * to the callback registered under its request code's key.
 */
package a.a.e;

import a.n.g;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultRegistry$1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class e {

    /** The lifecycle container of each key. */
    public final Map<String, c> d = new HashMap<>();
    /** The callbacks registered now, by key. */
    public final Map<String, ActivityResultRegistry$1> callbacks = new HashMap<>();
    private final Map<String, Integer> requestCodes = new HashMap<>();
    private final Map<Integer, String> keys = new HashMap<>();
    private final Activity activity;

    public e(Activity activity) {
        this.activity = activity;
    }

    /** The request code of a key: a new one the first time, the same one after. */
    public int d(String key) {
        Integer requestCode = requestCodes.get(key);
        if (requestCode == null) {
            requestCode = 0x10000 + requestCodes.size();
            requestCodes.put(key, requestCode);
            keys.put(requestCode, key);
        }
        return requestCode;
    }

    void launch(int requestCode, a.a.e.h.c contract, Intent input, Bundle options) {
        activity.startActivityForResult(contract.createIntent(activity, input), requestCode, options);
    }

    /** Returns false when no callback is registered for the request code. */
    public boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        ActivityResultRegistry$1 registered = callbacks.get(keys.get(requestCode));
        if (registered == null) {
            return false;
        }
        registered.callback.a(registered.contract.parseResult(resultCode, data));
        return true;
    }

    /** A key's lifecycle, and the observers added to it for that key. */
    public static class c {
        public final g a;
        public final List<g.Observer> b = new ArrayList<>();

        public c(g lifecycle) {
            a = lifecycle;
        }
    }
}
