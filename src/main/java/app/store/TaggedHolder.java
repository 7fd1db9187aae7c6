/*
 * Packs many small adapters into one class. Each instance carries an integer kind and one untyped
 * value, and each method casts that value to the type its kind stores, so a method only works on
 * holders built for it. Kind 3 wraps shared preferences that keep favorites and history as JSON
 * strings; kinds 4 and 5 wrap a content builder and the content it builds; kind 0 holds constraint
 * checks; kind 29 holds migrations; kind 6 drives focus and the soft keyboard for a view. Several
 * constructors choose the stored object by platform level.
 */
package app.store;

import accessibility.LegacyNodeProvider;
import accessibility.ModernNodeProvider;
import accessibility.NodeInfo;
import accessibility.NodeProviderCallbacks;

import androidx.appcompat.app.AppCompatActivity;
import androidx.emoji2.text.BackgroundThreadFactory;
import androidx.emoji2.text.EmojiCompat;

import api.BackgroundTask;
import api.FavoriteEntry;

import collections.ArrayLists;
import collections.Iterables;

import commands.ViewCommand;

import constraints.ConstraintCheck;
import constraints.MeteredConstraint;
import constraints.NotRoamingConstraint;
import constraints.TrackedConstraint;

import contentinfo.ContentInfoCalls;

import emoji.EditableFactory;
import emoji.EmojiTextWatcher;
import emoji.TextViewHelper;

import helpers.EditTextBinding;
import helpers.NotificationHelper;
import helpers.PeriodicWorkSpec;
import helpers.TrackerSet;

import hooks.CompletionHook;

import inputcontent.PlatformInputContent;

import keyboard.KeyboardHost;

import menu.MenuCallback;
import menu.MenuModel;

import migration.SchemaMigration;

import profile.ResultCallback;

import runtime.Checks;

import swipe.DismissListener;

import trackers.BatteryLevelTracker;
import trackers.StateTracker;

import viewcompat.BasicInputContent;
import viewcompat.ContentBuilder;
import viewcompat.ContentPayload;
import viewcompat.ContentSource;
import viewcompat.ImeShowTask;
import viewcompat.ViewHelpers;
import viewcompat.ViewImeController;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Q_2;
import androidx.fragment.app.s_2;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.work.Logger;

