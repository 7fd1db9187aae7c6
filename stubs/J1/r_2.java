// Stand-in for kotlinx.coroutines' CoroutineExceptionHandler key (shrunk name r_2): compile-only, no job reaches it.
package J1;

public final class r_2 {
    public static final r_2 d = new r_2();
}
