/*
 * Stand-in for the support library's StartActivityForResult contract (a.a.e.h.c): the Intent is
 * started as given, and what comes back becomes an a.a.e.a_2.
 */
package a.a.e.h;

import a.a.e.a_2;

import android.content.Context;
import android.content.Intent;

public class c {

    public Intent createIntent(Context context, Intent input) {
        return input;
    }

    public a_2 parseResult(int resultCode, Intent intent) {
        return new a_2(resultCode, intent);
    }
}
