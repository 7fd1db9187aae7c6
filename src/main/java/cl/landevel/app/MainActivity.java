/*
 * Hosts a single WebView browser screen with a toolbar menu, a bottom navigation bar,
 * pull-to-refresh, a full-screen video container, a row of listing buttons and an error panel.
 * onCreate binds the views, configures the WebView, cookies and system bars, and hands every
 * click, refresh, navigation and back event to helper objects built with this activity and a
 * numeric code. loadUrl and reload pick the cache mode from connectivity. showError registers a
 * network recovery callback, which loadUrl, reload and onDestroy unregister. The menu toggles
 * favorites in the stored list and updates the heart icon. Most state lives in public fields so
 * those helper objects can reach it.
 */
package cl.landevel.app;

import androidx.core.content.ContextCompat;
import androidx.core.view.WindowInsetsCompat;

import app.store.TaggedHolder;

import tasks.LoadTask;

import network.NetworkCallbackHandler;
import network.NetworkState;

import api.FavoriteEntry;
import api.MainActivityResultCallback;
import api.MainClickListener;
import api.DownloadStartListener;
import api.SimpleResultCallback;
import api.ListenerRegistry;
import api.MainWebViewClient;
import api.WebChromeHandler;
import api.PrefsHolder;

import insets.LegacyBarController;
import insets.Api26BarController;
import insets.Api30BarController;

import ui.InsetsHelper;

import app.browser.LinkUtils;

import webcompat.WebViewFeatures;
import webcompat.WebViewCompatHolder;

import splash.EdgeToEdgeController;

import com.google.android.material.snackbar.Snackbar;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;


import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

public class MainActivity extends AppCompatActivity {

    /**
     * Set to 0 in the static initializer below rather than at its declaration.
     */
    public static final int DEFAULT_STATE;

    public WebView webView;
    public SwipeRefreshLayout swipeRefresh;
    public ProgressBar progressBar;
    public View errorView;
    public FrameLayout customContainer;
    public BottomNavigationView bottomNav;
    public MaterialToolbar toolbar;
    public MenuItem favoriteItem;

    public PrefsHolder prefsHolder;

