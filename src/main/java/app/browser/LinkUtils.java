/*
 * Static helpers that route links and shared content from an activity to other apps, plus abstract
 * and no-op instance hooks taking views, comparison items and intents for subclasses to fill in.
 * Link handling enters at openExternalLink, which dispatches on the lowercased URI scheme and
 * hands off to startActivitySafely, openViewIntent and openCustomTab; these turn a missing handler
 * into a toast or a false result. Other helpers load color state lists through a lock-guarded
 * cache, create and fill temporary font files, tag views with lifecycle and saved-state owners,
 * and run reflection, feature and string checks. The color cache in ColorStateListCache is shared
 * between threads and is only read or written while holding its lock.
 */
package app.browser;

import app.store.TaggedHolder;

import cl.landevel.app.R;

import format.ValueFormatter;

import resources.CacheEntry;
import resources.ColorStateListCache;
import resources.ColorStateListInflater;
import resources.ColorStateListLoader;
import resources.ResourcesKey;

import checks.NullChecks;

import widget.EdgeEffectApi31;
import widget.SearchCallback;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EdgeEffect;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.net.URISyntaxException;
import java.nio.MappedByteBuffer;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tabs.CustomTabsIntentBuilder;

import pair.BuildResult;

import state.SavedStateOwner;

import features.FeatureBase;
import features.FeatureDefaults;
import features.FeatureSet;
import features.KnownFeature;

import session.SessionInfo;

import compare.ComparableItem;
import compare.ComparisonSession;
import compare.ViewHolder;

public abstract class LinkUtils {
    public static Field fieldCache;
    public static Field secondField;
    public static boolean fieldCacheFailed;
    public static boolean secondFieldFailed;
    public static Field thirdField;
    public static Class typeRef;
    public static boolean thirdFieldFailed;
    public static boolean typeRefFailed;

    public static boolean isOwnDomain(Uri uri) {
        if (uri == null) return false;
        String scheme = uri.getScheme();
        if (scheme == null) return false;
        if (!scheme.equals("http") && !scheme.equals("https")) return false;
        String lower = uri.getHost();
        if (lower == null) return false;
        String lower2 = lower.toLowerCase(Locale.ROOT);
        return lower2.equals("portal.example") || lower2.endsWith(".portal.example");
    }

    /**
     * The abstract methods here have no behavior of their own; subclasses supply it.
     */
    public abstract int getClampedX(View view, int position);

    public abstract int getClampedY(View view, int round);

    public abstract Intent buildIntent(SessionInfo sessionInfo, Object timestamp);

    public abstract boolean onViewTouched(View view, int ms);

    /**
     * This and the other non-abstract hooks (getMinViewWidth, setLightNavigationBars, createInfo,
     * getDefaultFlags) do nothing or return 0 or null, so a subclass that does not override them
     * gets those defaults.
     */
    public void onViewChanged(View view, int type) {
    }

    public int getMinViewWidth(View view) {
        return 0;
    }

    public abstract boolean onCheckPair(ComparisonSession comparisonSession, ViewHolder avi, ViewHolder viewHolder2);

    public abstract boolean onCompareValues(ComparisonSession comparisonSession, Object latLng, Object latLng2);

    public abstract boolean onCompareItems(ComparisonSession session, ComparableItem comparableItem, ComparableItem viewHolder);

    public abstract void setLightStatusBars(boolean light);

    public void setLightNavigationBars(boolean light) {
    }

    public abstract void onSwapItems(ComparableItem viewHolder, ComparableItem viewHolder2);

    public abstract Object onActivityResultValue(Intent data, int resultCode);

    public TaggedHolder createInfo(SessionInfo sessionInfo, Object timestamp) {
        return null;
    }

    public int getDefaultFlags() {
        return 0;
    }

    public abstract void onViewMoved(View view, int resultCode, int controllerView);

    public abstract void showTransientBarsBySwipe();

    public abstract void hideBars();

    public abstract void onStateChanged(int newState);

    public abstract void onThreadBound(ComparableItem viewHolder, Thread thread);

    public abstract void onViewFling(View view, float x, float speed);

    public abstract void showBars(int types);

