// Stand-in for AndroidX core's ContentInfoCompat.BuilderCompat: compile-only, no job reaches it.
package viewcompat;

import android.net.Uri;
import android.os.Bundle;

public interface ContentBuilder {
    ContentPayload build();

    void setExtras(Bundle extras);

    void setLinkUri(Uri linkUri);

    void setFlags(int flags);
}
