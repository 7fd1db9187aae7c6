// Stand-in for AndroidX's internal result callback: compile-only, no job reaches it.
package results;

public interface ResultCallback {
}
