/*
 * Callback for a link preview fetch on the upload screen. On success it shows linkLayout and hides
 * the media, background and video views. It restyles the description box as a plain top-aligned
 * text area coloured for the night mode, loads the preview image and fills in the domain and
 * title. On error it only shows the error string as a toast.
 */
package app.ui.record;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import app.feed.FeedUtils;

import androidx.appcompat.app.AppCompatDelegate;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.model.LinkPreviewCallback;
import app.model.LinkPreview;

import kisan.helper.mandibhaw.R;
import kisan.helper.mandibhaw.Uploads.UploadActivity;

/**
 * Fills the link preview on success or shows an error toast on failure. In both cases the loading
 * indicator is hidden first.
 */
public class UploadLinkPreviewCallback implements LinkPreviewCallback { 
	
	public final UploadActivity activity;
	
	public UploadLinkPreviewCallback(UploadActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Shows the preview and hides the option views. The text styling matches RecordFragment's stop
	 * branch.
	 */
	@Override
	public void onSuccess(LinkPreview result) {
		FeedUtils.hideLoading();
		
		activity.linkLayout.setVisibility(View.VISIBLE);
		
		activity.addMediaScroll.setVisibility(View.GONE);
		activity.bgOptionsScroll.setVisibility(View.GONE);
		activity.videoPlayerView.setVisibility(View.GONE); 
		
		int color;
		// Reads the app-wide default mode, so a follow-system setting counts as day and gets black
		// text.
		if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES){
			color = (Color.WHITE);
		}else{
			color = (Color.BLACK);
		}
		activity.descriptionEdit.setTextColor(color);
		activity.descriptionEdit.setHintTextColor(Color.GRAY);
		// 230 is in raw pixels, since layout params hold pixel sizes, not dp.
		activity.descriptionEdit.getLayoutParams().height = 230;
		// Resource id 0 removes the background drawable.
		activity.descriptionEdit.setBackgroundResource(0);
		activity.descriptionEdit.setGravity(Gravity.TOP);
		activity.descriptionEdit.setHint(activity.getString(R.string.please_write_anything));
		
		// Tries the image from result.imageUrl first. Any exception falls back to result.firstImageUrl, and a second
		// failure is only printed.
		try {
			// Picasso reports download failures through its callback, here null, rather than by
			// throwing. The fallback therefore runs only when building or starting the request
			// throws.
			RequestCreator requestCreator = Picasso.get().load(result.imageUrl);
			requestCreator.placeholder(R.drawable.img_placeholder);
			requestCreator.into(activity.linkImageView, null); 
		} catch (Exception ex) {
			try {
				RequestCreator fallbackRequest = Picasso.get().load(result.firstImageUrl);
				fallbackRequest.placeholder(R.drawable.img_placeholder);
				fallbackRequest.into(activity.linkImageView, null);
			} catch (Exception fallbackError) {
				fallbackError.printStackTrace();
			} 
		}

		activity.linkDomainView.setText(result.siteName);
		activity.linkTitleView.setText(result.title);
		// Stores result.siteName, the same value shown in linkDomainView.
		activity.postLinkTitle = result.siteName;
	}

	@Override
	public void onError(Exception ex) {
		FeedUtils.hideLoading();
		FeedUtils.showToast(activity.getApplicationContext(),
				activity.getString(R.string.error));
	} 
}
