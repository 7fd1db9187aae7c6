// Stand-in for Material's Chip (shrunk copy; these fields are private in the served class): compile-only, no job reaches it.
package api;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;

public class Chip extends CheckBox {
    public MaterialCheckable.OnCheckedChangeListener onCheckedChangeListenerInternal;
    public CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

    public Chip(Context context) {
        super(context);
    }
}
