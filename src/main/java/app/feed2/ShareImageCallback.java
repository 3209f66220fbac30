/*
 * Receives the link preview result for a ShareFragment. On success it reveals the fragment's post
 * image and loads the preview's image URL into it. Errors change nothing.
 */
package app.feed2;

import android.view.View;

import com.squareup.picasso.Picasso;

import app.model.LinkPreviewCallback;
import app.model.LinkPreview;

public class ShareImageCallback implements LinkPreviewCallback {
    public final ShareFragment fragment;

    public ShareImageCallback(ShareFragment shareFragment) {
        this.fragment = shareFragment;
    }

    @Override
    public void onSuccess(LinkPreview resultData) {
        this.fragment.postImage.setVisibility(View.VISIBLE);
        Picasso.get().load(resultData.imageUrl).into(this.fragment.postImage, null);
    }

    @Override
    public void onError(Exception error) {
    }
}
