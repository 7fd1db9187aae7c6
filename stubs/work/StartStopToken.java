// Stand-in for WorkManager's StartStopToken: compile-only, no job reaches it.
package work;

public class StartStopToken {
    public String id;
}
