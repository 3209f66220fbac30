/*
 * Fills a profile post's link title and image from a LinkPreviewTask result. It only sets fields
 * and refreshes no view, so a display must read them afterwards.
 */
package app.profile;

import app.model2.FeedItem;

import kisan.helper.mandibhaw.Account.ProfileActivity;

import app.model.LinkPreviewCallback;
import app.model.LinkPreview;

/**
 * Writes a link preview into post. On failure the url becomes "" and the message comes from
 * the error.
 */
public class ProfileLinkPreviewCallback implements LinkPreviewCallback {
    public final FeedItem post;

    public ProfileLinkPreviewCallback(ProfileActivity activity, FeedItem post) {
        this.post = post;
    }

    @Override
    public void onSuccess(LinkPreview preview) {

        // Only the title and the og:image URL are copied. An empty og:image leaves linkImage
        // empty.
        post.linkTitle = preview.title;
        post.linkImage = preview.imageUrl;

    }

    @Override
    public void onError(Exception error) {
        // getMessage() can return null, so linkTitle may be null.
        post.linkTitle = error.getMessage();
        post.linkImage = "";
    }
}
