/*
 * Shows and edits the app's settings. onCreate sets up the toolbar and the window insets and fills
 * the controls from SharedPreferences through showSettings. Only then does it attach the
 * SettingsCheckListener, TextSizeListener and SettingsClickListener instances, each told apart by
 * its kind number. showSettings runs again after a reset. Its defaults must match the ones other
 * readers use; notify_listings, for one, also defaults to true in NotificationWorker.
 */
package cl.landevel.app;

import ui.InsetsHelper;

import api.PrefsHolder;
import api.SettingsCheckListener;
import api.SettingsClickListener;
import api.TextSizeListener;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.switchmaterial.SwitchMaterial;

/** Ajustes: notificaciones, tamaño de texto, cachés y restablecer. */
public class SettingsActivity extends AppCompatActivity {

    /**
     * Wrapper whose prefs field is the SharedPreferences that every control here reads.
     */
    public PrefsHolder prefs;
    public SwitchMaterial switchListings;
    public SwitchMaterial switchOffers;
    public MaterialButtonToggleGroup textSizeGroup;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        prefs = new PrefsHolder(this);

        MaterialToolbar toolbar = findViewById(R.id.topAppBar);
        setSupportActionBar(toolbar);
        // getSupportActionBar can be null, so the up arrow is enabled only when there is an action
        // bar; the toolbar's own navigation click finishes the screen either way.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> finish());
        InsetsHelper.applyInsets(findViewById(R.id.root), null, findViewById(R.id.contentScroll));

        switchListings = findViewById(R.id.switchListings);
        switchOffers = findViewById(R.id.switchOffers);
        textSizeGroup = findViewById(R.id.textSizeGroup);
        // The stored values are shown before the listeners are attached, so showing writes nothing.
        showSettings();
        switchListings.setOnCheckedChangeListener(new SettingsCheckListener(this, 0));
        switchOffers.setOnCheckedChangeListener(new SettingsCheckListener(this, 1));
        textSizeGroup.addOnButtonCheckedListener(new TextSizeListener(this));

        // Kinds 0 to 5 follow the order of the buttons here; SettingsClickListener decides what
        // each one does.
        findViewById(R.id.btnClose).setOnClickListener(new SettingsClickListener(this, 0));
        findViewById(R.id.btnNotificationSettings).setOnClickListener(new SettingsClickListener(this, 1));
        findViewById(R.id.btnClearCache).setOnClickListener(new SettingsClickListener(this, 2));
        findViewById(R.id.btnReset).setOnClickListener(new SettingsClickListener(this, 3));
        findViewById(R.id.btnAbout).setOnClickListener(new SettingsClickListener(this, 4));
        findViewById(R.id.btnAppUrl).setOnClickListener(new SettingsClickListener(this, 5));
    }

    /** Shows the stored settings; unset ones show their defaults. */
    public final void showSettings() {
        SharedPreferences p = prefs.prefs;
        switchListings.setChecked(p.getBoolean("notify_listings", true));
        switchOffers.setChecked(p.getBoolean("notify_offers", true));
        // Stored as 0 small, 1 medium and 2 large; any other value, like an unset one, selects
        // medium. Example: 2 checks text_size_large, 7 checks text_size_medium.
        int size = p.getInt("text_size", 1);
        textSizeGroup.check(size == 0 ? R.id.text_size_small
                : size == 2 ? R.id.text_size_large : R.id.text_size_medium);
    }
}
