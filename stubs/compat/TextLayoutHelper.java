// Stand-in for AndroidX core's PrecomputedTextCompat.Params API 29 helper: compile-only, no job reaches it.
package compat;

import android.text.PrecomputedText;
import android.text.TextPaint;

public final class TextLayoutHelper {
    public static PrecomputedText.Params.Builder paramsBuilder(TextPaint paint) {
        return null;
    }

    public static PrecomputedText.Params build(PrecomputedText.Params.Builder builder) {
        return null;
    }
}
