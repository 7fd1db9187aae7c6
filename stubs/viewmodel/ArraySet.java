// Stand-in for AndroidX collection's ArraySet storage (shrunk copy; these fields are not public in the served class): compile-only, no job reaches it.
package viewmodel;

public class ArraySet {
    public Object[] array = new Object[0];
    public int size;
}
