/*
 * Shows a bottom sheet that previews the feed item held in the static sharedPost and lets the user
 * share it. The "type" argument picks one of two layouts. The post layout fills user, title,
 * description, avatar and one image. The sell layout fills type wording, title, locality and the
 * first image. Both layouts build shareText from a string resource plus a share URL ending in the
 * item id. Every option click closes the sheet, and only the WhatsApp option does more: it renders
 * the filled layout to a bitmap, saves it and sends it with shareText through a WhatsApp-only send
 * intent.
 */
package app.feed2;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import app.feed.AppPrefs;
import app.feed.FeedUtils;
import app.model.LinkPreviewTask;
import app.model2.FeedItem;
import common.util.StringUtil;

import kisan.helper.mandibhaw.R;

public class ShareFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    public TextView itemTypeText;
    public TextView titleText;
    public LinearLayout contentLayout;
    public String shareText;
    public TextView userName;
    public TextView postTitle;
    public TextView postDesc;
    public CircleImageView userAvatar;
    public ImageView postImage;
    public ImageView playButton;
    public TextView localityText;
    public ImageView sellImage;
    /**
     * Static, so every instance reads the same item. It must hold the item before the view is
     * created, because onCreateView calls methods on its link, file and type fields directly.
     */
    public static FeedItem sharedPost = new FeedItem();
    public Bitmap shareBitmap;
    public Bundle arguments;
    /**
     * Created only in the post layout, and its result arrives in ShareImageCallback, which sets
     * postImage.
     */
    public LinkPreviewTask linkPreviewLoader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share, container, false);
        // The fragment needs arguments, since they are read just below with no null check.
        arguments = getArguments();

        // Each option closes the sheet on click. Only the WhatsApp one goes on to share.
        view.findViewById(R.id.whatsapp_layout).setOnClickListener(this);
        view.findViewById(R.id.instagram_layout).setOnClickListener(this);
        view.findViewById(R.id.facebook_layout).setOnClickListener(this);
        view.findViewById(R.id.messagnger_layout).setOnClickListener(this);
        view.findViewById(R.id.twitter_layout).setOnClickListener(this);
        view.findViewById(R.id.more_layout).setOnClickListener(this);

        // Assigned in both branches, and each branch leaves the final text in shareText for
        // onClick.
        StringBuilder stringBuilder;

        // A type equal to AppPrefs.TYPE_POST selects the post layout. Any other value, including a
        // missing one, selects the sell layout.
        String type = arguments.getString("type", "");

        if (type.equals(AppPrefs.TYPE_POST)) {
            userName = view.findViewById(R.id.user_name);
            postTitle = view.findViewById(R.id.post_title_tv);
            postDesc = view.findViewById(R.id.post_desc_tv);
            userAvatar = view.findViewById(R.id.user_dp);
            postImage = view.findViewById(R.id.post_img);
            playButton = view.findViewById(R.id.play_btn);
            contentLayout = view.findViewById(R.id.post_lay);
            LinearLayout shareBtnLayout = view.findViewById(R.id.share_btn_lay);

            userName.setText(sharedPost.userName);
            postTitle.setText(sharedPost.title);

            if (!TextUtils.isEmpty(sharedPost.description)) {
                postDesc.setVisibility(View.VISIBLE);
                postDesc.setText(sharedPost.description);
            }

            // A failure while building the avatar request is only logged, so the rest of the post
            // layout still fills in.
            try {
                RequestCreator requestCreator = Picasso.get().load(sharedPost.userImage);
                requestCreator.placeholder(R.drawable.ic_profile);
                requestCreator.into(userAvatar, null);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // With no usable link, the first entry of the images JSON array is shown. For example,
            // an images value of ["a.jpg","b.jpg"] loads a.jpg.
            if (sharedPost.link.equals("") || sharedPost.link.equals("null")) {

                List<String> urls = new ArrayList<>();
                try {
                    JSONArray imagesArray = new JSONArray(sharedPost.images);
                    for (int i = 0; i < imagesArray.length(); i++) {
                        urls.add(imagesArray.getString(i));
                    }
                    if (!urls.isEmpty()) {
                        Picasso.get().load(urls.get(0)).into(postImage, null);
                        postImage.setVisibility(View.VISIBLE);
                    } else {
                        // no images: load a preview image for the link instead
                        if (sharedPost.link.contains("http")) {
                            linkPreviewLoader = new LinkPreviewTask(new ShareImageCallback(ShareFragment.this));
                            linkPreviewLoader.execute(arguments.getString("link", ""));
                        }
                    }
                } catch (JSONException e) {
                    // A malformed images string shows an error toast and leaves the post image
                    // hidden.
                    StringUtil.showError(e, StringUtil.newBuilder(""), getContext(), Toast.LENGTH_SHORT);
                }
            } else {
                // With a real link, the stored linkImage is shown directly rather than fetched
                // through a preview task.
                if (sharedPost.link.contains("http")) {
                    postImage.setVisibility(View.VISIBLE);
                    Picasso.get().load(sharedPost.linkImage).into(postImage, null);
                }
            }

            // The play button appears for a youtube.com link or a file value containing "mp4".
            if (sharedPost.link.contains("youtube.com") || sharedPost.file.contains("mp4")) {
                playButton.setVisibility(View.VISIBLE);
            }

            // Post share text is the post extra string, a newline, then the share URL. For
            // example, id 42 ends the text with "/share/42".
            stringBuilder = new StringBuilder();
            stringBuilder.append(getString(R.string.post_extra_txt)).append("\n");
            stringBuilder.append("https://feed.example/share/").append(sharedPost.id);
            shareText = stringBuilder.toString();
        } else {
            // Sell layout: these views are only bound here, so loadFirstImage and the sell share
            // text rely on this branch having run.
            itemTypeText = view.findViewById(R.id.item_type);
            titleText = view.findViewById(R.id.title_tv);
            localityText = view.findViewById(R.id.locality_tv);
            sellImage = view.findViewById(R.id.imageView);
            contentLayout = view.findViewById(R.id.sell_lay);

            // Starts with the machine wording. It is replaced by the animal wording when type
            // equals AppPrefs.SELL_ANIMAL_TYPE.
            StringBuilder typeTxtBuilder = StringUtil.newBuilder("यह ");

            typeTxtBuilder.append(getString(R.string.machine))
                    .append(" ").append(getString(R.string.app_name))
                    .append(" पर बीक रहा है ");
            itemTypeText.setText(typeTxtBuilder.toString());

            if (sharedPost.type.equals(AppPrefs.SELL_ANIMAL_TYPE)) {
                typeTxtBuilder = StringUtil.newBuilder("यह ");
                typeTxtBuilder.append(getString(R.string.animal))
                        .append(" ").append(getString(R.string.app_name))
                        .append(" पर बीक रहा है ");
                itemTypeText.setText(typeTxtBuilder.toString());
            }

            titleText.setText(sharedPost.title);

            // The locality comes from the item's latitude and longitude through
            // FeedUtils.getAddress, not from a stored address.
            localityText.setText(FeedUtils.getAddress(getContext(), false, sharedPost.latitude, sharedPost.longitude));
            // Fills sellImage, so it must run after sellImage is bound above.
            loadFirstImage();

            // Same URL form as the post layout, but prefixed with the anim extra string instead.
            stringBuilder = new StringBuilder();
            stringBuilder.append(getString(R.string.anim_extra_txt)).append("\n");
            stringBuilder.append("https://feed.example/share/").append(sharedPost.id);
            shareText = stringBuilder.toString();
        }

        return view;
    }

    /**
     * Parses sharedPost.images as a JSON array of URL strings and loads the first into sellImage.
     * An empty array leaves the image as it was. A malformed string shows an error toast. It needs
     * sellImage bound, which only the sell branch of onCreateView does.
     */
    public final void loadFirstImage() {

        List<String> urls = new ArrayList<>();

        try {
            JSONArray imagesArray = new JSONArray(sharedPost.images);

            for (int i = 0; i < imagesArray.length(); i++) {
                urls.add(imagesArray.getString(i));
            }

            if (!urls.isEmpty()) {
                Picasso.get().load(urls.get(0)).into(sellImage, null);
            }
        } catch (JSONException e) {
            StringUtil.showError(e, StringUtil.newBuilder(""), getContext(), Toast.LENGTH_SHORT);
        }

    }

    @Override
    public void onClick(View v) {

        dismiss();

        // Only the WhatsApp option is handled. Any other clicked option just closes the sheet.
        if (v.getId() == R.id.whatsapp_layout) {
            // render the content layout into a bitmap to share
            contentLayout.setDrawingCacheEnabled(true);
            // Both specs have size 0 and mode 0, which is UNSPECIFIED, so the layout measures at
            // its natural size. Laying it out at that size gives the drawing cache those
            // dimensions even though the view is not attached on screen.
            contentLayout.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
            contentLayout.layout(0, 0, contentLayout.getMeasuredWidth(), contentLayout.getMeasuredHeight());
            contentLayout.buildDrawingCache(true);
            // The cache is copied into a new bitmap, which is kept in shareBitmap.
            shareBitmap = Bitmap.createBitmap(contentLayout.getDrawingCache());

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            // Text is shareText, a blank line, then the download string with the app's package
            // name appended directly after it.
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText + "\n\n"
                    + getString(R.string.indias_no1_app_download) + getContext().getPackageName());
            // The image sent is whatever saveBitmapToGallery returns for the rendered bitmap.
            shareIntent.putExtra(Intent.EXTRA_STREAM, FeedUtils.saveBitmapToGallery(shareBitmap, getContext()));

            PackageManager pm = getContext().getApplicationContext().getPackageManager();
            boolean whatsAppInstalled;

            // getPackageInfo throws NameNotFoundException when the package is not installed, so
            // reaching the next line means WhatsApp is present.
            try {
                pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                whatsAppInstalled = true;
            } catch (PackageManager.NameNotFoundException e) {
                whatsAppInstalled = false;
            }

            if (whatsAppInstalled) {
                // Setting the package sends the intent straight to WhatsApp instead of showing a
                // chooser.
                shareIntent.setPackage("com.whatsapp");
                startActivity(shareIntent, null);
            } else {
                // The message and package name are joined with no space between them.
                Toast.makeText(getContext(), ("Install application first" + "com.whatsapp"), Toast.LENGTH_LONG).show();
            }
            return;
        }
    }
}
