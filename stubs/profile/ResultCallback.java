// Stand-in for ProfileInstaller's DiagnosticsCallback: compile-only, no job reaches it.
package profile;

import java.io.Serializable;

public interface ResultCallback {
    void onResultReceived(int code, Serializable data);

    void onProfileCompressed();
}
