package app.feed2;

import android.view.View;

import com.squareup.picasso.Picasso;

import app.model.ResultCallback;
import app.model.ResultData;

/**
 * Shows the link preview image in the share card when the preview task succeeds. An error leaves
 * postImage as it was.
 */
public class ShareImageCallback implements ResultCallback {
    public final ShareFragment fragment;

    public ShareImageCallback(ShareFragment shareFragment) {
        this.fragment = shareFragment;
    }

    @Override
    public void onSuccess(ResultData resultData) {
        this.fragment.postImage.setVisibility(View.VISIBLE);
        Picasso.get().load(resultData.second).into(this.fragment.postImage, null);
    }

    @Override
    public void onError(Exception error) {
    }
}