import cl.landevel.app.MainActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeMap;
import java.util.WeakHashMap;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaggedHolder implements ContentBuilder, ContentSource, NodeProviderCallbacks, ResultCallback, EmojiCompat.MetadataRepoLoader, CompletionHook, ViewCommand, KeyboardHost, MenuCallback {
    /**
     * Tag set by the constructor; among the members here only toString reads it, to print kind 5
     * as content info.
     */
    public final int kind;
    /**
     * Payload whose runtime type depends on kind; it is not final because delegating constructors
     * assign it after this(kind).
     */
    public Object value;

    /**
     * Stores the pair as given; nothing checks that the value matches the kind.
     */
    public TaggedHolder(int i, Object obj) {
        this.kind = i;
        this.value = obj;
    }

    public static String normalizeUrl(String str) {
        if (str == null) return "";
        String trim = str.trim();
        // Drops the fragment part ('#').
        int indexOf = trim.indexOf('#');
        // A '#' at index 0 is not cut, so a bare fragment such as "#top" stays whole.
        String substring = (indexOf > 0 ? trim.substring(0, indexOf) : trim);
        if (substring.startsWith("http://")) {
            substring = "https://" + substring.substring(7);
        }
        substring = substring.replace("https://www.portal.example", "https://portal.example");
        // The slash stays when the whole string is "/" or when a query is present; for example, a
        // path ending "/x/" loses it, but "/x/?q=1/" keeps it.
        if (substring.length() > 1 && substring.endsWith("/") && !substring.contains("?")) {
            substring = substring.substring(0, substring.length() - 1);
        }
        return substring;
    }

    /**
     * Parses the JSON array stored under the key; a missing key reads as "[]" and gives an empty
     * list, and missing fields become "" or 0.
     */
    public ArrayList loadEntries(String str) {
        ArrayList arrayList = new ArrayList();
        try {
            JSONArray jsonArray = new JSONArray(((SharedPreferences) this.value).getString(str, "[]"));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jSONObject = jsonArray.getJSONObject(i);
                arrayList.add(new FavoriteEntry(jSONObject.optString("url"), jSONObject.optString("title"), jSONObject.optString("image"), jSONObject.optLong("time")));
            }
        } catch (JSONException ignored) {
        }
        return arrayList;
    }

    /**
     * Removes every stored favorite whose URL equals the normalized argument, then rewrites the
     * list even when nothing matched.
     */
    public void removeFavorite(String str) {
        ArrayList arrayList = loadEntries("favorites");
        String normalizeUrl = normalizeUrl(str);
        // Walking backward means a removal never shifts indices that are still to be visited, so
        // adjacent duplicates are all removed.
        for (int index = arrayList.size() - 1; index >= 0; index--) {
            if (((FavoriteEntry) arrayList.get(index)).url.equals(normalizeUrl)) {
                arrayList.remove(index);
            }
        }
        saveEntries("favorites", arrayList);
    }

    @Override
    public void load(NotificationHelper notificationHelper) {
        BackgroundThreadFactory threadFactory = new BackgroundThreadFactory("EmojiCompatInitializer");
        // The pool has core size 0 and at most one thread, and its idle worker ends after 15
        // seconds, so no thread stays once the task is done. The task receives this holder, the
        // callback and the executor.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque(), threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        threadPoolExecutor.execute(new BackgroundTask(this, notificationHelper, threadPoolExecutor, 3));
    }

    @Override
    public ClipData getClip() {
        return ((ContentInfo) this.value).getClip();
    }

    @Override
    public boolean perform(View view) {
        // Returns false without changes when r(view) rejects the view; otherwise it slides the
        // view one full width out of place, hides it and notifies the listener if one is set.
        SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior) this.value;
        if (!swipeDismissBehavior.r(view)) {
            return false;
        }
        WeakHashMap weakHashMap = ViewHelpers.viewMap;
        boolean isRtl = view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        int direction = swipeDismissBehavior.e;
        // Moves left by the width when e is 0 in right-to-left layout or 1 in left-to-right
        // layout, otherwise right; for example, e = 0 in a left-to-right layout with width 300
        // moves the view +300.
        view.offsetLeftAndRight((direction == 0 && isRtl) || (direction == 1 && !isRtl) ? -view.getWidth() : view.getWidth());
        view.setAlpha(0.0f);
        DismissListener dismissListener = swipeDismissBehavior.b;
        if (dismissListener != null) dismissListener.onDismiss(view);
        return true;
    }

    @Override
    public ContentPayload build() {
        return new ContentPayload(new TaggedHolder(((ContentInfo.Builder) this.value).build()));
    }

    @Override
    public void onResultReceived(int code, Serializable serializable) {
        String resultName;
        switch (code) {
            case 1:
                resultName = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                resultName = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                resultName = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                resultName = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                resultName = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                resultName = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                resultName = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                resultName = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                resultName = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                resultName = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                resultName = "";
        }
        // For codes 6, 7 and 8 the extra is cast to Throwable, so for these codes it must be one
        // or null; for example, code 7 logs RESULT_IO_EXCEPTION with that exception.
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", resultName);
        } else {
            Log.e("ProfileInstaller", resultName, (Throwable) serializable);
        }
        ((ProfileInstallReceiver) this.value).setResultCode(code);
    }

    @Override
    public int getFlags() {
        return ((ContentInfo) this.value).getFlags();
    }

    @Override
    public boolean onMenuItemSelected(MenuModel menuModel, MenuItem menuItem) {
        return false;
    }

    @Override
    public void onProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public void onMenuModeChange(MenuModel menuModel) {
    }

    @Override
    public ContentInfo getWrapped() {
        return (ContentInfo) this.value;
    }

    /**
     * Callbacks for the kind 9 node provider: they expose no virtual views, so every action is
     * refused and no node info is produced.
     */
    public boolean performAction(int virtualViewId, int action, Bundle bundle) {
        return false;
    }

    public NodeInfo createNodeInfo(int virtualViewId) {
        return null;
    }

    public NodeInfo findFocusedNode(int focus) {
        return null;
    }

    @Override
    public String toString() {
        // Only kind 5 gets a custom string, which shows the wrapped ContentInfo.
        switch (this.kind) {
            case 5:
                return "ContentInfoCompat{" + ((ContentInfo) this.value) + "}";
            default:
                return super.toString();
        }
    }

    @Override
    public void setExtras(Bundle bundle) {
        ContentInfoCalls.setExtras((ContentInfo.Builder) this.value, bundle);
    }

    @Override
    public void setLinkUri(Uri uri) {
        ContentInfoCalls.setLinkUri((ContentInfo.Builder) this.value, uri);
    }

    @Override
    public int getSource() {
        return ((ContentInfo) this.value).getSource();
    }

    @Override
    public void complete() {
        ((Q_2) this.value).a();
    }

    @Override
    public void setFlags(int i) {
        ContentInfoCalls.setFlags((ContentInfo.Builder) this.value, i);
    }

    /**
     * Serializes each entry with toJson and stores the array string under the key; apply updates
     * memory at once and writes to disk asynchronously.
     */
    public void saveEntries(String str, ArrayList arrayList) {
        JSONArray jsonArray = new JSONArray();
        try {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                jsonArray.put(((FavoriteEntry) it.next()).toJson());
            }
        } catch (JSONException ignored) {
        }
        SharedPreferences.Editor edit = ((SharedPreferences) this.value).edit();
        edit.putString(str, jsonArray.toString());
        edit.apply();
    }

    public void refresh() {
        ((s_2) this.value).j.J();
    }

    /**
     * Keeps history newest-first, unique by normalized URL and at most 40 entries long; an empty
     * URL or the site root returns without writing.
     */
    public void addToHistory(FavoriteEntry favoriteEntry) {
        ArrayList arrayList;
        String normalizeUrl = normalizeUrl(favoriteEntry.url);
        if (!normalizeUrl.isEmpty() && !normalizeUrl.equals("https://portal.example/") && !normalizeUrl.equals("https://portal.example")) {
            arrayList = loadEntries("history");
            for (int index = arrayList.size() - 1; index >= 0; index--) {
                if (((FavoriteEntry) arrayList.get(index)).url.equals(normalizeUrl)) {
                    arrayList.remove(index);
                }
            }
            // Adding a page again moves it to the front with the current time instead of
            // duplicating it.
            arrayList.add(0, new FavoriteEntry(normalizeUrl, favoriteEntry.title, favoriteEntry.image, System.currentTimeMillis()));
            // For example, 40 stored entries plus a new URL make 41, so the last and oldest entry
            // is dropped.
            while (arrayList.size() > 40) {
                arrayList.remove(arrayList.size() - 1);
            }
        } else {
            return;
        }
        saveEntries("history", arrayList);
    }

    /**
     * Kind 29: indexes migrations by start version and then by end version in the LinkedHashMap
     * made by TaggedHolder(29). A later migration with the same pair replaces the earlier one
     * after a warning.
     */
    public void addMigrations(SchemaMigration... migrations) {
        Checks.checkParameter(migrations, "migrations");
        for (SchemaMigration migration : migrations) {
            int i = migration.startVersion;
            LinkedHashMap linkedHashMap = (LinkedHashMap) this.value;
            Integer num = Integer.valueOf(i);
            Object obj = linkedHashMap.get(num);
            if (obj == null) {
                obj = new TreeMap();
                linkedHashMap.put(num, obj);
            }
            // The inner TreeMap keeps end versions sorted in ascending order.
            TreeMap treeMap = (TreeMap) obj;
            int i2 = migration.endVersion;
            if (treeMap.containsKey(Integer.valueOf(i2))) {
                Log.w("ROOM", "Overriding migration " + treeMap.get(Integer.valueOf(i2)) + " with " + migration);
            }
            treeMap.put(Integer.valueOf(i2), migration);
        }
    }

    /**
     * Kind 0: returns true when no constraint blocks the work.
     */
    public boolean checkConstraints(PeriodicWorkSpec periodicWorkSpec) {
        ArrayList arrayList = new ArrayList();
        for (Object obj : (List) this.value) {
            ConstraintCheck constraint = (ConstraintCheck) obj;
            // A constraint blocks only when it applies to this spec and its tracker's current
            // state counts as constrained; each blocker is then logged by class simple name
            // through ClassNameSelector.
            if (constraint.appliesTo(periodicWorkSpec) && constraint.isConstrained(constraint.tracker.readState())) {
                arrayList.add(obj);
            }
        }
        if (!arrayList.isEmpty()) {
            Logger.get().debug(LogTags.CONSTRAINTS, "Work " + periodicWorkSpec.id + " constrained by " + Iterables.joinToString(arrayList, null, ClassNameSelector.INSTANCE, 31));
        }
        return arrayList.isEmpty();
    }

    /**
     * Kind 6: does nothing for a null view. Otherwise it picks the view to show the keyboard for:
     * the holder's own view if it is a text editor or in edit mode (after requesting focus), else
     * whatever has focus in its window, else the window's content view.
     */
    public void focusView() {
        View view = (View) this.value;
        if (view == null) {
            return;
        }
        View findFocus;
        if (!view.isInEditMode() && !view.onCheckIsTextEditor()) {
            findFocus = view.getRootView().findFocus();
        } else {
            view.requestFocus();
            findFocus = view;
        }
        if (findFocus == null) {
            findFocus = view.getRootView().findViewById(android.R.id.content);
        }
        // The show task is posted, not run in place, and only when the chosen view's window has
        // focus.
        if (findFocus != null && findFocus.hasWindowFocus()) {
            findFocus.post(new ImeShowTask(findFocus, 0));
        }
    }

    /**
     * Linear scan of the stored favorites after normalizing, so the http and https forms of one
     * page match.
     */
    public boolean isFavorite(String str) {
        String normalizeUrl = normalizeUrl(str);
        Iterator it = loadEntries("favorites").iterator();
        while (it.hasNext()) {
            if (((FavoriteEntry) it.next()).url.equals(normalizeUrl)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Kind 6: asks the input method manager to hide the soft keyboard for the view's window; a
     * null view is ignored.
     */
    public void hideKeyboard() {
        View view = (View) this.value;
        if (view == null) return;
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void applyActivityTheme(Resources.Theme theme, TypedValue typedValue) {
        // Applies the theme resource this attribute resolves to, and skips when the attribute is
        // unresolved or resolves to resource id 0; value must be the MainActivity.
        if (theme.resolveAttribute(2130903886, typedValue, true)) {
            int resourceId = typedValue.resourceId;
            if (resourceId != 0) {
                ((MainActivity) this.value).setTheme(resourceId);
            }
        }
    }

    /** Kind 2: the splash screen's theme switch before API 31. */
    public void install() {
        applyThemeAttributes();
    }

    public void applyThemeAttributes() {
        // Each resolve call overwrites this one reused TypedValue. The drawable lookup runs only
        // when its attribute resolves, and the activity theme switch comes last.
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = ((MainActivity) this.value).getTheme();
        theme.resolveAttribute(2130904203, typedValue, true);
        if (theme.resolveAttribute(2130904201, typedValue, true)) {
            theme.getDrawable(typedValue.resourceId);
        }
        theme.resolveAttribute(2130903966, typedValue, true);
        applyActivityTheme(theme, typedValue);
    }

    public TaggedHolder(AppCompatActivity activity) {
        // Kind 3: holds the private preferences file behind favorites and history, opened through
        // the application context.
        this(3);
        this.value = activity.getApplicationContext().getSharedPreferences("landevel_pages", Context.MODE_PRIVATE);
    }

    public static TaggedHolder createCollectionInfo(int rowCount, int columnCount, int selectionMode) {
        // Kind 8: wraps a non-hierarchical collection info with the given rows, columns and
        // selection mode.
        return new TaggedHolder(8, AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false, selectionMode));
    }

    public TaggedHolder(View view) {
        this.kind = 7;
        // Kind 7: on API 30 and above it stores a ViewImeController for the view; below that it
        // stores a kind 6 holder, whose focusView and hideKeyboard act on the view.
        if (Build.VERSION.SDK_INT >= 30) {
            ViewImeController controller = new ViewImeController(6, view);
            controller.view = view;
            this.value = controller;
        } else {
            this.value = new TaggedHolder(6, view);
        }
    }

    public TaggedHolder(TrackerSet trackers) {
        this(0);
        Checks.checkParameter(trackers, "trackers");
        StateTracker chargingTracker = (StateTracker) trackers.charging;
        BatteryLevelTracker batteryTracker = (BatteryLevelTracker) trackers.batteryLevel;
        StateTracker storageTracker = (StateTracker) trackers.storage;
        StateTracker networkTracker = (StateTracker) trackers.network;
        // Kind 0: builds, in order, the seven checks that checkConstraints scans; four of them
        // share the network tracker.
        this.value = ArrayLists.listOf(new ConstraintCheck[]{new TrackedConstraint(chargingTracker, 0), new TrackedConstraint(batteryTracker), new TrackedConstraint(storageTracker, 4), new TrackedConstraint(networkTracker, 2), new TrackedConstraint(networkTracker, 3), new NotRoamingConstraint(networkTracker), new MeteredConstraint(networkTracker)});
    }

    public TaggedHolder(TextView textView) {
        this(15);
        this.value = new TextViewHelper(textView);
    }

    public TaggedHolder(EditText editText) {
        // Kind 14: attaches an emoji text watcher to the field, installs the shared editable
        // factory and keeps both in one binding.
        this.kind = 14;
        EditTextBinding binding = new EditTextBinding();
        binding.editText = editText;
        EmojiTextWatcher watcher = new EmojiTextWatcher(editText);
        binding.textWatcher = watcher;
        editText.addTextChangedListener(watcher);
        // The shared editable factory is created once, under its lock.
        if (EditableFactory.instance == null) {
            // The second null check under the lock stops two threads that both saw null from each
            // building a factory.
            synchronized (EditableFactory.LOCK) {
                if (EditableFactory.instance == null) {
                    EditableFactory factory = new EditableFactory();
                    try {
                        // Looks the class up without initializing it; any failure is ignored and
                        // leaves watcherClass unchanged.
                        EditableFactory.watcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false, EditableFactory.class.getClassLoader());
                    } catch (Throwable ignored) {
                    }
                    EditableFactory.instance = factory;
                }
            }
        }
        editText.setEditableFactory(EditableFactory.instance);
        this.value = binding;
    }

    public TaggedHolder(Context context) {
        // Kind 16: keeps the application context rather than the one passed in.
        this(16);
        this.value = context.getApplicationContext();
    }

    public TaggedHolder(Uri uri, ClipDescription clipDescription, Uri linkUri) {
        this.kind = 11;
        // Kind 11: on API 25 and above it chooses the platform-backed input content, otherwise a
        // basic one, both built from the same three arguments.
        if (Build.VERSION.SDK_INT >= 25) {
            this.value = new PlatformInputContent(uri, clipDescription, linkUri);
        } else {
            this.value = new BasicInputContent(uri, clipDescription, linkUri);
        }
    }

    public TaggedHolder(ContentInfo contentInfo) {
        this(5);
        // getClass() throws NullPointerException for a null argument before anything is stored.
        contentInfo.getClass();
        this.value = contentInfo;
    }

    public TaggedHolder(ClipData clipData, int source) {
        // Kind 4: starts a platform content builder from the clip and source; build() later turns
        // it into a kind 5 holder.
        this(4);
        this.value = ContentInfoCalls.newBuilder(clipData, source);
    }

    public TaggedHolder(int i) {
        this.kind = i;
        // Base constructor: only kinds 9 and 29 get a value here; other kinds leave it null for
        // the calling constructor to fill.
        switch (i) {
            case 9:
                // Chooses the node provider by platform level, 26 and above or below it; both
                // providers receive this holder as their callbacks.
                if (Build.VERSION.SDK_INT >= 26) {
                    this.value = new ModernNodeProvider(this);
                    break;
                } else {
                    this.value = new LegacyNodeProvider(this);
                    break;
                }
            case 29:
                this.value = new LinkedHashMap();
                break;
        }
    }
}