    /**
     * Sizes the pool at one less than the processor count, clamped to the range 2 to 4. With 8
     * cores, min(7, 4) gives 4 threads. With 2 cores, min(1, 4) is 1, and max(2, 1) raises it to
     * 2. Threads come from DefaultThreadFactory, built with the animate flag.
     */
    public static final ExecutorService newFixedPool(boolean animate) {
        DefaultThreadFactory factory = new DefaultThreadFactory(animate);
        ExecutorService pool = Executors.newFixedThreadPool(
                Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4)),
                factory
        );
        NullChecks.checkNotNullExpressionValue(pool, "newFixedThreadPool(\n    …)),\n        factory\n    )");
        return pool;
    }

    /**
     * Only API 31 and later expose a pull distance; earlier versions report 0 as though the edge
     * is never stretched.
     */
    public static float getPullDistance(EdgeEffect edge) {
        if (Build.VERSION.SDK_INT >= 31)
            return EdgeEffectApi31.getDistance(edge);
        return 0f;
    }

    public static void walkParents(EditorInfo info, InputConnection inputConnection, TextView view) {
        if (inputConnection == null || info.hintText != null) return;
        android.view.ViewParent parent = view.getParent();
        while (parent instanceof View) {
            parent = parent.getParent();
        }
    }

    /**
     * Before API 31 the pull is passed to SearchCallback.onPull, and the whole deltaDistance is
     * reported back as consumed.
     */
    public static float onPullDistance(EdgeEffect edge, float deltaDistance, float displacement) {
        if (Build.VERSION.SDK_INT >= 31)
            return EdgeEffectApi31.onPullDistance(edge, deltaDistance, displacement);
        SearchCallback.onPull(edge, deltaDistance, displacement);
        return deltaDistance;
    }

    public abstract void onFontLoaded(Typeface typeface, boolean flag);

    public abstract void onFontError(int code);

    /**
     * A formatter, when given, decides the text for every value, including null. Without one, null
     * goes through append(CharSequence) and so adds "null". A Character is appended as its char,
     * and any other object goes through String.valueOf.
     */
    public static void appendValue(StringBuilder builder, Object value, ValueFormatter formatter)
            throws IOException {

        if (formatter != null) {
            // Use custom formatter
            builder.append((CharSequence) formatter.format(value));

        } else if (value == null || value instanceof CharSequence) {
            builder.append((CharSequence) value);

        } else if (value instanceof Character) {
            builder.append(((Character) value).charValue());

        } else {
            builder.append(String.valueOf(value));
        }
    }

    /**
     * For any other permission, the result is the platform's PERMISSION_GRANTED or
     * PERMISSION_DENIED for this process's pid and uid.
     */
    public static int checkPermission(Context context, String permission) {
        if (permission == null) throw new NullPointerException("permission must be non-null");
        // Before API 33 notification posting is not a runtime permission. It is answered from
        // whether notifications are enabled.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && TextUtils.equals(Manifest.permission.POST_NOTIFICATIONS, permission))
            return NotificationManagerCompat.from(context).areNotificationsEnabled()
                    ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    /**
     * Stores the owner as a view tag under the view_tree_lifecycle_owner id, so code walking the
     * view tree can read it back. A null view is rejected by the not-null check.
     */
    public static final void tagWithLifecycleOwner(View view, LifecycleOwner viewTreeOwner) {
        NullChecks.checkNotNullParameter(view, "<this>");
        view.setTag(R.id.view_tree_lifecycle_owner, viewTreeOwner);
    }

    /**
     * Same pattern as tagWithLifecycleOwner, using the view_tree_saved_state_registry_owner tag
     * id.
     */
    public static final void tagWithSavedStateOwner(View view, SavedStateOwner savedStateOwner) {
        NullChecks.checkNotNullParameter(view, "<this>");
        view.setTag(R.id.view_tree_saved_state_registry_owner, savedStateOwner);
    }

    /**
     * A null handler gives null instead of a proxy. The proxy implements only cls, so cls must be
     * an interface visible from LinkUtils' class loader, or Proxy.newProxyInstance throws
     * IllegalArgumentException.
     */
    public static Object newProxy(Class cls, InvocationHandler invocationHandler) {
        if (invocationHandler == null) return null;

        return cls.cast(
                Proxy.newProxyInstance(LinkUtils.class.getClassLoader(),
                        new Class[]{cls},
                        invocationHandler));
    }

    /**
     * Nulls the half-open range from fromIndex up to but not including toIndex. A range where
     * fromIndex is not below toIndex clears nothing. An index outside the array throws
     * ArrayIndexOutOfBoundsException on the first bad write.
     */
    public static final void clearRange(Object[] array, int fromIndex, int toIndex) {
        NullChecks.checkNotNullParameter(array, "<this>");
        while (fromIndex < toIndex) {
            array[fromIndex] = null;
            fromIndex++;
        }
    }

    /**
     * Cache entries are keyed first by the resources and theme pair, then by resource id. An entry
     * is reused only while its configuration still equals the current one and its stored theme
     * hash matches (0 stands for no theme). A mismatched entry is removed, so the list is rebuilt.
     */
    public static ColorStateList loadColorStateList(Context context, int resId) {
        Resources res = context.getResources();
        Resources.Theme theme = context.getTheme();
        ResourcesKey key = new ResourcesKey(res, theme);

        // First check our cache
        ColorStateList csl = null;
        synchronized (ColorStateListCache.lock) {
            android.util.SparseArray sparseArray = (android.util.SparseArray) ColorStateListCache.cache.get(key);
            if (sparseArray != null && sparseArray.size() > 0) {
                CacheEntry entry = (CacheEntry) sparseArray.get(resId);
                if (entry != null) {
                    if (entry.configuration.equals(res.getConfiguration()) && (theme == null && entry.themeHash == 0 || (theme != null && entry.themeHash == theme.hashCode()))) {
                        csl = entry.colorStateList;
                    } else {
                        sparseArray.remove(resId);
                    }
                }
            }
        }

        // On a miss, the resource is resolved outside the lock, so inflation never blocks other
        // threads reading the cache.
        if (csl == null) {
            // One TypedValue is kept per thread and reused across calls instead of being allocated
            // each time.
            ThreadLocal threadLocal = ColorStateListCache.tempValue;
            TypedValue tv = (TypedValue) threadLocal.get();

            if (tv == null) {
                tv = new TypedValue();
                threadLocal.set(tv);
            }
            // Passing true resolves references, so tv.type describes the final value rather than a
            // reference to it.
            res.getValue(resId, tv, true);

            // Plain color values are not inflated from XML
            if (tv.type >= TypedValue.TYPE_FIRST_COLOR_INT && tv.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                // A plain color int has no XML to inflate, so it falls through to
                // ColorStateListLoader.loadDefault below and is not cached here.
                csl = null;
            } else {
                try {
                    csl = ColorStateListInflater.inflate(res, res.getXml(resId), theme);
                } catch (Exception e) {
                    // A failed inflation is logged only; csl stays null and the framework loader
                    // below supplies the result.
                    Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e);
                }
            }

            if (csl != null) {
                // Cache the inflated list for this resources and theme
                synchronized (ColorStateListCache.lock) {
                    android.util.SparseArray entries = (android.util.SparseArray) ColorStateListCache.cache.get(key);
                    if (entries == null) {
                        entries = new android.util.SparseArray();
                        ColorStateListCache.cache.put(key, entries);
                    }
                    // Records the configuration and theme alongside the list, which the freshness
                    // check at the top compares on the next lookup.
                    entries.append(resId, new CacheEntry(csl, key.resources.getConfiguration(), theme));
                }

            } else {
                csl = ColorStateListLoader.loadDefault(res, resId, theme);
            }
        }

        return csl;
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK to the caller's intent, which mutates it. A missing handler or a
     * SecurityException becomes a short toast instead of an exception.
     */
    public static void startActivitySafely(Activity activity, Intent intent) {
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(activity, R.string.error_no_app, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true once the tab is launched. It returns false only for ActivityNotFoundException
     * or SecurityException, which lets callers fall back to a plain view intent. Other exceptions
     * propagate.
     */
    public static boolean openCustomTab(Activity activity, Uri uri) {
        try {
            // ORing in 0xFF000000 forces full opacity on the theme colors: a resource value of
            // 0x00336699 becomes 0xFF336699.
            int toolbarColor = 0xFF000000 | ContextCompat.getColor(activity, R.color.primary);
            int navBarColor = 0xFF000000 | ContextCompat.getColor(activity, R.color.primary_dark);

            CustomTabsIntentBuilder builder = new CustomTabsIntentBuilder();
            Intent intent = builder.intent;
            android.os.Bundle extras = new android.os.Bundle();
            extras.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
            extras.putInt("androidx.browser.customtabs.extra.NAVIGATION_BAR_COLOR", navBarColor);
            builder.extras = extras;
            // Title visibility 1 and URL-bar hiding are put straight on the builder's intent,
            // while the colors go through the extras bundle.
            intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1);
            intent.putExtra("android.support.customtabs.extra.ENABLE_URLBAR_HIDING", true);

            BuildResult result = builder.build();
            Intent tabIntent = (Intent) result.intent;
            // The URI is set on the built intent, and the built options bundle is passed to
            // startActivity with it.
            tabIntent.setData(uri);
            activity.startActivity(tabIntent, (android.os.Bundle) result.options);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }

    /**
     * A bare ACTION_VIEW launch that reports success as a boolean instead of showing UI.
     * openExternalLink chains it with openCustomTab in either order.
     */
    public static boolean openViewIntent(Activity activity, Uri uri) {
        try {
            android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW, uri);
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }

    /**
     * Maps the whole content URI read-only. Both the descriptor and the stream are closed on exit.
     * A Java mapping stays valid after its channel closes, so the returned buffer is still usable.
     * A null descriptor or any IOException gives null.
     */
    public static MappedByteBuffer mapFileBuffer(Context context, Uri uri) {
        android.content.ContentResolver resolver = context.getContentResolver();
        try (android.os.ParcelFileDescriptor pfd = resolver.openFileDescriptor(uri, "r", null)) {
            if (pfd == null) return null;
            try (java.io.FileInputStream fis = new java.io.FileInputStream(pfd.getFileDescriptor())) {
                java.nio.channels.FileChannel channel = fis.getChannel();
                long length = channel.size();
                return channel.map(java.nio.channels.FileChannel.MapMode.READ_ONLY, 0, length);
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Tries names like ".font1234-1240-0" through ".font1234-1240-99", built from the process and
     * thread ids. createNewFile only succeeds when the file did not exist, so each returned file
     * is newly created. The caller owns deleting it. Returns null if there is no cache dir or all
     * 100 names fail.
     */
    public static File createTempFontFile(Context context) {
        String prefix;
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) return null;

        prefix = ".font" + Process.myPid() + "-" + Process.myTid() + "-";

        for (int index = 0; index < 100; index++) {
            File file = new File(cacheDir, prefix + index);
            try {
                if (file.createNewFile())
                    return file;
            } catch (IOException e) {
                // Try the next name
            }
        }
        return null;
    }

    /**
     * Only IOException is swallowed; a runtime exception from close still propagates. A null
     * argument is ignored.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * The raw stream is closed in the finally block whether the copy succeeds or fails. A missing
     * resource id throws from openRawResource before any copy starts.
     */
    public static boolean copyRawResource(File file, Resources res, int resId) {
        InputStream is = null;
        try {
            is = res.openRawResource(resId);
            return copyStreamToFile(file, is);
        } finally {
            closeQuietly(is);
        }
    }

    /**
     * Disk writes are permitted on this thread for the duration of the copy. The previous
     * StrictMode policy is restored in finally, even on failure. The file is truncated rather than
     * appended to, and data moves in 1 KB chunks. The input stream is not closed here; the caller
     * owns it. On an IOException the partly written file is left in place and false is returned.
     */
    public static boolean copyStreamToFile(File file, InputStream is) {
        StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskWrites();
        FileOutputStream fos = null;
        byte[] buffer = new byte[1024];
        try {
            fos = new FileOutputStream(file, false);
            int bytesRead;
            while ((bytesRead = is.read(buffer)) != -1) {
                fos.write(buffer, 0, bytesRead);
            }
            return true;
        } catch (IOException e) {
            Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.getMessage());
            return false;
        } finally {
            closeQuietly(fos);
            StrictMode.setThreadPolicy(oldPolicy);
        }
    }

    /**
     * Looks the platform API up reflectively, so a missing class or method on older systems, or
     * any other failure, yields an empty set. The set is returned as-is only if every element is
     * an int[]; a single element of another type empties the result.
     */
    public static Set getEmojiConsistencySet() {
        try {
            Set existing = (Set) Class.forName("android.text.EmojiConsistency")
                    .getMethod("getEmojiConsistencySet")
                    .invoke(null);
            if (existing == null) return Collections.emptySet();
            Iterator iter = existing.iterator();
            while (iter.hasNext()) {
                if (!(iter.next() instanceof int[])) return Collections.emptySet();
            }
            return existing;
        } catch (Throwable t) {
            return Collections.emptySet();
        }
    }

    /**
     * A null or empty title is replaced by the default share title before being used both as the
     * subject and inside the formatted share text with the link.
     */
    public static void shareText(Activity activity, String title, String link) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        if (title == null || title.isEmpty()) title = activity.getString(R.string.share_default_title);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        shareIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_text, title, link));
        activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.share_chooser)));
    }

    /**
     * The minimum is tested first. For example, clampInt(15, 0, 10) is 10 and clampInt(-3, 0, 10)
     * is 0. If min exceeds max, values below min return min and all others return at most max.
     */
    public static int clampInt(int value, int minInclusive, int maxInclusive) {
        return (value < minInclusive) ? minInclusive : Math.min(value, maxInclusive);
    }

    public static final void closeWithSuppressed(Closeable closeable, Throwable cause) {
        try {
            if (closeable != null) {
                // Without a cause, an IOException from close is rethrown unchecked. With a cause,
                // any close failure is added to the cause as suppressed and is not thrown here.
                if (cause == null) {
                    closeable.close();
                } else {
                    try {
                        closeable.close();
                    } catch (Throwable closeError) {
                        cause.addSuppressed(closeError);
                    }
                }
            }
        } catch (IOException e) {
            // sneakyThrow rethrows the original IOException unwrapped; the surrounding throw only
            // satisfies the compiler.
            throw sneakyThrow(e);
        }
    }

    /**
     * Collects every known feature whose name equals featureName and returns true if any of them
     * is supported or experimental. If features match but none qualifies, the result is false. A
     * name with no match throws a RuntimeException reading "Unknown feature <name>".
     */
    public static boolean hasFeature(String featureName) {
        FeatureSet featureSet = FeatureDefaults.featureSet;
        java.util.Set allFeatures = Collections.unmodifiableSet(KnownFeature.allFeatures);
        java.util.HashSet matchedFeatures = new java.util.HashSet();
        java.util.Iterator iter = allFeatures.iterator();
        while (iter.hasNext()) {
            FeatureBase base = (FeatureBase) iter.next();
            if (((KnownFeature) base).name.equals(featureName)) {
                matchedFeatures.add(base);
            }
        }
        if (!matchedFeatures.isEmpty()) {
            java.util.Iterator featureIter = matchedFeatures.iterator();
            while (featureIter.hasNext()) {
                KnownFeature f = (KnownFeature) featureIter.next();
                if (f.isSupported() || f.isExperimental()) {
                    return true;
                }
            }
            return false;
        }
        throw new RuntimeException("Unknown feature ".concat(featureName));
    }

    /**
     * Accepts an exact match, or a current value that is one parenthesized group whose trimmed
     * inside equals other. For example, "( abc )" against "abc" gives true.
     */
    public static boolean equalsIgnoringParens(String current, String other) {
        NullChecks.checkNotNullParameter(current, "current");
        if (current.equals(other)) return true;
        if (current.length() == 0) return false;

        int parenCount = 0;
        int strippedLength = 0;
        // Both counters advance once per character, so strippedLength always equals the index
        // being read. The scan rejects strings not starting with '(' and any string whose depth
        // returns to 0 before the last character. For example, "(a)(b)" fails at index 2, as does
        // "(a)b".
        for (int index = 0; index < current.length(); strippedLength++) {
            char ch = current.charAt(index);
            if (strippedLength == 0 && ch != '(') return false;
            if (ch == '(') {
                parenCount++;
            } else if (ch == ')') {
                parenCount--;
                if (parenCount == 0 && strippedLength != current.length() - 1) return false;
            }
            index++;
        }
        // An unclosed group such as "((a)" ends with a nonzero depth and is rejected here.
        if (parenCount != 0) return false;

        // The loop guarantees the last character is the matching ')', so dropping the first and
        // last characters removes exactly the outer pair. For "()" this leaves an empty string.
        String subcategory = current.substring(1, current.length() - 1);
        NullChecks.checkNotNullExpressionValue(subcategory, "this as java.lang.String\u2026ing(startIndex, endIndex)");

        int lead = 0;
        int len = subcategory.length() - 1;
        boolean trailingSpace = false;
        // Leading spaces advance lead until a non-space is seen; then trailingSpace flips and the
        // loop trims from len instead. For " abc ", lead stops at 1 and len stops at 3, giving
        // "abc". Both Java whitespace and Unicode space characters such as no-break space are
        // trimmed.
        while (lead <= len) {
            boolean isSpace = Character.isWhitespace(subcategory.charAt(trailingSpace ? len : lead)) || Character.isSpaceChar(subcategory.charAt(trailingSpace ? len : lead));
            if (trailingSpace) {
                if (!isSpace) break;
                len--;
            } else if (!isSpace) {
                trailingSpace = true;
            } else {
                lead++;
            }
        }
        return NullChecks.areEqual(subcategory.subSequence(lead, len + 1).toString(), other);
    }

    /**
     * Returns true when the link has been dealt with here, including when only an error toast was
     * shown. Returns false when the caller should handle it instead. The scheme is lowercased
     * first, so "TEL:" and "tel:" take the same branch.
     */
    public static boolean openExternalLink(Activity activity, Uri uri, boolean allowExternal) {
        if (uri == null) return false;
        String scheme = uri.getScheme();
        if (scheme == null) return false;

        String lowerLink = scheme.toLowerCase(java.util.Locale.ROOT);
        switch (lowerLink) {
            case "tel":
                // ACTION_DIAL opens the dialer with the number filled in; no call is placed.
                startActivitySafely(activity, new Intent(Intent.ACTION_DIAL, uri));
                return true;
            case "mailto":
                startActivitySafely(activity, new Intent(Intent.ACTION_SENDTO, uri));
                return true;
            case "sms":
            case "smsto":
            case "mms":
            case "mmsto":
                startActivitySafely(activity, new Intent(Intent.ACTION_SENDTO, uri));
                return true;
            case "whatsapp":
            case "market":
                if (!openViewIntent(activity, uri))
                    Toast.makeText(activity, R.string.error_no_app, Toast.LENGTH_SHORT).show();
                return true;
            case "tg":
            case "fb":
            case "instagram":
            case "twitter":
                if (!openViewIntent(activity, uri))
                    Toast.makeText(activity, R.string.error_no_app, Toast.LENGTH_SHORT).show();
                return true;
            case "intent":
                try {
                    // Clearing the component and selector and adding CATEGORY_BROWSABLE means
                    // resolution goes by action, data and categories alone, to an activity that
                    // accepts browsable intents.
                    Intent intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);

                    if (intent.resolveActivity(activity.getPackageManager()) != null) {
                        activity.startActivity(intent);
                    } else {
                        // With no handler, the intent's browser_fallback_url is tried, first in a
                        // custom tab and then via a view intent. False is returned only if both
                        // fail.
                        String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                        if (fallbackUrl != null) {
                            if (!openCustomTab(activity, Uri.parse(fallbackUrl)) &&
                                    !openViewIntent(activity, Uri.parse(fallbackUrl))) {
                                return false;
                            }
                        } else {
                            Toast.makeText(activity, R.string.error_no_app, Toast.LENGTH_SHORT).show();
                        }
                    }
                    return true;
                } catch (URISyntaxException | ActivityNotFoundException | SecurityException e) {
                    Toast.makeText(activity, R.string.error_no_app, Toast.LENGTH_SHORT).show();
                    return true;
                }
            case "geo":
                if (!openViewIntent(activity, uri))
                    Toast.makeText(activity, R.string.error_no_app, Toast.LENGTH_SHORT).show();
                return true;
            case "http":
            case "https":
                // Own-domain links, and any http link when allowExternal is false, are left to the
                // caller.
                if (isOwnDomain(uri)) return false;
                if (!allowExternal) return false;
                String currentHost = uri.getHost() != null ? uri.getHost().toLowerCase(java.util.Locale.ROOT) : "";
                String currentPath = uri.getPath() != null ? uri.getPath() : "";
                if (currentHost.equals("wa.me") || currentHost.endsWith("whatsapp.com") || currentHost.equals("api.whatsapp.com"))
                    return openViewIntent(activity, uri) || openCustomTab(activity, uri);
                if (currentHost.contains("maps.google") || currentHost.equals("maps.app.goo.gl") || currentHost.endsWith("waze.com") ||
                        (currentHost.endsWith("google.com") && currentPath.startsWith("/maps")) ||
                        (currentHost.equals("goo.gl") && currentPath.startsWith("/maps")))
                    return openViewIntent(activity, uri) || openCustomTab(activity, uri);
                if (currentHost.equals("play.google.com") && currentPath.startsWith("/store"))
                    return openViewIntent(activity, uri) || openCustomTab(activity, uri);
                return openCustomTab(activity, uri) || openViewIntent(activity, uri);
            case "javascript":
            case "data":
            case "blob":
            case "about":
                // These schemes are never sent to another app; false leaves them to the caller.
                return false;
            default:
                // Any unlisted scheme is offered to whichever app handles ACTION_VIEW for it, with
                // a toast if none does.
                if (!openViewIntent(activity, uri))
                    Toast.makeText(activity, R.string.error_no_app, Toast.LENGTH_SHORT).show();
                return true;
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The type parameter is erased at runtime, so this unchecked cast never fails, and the
        // checked exception leaves undeclared. The RuntimeException return type is never produced;
        // it only lets callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }
}
