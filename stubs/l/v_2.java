// Stand-in for AppCompat's MenuPopupHelper (shrunk name v_2): compile-only, no job reaches it.
// Its popup field is typed as the served ShowableListMenu, the public interface of AppCompat's package-private MenuPopup.
package l;

import androidx.appcompat.view.menu.ShowableListMenu;

public class v_2 {
    public ShowableListMenu i;

    public boolean b() {
        return false;
    }
}
