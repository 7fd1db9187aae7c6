// Stand-in for AppCompat's MenuPopupHelper (shrunk copy; its popup field is private in the served class): compile-only, no job reaches it.
// Its popup field is typed as the served ShowableListMenu, the public interface of AppCompat's package-private MenuPopup.
package text;

import androidx.appcompat.view.menu.ShowableListMenu;

public class MenuPopupHelper {
    public ShowableListMenu i;

    public boolean b() {
        return false;
    }
}
