/*
 * Supplies the two fixed channel ids and builds a NotificationChannel for each. NotificationWorker
 * posts under UPDATES, so these ids must not change once channels exist on a device.
 */
package notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/** The app's notification channels (API 26+): "updates" for new listings, "alerts" for urgent ones. */
public final class NotificationChannels {

    public static final String UPDATES = "updates";
    public static final String ALERTS = "alerts";

    /** Nothing to set up before a channel is built; kept for its callers. */
    public static void prepare() {
    }

    public static NotificationChannel createChannel(String name) {
        // name is only the label users see; the id is always UPDATES. The channel still has to be
        // registered with NotificationManager.
        return new NotificationChannel(UPDATES, name, NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static NotificationChannel createUrgentChannel(String name) {
        // IMPORTANCE_HIGH lets the system show these as heads-up notifications.
        return new NotificationChannel(ALERTS, name, NotificationManager.IMPORTANCE_HIGH);
    }
}