    public ValueCallback<Uri[]> fileChooserCallback;
    /**
     * registerForActivityResult must be called before the activity starts, so every launcher is
     * created as a field initializer. Results are routed to MainActivityResultCallback with code 0
     * here.
     */
    public final ActivityResultLauncher fileChooserLauncher =
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MainActivityResultCallback(this, 0));

    // Vista a pantalla completa del WebChromeClient
    public View customView;
    /**
     * Cleared by exitCustomView right after onCustomViewHidden is called, so the callback is never
     * notified twice.
     */
    public WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * exitCustomView shows these two views again only when at least one of the four listing links
     * below is non-empty.
     */
    public View listingDivider, listingBar;
    public View callButton, whatsappButton, mapButton, mailButton, shareButton;
    public String telLink = "", whatsappLink = "";
    public String mapLink = "", mailLink = "";
    /**
     * currentUrl falls back to this when the WebView has no URL, an empty one or an about: page.
     */
    public String fallbackUrl = "";
    // Título e imagen de la página actual, usados al compartir y en favoritos.
    public String currentTitle = "", pageImage = "";
    /**
     * Non-null only while registered. showError sets it, and loadUrl, reload and onDestroy
     * unregister it and reset it to null.
     */
    public NetworkCallbackHandler networkCallback;

    // Favoritos
    public TaggedHolder favorites;
    /**
     * Launched by openFavorites. Its result goes to MainActivityResultCallback with code 5.
     */
    public final ActivityResultLauncher favoritesLauncher =
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MainActivityResultCallback(this, 5));
    public final ActivityResultLauncher permissionLauncher =
        registerForActivityResult(new ActivityResultContracts.RequestPermission(), new SimpleResultCallback(0));

    /**
     * reload loads this again instead of the WebView's URL while errorShown is true.
     */
    public String lastRequestedUrl = null;
    /**
     * Set by showError and cleared at the start of every loadUrl.
     */
    public boolean errorShown = false;
    public boolean loading = false;
    public long lastTime = 0L;

    // Activo mientras el código sincroniza la selección del menú inferior.
    public boolean updatingMenu = false;
    // Whether the first page load has been handled (notification prompt).
    public boolean firstLoadHandled = false;

    // Última URL pedida a loadUrl y si ya terminó de cargar.
    public String pendingUrl = null;
    public boolean urlLoaded = false;

    /**
     * Bound to the main looper, so the delayed LoadTask posted by loadUrl runs on the UI thread,
     * where WebView calls must be made.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    static {
        DEFAULT_STATE = 0;
    }

    // Marca en el menú inferior el ítem que corresponde a la URL; ninguno si no hay coincidencia.
    public static void syncBottomNav(MainActivity activity, String url) {
        // The normalized URL selects navigation_home when it is the site root with or without a
        // trailing slash. It selects navigation_favorites when it starts with the normalized
        // url_section string. Otherwise it selects 0, meaning no item.
        String normalized = TaggedHolder.normalizeUrl(url);
        Menu menu = activity.bottomNav.getMenu();
        int itemId;
        if (!normalized.equals("https://portal.example/") && !normalized.equals("https://portal.example")) {
            if (normalized.startsWith(TaggedHolder.normalizeUrl(activity.getString(R.string.url_section)))) {
                itemId = R.id.navigation_favorites;
            } else {
                itemId = 0;
            }
        } else {
            itemId = R.id.navigation_home;
        }
        // The flag is raised before any selection change and reset in finally, so it cannot stay
        // set if a menu call throws.
        activity.updatingMenu = true;
        try {
            if (itemId != 0) {
                // Exclusive checking is turned back on before selecting. setSelectedItemId is
                // called only when the item differs from the current one; otherwise the item is
                // just checked.
                menu.setGroupCheckable(0, true, true);
                if (activity.bottomNav.getSelectedItemId() != itemId) {
                    activity.bottomNav.setSelectedItemId(itemId);
                } else {
                    menu.findItem(itemId).setChecked(true);
                }
            } else {
                // With exclusive checking off, unchecking every item leaves the bar with no
                // highlighted item.
                menu.setGroupCheckable(0, true, false);
                for (int i = 0; i < menu.size(); i++) {
                    menu.getItem(i).setChecked(false);
                }
            }
        } finally {
            activity.updatingMenu = false;
        }
    }

    @Override
    public final void onCreate(Bundle state) {
        // One of two installers runs before super.onCreate, with API 31 (S) as the boundary.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S)
            new EdgeToEdgeController(this).install();
        else
            new TaggedHolder(2, this).install();

        super.onCreate(state);
        setContentView(R.layout.activity_main);

        // Both holders must exist before the menu callbacks and the text-size read below use them.
        favorites = new TaggedHolder(this);
        prefsHolder = new PrefsHolder(this);

        toolbar     = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        webView     = findViewById(R.id.webView);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        progressBar = findViewById(R.id.progressBar);
        errorView   = findViewById(R.id.errorView);
        customContainer = findViewById(R.id.customViewContainer);
        bottomNav   = findViewById(R.id.bottomNav);
        listingDivider = findViewById(R.id.controlsTop);
        listingBar = findViewById(R.id.controlsBottom);
        callButton = findViewById(R.id.backButton);
        whatsappButton = findViewById(R.id.forwardButton);
        mapButton = findViewById(R.id.refreshButton);
        mailButton = findViewById(R.id.shareButton);
        shareButton = findViewById(R.id.openButton);
        // Clicks are delegated to MainClickListener with one code per button (2 to 6). Codes 7 and
        // 8 serve the error panel and 0 the favorites snackbar action.
        callButton.setOnClickListener(new MainClickListener(this, 2));
        whatsappButton.setOnClickListener(new MainClickListener(this, 3));
        mapButton.setOnClickListener(new MainClickListener(this, 4));
        mailButton.setOnClickListener(new MainClickListener(this, 5));
        shareButton.setOnClickListener(new MainClickListener(this, 6));

        InsetsHelper.applyInsets(findViewById(R.id.mainContent), bottomNav, null);

        // Apariencia de las barras del sistema
        LinkUtils controller;
        // The bar controller follows the API level: WindowInsetsController from 30, the window
        // from 26, and a legacy variant below that. exitCustomView repeats this same selection.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            Api30BarController api30 = new Api30BarController(getWindow().getInsetsController(),
                new TaggedHolder(getWindow().getDecorView()));
            api30.window = getWindow();
            controller = api30;
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
            controller = new Api26BarController(getWindow(),
                new TaggedHolder(getWindow().getDecorView()));
        else
            controller = new LegacyBarController(getWindow(),
                new TaggedHolder(getWindow().getDecorView()));
        // false gives light status bar icons; true gives dark navigation bar icons.
        controller.setLightStatusBars(false);
        controller.setLightNavigationBars(true);

        // Ajustes del WebView; sin acceso a archivos ni a content URIs
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setDatabaseEnabled(true);
        ws.setLoadWithOverviewMode(true);
        ws.setUseWideViewPort(true);
        ws.setSupportZoom(false);
        ws.setBuiltInZoomControls(false);
        ws.setDisplayZoomControls(false);
        ws.setMediaPlaybackRequiresUserGesture(true);
        ws.setGeolocationEnabled(false);
        // File and content URI access are off, while JavaScript may open windows. With multiple
        // windows supported, those requests reach the WebChromeClient instead of replacing the
        // current page.
        ws.setAllowFileAccess(false);
        ws.setAllowContentAccess(false);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setSupportMultipleWindows(true);
        ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // The suffix is appended to the WebView's default user agent, so every request carries it.
        ws.setUserAgentString(ws.getUserAgentString() + " PortalClient/1.0.1");
        // If the feature is reported but the installed WebView does not support it, onCreate
        // throws. Otherwise algorithmic darkening is disabled through the support-library boundary
        // proxy.
        if (LinkUtils.hasFeature("ALGORITHMIC_DARKENING")) {
            if (!WebViewFeatures.algorithmicDarkening.isSupportedByWebView()) {
                throw new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
            }
            ((WebSettingsBoundaryInterface) LinkUtils.newProxy(WebSettingsBoundaryInterface.class,
                    ((WebkitToCompatConverterBoundaryInterface) WebViewCompatHolder.instance.converter).convertSettings(ws)))
                    .setAlgorithmicDarkeningAllowed(false);
        }

        // Tamaño de texto: 0 → 90 %, 2 → 115 %, otro valor → 100 %.
        int tSize = prefsHolder.prefs.getInt("text_size", 1);
        // The default of 1 gives 100. For example, a stored value of 0 gives setTextZoom(90).
        // onResume repeats this mapping, and both copies must stay identical.
        int tZoom = (tSize == 2) ? 115 : (tSize == 0) ? 90 : 100;
        webView.getSettings().setTextZoom(tZoom);

        // Cookies
        CookieManager cm = CookieManager.getInstance();
        cm.setAcceptCookie(true);
        // Third-party cookies are allowed for this WebView only, since the setting is per
        // instance.
        cm.setAcceptThirdPartyCookies(webView, true);

        webView.setWebViewClient(new MainWebViewClient(1, this));
        webView.setWebChromeClient(new WebChromeHandler(this));
        webView.setDownloadListener(new DownloadStartListener(this));

        // Pull-to-refresh
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.primary),
                ContextCompat.getColor(this, R.color.accent));
        // Code 1 handles the refresh gesture. Code 2 decides whether the child can still scroll
        // up, which controls whether a pull may start.
        swipeRefresh.setOnRefreshListener(new MainActivityResultCallback(this, 1));
        swipeRefresh.setOnChildScrollUpCallback(new MainActivityResultCallback(this, 2));

        // Menú inferior
        bottomNav.setOnItemSelectedListener(new MainActivityResultCallback(this, 3));
        // Item selections use code 3 and reselections code 4.
        bottomNav.setOnItemReselectedListener(new MainActivityResultCallback(this, 4));

        // Error view
        errorView.findViewById(R.id.retryButton).setOnClickListener(new MainClickListener(this, 7));
        errorView.findViewById(R.id.btnSettings).setOnClickListener(new MainClickListener(this, 8));

        // Registered with this activity as lifecycle owner, so the dispatcher drops the callback
        // when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new ListenerRegistry(this));

        // A restored bundle wins over the launching intent. Without one, an intent that
        // handleIntent does not consume falls back to the home page.
        if (state != null) {
            webView.restoreState(state);
            // Si el estado restaurado no tiene URL, cargar la portada en vez de quedar en blanco.
            if (webView.getUrl() == null) loadUrl(getString(R.string.url_home));
        } else {
            if (!handleIntent(getIntent()))
                loadUrl(getString(R.string.url_home));
        }
    }

    /* ── Menú ── */

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // favoriteItem stays null until this runs, and updateFavoriteItem returns early until
        // then, for example when onResume runs first.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        favoriteItem = menu.findItem(R.id.action_favorite);
        updateFavoriteItem();
        return true;
    }

    // Alterna el ícono del corazón y el título según si la URL actual ya está en favoritos.
    public final void updateFavoriteItem() {
        if (favoriteItem == null) return;
        // currentUrl is already normalized, so the check matches how entries are stored.
        boolean saved = favorites.isFavorite(currentUrl());
        favoriteItem.setIcon(saved ? R.drawable.ic_favorite : R.drawable.ic_favorite_border);
        favoriteItem.setTitle(saved ? R.string.menu_unfavorite : R.string.menu_favorite);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_favorite) {
            String url = currentUrl();
            if (favorites.isFavorite(url)) {
                favorites.removeFavorite(url);
                Snackbar.make(swipeRefresh,
                    R.string.favorites_removed_snackbar, Snackbar.LENGTH_SHORT).show();
            } else {
                TaggedHolder store = favorites;
                String title = currentTitle;
                // Null title or image is stored as "", so a FavoriteEntry never holds null
                // text.
                String safeTitle = title == null ? "" : title;
                // The title and image come from fields that the page callbacks fill in; at this
                // point they can still hold their initial empty values.
                String safeImage = pageImage == null ? "" : pageImage;
                // Quita entradas previas de la misma URL y agrega la nueva al principio
                ArrayList list = store.loadEntries("favorites");
                String normalized = TaggedHolder.normalizeUrl(url);
                // The loop walks backwards so that removing an entry does not shift the indices
                // still to be visited. For example, with [A, B, A] where A matches, index 2 and
                // then index 0 are removed, leaving [B]; the new entry is then prepended, giving
                // [A, B].
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (((FavoriteEntry) list.get(i)).url.equals(normalized)) {
                        list.remove(i);
                    }
                }
                // The entry stores the normalized URL and the current time in milliseconds.
                list.add(0, new FavoriteEntry(normalized, safeTitle, safeImage, System.currentTimeMillis()));
                store.saveEntries("favorites", list);
                Snackbar sb = Snackbar.make(swipeRefresh,
                    R.string.favorites_saved_snackbar, Snackbar.LENGTH_SHORT);
                sb.setAction(R.string.favorites_view, new MainClickListener(this, 0));
                sb.show();
            }
            updateFavoriteItem(); // refleja el estado nuevo en el ícono
            return true;
        } else if (id == R.id.action_share) {
            // Shares currentTitle together with the normalized current URL.
            LinkUtils.shareText(this, currentTitle, currentUrl());
            return true;
        } else if (id == R.id.action_refresh) {
            reload();
            return true;
        } else if (id == R.id.action_home) {
            loadUrl(getString(R.string.url_home));
            return true;
        } else if (id == R.id.action_favorites) {
            openFavorites(1);
            return true;
        } else if (id == R.id.action_browser) {
            // Hands the current URL to an external view intent rather than the WebView.
            LinkUtils.openViewIntent(MainActivity.this, Uri.parse(currentUrl()));
            return true;
        } else if (id == R.id.action_settings) {
            startActivity(new android.content.Intent(this, SettingsActivity.class));
            return true;
        } else if (id == R.id.action_about) {
            startActivity(new android.content.Intent(this, AboutActivity.class));
            return true;
        }
        // Unhandled ids fall through to AppCompatActivity.
        return super.onOptionsItemSelected(item);
    }

    /* ── Lifecycle ── */

    @Override
    public final void onDestroy() {
        if (networkCallback != null) {
            ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connMgr != null) {
                // unregisterNetworkCallback throws if the callback is not registered, so the
                // exception is swallowed and the field is cleared regardless.
                try { connMgr.unregisterNetworkCallback(networkCallback); } catch (Exception ignored) {}
            }
            networkCallback = null;
        }
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent. handleIntent's return value
        // is ignored here, so an unaccepted link leaves the current page unchanged.
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    public final void onPause() {
        webView.onPause();
        // flush writes cookies held in memory to persistent storage before the app may be stopped.
        CookieManager.getInstance().flush();
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-aplicar el tamaño de texto por si cambió en Ajustes
        int tsz = prefsHolder.prefs.getInt("text_size", 1);
        int tz  = (tsz == 2) ? 115 : (tsz == 0) ? 90 : 100;
        webView.getSettings().setTextZoom(tz);
        webView.onResume();
        // resumeTimers applies to all WebViews in the process, not only this one.
        webView.resumeTimers();
        // Re-chequear favorito al volver (p.ej. desde Favoritos).
        updateFavoriteItem();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes into the same bundle that onCreate later passes to restoreState.
        webView.saveState(outState);
    }

    // Abre Favoritos o un enlace del dominio propio recibido por Intent.
    public final boolean handleIntent(Intent intent) {
        // The return value tells onCreate whether the intent was consumed; false makes it load the
        // home page.
        if (intent == null) return false;

        if ("cl.landevel.app.OPEN_FAVORITES".equals(intent.getAction())) {
            // A blank WebView first gets the home page so that a page is behind Favorites when it
            // closes. Tab 0 is requested here, while the toolbar menu requests tab 1.
            if (webView.getUrl() == null) loadUrl(getString(R.string.url_home));
            openFavorites(0);
            return true;
        }
        Uri data = intent.getData();
        if (data == null) return false;

        // Links outside the own domain are rejected and not loaded.
        if (!LinkUtils.isOwnDomain(data)) {
            return false;
        }
        loadUrl(data.toString());
        return true;
    }

    /* ── Vista a pantalla completa ── */

    public final void exitCustomView() {
        View view = customView;
        if (view == null) return;
        // The full-screen view is removed and its container hidden before the WebChromeClient is
        // told the view is gone. Only then is the normal layout restored.
        customContainer.removeView(view);
        customContainer.setVisibility(View.GONE);
        customView = null;
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }
        swipeRefresh.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.VISIBLE);
        bottomNav.setVisibility(View.VISIBLE);
        // The listing bar reappears only if any listing link is non-empty. The fields default
        // to "" so isEmpty never sees null.
        if (!telLink.isEmpty() || !whatsappLink.isEmpty()
                || !mapLink.isEmpty() || !mailLink.isEmpty()) {
            listingDivider.setVisibility(View.VISIBLE);
            listingBar.setVisibility(View.VISIBLE);
        }
        LinkUtils controller;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            Api30BarController api30 = new Api30BarController(getWindow().getInsetsController(),
                new TaggedHolder(getWindow().getDecorView()));
            api30.window = getWindow();
            controller = api30;
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
            controller = new Api26BarController(getWindow(),
                new TaggedHolder(getWindow().getDecorView()));
        else
            controller = new LegacyBarController(getWindow(),
                new TaggedHolder(getWindow().getDecorView()));
        // The system bars are shown again through the same API-dependent controller choice as in
        // onCreate.
        controller.showBars(WindowInsetsCompat.Type.systemBars());
    }

    /* ── Carga de URL ── */

    /** URL actualmente mostrada, para Compartir/Abrir en navegador. */
    public final String currentUrl() {
        String u = webView.getUrl();
        // For example, with the WebView on about:blank and fallbackUrl empty, the result is the
        // normalized url_home string.
        if (u == null || u.isEmpty() || u.startsWith("about:")) u = fallbackUrl;
        return TaggedHolder.normalizeUrl(u == null || u.isEmpty() ? getString(R.string.url_home) : u);
    }

    public final void showError(boolean offline) {
        // Setting errorShown makes the next reload retry lastRequestedUrl.
        errorShown = true;
        swipeRefresh.setRefreshing(false);
        progressBar.setVisibility(View.GONE);
        TextView title = errorView.findViewById(R.id.errorTitle);
        TextView msg = errorView.findViewById(R.id.errorMessage);
        if (offline) {
            title.setText(R.string.error_offline_title);
            msg.setText(R.string.error_offline_message);
        } else {
            title.setText(R.string.error_network_title);
            msg.setText(R.string.error_network_message);
        }
        errorView.setVisibility(View.VISIBLE);
        // Escuchar recuperación de red
        if (networkCallback == null) {
            ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connMgr != null) {
                networkCallback = new NetworkCallbackHandler(1, this);
                try { connMgr.registerDefaultNetworkCallback(networkCallback); }
                catch (Exception e) { networkCallback = null; }
            }
        }
    }

    /**
     * loadUrl según conectividad:
     * - Con red: carga normal
     * - Sin red: carga solo desde caché y programa una tarea a los 1,5 s
     */
    public final void loadUrl(String url) {
        // The URL is recorded and the error panel cleared before anything else, so a failure
        // during this load reports against this URL.
        lastRequestedUrl = url;
        errorShown = false;
        errorView.setVisibility(View.GONE);

        // Limpiar listener de recovery si hay uno activo
        if (networkCallback != null) {
            ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connMgr != null) {
                // Same guarded unregistration as in onDestroy: exceptions are swallowed and the
                // field is always cleared.
                try { connMgr.unregisterNetworkCallback(networkCallback); } catch (Exception ignored) {}
            }
            networkCallback = null;
        }

        boolean online = NetworkState.isOnline(this);

        // Configurar cache según conectividad
        webView.getSettings().setCacheMode(
            online ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_CACHE_ONLY
        );

        pendingUrl = url;
        // pendingUrl and urlLoaded are reset before webView.loadUrl, so the page callbacks already
        // see the new request.
        urlLoaded = false;
        webView.loadUrl(url);

        // Sin red: tarea diferida a los 1,5 s
        if (!online) {
            // LoadTask runs with code 4 and this URL 1500 ms later on the main-thread handler.
            handler.postDelayed(new LoadTask(this, 4, url), 1500L);
        }
    }


    /** Abre Favoritos en la pestaña dada. */
    public final void openFavorites(int tab) {
        android.content.Intent i = new android.content.Intent(this, FavoritesActivity.class);
        // The tab index is passed to FavoritesActivity as the "tab" extra.
        i.putExtra("tab", tab);
        favoritesLauncher.launch(i);
    }

    /**
     * Reload del usuario / pull-to-refresh:
     * - Si hay error visible: recargar lastRequestedUrl
     * - Si no hay URL o es about:: cargar la portada
     * - Con red: reload normal
     * - Sin red: loadUrl de la URL actual
     */
    public final void reload() {

        // Hay error visible → recargar última URL
        if (errorShown && lastRequestedUrl != null) {
            // A visible error takes precedence. The failed URL is retried even if the WebView
            // reports a different URL.
            loadUrl(lastRequestedUrl);
            return;
        }

        // Sin historial de navegación → cargar home
        if (webView.getUrl() == null || webView.getUrl().startsWith("about:")) {
            // A WebView without a real page cannot usefully reload, so the home page is loaded
            // instead.
            loadUrl(getString(R.string.url_home));
            return;
        }

        if (NetworkState.isOnline(this)) {
            // The online path clears the error and the recovery callback itself because
            // webView.reload bypasses loadUrl.
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            errorView.setVisibility(View.GONE);

            // Limpiar listener de recovery activo
            if (networkCallback != null) {
                ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connMgr != null) {
                    try { connMgr.unregisterNetworkCallback(networkCallback); }
                    catch (Exception ignored) {}
                }
                networkCallback = null;
            }

            // reload keeps the current history entry instead of adding a new one.
            webView.reload();
        } else {
            // Offline: recargar con caché
            loadUrl(webView.getUrl());
        }
    }
}
