// Stand-in for WorkManager's WorkSpec: compile-only, no job reaches it.
package helpers;

public class PeriodicWorkSpec {
    public String id;
}
