/*
 * Stand-in for the support library's activity base class (a.b.c.j): an Activity whose own
 * callbacks move its lifecycle d, with an activity-result registry i that launches through
 * startActivityForResult and takes each result from onActivityResult; h numbers result keys.
 * It declares nothing named "a", since subclasses name the a.a.e package in full.
 */
package a.b.c;

import a.a.e.e;
import a.n.g;
import a.n.l;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.concurrent.atomic.AtomicInteger;

public class j extends Activity {

    public final l d = new l();
    public final AtomicInteger h = new AtomicInteger();
    public final e i = new e(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        d.moveTo(g.b_2.CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        d.moveTo(g.b_2.STARTED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        d.moveTo(g.b_2.RESUMED);
    }

    @Override
    protected void onPause() {
        d.moveTo(g.b_2.STARTED);
        super.onPause();
    }

    @Override
    protected void onStop() {
        d.moveTo(g.b_2.CREATED);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        d.moveTo(g.b_2.DESTROYED);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!i.dispatchResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
