// Stand-in for AndroidX core's show-IME runnable: compile-only, no job reaches it.
package viewcompat;

import android.view.View;

public class ImeShowTask implements Runnable {
    public ImeShowTask(View view, int kind) {
    }

    @Override
    public void run() {
    }
}
