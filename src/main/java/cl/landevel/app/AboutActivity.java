/*
 * Sets up an about screen whose toolbar up arrow closes it, fills the description string with the
 * app version, and wires five buttons to separate AboutActionListener instances that hold this
 * activity and the codes 1 to 5. openMainWithUri hands a URI to MainActivity as a VIEW intent and
 * then closes this screen.
 */
package cl.landevel.app;

import ui.InsetsHelper;

import api.AboutActionListener;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;

import androidx.appcompat.app.AppCompatActivity;

public class AboutActivity extends AppCompatActivity {

    public static final int NO_FLAGS = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        MaterialToolbar toolbar = findViewById(R.id.topAppBar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            // true = muestra la flecha de volver
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> finish());

        View content = findViewById(R.id.contentScroll);
        InsetsHelper.applyInsets(findViewById(R.id.root), null, content);

        // Versión de la app en el texto de "acerca de".
        ((TextView) findViewById(R.id.description)).setText(
                getString(R.string.about_description, "1.0.1 (2)"));

        // Each button gets its own listener instance, and the integer code is the only thing that
        // tells them apart.
        findViewById(R.id.btnUpdatesRules).setOnClickListener(new AboutActionListener(this, 1));
        findViewById(R.id.btnSmart).setOnClickListener(new AboutActionListener(this, 2));
        findViewById(R.id.btnRevoke).setOnClickListener(new AboutActionListener(this, 3));
        findViewById(R.id.btnViewHistory).setOnClickListener(new AboutActionListener(this, 4));
        findViewById(R.id.btnRefresh).setOnClickListener(new AboutActionListener(this, 5));
    }

    public final void openMainWithUri(String uri) {
        // With both flags, an existing MainActivity in the task has the activities above it
        // removed and receives this intent through onNewIntent instead of being created again.
        startActivity(new Intent(this, MainActivity.class)
                .setAction(Intent.ACTION_VIEW)
                .setData(Uri.parse(uri))
                // Reutiliza una MainActivity existente en lugar de apilar otra.
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        // Closes this screen even when there was no MainActivity below it for CLEAR_TOP to remove.
        finish();
    }
}
