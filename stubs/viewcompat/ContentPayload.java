// Stand-in for AndroidX core's ContentInfoCompat: compile-only, no job reaches it.
package viewcompat;

public class ContentPayload {
    public ContentPayload(ContentSource compat) {
    }
}
