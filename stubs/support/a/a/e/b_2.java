/* Stand-in for the support library's ActivityResultCallback (a.a.e.b_2). */
package a.a.e;

public interface b_2 {

    void a(Object result);
}
