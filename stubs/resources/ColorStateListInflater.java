// Stand-in for AndroidX core's ColorStateListInflaterCompat: compile-only, no job reaches it.
package resources;

import android.content.res.ColorStateList;
import android.content.res.Resources;

import org.xmlpull.v1.XmlPullParser;

public final class ColorStateListInflater {
    public static ColorStateList inflate(Resources resources, XmlPullParser parser, Resources.Theme theme) throws Exception {
        return null;
    }
}
