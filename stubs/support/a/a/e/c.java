/* Stand-in for the support library's ActivityResultLauncher (a.a.e.c). */
package a.a.e;

import android.os.Bundle;

public abstract class c<I> {

    /** Launches for the input, with the activity options (may be null). */
    public abstract void a(I input, Bundle options);
}
