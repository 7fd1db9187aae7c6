// Stand-in for AppCompat's MenuBuilder (shrunk name l_2): compile-only, no job reaches it.
package l;

import android.view.Menu;

public abstract class l_2 implements Menu {
}
