// Stand-in for EmojiCompat's MetadataRepoLoaderCallback merged with Kotlin's startUndispatchedOrReturn: compile-only, no job reaches it.
package helpers;

public class NotificationHelper extends support.NotificationHelper {
    public static Object startUndispatched(Object coroutine, Object receiver, Object block) {
        return null;
    }
}
