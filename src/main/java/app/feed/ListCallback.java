/*
 * Callback interface that receives a loaded list as a raw ArrayList.
 */
package app.feed;

import java.util.ArrayList;

public interface ListCallback {
    void onListLoaded(ArrayList list);
}
