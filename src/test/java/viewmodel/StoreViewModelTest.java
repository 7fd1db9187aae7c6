package viewmodel;

import static org.junit.Assert.*;

import org.junit.Test;

public class StoreViewModelTest {

    @Test
    public void clearingReleasesStoredItems() {
        StoreViewModel model = new StoreViewModel();
        model.store.e = new Object[] {"a", "b", "c"};
        model.store.f = 2;
        model.a();
        assertArrayEquals(new Object[] {null, null, "c"}, model.store.e);
        assertEquals(0, model.store.f);
    }
}
