package viewmodel;

import androidx.lifecycle.ViewModel;

public class StoreViewModel extends ViewModel {

    // Colección de elementos guardados.
    public final ArraySet store = new ArraySet();

    // Limpia los elementos guardados; sobrescribe al padre.
    @Override
    public final void onCleared() {
        // Nulls each used slot so removed items are not kept reachable, then resets the count.
        // With no items only the count is reset.
        int size = store.size;

        Object[] values = store.array;
        for (int item = 0; item < size; item = item + 1) {
            values[item] = null;
        }
        store.size = 0;
    }
}
