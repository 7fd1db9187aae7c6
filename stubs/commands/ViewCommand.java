// Stand-in for AndroidX core's AccessibilityViewCommand: compile-only, no job reaches it.
package commands;

import android.view.View;

public interface ViewCommand {
    boolean perform(View view);
}
