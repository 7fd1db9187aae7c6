package viewmodel;

import androidx.lifecycle.K_2;

import q.l_2;

public class StoreViewModel extends K_2 {

    // Colección de elementos guardados.
    public final l_2 store = new l_2();

    // Limpia los elementos guardados; sobrescribe al padre.
    @Override
    public final void a() {
        // Nulls each used slot so removed items are not kept reachable, then resets the count.
        // With no items only the count is reset.
        l_2 store = this.store;
        int size = store.f;

        Object[] values = store.e;
        for (int item = 0; item < size; item = item + 1) {
            values[item] = null;
        }
        store.f = 0;
    }
}
