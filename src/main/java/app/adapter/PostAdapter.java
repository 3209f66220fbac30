/*
 * Shows a feed of FeedItem posts in a RecyclerView, where each item gets one of nine row layouts
 * chosen from its media file suffix, link, text background and post type. getItemViewType makes
 * that choice, onCreateViewHolder inflates the layout and holder for the number, and
 * onBindViewHolder calls getItemViewType again and casts the holder to match, so all three must
 * agree. Binding fills text, counts, avatars and images loaded through Picasso. It then gives each
 * control its own listener object carrying the bind-time position, the item and usually the shared
 * OnPostActionListener. PostViewHolder adds static helpers that open an offline post screen and
 * send a comment.
 */
package app.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.hdodenhof.circleimageview.CircleImageView;

import app.feed.AppPrefs;
import app.feed.FeedUtils;
import app.feed.adapter.*;
import app.feed2.OpenPostFragment;
import app.model2.FeedItem;
import common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kisan.helper.mandibhaw.R;
import kisan.helper.mandibhaw.View.ClickableViewPager;

import org.json.JSONArray;
import org.json.JSONException;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

/**
 * Holds no state beyond the four fields set in the constructor. The signed-in user's id, login
 * flag and profile picture are read from AppPrefs at bind time, so changing them affects rows only
 * when they are bound again.
 */
public class PostAdapter extends RecyclerView.Adapter {

    /**
     * Used to inflate rows, resolve strings and drawables, read the profile-picture pref and show
     * toasts. Holders also reach it through getPostAdapter.
     */
    public Context context;
    /**
     * Handed to tag adapters and to the pager and row click listeners. showOfflineFragment uses
     * the one passed to it to swap in a post screen.
     */
    public FragmentManager fragmentManager;

    /**
     * The constructor replaces this empty list with the caller's list itself, not a copy. Later
     * edits by the caller change what getItemCount and binding see, and they must be followed by a
     * notify call for the rows on screen to update.
     */
    public List<FeedItem> items = new ArrayList<>();

    /**
     * One callback shared by every row type except the related-video rows. It receives the
     * position, the item and the view of each action.
     */
    public OnPostActionListener listener;


    /**
     * No argument is checked here. A null list fails with a NullPointerException on the first
     * getItemCount.
     */
    public PostAdapter(List<FeedItem> feedItems, Context context,
                       FragmentManager fragmentManager, OnPostActionListener onPostActionListener) {
        this.items = feedItems;
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.listener = onPostActionListener;
    }

    @Override
    public int getItemCount() {
        // Counts the shared list at call time. An empty list gives zero rows, so nothing is
        // created or bound.
        return items.size();
    }

    /**
     * Order decides the type: media suffix beats link, link beats text-on-background, and all
     * three beat the post's type. A sell-animal post whose file ends in "mp4" is therefore type 1,
     * not 5. Every field read here must be non-null, or a NullPointerException is thrown.
     */
    @Override
    public int getItemViewType(int position) {

        // A file such as "clip.mp4" gives 1. The test is case-sensitive, so "clip.MP4" falls
        // through to the later tests.
        if(items.get(position).file.endsWith("mp4")){
            return 1;
        }else if(items.get(position).file.endsWith("mp3")){
            return 2;
        }
        else if(items.get(position).link.startsWith("http")){
            // Only a prefix counts here. A link beginning "https" gives 3, while a link with
            // "http" later in its text fails this test and, because of the contains check below,
            // can't become type 4 either.
            return 3;
        }
        else if(!items.get(position).textBackground.isEmpty() &&
                !items.get(position).textBackground.equals("null")&&
                !items.get(position).link.contains("http")&&
                items.get(position).images.equals("[]")&&
                !items.get(position).file.endsWith("mp3") && !items.get(position).file.endsWith("mp4") &&
                items.get(position).description.isEmpty()){
            // All six conditions must hold: a background that is neither empty nor the word
            // "null", no "http" anywhere in the link, an images value of exactly "[]", a file
            // ending in neither suffix, and an empty description. A post with a background and a
            // one-word description therefore skips this branch and goes on to the type checks,
            // then to 0 if none matches.
            return 4;
        }

        else if(items.get(position).type.equals(AppPrefs.SELL_ANIMAL_TYPE)) {
            // Types are compared with equals against the AppPrefs constants. A type that matches
            // none of the four yields 0, the plain post row, and a null type throws here.
            return 5;
        }
        else if(items.get(position).type.equals(AppPrefs.SELL_MACHINE_TYPE)) {
            return 6;
        }
        else if(items.get(position).type.equals(AppPrefs.RELATED_ANIMAL_TYPE)) {
            return 7;
        }
        else if(items.get(position).type.equals(AppPrefs.RELATED_VIDEO_TYPE)) {
            return 8;
        }else
            return 0;
    }


