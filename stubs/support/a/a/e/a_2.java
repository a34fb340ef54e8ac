/* Stand-in for the support library's ActivityResult (a.a.e.a_2): a result code and its Intent. */
package a.a.e;

import android.content.Intent;

public class a_2 {

    public final int b_4;
    public final Intent data;

    public a_2(int resultCode, Intent data) {
        b_4 = resultCode;
        this.data = data;
    }
}
