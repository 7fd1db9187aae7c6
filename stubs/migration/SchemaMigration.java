// Stand-in for Room's Migration: compile-only, no job reaches it.
package migration;

public abstract class SchemaMigration {
    public int startVersion;
    public int endVersion;
}