    /**
     * Each call inflates a fresh view with attachToRoot false, leaving RecyclerView to attach it.
     * The parent is passed so that the layout's own size parameters resolve against it.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each number must map to the layout and holder class that the matching case in
        // onBindViewHolder casts to.
        switch (viewType){
            case 0:
            {
                View view = LayoutInflater.from(context).inflate(R.layout.item_post, parent, false);
                return new PostViewHolder(view);
            }
            case 1:
            {
                View view = LayoutInflater.from(context).inflate(R.layout.item_post_video, parent, false);
                return new VideoPostViewHolder(view);
            }
            case 2:
            {
                View view = LayoutInflater.from(context).inflate(R.layout.item_post_audio, parent, false);
                return new AudioPostViewHolder(view);
            }
            case 3:
            {
                View view = LayoutInflater.from(context).inflate(R.layout.item_post_link, parent, false);
                return new LinkPostViewHolder(view);
            }
            case 4:
            {
                View view = LayoutInflater.from(context).inflate(R.layout.item_post_txtbg, parent, false);
                return new TextBackgroundPostViewHolder(view);
            }
            case 5:
            {
                View view = LayoutInflater.from(context).inflate(R.layout.item_animal_sell, parent, false);
                return new AnimalSellViewHolder(view);
            }
            case 6:
            {
                View view = LayoutInflater.from(context).inflate(R.layout.item_machine_sell, parent, false);
                return new MachineSellViewHolder(view);
            }
            case 7:
            {
                View view = LayoutInflater.from(context).inflate(R.layout.item_related_anim, parent, false);
                return new RelatedAnimalViewHolder(view);
            }
            case 8:
            {
                View view = LayoutInflater.from(context).inflate(R.layout.item_related_video, parent, false);
                return new RelatedVideoViewHolder(view);
            }
            default:
                // getItemViewType only returns 0 to 8, so no type it produces reaches this branch.
                return null;

        }


    }

    /**
     * Works out the view type again from the item instead of reading holder.getItemViewType(). The
     * item at this position must therefore not change kind between creation and binding, or the
     * cast in the matching case throws ClassCastException.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Several branches below only ever switch views to VISIBLE (description, tags, image
        // areas, sold label) or hide the follow button, and never reset the other case. A holder
        // kept out of the recycled pool is not reused for a different item, so those states can't
        // carry over between posts.
        holder.setIsRecyclable(false);
        // The listeners set below keep this post object and this position. If the list shifts
        // without a rebind, they still act on the old index.
        FeedItem post = items.get(position);
        // The case numbers are the ones getItemViewType returns. The order of the cases in this
        // switch has no effect.
        switch (getItemViewType(position)){
            case 0:
            {
                PostViewHolder postHolder = (PostViewHolder) holder;
                postHolder.userName.setText(post.userName);
                postHolder.titleText.setText(post.title);
                // Each avatar is loaded in its own try block, so one that throws (an empty path,
                // say) leaves the other, and the error is dropped so the rest of the row still
                // binds.
                try {
                    RequestCreator avatarRequest = Picasso.get().load(post.userImage);
                    avatarRequest.placeholder(R.drawable.ic_profile);
                    avatarRequest.into(postHolder.userAvatar, null);
                }catch (Exception ignored){

                }
                try {
                    // The second avatar is the signed-in user's, read from the KEY_PROFILE_PIC
                    // pref on each bind, not the poster's.
                    RequestCreator myAvatarRequest = Picasso.get().load(AppPrefs.getPref(AppPrefs.KEY_PROFILE_PIC, context));
                    myAvatarRequest.placeholder(R.drawable.ic_profile);
                    myAvatarRequest.into(postHolder.myAvatar, null);
                }catch (Exception ignored){

                }
                // An empty description leaves descText at the layout's own visibility. A null
                // description throws here.
                if(!post.description.isEmpty()){
                    postHolder.descText.setVisibility(View.VISIBLE);
                    postHolder.descText.setText(post.description);
                }
                // Passes the raw count, a space separator and the string resource for the label
                // word. The final text is built by StringUtil.appendCount.
                postHolder.likesText.setText(StringUtil.appendCount(new StringBuilder(),post.likeCount," ",context,R.string.like));
                postHolder.commentCountText.setText(StringUtil.appendCount(new StringBuilder(),post.commentCount," ",context,R.string.comment));

                postHolder.timeText.setText(FeedUtils.timeAgo(post.time));
                // Tags are checked for null as well as for empty, unlike the string fields. A new
                // TagsAdapter is built on every bind.
                if(post.tags!= null && !post.tags.isEmpty()){
                    postHolder.tagsRecycler.setVisibility(View.VISIBLE);
                    postHolder.tagsRecycler.setAdapter(new TagsAdapter(post.tags,context,R.layout.item_tags_post,fragmentManager));
                }
                // images holds a JSON array of URL strings as text, and "[]" means there are none,
                // which skips every image view. Only that exact text counts: "[ ]" is parsed and
                // gives an empty list, which then goes to the pager branch.
                if(!post.images.equals("[]")){
                    ArrayList<String> imagesList = new ArrayList<>();
                    // If parsing fails, StringUtil.showError reports it with Toast.LENGTH_SHORT.
                    // The list keeps whatever entries were read before the failure, possibly none.
                    // getString turns entries that aren't strings into their text.
                    try {
                        JSONArray imagesArray = new JSONArray(post.images);
                        for (int j=0;j<imagesArray.length();j++){
                            String imgUrl = imagesArray.getString(j);
                            imagesList.add(imgUrl);
                        }
                    } catch (JSONException e) {
                        StringUtil.showError(e,StringUtil.newBuilder(""),context,Toast.LENGTH_SHORT);
                    }
                    // Exactly one URL uses the single ImageView; zero, two or more go to the
                    // pager. For ["a.jpg","b.jpg"] the list has 2 entries, so the single view is
                    // hidden and the pager shows both.
                    if(imagesList.size() == 1){
                        postHolder.imageView.setVisibility(View.VISIBLE);
                        RequestCreator imageRequest = Picasso.get().load(imagesList.get(0));
                        imageRequest.placeholder(R.drawable.img_placeholder);
                        imageRequest.into(postHolder.imageView, null);
                    }
                    else {
                        postHolder.imageView.setVisibility(View.GONE);
                        postHolder.imagesLayout.setVisibility(View.VISIBLE);
                        // The third argument differs by row kind: POST_IMAGE_SOURCE here,
                        // SELL_ANIMAL_TYPE in the animal-sell rows.
                        ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(context, imagesList, AppPrefs.POST_IMAGE_SOURCE);
                        postHolder.imagePager.setAdapter(pagerAdapter);
                        postHolder.imagePager.setOnViewPagerClickListener(new PostPagerClickListener(postHolder, post,
                                fragmentManager,position));
                        // The indicator takes its adapter from the pager when attached, so
                        // setAdapter has to come first.
                        postHolder.indicator.attachToPager(postHolder.imagePager);
                    }

                }
                // The flags are strings. Only "1" marks the post as liked or bookmarked, and any
                // other value, such as "0" or "", shows the other icon.
                postHolder.likeButton.setImageDrawable(context.getDrawable(post.liked.equals("1")?
                        R.drawable.ic_liked:R.drawable.ic_like));
                postHolder.bookmarkButton.setImageDrawable(context.getDrawable
                        (post.bookmarkStatus.equals("1")?R.drawable.ic_bookmarkd:R.drawable.ic_bookmark));
                // Follow state is read the other way round. Only "0" shows the follow label, so
                // any other value, even an unexpected one, reads as following.
                postHolder.followButton.setText(context.getString(
                        post.followStatus.equals("0")?R.string.follow:R.string.following));

                // Hides the follow button on the signed-in user's own posts. With no stored user
                // id the default "0" is compared, so a post whose userId is "0" also hides it.
                if(post.userId.equals(AppPrefs.prefs.getString(AppPrefs.KEY_USER_ID,"0"))){
                    postHolder.followButton.setVisibility(View.GONE);
                }
                // Each control gets its own listener object holding the holder, the shared
                // listener, the bind-time position and the post. All of them are rebuilt on every
                // bind.
                postHolder.followButton.setOnClickListener(new PostFollowClickListener(postHolder, listener, position, post));
                postHolder.moreButton.setOnClickListener(new PostMoreClickListener(postHolder, listener, position, post));
                postHolder.likeLayout.setOnClickListener(new PostLikeClickListener(postHolder, listener, position, post));
                postHolder.commentLayout.setOnClickListener(new PostCommentClickListener(postHolder, listener, position, post));
                postHolder.shareLayout.setOnClickListener(new PostShareClickListener(postHolder, listener, position, post));
                // The send button and the keyboard's editor action are wired separately, so a
                // comment can be submitted from either.
                postHolder.addCommentButton.setOnClickListener(new PostAddCommentClickListener(postHolder, position, post, listener, context));
                postHolder.commentInput.setOnEditorActionListener(new PostCommentEditorListener(postHolder, position, post, listener));
                postHolder.bookmarkLayout.setOnClickListener(new PostBookmarkClickListener(postHolder, listener, position, post));
                postHolder.userLayout.setOnClickListener(new PostUserClickListener(postHolder, listener, position, post));
                // A tap on the row itself passes on neither the shared listener nor the context,
                // only the holder, the post and the position.
                postHolder.itemView.setOnClickListener(new PostClickListener(postHolder, post, position));
            }break;

            case 8:
            {
                // Related-video rows leave all view filling to the holder's bindVideo. They get a
                // single row listener that takes the context, not the shared listener.
                RelatedVideoViewHolder relatedVideoHolder = (RelatedVideoViewHolder) holder;
                relatedVideoHolder.bindVideo(post,context);
                relatedVideoHolder.itemView.setOnClickListener(new VideoPlayerClickListener(relatedVideoHolder, post, context));
            }break;
            case 7:
            {
                RelatedAnimalViewHolder relatedAnimalHolder = (RelatedAnimalViewHolder)holder;
                // bind fills the row. The user area, share text and call text report through the
                // shared listener, while the row tap takes the context.
                relatedAnimalHolder.bind(post,context);
                relatedAnimalHolder.itemView.setOnClickListener(new OpenRelatedClickListener(relatedAnimalHolder, post, context));
                relatedAnimalHolder.userLayout.setOnClickListener(new RelatedAnimalUserClickListener(relatedAnimalHolder, listener, position, post));
                relatedAnimalHolder.shareText.setOnClickListener(new RelatedAnimalShareClickListener(relatedAnimalHolder, listener, position, post));
                relatedAnimalHolder.callText.setOnClickListener(new RelatedAnimalCallClickListener(relatedAnimalHolder, listener, position, post));

            }break;

            case 6:
            {

                MachineSellViewHolder machineSellHolder = (MachineSellViewHolder)holder;

                // bindPost fills the whole row, given the context and fragment manager, so only
                // listeners are set here. The name, avatar and user area each get their own
                // listener.
                machineSellHolder.bindPost(post,context,fragmentManager);
                machineSellHolder.followButton.setOnClickListener(new MachineSellFollowClickListener(machineSellHolder, listener, position, post));
                machineSellHolder.moreButton.setOnClickListener(new MachineSellMoreClickListener(machineSellHolder, listener, position, post));
                machineSellHolder.likeLayout.setOnClickListener(new MachineSellLikeClickListener(machineSellHolder, listener, position, post));
                machineSellHolder.commentLayout.setOnClickListener(new MachineSellCommentClickListener(machineSellHolder, listener, position, post));
                machineSellHolder.shareLayout.setOnClickListener(new MachineSellShareClickListener(machineSellHolder, listener, position, post));
                machineSellHolder.addCommentButton.setOnClickListener(new MachineSellAddCommentClickListener(machineSellHolder, context, position, post, listener));
                machineSellHolder.commentInput.setOnEditorActionListener(new MachineSellCommentEditorListener(machineSellHolder, context, position, post, listener));
                machineSellHolder.bookmarkLayout.setOnClickListener(new MachineSellBookmarkClickListener(machineSellHolder, listener, position, post));
                machineSellHolder.itemView.setOnClickListener(new MachineSellClickListener(machineSellHolder, post, fragmentManager, position));
                machineSellHolder.userNameText.setOnClickListener(new MachineSellUserNameClickListener(machineSellHolder, listener, position, post));
                machineSellHolder.userAvatar.setOnClickListener(new MachineSellUserAvatarClickListener(machineSellHolder, listener, position, post));
                machineSellHolder.userLayout.setOnClickListener(new MachineSellUserClickListener(machineSellHolder, listener, position, post));
                machineSellHolder.callButton.setOnClickListener(new MachineSellCallClickListener(machineSellHolder, listener, position, post));
            }break;
            case 5:
            {
                // Animal-sell rows fill their views here rather than in the holder. Besides the
                // plain-post fields, they show a locality line and a sold state.
                AnimalSellViewHolder animalSellHolder = (AnimalSellViewHolder)holder;
                animalSellHolder.userName.setText(post.userName);
                animalSellHolder.titleText.setText(post.title);
                try {
                    RequestCreator avatarRequest = Picasso.get().load(post.userImage);
                    avatarRequest.placeholder(R.drawable.ic_profile);
                    avatarRequest.into(animalSellHolder.userImage, null);
                }catch (Exception ignored){

                }
                if(!post.description.isEmpty()){
                    animalSellHolder.descText.setVisibility(View.VISIBLE);
                    animalSellHolder.descText.setText(post.description);
                }
                animalSellHolder.timeText.setText(FeedUtils.timeAgo(post.time));
                // Builds "address (distance)": the text FeedUtils.getAddress returns for the
                // coordinates, a space, then the raw distance string in brackets. A null distance
                // is printed as the word null.
                animalSellHolder.localityText.setText(FeedUtils.getAddress(context,false,post.latitude,post.longitude)+" ("+post.distance+")");
                animalSellHolder.likesText.setText(StringUtil.appendCount(new StringBuilder(),post.likeCount," ",context,R.string.like));
                animalSellHolder.commentCountText.setText(StringUtil.appendCount(new StringBuilder(),post.commentCount," ",context,R.string.comment));
                if(post.tags!= null && !post.tags.isEmpty()){
                    animalSellHolder.tagsRecycler.setVisibility(View.VISIBLE);
                    animalSellHolder.tagsRecycler.setAdapter(new TagsAdapter(post.tags,context,R.layout.item_tags_post,fragmentManager));
                }
                // Only "2" marks the item as sold. Other values leave the action buttons visible
                // and the sold label as the layout set it.
                if(post.status.equals("2")){
                    animalSellHolder.itemSoldText.setVisibility(View.VISIBLE);
                    animalSellHolder.actionLayout.setVisibility(View.GONE);
                }
                // Unlike plain posts, any value other than "[]" goes to the pager, even a single
                // image, and there is no single-ImageView path.
                if(!post.images.equals("[]")){
                    ArrayList<String> imagesList = new ArrayList<>();
                    try {
                        JSONArray imagesArray = new JSONArray(post.images);
                        for (int j=0;j<imagesArray.length();j++){
                            String imgUrl = imagesArray.getString(j);
                            imagesList.add(imgUrl);
                        }
                    } catch (JSONException e) {
                        StringUtil.showError(e,StringUtil.newBuilder(""),context,Toast.LENGTH_SHORT);
                    }
                    // A parse failure still reaches this line, so the pager may get an empty or
                    // partial list.
                    ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(context, imagesList, AppPrefs.SELL_ANIMAL_TYPE);
                    animalSellHolder.imagePager.setAdapter(pagerAdapter);
                    animalSellHolder.imagePager.setOnViewPagerClickListener(new AnimalSellPagerClickListener(animalSellHolder, post,
                            fragmentManager, position));

                    // As in plain posts, the indicator is attached after the pager has its
                    // adapter.
                    animalSellHolder.pagerIndicator.attachToPager(animalSellHolder.imagePager);
                }
                animalSellHolder.followButton.setText(context.getString(
                        post.followStatus.equals("0")?R.string.follow:R.string.following));
                animalSellHolder.likeButton.setImageDrawable(context.getDrawable(post.liked.equals("1")?
                        R.drawable.ic_liked:R.drawable.ic_like));
                animalSellHolder.bookmarkButton.setImageDrawable(context.getDrawable
                        (post.bookmarkStatus.equals("1")?R.drawable.ic_bookmarkd:R.drawable.ic_bookmark));

                if(post.userId.equals(AppPrefs.prefs.getString(AppPrefs.KEY_USER_ID,"0"))){
                    animalSellHolder.followButton.setVisibility(View.GONE);
                }
                animalSellHolder.followButton.setOnClickListener(new AnimalSellFollowClickListener(animalSellHolder, listener, position, post));
                animalSellHolder.userLayout.setOnClickListener(new AnimalSellUserClickListener(animalSellHolder, listener, position, post));
                animalSellHolder.moreButton.setOnClickListener(new AnimalSellMoreClickListener(animalSellHolder, listener, position, post));
                animalSellHolder.likeLayout.setOnClickListener(new AnimalSellLikeClickListener(animalSellHolder, listener, position, post));
                animalSellHolder.commentLayout.setOnClickListener(new AnimalSellCommentClickListener(animalSellHolder, listener, position, post));
                animalSellHolder.shareLayout.setOnClickListener(new AnimalSellShareClickListener(animalSellHolder, listener, position, post));
                animalSellHolder.addCommentButton.setOnClickListener(new AnimalSellAddCommentClickListener(animalSellHolder, context, position, post, listener));
                animalSellHolder.commentInput.setOnEditorActionListener(new AnimalSellCommentEditorListener(animalSellHolder, context, position, post, listener));
                animalSellHolder.bookmarkLayout.setOnClickListener(new AnimalSellBookmarkClickListener(animalSellHolder, listener, position, post));
                // The row tap takes the fragment manager and position rather than the shared
                // listener.
                animalSellHolder.itemView.setOnClickListener(new AnimalSellClickListener(animalSellHolder, post, fragmentManager, position));
                animalSellHolder.callButton.setOnClickListener(new AnimalSellCallClickListener(animalSellHolder, listener, position, post));
            }break;

            case 4:
            {
                // Text-background rows bind no description and no images. The title itself is
                // drawn on the chosen background.
                TextBackgroundPostViewHolder textBackgroundHolder = (TextBackgroundPostViewHolder)holder;
                textBackgroundHolder.userNameView.setText(post.userName);
                textBackgroundHolder.titleView.setText(post.title);
                try {
                    RequestCreator avatarRequest = Picasso.get().load(post.userImage);
                    avatarRequest.placeholder(R.drawable.ic_profile);
                    avatarRequest.into(textBackgroundHolder.userImage, null);
                }catch (Exception ignored){

                }
                try {
                    RequestCreator myAvatarRequest = Picasso.get().load(AppPrefs.getPref(AppPrefs.KEY_PROFILE_PIC, context));
                    myAvatarRequest.placeholder(R.drawable.ic_profile);
                    myAvatarRequest.into(textBackgroundHolder.myImage, null);
                }catch (Exception ignored){

                }
                textBackgroundHolder.likesView.setText(StringUtil.appendCount(new StringBuilder(),post.likeCount," ",context,R.string.like));
                textBackgroundHolder.commentsView.setText(StringUtil.appendCount(new StringBuilder(),post.commentCount," ",context,R.string.comment));
                textBackgroundHolder.timeView.setText(FeedUtils.timeAgo(post.time));
                if(post.tags!= null && !post.tags.isEmpty()){
                    textBackgroundHolder.tagsRecycler.setVisibility(View.VISIBLE);
                    textBackgroundHolder.tagsRecycler.setAdapter(new TagsAdapter(post.tags,context,R.layout.item_tags_post,fragmentManager));
                }
                // textBackground holds a drawable resource id as text; public.xml keeps the text
                // backgrounds' ids the same in every build
                if (post.textBackground.equals("2131230819")){
                    // For that one background id the title's layout height is fixed at 550 pixels.
                    // Every other id only gets a 600-pixel minimum, so its height can grow with
                    // the text.
                    textBackgroundHolder.titleView.getLayoutParams().height = 550;
                }else {
                    textBackgroundHolder.titleView.setMinHeight(600);
                }
                // textBackground must parse as an int, or Integer.parseInt throws
                // NumberFormatException and binding fails. Type 4 only guarantees it is non-empty
                // and not the text "null". The number must also be a text background's id.
                textBackgroundHolder.titleView.setBackgroundResource(Integer.parseInt(post.textBackground));
                // Padding is set after the background because setBackgroundResource can replace
                // the view's padding with the drawable's own. The values are in pixels.
                textBackgroundHolder.titleView.setPadding(20, 20, 20, 20);
                textBackgroundHolder.likeButton.setImageDrawable(context.getDrawable(post.liked.equals("1")?
                        R.drawable.ic_liked:R.drawable.ic_like));
                // Same follow rule as the other rows: only "0" shows the follow label.
                textBackgroundHolder.followButton.setText(context.getString(
                        post.followStatus.equals("0")?R.string.follow:R.string.following));

                if(post.userId.equals(AppPrefs.prefs.getString(AppPrefs.KEY_USER_ID,"0"))){
                    textBackgroundHolder.followButton.setVisibility(View.GONE);
                }
                textBackgroundHolder.followButton.setOnClickListener(new TextBackgroundPostFollowClickListener(textBackgroundHolder, listener, position, post));
                textBackgroundHolder.moreButton.setOnClickListener(new TextBackgroundPostMoreClickListener(textBackgroundHolder, listener, position, post));
                textBackgroundHolder.likeLayout.setOnClickListener(new TextBackgroundPostLikeClickListener(textBackgroundHolder, listener, position, post));
                textBackgroundHolder.commentLayout.setOnClickListener(new TextBackgroundPostCommentClickListener(textBackgroundHolder, listener, position, post));
                textBackgroundHolder.shareLayout.setOnClickListener(new TextBackgroundPostShareClickListener(textBackgroundHolder, listener, position, post));
                textBackgroundHolder.addCommentButton.setOnClickListener(new TextBackgroundPostAddCommentClickListener(textBackgroundHolder, context, position, post, listener));
                textBackgroundHolder.commentInput.setOnEditorActionListener(new TextBackgroundPostCommentEditorListener(textBackgroundHolder, context, position, post, listener));
                textBackgroundHolder.bookmarkLayout.setOnClickListener(new TextBackgroundPostBookmarkClickListener(textBackgroundHolder, listener, position, post));
                textBackgroundHolder.userLayout.setOnClickListener(new TextBackgroundPostUserClickListener(textBackgroundHolder, listener, position, post));
                // The row tap uses OpenDetailClickListener, given the fragment manager and the
                // position.
                textBackgroundHolder.itemView.setOnClickListener(new OpenDetailClickListener(textBackgroundHolder, post, fragmentManager, position));
            }break;
            case 1:
            {
                // Video rows show a still image from the images array in postImage. The row tap
                // passes the post and the context to VideoLaunchClickListener.
                VideoPostViewHolder videoHolder = (VideoPostViewHolder)holder;
                try {
                    RequestCreator avatarRequest = Picasso.get().load(post.userImage);
                    avatarRequest.placeholder(R.drawable.ic_profile);
                    avatarRequest.into(videoHolder.userAvatar, null);
                }catch (Exception ignored){

                }
                try {
                    RequestCreator myAvatarRequest = Picasso.get().load(AppPrefs.getPref(AppPrefs.KEY_PROFILE_PIC, context));
                    myAvatarRequest.placeholder(R.drawable.ic_profile);
                    myAvatarRequest.into(videoHolder.myAvatar, null);
                }catch (Exception ignored){

                }
                videoHolder.userName.setText(post.userName);
                videoHolder.titleText.setText(post.title);

                if(!post.description.isEmpty()){
                    videoHolder.descText.setVisibility(View.VISIBLE);
                    videoHolder.descText.setText(post.description);
                }
                if(!post.images.equals("[]")){
                    // A malformed images value goes through StringUtil.showError and leaves
                    // postImage as the layout set it. A failed image load inside the loop is only
                    // printed as a stack trace, and binding goes on.
                    try {
                        JSONArray imagesArray = new JSONArray(post.images);
                        for (int j=0;j<imagesArray.length();j++){
                            try {
                                RequestCreator imageRequest = Picasso.get().load(imagesArray.getString(0));
                                imageRequest.into(videoHolder.postImage, null);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        StringUtil.showError(e,StringUtil.newBuilder(""),context,Toast.LENGTH_SHORT);
                    }
                }
                videoHolder.likesText.setText(StringUtil.appendCount(new StringBuilder(),post.likeCount," ",context,R.string.like));
                videoHolder.commentCountText.setText(StringUtil.appendCount(new StringBuilder(),post.commentCount," ",context,R.string.comment));
                videoHolder.timeText.setText(FeedUtils.timeAgo(post.time));
                if(post.tags!= null && !post.tags.isEmpty()){
                    videoHolder.tagsRecycler.setVisibility(View.VISIBLE);
                    videoHolder.tagsRecycler.setAdapter(new TagsAdapter(post.tags,context,R.layout.item_tags_post,fragmentManager));
                }
                videoHolder.likeButton.setImageDrawable(context.getDrawable(post.liked.equals("1")?
                        R.drawable.ic_liked:R.drawable.ic_like));
                videoHolder.bookmarkButton.setImageDrawable(context.getDrawable
                        (post.bookmarkStatus.equals("1")?R.drawable.ic_bookmarkd:R.drawable.ic_bookmark));
                videoHolder.followButton.setText(context.getString(
                        post.followStatus.equals("0")?R.string.follow:R.string.following));

                // Own posts hide the follow button here too, using the same "0" default for a
                // missing user id.
                if(post.userId.equals(AppPrefs.prefs.getString(AppPrefs.KEY_USER_ID,"0"))){
                    videoHolder.followButton.setVisibility(View.GONE);
                }
                videoHolder.followButton.setOnClickListener(new VideoPostFollowClickListener(videoHolder, listener, position, post));
                videoHolder.moreButton.setOnClickListener(new VideoPostMoreClickListener(videoHolder, listener, position, post));
                videoHolder.likeLayout.setOnClickListener(new VideoPostLikeClickListener(videoHolder, listener, position, post));
                videoHolder.commentLayout.setOnClickListener(new VideoPostCommentClickListener(videoHolder, listener, position, post));
                videoHolder.shareLayout.setOnClickListener(new VideoPostShareClickListener(videoHolder, listener, position, post));
                videoHolder.addCommentButton.setOnClickListener(new VideoPostAddCommentClickListener(videoHolder, context, position, post, listener));
                videoHolder.commentInput.setOnEditorActionListener(new VideoPostCommentEditorListener(videoHolder, context, position, post, listener));
                videoHolder.bookmarkLayout.setOnClickListener(new VideoPostBookmarkClickListener(videoHolder, listener, position, post));
                videoHolder.userLayout.setOnClickListener(new VideoPostUserClickListener(videoHolder, listener, position, post));
                // Unlike the plain post row, the row tap gets the context instead of the fragment
                // manager and position.
                videoHolder.itemView.setOnClickListener(new VideoLaunchClickListener(videoHolder, post, context));
            }break;
            case 2:
            {
                // Audio rows bind no description and no images. The play control gets
                // DownloadAudioClickListener with the post and the context, and no listener is set
                // on the row itself.
                AudioPostViewHolder audioHolder = (AudioPostViewHolder) holder;
                audioHolder.userName.setText(post.userName);
                audioHolder.titleText.setText(post.title);
                try {
                    RequestCreator avatarRequest = Picasso.get().load(post.userImage);
                    avatarRequest.placeholder(R.drawable.ic_profile);
                    avatarRequest.into(audioHolder.userAvatar, null);
                }catch (Exception ignored){

                }
                try {
                    RequestCreator myAvatarRequest = Picasso.get().load(AppPrefs.getPref(AppPrefs.KEY_PROFILE_PIC, context));
                    myAvatarRequest.placeholder(R.drawable.ic_profile);
                    myAvatarRequest.into(audioHolder.myAvatar, null);
                }catch (Exception ignored){

                }
                audioHolder.likesText.setText(StringUtil.appendCount(new StringBuilder(),post.likeCount," ",context,R.string.like));
                audioHolder.commentCountText.setText(StringUtil.appendCount(new StringBuilder(),post.commentCount," ",context,R.string.comment));
                audioHolder.timeText.setText(FeedUtils.timeAgo(post.time));
                if(post.tags!= null && !post.tags.isEmpty()){
                    audioHolder.tagsRecycler.setVisibility(View.VISIBLE);
                    audioHolder.tagsRecycler.setAdapter(new TagsAdapter(post.tags,context,R.layout.item_tags_post,fragmentManager));
                }
                audioHolder.likeButton.setImageDrawable(context.getDrawable(post.liked.equals("1")?
                        R.drawable.ic_liked:R.drawable.ic_like));
                audioHolder.bookmarkButton.setImageDrawable(context.getDrawable
                        (post.bookmarkStatus.equals("1")?R.drawable.ic_bookmarkd:R.drawable.ic_bookmark));
                audioHolder.followButton.setText(context.getString(
                        post.followStatus.equals("0")?R.string.follow:R.string.following));

                if(post.userId.equals(AppPrefs.prefs.getString(AppPrefs.KEY_USER_ID,"0"))){
                    audioHolder.followButton.setVisibility(View.GONE);
                }
                // Set before the other listeners. The order of these setters has no effect, since
                // each sets a different view.
                audioHolder.exoPlayButton.setOnClickListener(new DownloadAudioClickListener(audioHolder, post, context));
                audioHolder.followButton.setOnClickListener(new AudioPostFollowClickListener(audioHolder, listener, position, post));
                audioHolder.moreButton.setOnClickListener(new AudioPostMoreClickListener(audioHolder, listener, position, post));
                audioHolder.likeLayout.setOnClickListener(new AudioPostLikeClickListener(audioHolder, listener, position, post));
                audioHolder.commentLayout.setOnClickListener(new AudioPostCommentClickListener(audioHolder, listener, position, post));
                audioHolder.shareLayout.setOnClickListener(new AudioPostShareClickListener(audioHolder, listener, position, post));
                audioHolder.addCommentButton.setOnClickListener(new AudioPostAddCommentClickListener(audioHolder, context, position, post, listener));
                audioHolder.commentInput.setOnEditorActionListener(new AudioPostCommentEditorListener(audioHolder, context, position, post, listener));
                audioHolder.bookmarkLayout.setOnClickListener(new AudioPostBookmarkClickListener(audioHolder, listener, position, post));
                audioHolder.userLayout.setOnClickListener(new AudioPostUserClickListener(audioHolder, listener, position, post));
            }break;
            case 3:
            {
                // Link rows show the link's title, text and preview image in addition to the usual
                // poster fields.
                LinkPostViewHolder linkHolder = (LinkPostViewHolder) holder;
                linkHolder.userName.setText(post.userName);
                linkHolder.titleText.setText(post.title);
                try {
                    RequestCreator avatarRequest = Picasso.get().load(post.userImage);
                    avatarRequest.placeholder(R.drawable.ic_profile);
                    avatarRequest.into(linkHolder.userImage, null);
                }catch (Exception ignored){

                }
                try {
                    RequestCreator myAvatarRequest = Picasso.get().load(AppPrefs.getPref(AppPrefs.KEY_PROFILE_PIC, context));
                    myAvatarRequest.placeholder(R.drawable.ic_profile);
                    myAvatarRequest.into(linkHolder.myImage, null);
                }catch (Exception ignored){

                }
                linkHolder.likesText.setText(StringUtil.appendCount(new StringBuilder(),post.likeCount," ",context,R.string.like));
                linkHolder.commentCountText.setText(StringUtil.appendCount(new StringBuilder(),post.commentCount," ",context,R.string.comment));
                linkHolder.timeText.setText(FeedUtils.timeAgo(post.time));
                if(post.tags!= null && !post.tags.isEmpty()){
                    linkHolder.tagsRecycler.setVisibility(View.VISIBLE);
                    linkHolder.tagsRecycler.setAdapter(new TagsAdapter(post.tags,context,R.layout.item_tags_post,fragmentManager));
                }
                // Shows the play overlay when either host name appears anywhere in the link text,
                // not only as its host. A link with neither keeps the layout's default.
                if(post.link.contains("youtu.be") || post.link.contains("youtube.com")){
                    linkHolder.playButton.setVisibility(View.VISIBLE);
                }
                // The full link is shown here, not just its host.
                linkHolder.linkDomain.setText(post.link);
                linkHolder.linkTitle.setText(post.linkTitle);
                // Unlike the avatar blocks, a failure here is printed as a stack trace instead of
                // being dropped. The rest of the row still binds.
                try {
                    RequestCreator linkImageRequest = Picasso.get().load(post.linkImage);
                    linkImageRequest.placeholder(R.drawable.img_placeholder);
                    linkImageRequest.into(linkHolder.linkImage, null);
                }catch (Exception e){
                    e.printStackTrace();
                }
                linkHolder.likeButton.setImageDrawable(context.getDrawable(post.liked.equals("1")?
                        R.drawable.ic_liked:R.drawable.ic_like));
                linkHolder.bookmarkButton.setImageDrawable(context.getDrawable
                        (post.bookmarkStatus.equals("1")?R.drawable.ic_bookmarkd:R.drawable.ic_bookmark));
                linkHolder.followButton.setText(context.getString(
                        post.followStatus.equals("0")?R.string.follow:R.string.following));

                if(post.userId.equals(AppPrefs.prefs.getString(AppPrefs.KEY_USER_ID,"0"))){
                    linkHolder.followButton.setVisibility(View.GONE);
                }
                linkHolder.followButton.setOnClickListener(new LinkPostFollowClickListener(linkHolder, listener, position, post));
                linkHolder.moreButton.setOnClickListener(new LinkPostMoreClickListener(linkHolder, listener, position, post));
                linkHolder.likeLayout.setOnClickListener(new LinkPostLikeClickListener(linkHolder, listener, position, post));
                linkHolder.commentLayout.setOnClickListener(new LinkPostCommentClickListener(linkHolder, listener, position, post));
                linkHolder.shareLayout.setOnClickListener(new LinkPostShareClickListener(linkHolder, listener, position, post));
                linkHolder.addCommentButton.setOnClickListener(new LinkPostAddCommentClickListener(linkHolder, context, position, post, listener));
                linkHolder.commentInput.setOnEditorActionListener(new LinkPostCommentEditorListener(linkHolder, context, position, post, listener));
                linkHolder.bookmarkLayout.setOnClickListener(new LinkPostBookmarkClickListener(linkHolder, listener, position, post));
                linkHolder.userLayout.setOnClickListener(new LinkPostUserClickListener(linkHolder, listener, position, post));
                // The row tap gets ExternalLinkClickListener with the post and the context, not
                // the shared listener.
                linkHolder.itemView.setOnClickListener(new ExternalLinkClickListener(linkHolder, post, context));
            }break;
        }

    }

    /**
     * Looks up every view of the plain post layout once, when the holder is created. A field whose
     * id is missing from the inflated layout stays null, and binding it throws. As an inner class,
     * each holder keeps a reference to the adapter that created it.
     */
    public class PostViewHolder extends RecyclerView.ViewHolder {


