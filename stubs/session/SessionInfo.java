// Stand-in for AndroidX browser's CustomTabsSession: compile-only, no job reaches it.
package session;

public class SessionInfo {
}
