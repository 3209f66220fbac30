/*
 * An empty marker type; RecordFragment casts it to UploadActivity.RecordListener.
 */
package app.ui.record;

public interface RecordCallback {
	
}
