// Stand-in for AndroidX core's InputContentInfoCompat base impl: compile-only, no job reaches it.
package viewcompat;

import android.content.ClipDescription;
import android.net.Uri;

public class BasicInputContent {
    public BasicInputContent(Uri contentUri, ClipDescription description, Uri linkUri) {
    }
}
