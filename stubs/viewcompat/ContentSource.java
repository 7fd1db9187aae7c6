// Stand-in for AndroidX core's ContentInfoCompat.Compat: compile-only, no job reaches it.
package viewcompat;

import android.content.ClipData;
import android.view.ContentInfo;

public interface ContentSource {
    ClipData getClip();

    int getFlags();

    int getSource();

    ContentInfo getWrapped();
}
