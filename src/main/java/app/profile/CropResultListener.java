package app.profile;

import app.model2.FeedItem;

import kisan.helper.mandibhaw.Account.ProfileActivity;

import app.model.LinkPreviewCallback;
import app.model.LinkPreview;

/**
 * Writes the crop outcome into cropState. On failure the url becomes "" and the message comes from
 * the error.
 */
public class CropResultListener  implements LinkPreviewCallback {
    public final FeedItem cropState;

    public CropResultListener(ProfileActivity activity, FeedItem cropState) {
        this.cropState = cropState;
    }

    @Override
    public void onSuccess(LinkPreview cropData) {

        cropState.linkTitle = cropData.title;
        cropState.linkImage = cropData.imageUrl;

    }

    @Override
    public void onError(Exception error) {
        // getMessage() can return null, so linkTitle may be null.
        cropState.linkTitle = error.getMessage();
        cropState.linkImage = "";
    }
}
