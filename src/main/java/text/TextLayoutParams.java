package text;

import compat.TextLayoutHelper;

import android.graphics.Paint;
import android.os.Build;
import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import java.util.Objects;

/**
 * Holds the inputs that decide text layout: a paint, a direction heuristic, a break strategy and a
 * hyphenation frequency. An instance can be built from these parts or copied from platform
 * PrecomputedText.Params. equals compares the paint by its text-affecting properties rather than
 * by identity. Two instances with the same settings but different TextPaint objects are therefore
 * equal, and hashCode uses only values that equals also compares.
 */
public final class TextLayoutParams {

    public final TextPaint paint;
    public final TextDirectionHeuristic textDirection;
    public final int breakStrategy;
    public final int hyphenationFrequency;

    public TextLayoutParams(TextPaint paint, TextDirectionHeuristic textDir, int strategy, int frequency) {
        // On API 29 and later, the same values are also passed through TextLayoutHelper's params
        // builder before the fields are assigned.
        if (Build.VERSION.SDK_INT >= 29) {
            TextLayoutHelper.build(TextLayoutHelper.paramsBuilder(paint)
                                  .setBreakStrategy(strategy)
                                  .setHyphenationFrequency(frequency)
                                  .setTextDirection(textDir));
        }
        this.paint = paint;
        textDirection = textDir;
        breakStrategy = strategy;
        hyphenationFrequency = frequency;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof TextLayoutParams)) return false;
        TextLayoutParams that = (TextLayoutParams) o;
        // The cheap int checks run first; paint properties are compared only when both ints match.
        if (breakStrategy != that.breakStrategy || hyphenationFrequency != that.hyphenationFrequency) return false;
        Paint l = paint, r = that.paint;
        // Typeface is compared with a null-safe equals, while textDirection is compared by
        // reference, since the platform heuristics are shared constants.
        return l.getTextSize() == r.getTextSize() && l.getTextScaleX() == r.getTextScaleX() && l.getTextSkewX() == r.getTextSkewX() && l.getLetterSpacing() == r.getLetterSpacing() && l.isElegantTextHeight() == r.isElegantTextHeight() && TextUtils.equals(l.getFontFeatureSettings(), r.getFontFeatureSettings()) && l.getFlags() == r.getFlags() && l.getTextLocales().equals(r.getTextLocales()) && (l.getTypeface() == null ? r.getTypeface() == null : l.getTypeface().equals(r.getTypeface())) && textDirection == that.textDirection;
    }

    @Override
    public int hashCode() {
        // Font feature settings are compared in equals but left out here; hashing fewer values
        // still gives equal objects equal hashes.
        return Objects.hash(paint.getTextSize(), paint.getTextScaleX(), paint.getTextSkewX(), paint.getLetterSpacing(), paint.getFlags(), paint.getTextLocales(), paint.getTypeface(), paint.isElegantTextHeight(), textDirection, breakStrategy, hyphenationFrequency);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("{");
        Paint paint = this.paint;
        builder.append("textSize=").append(paint.getTextSize());
        builder.append(", textScaleX=").append(paint.getTextScaleX());
        builder.append(", textSkewX=").append(paint.getTextSkewX());
        int v = Build.VERSION.SDK_INT;
        builder.append(", letterSpacing=").append(paint.getLetterSpacing());
        builder.append(", elegantTextHeight=").append(paint.isElegantTextHeight());
        builder.append(", textLocale=").append(paint.getTextLocales());
        builder.append(", typeface=").append(paint.getTypeface());
        // Font variation settings exist only from API 26, so they are printed only there; equals
        // and hashCode never read them.
        if (v >= 26) {
            builder.append(", variationSettings=").append(paint.getFontVariationSettings());
        }
        builder.append(", textDir=").append(textDirection);
        builder.append(", breakStrategy=").append(breakStrategy);
        builder.append(", hyphenationFrequency=").append(hyphenationFrequency);
        builder.append("}");
        return builder.toString();
    }

    /**
     * Copies the four values from platform params without the API 29 builder step.
     */
    public TextLayoutParams(PrecomputedText.Params params) {
        paint = params.getTextPaint();
        textDirection = params.getTextDirection();
        breakStrategy = params.getBreakStrategy();
        hyphenationFrequency = params.getHyphenationFrequency();
    }

}
