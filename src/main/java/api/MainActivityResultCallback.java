package api;

import android.app.Activity;
import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.a_2;

import actions.ResultAction;
import actions.ResultHandler;

import hooks.BackHandler;
import hooks.BackHook;

import cl.landevel.app.MainActivity;

public final class MainActivityResultCallback implements ActivityResultCallback, ResultAction, ResultHandler, BackHook, BackHandler {

    public final int kind;
    public final MainActivity activity;

    public MainActivityResultCallback(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object result) {
        switch (kind) {
            case 0: {
                // Case 0 answers a pending file chooser.
                a_2 r = (a_2) result;
                MainActivity self = activity;
                // With no pending chooser, the result is dropped.
                if (self.fileChooserCallback == null) {
                    break;
                }
                // Stays null unless the result is RESULT_OK with an intent, so a cancel passes
                // null.
                Uri[] results = null;
                if (r.d == Activity.RESULT_OK && r.e != null) {
                    // Multi-select returns ClipData and is preferred. Otherwise the single data
                    // Uri is used.
                    if (r.e.getClipData() != null) {
                        int count = r.e.getClipData().getItemCount();
                        results = new Uri[count];
                        for (int i = 0; i < count; i++) {
                            results[i] = r.e.getClipData().getItemAt(i).getUri();
                        }
                    } else if (r.e.getData() != null) {
                        results = new Uri[]{r.e.getData()};
                    }
                }
                self.fileChooserCallback.onReceiveValue(results);
                // Cleared after one delivery so the same callback is never answered twice.
                self.fileChooserCallback = null;
                break;
            }

            default: {
                a_2 result2 = (a_2) result;
                MainActivity localActivity = activity;
                if (result2.d == Activity.RESULT_OK && result2.e != null) {
                    // This is the "url" extra set by ListingClickListener kind 0.
                    String url = result2.e.getStringExtra("url");
                    if (url != null) localActivity.openUrl(url);
                }
                break;
            }
        }
    }

    @Override
    public void onBack() {
        activity.handleBack();
    }
}
