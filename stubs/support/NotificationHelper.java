// Stand-in for EmojiCompat's InitCallback-style loader callback: compile-only, no job reaches it.
package support;

public abstract class NotificationHelper {
    public void onFailure(Throwable throwable) {
    }
}