        public RelativeLayout userLayout;
        public RelativeLayout imagesLayout;

        /**
         * The indicator and the pager are used only when the images value does not hold exactly
         * one URL.
         */
        public ScrollingPagerIndicator indicator;
        public ClickableViewPager imagePager;

        public LinearLayout likeLayout;
        public LinearLayout commentLayout;
        public LinearLayout shareLayout;
        public LinearLayout bookmarkLayout;
        public CircleImageView userAvatar;
        public CircleImageView myAvatar;
        public TextView userName;
        /**
         * Used only when the images value holds exactly one URL.
         */
        public ImageView imageView;

        public TextView titleText;
        public TextView descText;
        public TextView likesText;
        public TextView commentCountText;
        public TextView timeText;
        public TextView followButton;
        public ImageButton moreButton;
        public ImageView likeButton;
        public ImageView bookmarkButton;

        public ImageButton addCommentButton;
        /**
         * Shown in place of addCommentButton while submitComment's request runs.
         */
        public ProgressBar sendProgress;
        public EditText commentInput;
        public RecyclerView tagsRecycler;

        public PostViewHolder(View itemView) {
            super(itemView);
            indicator = itemView.findViewById(R.id.indicator);
            imagePager  = itemView.findViewById(R.id.imgPager);
            likeLayout  = itemView.findViewById(R.id.like_lay);
            commentLayout  = itemView.findViewById(R.id.comment_lay);
            shareLayout  = itemView.findViewById(R.id.share_lay);
            bookmarkLayout  = itemView.findViewById(R.id.bookmark_lay);
            userAvatar = itemView.findViewById(R.id.user_dp);
            myAvatar = itemView.findViewById(R.id.my_dp);
            userName = itemView.findViewById(R.id.user_name);
            titleText = itemView.findViewById(R.id.title_tv);
            descText = itemView.findViewById(R.id.desc_tv);
            likesText = itemView.findViewById(R.id.likes_tv);
            commentCountText = itemView.findViewById(R.id.comment_tv);
            timeText = itemView.findViewById(R.id.time_tv);
            followButton = itemView.findViewById(R.id.follow_btn);
            moreButton = itemView.findViewById(R.id.more_btn);
            likeButton = itemView.findViewById(R.id.like_btn);
            ImageView commentButton = itemView.findViewById(R.id.comment_btn);
            ImageView shareButton = itemView.findViewById(R.id.share_btn);
            bookmarkButton = itemView.findViewById(R.id.bookmark_btn);
            addCommentButton = itemView.findViewById(R.id.add_comment_btn);
            commentInput = itemView.findViewById(R.id.comment_et);
            sendProgress = itemView.findViewById(R.id.send_progress);
            userLayout = itemView.findViewById(R.id.user_lay);
            imagesLayout = itemView.findViewById(R.id.images_lay);
            imageView = itemView.findViewById(R.id.image_view);
            tagsRecycler = itemView.findViewById(R.id.tags_recy);

        }

