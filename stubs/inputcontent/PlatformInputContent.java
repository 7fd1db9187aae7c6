// Stand-in for AndroidX core's InputContentInfoCompat API 25 impl: compile-only, no job reaches it.
package inputcontent;

import android.content.ClipDescription;
import android.net.Uri;

public class PlatformInputContent {
    public PlatformInputContent(Uri contentUri, ClipDescription description, Uri linkUri) {
    }
}
