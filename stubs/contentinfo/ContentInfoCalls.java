// Stand-in for AndroidX core's ContentInfoCompat API 31 helpers: compile-only, no job reaches it.
package contentinfo;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

public final class ContentInfoCalls {
    public static ContentInfo.Builder newBuilder(ClipData clip, int source) {
        return null;
    }

    public static void setExtras(ContentInfo.Builder builder, Bundle extras) {
    }

    public static void setLinkUri(ContentInfo.Builder builder, Uri linkUri) {
    }

    public static void setFlags(ContentInfo.Builder builder, int flags) {
    }
}