        /**
         * Opens OpenPostFragment with a "connection" argument of "offline" and gives it a
         * PostReplaceCallback built from this holder and position.
         */
        public static void showOfflineFragment(PostViewHolder holder, FragmentManager fragmentManager, int position) {
            // A missing fragment manager fails here, before any fragment is built.
            Objects.requireNonNull(fragmentManager);

            Fragment openPostFragment = new OpenPostFragment(new PostReplaceCallback(holder, position));
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // The four animations are enter, exit, pop-enter and pop-exit, so going back plays the
            // second pair.
            fragmentTransaction.setCustomAnimations(R.anim.in_from_bottom,R.anim.out_to_top,R.anim.in_from_top, R.anim.out_from_bottom);
            // Added to the back stack so that Back removes the post screen and restores the
            // previous content.
            fragmentTransaction.addToBackStack(null);
            Bundle bundle = new Bundle();
            bundle.putString("connection","offline");
            openPostFragment.setArguments(bundle);
            // android.R.id.content is the activity's root content container, so the post screen
            // covers the whole window.
            fragmentTransaction.replace(android.R.id.content,openPostFragment);
            // commit schedules the transaction to run later on the main thread. It throws
            // IllegalStateException if called after the activity has saved its state.
            fragmentTransaction.commit();
        }

