/*
 * Shows listings from ApiRepository in a RecyclerView, first a starting list and then search
 * results on demand. Each load runs on the shared static ApiRepository.executor with its own
 * ExploreBackHandler, built with this activity and a distinct code, and the swipe gesture goes to
 * another such handler. showResults takes a finished list, or null for a failure, and replaces the
 * adapter contents. setLoading keeps the progress view, the swipe spinner and the empty text
 * consistent around each load.
 */
package cl.landevel.app;

import app.store.TaggedHolder;

import tasks.LoadTask;

import network.NetworkState;

import api.ApiRepository;
import api.ExploreActionListener;
import api.ExploreBackHandler;
import api.ExploreEditorListener;
import api.BackgroundTask;
import api.ListingAdapter;
import api.ThumbnailLoader;

import ui.InsetsHelper;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.snackbar.Snackbar;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Pantalla "Explorar": muestra una lista inicial y permite buscar
 * (mínimo 2 caracteres).
 */
public class ExploreActivity extends AppCompatActivity {

    /**
     * Passed as the flags argument of hideSoftInputFromWindow, meaning no flags.
     */
    public static final int NO_FLAGS = 0;
    public ApiRepository repository;
    public TaggedHolder database;
    public ListingAdapter adapter;
    public ChipGroup chipGroup;
    public TextView statusText;
    public TextView emptyText;
    public View loadingView;
    public SwipeRefreshLayout swipeRefresh;
    public EditText searchInput;
    /**
     * Starts empty so it is never null, and only performSearch changes it, using text that passed
     * its length check.
     */
    public String query = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explore);

        repository = new ApiRepository(this);
        database = new TaggedHolder(this);

        MaterialToolbar toolbar = findViewById(R.id.topAppBar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> finish());

        chipGroup = findViewById(R.id.chipGroup);
        statusText = findViewById(R.id.statusText);
        emptyText = findViewById(R.id.emptyState);
        loadingView = findViewById(R.id.loadingView);
        searchInput = findViewById(R.id.searchInput);
        swipeRefresh = findViewById(R.id.swipeRefresh);

        RecyclerView list = findViewById(R.id.list);
        InsetsHelper.applyInsets(findViewById(R.id.root), null, list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter needs the database opened above, so that line must stay before this one.
        adapter = new ListingAdapter(new ThumbnailLoader(this), database, this);
        list.setAdapter(adapter);

        // Buscar con Enter.
        searchInput.setOnEditorActionListener(new ExploreEditorListener(this));

        findViewById(R.id.btnClearSearch).setOnClickListener(new ExploreActionListener(this, 1));
        findViewById(R.id.btnExpandSearch).setOnClickListener(new ExploreActionListener(this, 2));

        swipeRefresh.setColorSchemeResources(R.color.orangeStart, R.color.teal);
        swipeRefresh.setOnRefreshListener(new ExploreBackHandler(this, 0));

        // Tarea inicial en segundo plano.
        ApiRepository.executor.execute(new LoadTask(repository, 6, new ExploreBackHandler(this, 1)));

        // Together with the LoadTask queued just above, creating the screen starts two background
        // loads, with codes 6 and 5, each with its own handler.
        loadInitialList();
    }

    /**
     * Input is trimmed before the length check. "  a " becomes "a", length 1, and returns without
     * touching query, the keyboard or the loading state. "ab" goes on to a BackgroundTask on the
     * executor.
     */
    public final void performSearch() {
        String q = searchInput.getText().toString().trim();
        if (q.length() < 2) {
            return;
        }
        query = q;
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // getSystemService can return null, and then the keyboard is left open.
        if (imm != null) {
            imm.hideSoftInputFromWindow(searchInput.getWindowToken(), NO_FLAGS);
        }
        statusText.setText(getString(R.string.status_searching_for, q));
        setLoading(true);
        ApiRepository.executor.execute(new BackgroundTask(repository, q, new ExploreBackHandler(this, 3), 2));
    }

    public final void loadInitialList() {
        statusText.setText(R.string.status_today_in_chile);
        setLoading(true);
        ApiRepository.executor.execute(new LoadTask(repository, 5, new ExploreBackHandler(this, 2)));
    }

    /**
     * Turning loading on never starts the swipe spinner, which the gesture shows by itself, but
     * turning it off stops that spinner. Empty text is only ever hidden here, never shown.
     */
    public final void setLoading(boolean loading) {
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        if (!loading) {
            swipeRefresh.setRefreshing(false);
        }
        if (loading) {
            emptyText.setVisibility(View.GONE);
        }
    }

    public final void showResults(List results, boolean isToday) {
        // Called first on both paths, so the progress view and the swipe spinner stop whether or
        // not the load succeeded.
        setLoading(false);
        // Null means the load failed, which is different from an empty result. The message shown
        // depends on whether the device is online.
        if (results == null) {
            // Sin datos: limpia la lista para no dejar resultados viejos.
            ArrayList items = adapter.items;
            items.clear();
            items.addAll(new ArrayList<>());
            adapter.notifyDataSetChanged();
            emptyText.setText(NetworkState.isOnline(this)
                    ? R.string.empty_network_error
                    : R.string.error_config_missing);
            emptyText.setVisibility(View.VISIBLE);
            return;
        }
        ArrayList items = adapter.items;
        items.clear();
        items.addAll(results);
        adapter.notifyDataSetChanged();
        emptyText.setText(R.string.empty_no_results);
        // The no-results text is set on every success but shown only for an empty list, so with
        // three items it stays hidden.
        emptyText.setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE);
        // The offline snackbar only follows a successful load flagged as today's list, and the
        // results are still shown under it.
        if (isToday && !NetworkState.isOnline(this)) {
            Snackbar.make(swipeRefresh, R.string.error_offline, Snackbar.LENGTH_SHORT).show();
        }
    }
}
