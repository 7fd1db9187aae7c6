/*
 * Checks that clearing the model nulls only the first size slots of its store and resets size to
 * zero.
 */
package viewmodel;

import static org.junit.Assert.*;

import org.junit.Test;

public class StoreViewModelTest {

    @Test
    public void clearingReleasesStoredItems() {
        StoreViewModel model = new StoreViewModel();
        model.store.array = new Object[] {"a", "b", "c"};
        model.store.size = 2;
        // With size 2, slots 0 and 1 become null while "c" at slot 2 is left, because only slots
        // below size are cleared.
        model.onCleared();
        assertArrayEquals(new Object[] {null, null, "c"}, model.store.array);
        assertEquals(0, model.store.size);
    }
}
