/*
 * Implemented by ExploreBackHandler and called through ApiRepository.postResult.
 */
package api;

import java.util.ArrayList;

/** Receives one background result on the main thread: the items, or null with the error. */
public interface SearchCallback {

    void onResult(ArrayList results, boolean fromCache, Exception error);
}
