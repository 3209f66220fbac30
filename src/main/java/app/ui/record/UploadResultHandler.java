package app.ui.record;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import app.feed.FeedUtils;

import b.b.k.k_2;

import c.n.b.u;
import c.n.b.y;

import app.model.a_2;
import app.model.b_2;

import kisan.helper.mandibhaw.R;
import kisan.helper.mandibhaw.Uploads.UploadActivity;

/**
 * Fills the link preview on success or shows an error toast on failure. In both cases the loading
 * indicator is hidden first.
 */
public class UploadResultHandler implements b_2 { 
	
	public final UploadActivity activity;
	
	public UploadResultHandler(UploadActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Shows the preview and hides the option views. The text styling matches RecordFragment's stop
	 * branch.
	 */
	@Override
	public void b(a_2 result) {
		FeedUtils.hideLoading();
		
		activity.linkPreviewLayout.setVisibility(View.VISIBLE);
		
		activity.optionsLayout.setVisibility(View.GONE);
		activity.firstOptionView.setVisibility(View.GONE);
		activity.secondOptionView.setVisibility(View.GONE); 
		
		int color;
		if (k_2.d == 2){
			color = (Color.WHITE);
		}else{
			color = (Color.BLACK);
		}
		activity.descriptionEdit.setTextColor(color);
		activity.descriptionEdit.setHintTextColor(Color.GRAY);
		activity.descriptionEdit.getLayoutParams().height = 230;
		activity.descriptionEdit.setBackgroundResource(0);
		activity.descriptionEdit.setGravity(Gravity.TOP);
		activity.descriptionEdit.setHint(activity.getString(R.string.please_write_anything));
		
		// Tries the image from result.b first. Any exception falls back to result.d, and a second
		// failure is only printed.
		try {
			y requestCreator = u.d().g(result.b);
			requestCreator.e(R.drawable.img_placeholder);
			requestCreator.c(activity.linkImageView, null); 
		} catch (Exception ex) {
			try {
				y requestCreator2 = u.d().g(result.d);
				requestCreator2.e(R.drawable.img_placeholder);
				requestCreator2.c(activity.linkImageView, null);
			} catch (Exception e2) {
				e2.printStackTrace();
			} 
		}

		activity.linkDomainView.setText(result.a);
		activity.linkTitleView.setText(result.c);
		// Stores result.a, the same value shown in linkDomainView.
		activity.postLinkTitle = result.a;
	}

	@Override
	public void a(Exception ex) {
		FeedUtils.hideLoading();
		FeedUtils.showToast(activity.getApplicationContext(),
				activity.getString(R.string.error));
	} 
}
