/*
 * A single-method callback that receives a path string.
 */
package app.ui.record;

public interface PathCallback {

	void onPathReady(String path);
	
}