        /**
         * Sends the text in commentInput as a comment on post.id when it is non-empty and the user
         * is logged in. Otherwise it does nothing (empty text) or shows a login toast. view and
         * listener are only passed on to PostCommentPostedCallback.
         */
        public static void submitComment(PostViewHolder holder, int position, FeedItem post, View view, OnPostActionListener listener) {

            // Only an empty field is skipped. Text made only of spaces is sent as it is, with no
            // trim.
            if (!TextUtils.isEmpty(holder.commentInput.getText().toString())) {
                // The keyboard is hidden before the login check, so it closes even when the send
                // is refused.
                FeedUtils.hideKeyboardFromView(holder.commentInput,holder.getPostAdapter().context);
                // Login is read from the shared prefs with false as the default, so a missing flag
                // counts as logged out.
                if(AppPrefs.prefs.getBoolean(AppPrefs.KEY_LOGGED_IN,false)){
                    // The progress bar replaces the send button while the request runs. This
                    // method does not restore them, so that is left to PostCommentPostedCallback.
                    holder.sendProgress.setVisibility(View.VISIBLE);
                    holder.addCommentButton.setVisibility(View.GONE);

                    // The text is read from the field again here, and this method does not clear
                    // the field.
                    FeedUtils.postComment(holder.getPostAdapter().context,post.id,holder.commentInput.getText().toString(),new PostCommentPostedCallback(holder, listener, position, post, view));
                }
                else {
                    Context context = holder.getPostAdapter().context;
                    // Logged-out users get only this toast. The send button stays visible and the
                    // typed text stays in the field.
                    FeedUtils.showToast(context,context.getString(R.string.please_login));

                }

            }
        }

        /**
         * Lets the static helpers above, and the row listeners outside, reach the adapter (its
         * context and fragment manager) through a holder instance.
         */
        public PostAdapter getPostAdapter() {
            return PostAdapter.this;
        }
    }

    /**
     * The one callback that rows of types 0 to 7 report their actions through, by way of the
     * listener objects built in onBindViewHolder.
     */
    public interface OnPostActionListener {
        /**
         * position is the index at bind time, so it can be stale if the list changed since then.
         */
        void onPostAction(int position, FeedItem feedItem, View view);
    }
}
