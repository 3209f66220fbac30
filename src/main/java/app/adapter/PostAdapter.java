package app.adapter;

import android.content.Context;
import android.net.Uri;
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

import kisan.helper.mandibhaw.R;
import kisan.helper.mandibhaw.View.ClickableViewPager;

import org.json.JSONArray;
import org.json.JSONException;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

/**
 * Feed adapter that picks one of nine row layouts per FeedItem, fills it, and routes row actions
 * to an OnPostActionListener.
 */
public class PostAdapter extends RecyclerView.Adapter {

    public Context context;
    public FragmentManager fragmentManager;

    /**
     * Replaced by the caller's list in the constructor.
     */
    public List<FeedItem> items = new ArrayList<>();

    public OnPostActionListener listener;


    /**
     * Keeps the caller's list itself, not a copy. Later changes to that list are seen by
     * getItemCount and binding, and the caller must notify the adapter of them.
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
        return items.size();
    }

    /**
     * Order decides the type: media suffix beats link, link beats text-on-background, and all
     * three beat the post's type. A sell-animal post whose file ends in "mp4" is therefore type 1,
     * not 5. Every field read here must be non-null, or a NullPointerException is thrown.
     */
    @Override
    public int getItemViewType(int position) {

        // These suffix checks are case-sensitive and need no dot: "a.MP4" is not type 1, while
        // "clipmp4" is.
        if(items.get(position).file.endsWith("mp4")){
            return 1;
        }else if(items.get(position).file.endsWith("mp3")){
            return 2;
        }
        else if(items.get(position).link.startsWith("http")){
            return 3;
        }
        else if(!items.get(position).textBackground.isEmpty() &&
                !items.get(position).textBackground.equals("null")&&
                !items.get(position).link.contains("http")&&
                items.get(position).images.equals("[]")&&
                !items.get(position).file.endsWith("mp3") && !items.get(position).file.endsWith("mp4") &&
                items.get(position).description.isEmpty()){
            return 4;
        }

        else if(items.get(position).type.equals(AppPrefs.SELL_ANIMAL_TYPE)) {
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


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int postType) {
        // Each number must map to the layout and holder class that the matching case in
        // onBindViewHolder casts to.
        switch (postType){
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
            // getItemViewType only returns 0 to 8, so this branch is not reached from within this
            // adapter.
            default:
                return null;

        }


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders never go back to the recycled pool, so a holder is not reused for a different
        // post. The branches below only switch views on or off one way (desc, tags, pager, sold
        // label, follow button) and never restore them. If this line is removed, a reused holder
        // would keep visibility left over from the previous post.
        holder.setIsRecyclable(false);
        FeedItem post = items.get(position);
        // The type is computed again from the current list rather than read from the holder. The
        // casts below succeed only if the item at this position still has the type its holder was
        // created for.
        switch (getItemViewType(position)){
            case 0:
            {
                PostViewHolder holder1 = (PostViewHolder) holder;
                holder1.userName.setText(post.userName);
                holder1.titleText.setText(post.title);
                Context context = this.context;
                FragmentManager fragmentManager = this.fragmentManager;
                // Each avatar is loaded in its own try block, so one that throws (an empty path,
                // say) leaves the other, and the error is dropped so the rest of the row still
                // binds.
                try {
                    RequestCreator c = Picasso.get().load(post.userImage);
                    c.placeholder(R.drawable.ic_profile);
                    c.into(holder1.userAvatar, null);
                }catch (Exception ignored){

                }
                try {
                    RequestCreator c1 = Picasso.get().load(AppPrefs.getPref(AppPrefs.KEY_PROFILE_PIC, context));
                    c1.placeholder(R.drawable.ic_profile);
                    c1.into(holder1.myAvatar, null);
                }catch (Exception ignored){

                }
                if(!post.description.isEmpty()){
                    holder1.descText.setVisibility(View.VISIBLE);
                    holder1.descText.setText(post.description);
                }
                holder1.likesText.setText(StringUtil.appendCount(new StringBuilder(),post.likeCount," ",context,R.string.like));
                holder1.commentsText.setText(StringUtil.appendCount(new StringBuilder(),post.commentCount," ",context,R.string.comment));

                holder1.timeText.setText(FeedUtils.timeAgo(post.time));

                new ArrayList<>();
                if(post.tags!= null && !post.tags.isEmpty()){
                    holder1.tagsRecycler.setVisibility(View.VISIBLE);
                    holder1.tagsRecycler.setAdapter(new TagsAdapter(post.tags,context,R.layout.item_tags_post,fragmentManager));
                }
                // images is a JSON array string, and exactly "[]" means no images. "[ ]" with a
                // space is parsed into an empty list and takes the pager branch below.
                if(!post.images.equals("[]")){
                    ArrayList<String> imagesList = new ArrayList<>();
                    try {
                        JSONArray imagesArray = new JSONArray(post.images);
                        for (int j=0;j<imagesArray.length();j++){
                            String imgUrl = imagesArray.getString(j);
                            imagesList.add(imgUrl);
                        }
                    } catch (JSONException e) {
                        // After a parse error the list holds whatever was read before the error,
                        // usually nothing, and binding continues.
                        StringUtil.showError(e,StringUtil.newBuilder(""),context,0);
                    }
                    // Exactly one URL is shown in the single image view. Zero or two or more URLs
                    // use the pager, so a parse error that leaves the list empty still shows an
                    // empty pager.
                    if(imagesList.size() == 1){
                        holder1.imageView.setVisibility(View.VISIBLE);
                        RequestCreator c = Picasso.get().load(imagesList.get(0));
                        c.placeholder(R.drawable.img_placeholder);
                        c.into(holder1.imageView, null);
                    }
                    else {
                        holder1.imageView.setVisibility(View.GONE);
                        holder1.imagesLayout.setVisibility(View.VISIBLE);
                        ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(context, imagesList,"post");
                        holder1.imagePager.setAdapter(pagerAdapter);
                        holder1.imagePager.setOnViewPagerClickListener(new PagerClickListener(holder1, post,
                                fragmentManager,position));
                        holder1.indicator.attachToPager(holder1.imagePager);
                    }

                }
                // Only "1" counts as liked or bookmarked. Follow state is the reverse: only "0"
                // shows Follow, and any other value, including empty, shows Following.
                holder1.likeButton.setImageDrawable(context.getDrawable(post.liked.equals("1")?
                        R.drawable.ic_liked:R.drawable.ic_like));
                holder1.bookmarkButton.setImageDrawable(context.getDrawable
                        (post.bookmarkStatus.equals("1")?R.drawable.ic_bookmarkd:R.drawable.ic_bookmark));
                holder1.followButton.setText(context.getString(
                        post.followStatus.equals("0")?R.string.follow:R.string.following));

                // Hides Follow on the user's own post. With no stored id the default is "0", so a
                // post whose userId is "0" also hides Follow.
                if(post.userId.equals(AppPrefs.prefs.getString(AppPrefs.KEY_USER_ID,"0"))){
                    holder1.followButton.setVisibility(View.GONE);
                }
                OnPostActionListener listener = this.listener;
                Context context1 = this.context;
                // Every listener captures the position at bind time. After items are inserted or
                // removed without rebinding, they refer to the old index.
                holder1.followButton.setOnClickListener(new RowClickListener(holder1, listener, position, post));
                holder1.moreButton.setOnClickListener(new CellClickListener(holder1, listener, position, post));
                holder1.likeLayout.setOnClickListener(new TileClickListener(holder1, listener, position, post));
                holder1.commentLayout.setOnClickListener(new EntryClickListener(holder1, listener, position, post));
                holder1.shareLayout.setOnClickListener(new ButtonClickListener(holder1, listener, position, post));
                holder1.addCommentButton.setOnClickListener(new AuthGatedClickListener(holder1, position, post, listener, context1));
                holder1.commentEdit.setOnEditorActionListener(new SearchActionListener(holder1, position, post, listener));
                holder1.bookmarkLayout.setOnClickListener(new LinkClickListener(holder1, listener, position, post));
                holder1.userLayout.setOnClickListener(new ChoiceClickListener(holder1, listener, position, post));
                holder1.itemView.setOnClickListener(new SelectionClickListener(holder1, post, position));
            }break;

            case 8:
            {
                RelatedVideoViewHolder holder1 = (RelatedVideoViewHolder) holder;
                holder1.bindVideo(post,context);
                holder1.itemView.setOnClickListener(new VideoPlayerClickListener(holder1, post, context));
            }break;
            case 7:
            {
                RelatedAnimalViewHolder holder1 = (RelatedAnimalViewHolder)holder;
                holder1.bind(post,context);
                OnPostActionListener listener = this.listener;
                Context context1 = this.context;
                holder1.itemView.setOnClickListener(new OpenRelatedClickListener(holder1, post, context1));
                holder1.userLayout.setOnClickListener(new RelatedAnimalUserClickListener(holder1, listener, position, post));
                holder1.shareText.setOnClickListener(new RelatedAnimalShareClickListener(holder1, listener, position, post));
                holder1.callText.setOnClickListener(new RelatedAnimalCallClickListener(holder1, listener, position, post));

            }break;

            case 6:
            {

                MachineSellViewHolder holder1 = (MachineSellViewHolder)holder;

                holder1.bindPost(post,context,fragmentManager);
                OnPostActionListener listener = this.listener;
                Context context1 = this.context;
                FragmentManager fragmentManager = this.fragmentManager;
                holder1.followButton.setOnClickListener(new MachineSellFollowClickListener(holder1, listener, position, post));
                holder1.moreButton.setOnClickListener(new MachineSellMoreClickListener(holder1, listener, position, post));
                holder1.likeLayout.setOnClickListener(new MachineSellLikeClickListener(holder1, listener, position, post));
                holder1.commentLayout.setOnClickListener(new MachineSellCommentClickListener(holder1, listener, position, post));
                holder1.shareLayout.setOnClickListener(new MachineSellShareClickListener(holder1, listener, position, post));
                holder1.addCommentButton.setOnClickListener(new MachineSellAddCommentClickListener(holder1, context1, position, post, listener));
                holder1.commentInput.setOnEditorActionListener(new MachineSellCommentEditorListener(holder1, context1, position, post, listener));
                holder1.bookmarkLayout.setOnClickListener(new MachineSellBookmarkClickListener(holder1, listener, position, post));
                holder1.itemView.setOnClickListener(new MachineSellClickListener(holder1, post, fragmentManager, position));
                holder1.userNameText.setOnClickListener(new MachineSellUserNameClickListener(holder1, listener, position, post));
                holder1.userAvatar.setOnClickListener(new MachineSellUserAvatarClickListener(holder1, listener, position, post));
                holder1.userLayout.setOnClickListener(new MachineSellUserClickListener(holder1, listener, position, post));
                holder1.callButton.setOnClickListener(new MachineSellCallClickListener(holder1, listener, position, post));
            }break;
            case 5:
            {
                AnimalSellViewHolder holder1 = (AnimalSellViewHolder)holder;
                holder1.userName.setText(post.userName);
                holder1.titleText.setText(post.title);
                Context context = this.context;
                FragmentManager fragmentManager = this.fragmentManager;
                try {
                    RequestCreator c = Picasso.get().load(post.userImage);
                    c.placeholder(R.drawable.ic_profile);
                    c.into(holder1.userImage, null);
                }catch (Exception ignored){

                }
                if(!post.description.isEmpty()){
                    holder1.descText.setVisibility(View.VISIBLE);
                    holder1.descText.setText(post.description);
                }
                holder1.timeText.setText(FeedUtils.timeAgo(post.time));
                // The address is followed by the distance in brackets. A distance of "3 km" ends
                // the text with " (3 km)".
                holder1.localityText.setText(FeedUtils.getAddress(context,false,post.latitude,post.longitude)+" ("+post.distance+")");
                holder1.likesText.setText(StringUtil.appendCount(new StringBuilder(),post.likeCount," ",context,R.string.like));
                holder1.commentCountText.setText(StringUtil.appendCount(new StringBuilder(),post.commentCount," ",context,R.string.comment));
                new ArrayList<>();
                if(post.tags!= null && !post.tags.isEmpty()){
                    holder1.tagsRecycler.setVisibility(View.VISIBLE);
                    holder1.tagsRecycler.setAdapter(new TagsAdapter(post.tags,context,R.layout.item_tags_post,fragmentManager));
                }
                // Only "2" marks the item as sold. Other values leave the action buttons visible
                // and the sold label as the layout set it.
                if(post.status.equals("2")){
                    holder1.itemSoldText.setVisibility(View.VISIBLE);
                    holder1.actionLayout.setVisibility(View.GONE);
                }
                if(!post.images.equals("[]")){
                    ArrayList<String> imagesList = new ArrayList<>();
                    try {
                        JSONArray imagesArray = new JSONArray(post.images);
                        for (int j=0;j<imagesArray.length();j++){
                            String imgUrl = imagesArray.getString(j);
                            imagesList.add(imgUrl);
                        }
                    } catch (JSONException e) {
                        StringUtil.showError(e,StringUtil.newBuilder(""),context,0);
                    }
                    // Sell posts always use the pager, even for a single image, and tag the pager
                    // adapter with the sell-animal type instead of "post".
                    ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(context, imagesList, AppPrefs.SELL_ANIMAL_TYPE);
                    holder1.imagePager.setAdapter(pagerAdapter);
                    holder1.imagePager.setOnViewPagerClickListener(new AnimalSellPagerClickListener(holder1, post,
                            fragmentManager, position));

                    holder1.pagerIndicator.attachToPager(holder1.imagePager);
                }
                holder1.followButton.setText(context.getString(
                        post.followStatus.equals("0")?R.string.follow:R.string.following));
                holder1.likeButton.setImageDrawable(context.getDrawable(post.liked.equals("1")?
                        R.drawable.ic_liked:R.drawable.ic_like));
                holder1.bookmarkButton.setImageDrawable(context.getDrawable
                        (post.bookmarkStatus.equals("1")?R.drawable.ic_bookmarkd:R.drawable.ic_bookmark));

                if(post.userId.equals(AppPrefs.prefs.getString(AppPrefs.KEY_USER_ID,"0"))){
                    holder1.followButton.setVisibility(View.GONE);
                }
                OnPostActionListener listener = this.listener;
                Context context1 = this.context;
                FragmentManager fragmentManager1 = this.fragmentManager;
                holder1.followButton.setOnClickListener(new AnimalSellFollowClickListener(holder1, listener, position, post));
                holder1.userLayout.setOnClickListener(new AnimalSellUserClickListener(holder1, listener, position, post));
                holder1.moreButton.setOnClickListener(new AnimalSellMoreClickListener(holder1, listener, position, post));
                holder1.likeLayout.setOnClickListener(new AnimalSellLikeClickListener(holder1, listener, position, post));
                holder1.commentLayout.setOnClickListener(new AnimalSellCommentClickListener(holder1, listener, position, post));
                holder1.shareLayout.setOnClickListener(new AnimalSellShareClickListener(holder1, listener, position, post));
                holder1.addCommentButton.setOnClickListener(new AnimalSellAddCommentClickListener(holder1, context1, position, post, listener));
                holder1.commentInput.setOnEditorActionListener(new AnimalSellCommentEditorListener(holder1, context1, position, post, listener));
                holder1.bookmarkLayout.setOnClickListener(new AnimalSellBookmarkClickListener(holder1, listener, position, post));
                holder1.itemView.setOnClickListener(new AnimalSellClickListener(holder1, post, fragmentManager1, position));
                holder1.callButton.setOnClickListener(new AnimalSellCallClickListener(holder1, listener, position, post));
            }break;

            case 4:
            {
                TextBackgroundPostViewHolder holder1 = (TextBackgroundPostViewHolder)holder;
                holder1.userNameView.setText(post.userName);
                holder1.titleView.setText(post.title);
                Context context = this.context;
                FragmentManager fragmentManager = this.fragmentManager;
                try {
                    RequestCreator c = Picasso.get().load(post.userImage);
                    c.placeholder(R.drawable.ic_profile);
                    c.into(holder1.userImage, null);
                }catch (Exception ignored){

                }
                try {
                    RequestCreator c1 = Picasso.get().load(AppPrefs.getPref(AppPrefs.KEY_PROFILE_PIC, context));
                    c1.placeholder(R.drawable.ic_profile);
                    c1.into(holder1.myImage, null);
                }catch (Exception ignored){

                }
                holder1.likesView.setText(StringUtil.appendCount(new StringBuilder(),post.likeCount," ",context,R.string.like));
                holder1.commentsView.setText(StringUtil.appendCount(new StringBuilder(),post.commentCount," ",context,R.string.comment));
                holder1.timeView.setText(FeedUtils.timeAgo(post.time));

                new ArrayList<>();
                if(post.tags!= null && !post.tags.isEmpty()){
                    holder1.tagsRecycler.setVisibility(View.VISIBLE);
                    holder1.tagsRecycler.setAdapter(new TagsAdapter(post.tags,context,R.layout.item_tags_post,fragmentManager));
                }
                // textBackground holds a drawable resource id as text; public.xml keeps the text
                // backgrounds' ids the same in every build
                if (post.textBackground.equals("2131230819")){
                    holder1.titleView.getLayoutParams().height = 550;
                }else {
                    holder1.titleView.setMinHeight(600);
                }
                // textBackground must parse as an int, or Integer.parseInt throws
                // NumberFormatException and binding fails. Type 4 only guarantees it is non-empty
                // and not the text "null". The number must also be a text background's id.
                holder1.titleView.setBackgroundResource(Integer.parseInt(post.textBackground));
                holder1.titleView.setPadding(20, 20, 20, 20);
                holder1.likeButton.setImageDrawable(context.getDrawable(post.liked.equals("1")?
                        R.drawable.ic_liked:R.drawable.ic_like));
                holder1.followButton.setText(context.getString(
                        post.followStatus.equals("0")?R.string.follow:R.string.following));

                if(post.userId.equals(AppPrefs.prefs.getString(AppPrefs.KEY_USER_ID,"0"))){
                    holder1.followButton.setVisibility(View.GONE);
                }
                OnPostActionListener listener = this.listener;
                Context context1 = this.context;
                FragmentManager fragmentManager1 = this.fragmentManager;
                holder1.followButton.setOnClickListener(new TextBackgroundPostFollowClickListener(holder1, listener, position, post));
                holder1.moreButton.setOnClickListener(new TextBackgroundPostMoreClickListener(holder1, listener, position, post));
                holder1.likeLayout.setOnClickListener(new TextBackgroundPostLikeClickListener(holder1, listener, position, post));
                holder1.commentLayout.setOnClickListener(new TextBackgroundPostCommentClickListener(holder1, listener, position, post));
                holder1.shareLayout.setOnClickListener(new TextBackgroundPostShareClickListener(holder1, listener, position, post));
                holder1.addCommentButton.setOnClickListener(new TextBackgroundPostAddCommentClickListener(holder1, context1, position, post, listener));
                holder1.commentInput.setOnEditorActionListener(new TextBackgroundPostCommentEditorListener(holder1, context1, position, post, listener));
                holder1.bookmarkLayout.setOnClickListener(new TextBackgroundPostBookmarkClickListener(holder1, listener, position, post));
                holder1.userLayout.setOnClickListener(new TextBackgroundPostUserClickListener(holder1, listener, position, post));
                holder1.itemView.setOnClickListener(new OpenDetailClickListener(holder1, post, fragmentManager1, position));
            }break;
            case 1:
            {
                VideoPostViewHolder holder1 = (VideoPostViewHolder)holder;
                Context context = this.context;
                FragmentManager fragmentManager = this.fragmentManager;
                Uri.parse(post.file);
                try {
                    RequestCreator c = Picasso.get().load(post.userImage);
                    c.placeholder(R.drawable.ic_profile);
                    c.into(holder1.userAvatar, null);
                }catch (Exception ignored){

                }
                try {
                    RequestCreator c1 = Picasso.get().load(AppPrefs.getPref(AppPrefs.KEY_PROFILE_PIC, context));
                    c1.placeholder(R.drawable.ic_profile);
                    c1.into(holder1.myAvatar, null);
                }catch (Exception ignored){

                }
                holder1.userName.setText(post.userName);
                holder1.titleText.setText(post.title);

                if(!post.description.isEmpty()){
                    holder1.descText.setVisibility(View.VISIBLE);
                    holder1.descText.setText(post.description);
                }
                if(!post.images.equals("[]")){
                    try {
                        JSONArray imagesArray = new JSONArray(post.images);
                        for (int j=0;j<imagesArray.length();j++){
                            try {
                                RequestCreator c = Picasso.get().load(imagesArray.getString(0));
                                c.into(holder1.postImage, null);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        StringUtil.showError(e,StringUtil.newBuilder(""),context,0);
                    }
                }
                holder1.likesText.setText(StringUtil.appendCount(new StringBuilder(),post.likeCount," ",context,R.string.like));
                holder1.commentCountText.setText(StringUtil.appendCount(new StringBuilder(),post.commentCount," ",context,R.string.comment));
                holder1.timeText.setText(FeedUtils.timeAgo(post.time));

                new ArrayList<>();
                if(post.tags!= null && !post.tags.isEmpty()){
                    holder1.tagsRecycler.setVisibility(View.VISIBLE);
                    holder1.tagsRecycler.setAdapter(new TagsAdapter(post.tags,context,R.layout.item_tags_post,fragmentManager));
                }
                holder1.likeButton.setImageDrawable(context.getDrawable(post.liked.equals("1")?
                        R.drawable.ic_liked:R.drawable.ic_like));
                holder1.bookmarkButton.setImageDrawable(context.getDrawable
                        (post.bookmarkStatus.equals("1")?R.drawable.ic_bookmarkd:R.drawable.ic_bookmark));
                holder1.followButton.setText(context.getString(
                        post.followStatus.equals("0")?R.string.follow:R.string.following));

                if(post.userId.equals(AppPrefs.prefs.getString(AppPrefs.KEY_USER_ID,"0"))){
                    holder1.followButton.setVisibility(View.GONE);
                }
                OnPostActionListener listener = this.listener;
                Context context1 = this.context;
                holder1.followButton.setOnClickListener(new VideoPostFollowClickListener(holder1, listener, position, post));
                holder1.moreButton.setOnClickListener(new VideoPostMoreClickListener(holder1, listener, position, post));
                holder1.likeLayout.setOnClickListener(new VideoPostLikeClickListener(holder1, listener, position, post));
                holder1.commentLayout.setOnClickListener(new VideoPostCommentClickListener(holder1, listener, position, post));
                holder1.shareLayout.setOnClickListener(new VideoPostShareClickListener(holder1, listener, position, post));
                holder1.addCommentButton.setOnClickListener(new VideoPostAddCommentClickListener(holder1, context1, position, post, listener));
                holder1.commentInput.setOnEditorActionListener(new VideoPostCommentEditorListener(holder1, context1, position, post, listener));
                holder1.bookmarkLayout.setOnClickListener(new VideoPostBookmarkClickListener(holder1, listener, position, post));
                holder1.userLayout.setOnClickListener(new VideoPostUserClickListener(holder1, listener, position, post));
                holder1.itemView.setOnClickListener(new VideoLaunchClickListener(holder1, post, context1));
            }break;
            case 2:
            {
                AudioPostViewHolder holder1 = (AudioPostViewHolder) holder;
                holder1.userName.setText(post.userName);
                holder1.titleText.setText(post.title);
                Context context = this.context;
                FragmentManager fragmentManager = this.fragmentManager;
                try {
                    RequestCreator c = Picasso.get().load(post.userImage);
                    c.placeholder(R.drawable.ic_profile);
                    c.into(holder1.userAvatar, null);
                }catch (Exception ignored){

                }
                try {
                    RequestCreator c1 = Picasso.get().load(AppPrefs.getPref(AppPrefs.KEY_PROFILE_PIC, context));
                    c1.placeholder(R.drawable.ic_profile);
                    c1.into(holder1.myAvatar, null);
                }catch (Exception ignored){

                }
                holder1.likesText.setText(StringUtil.appendCount(new StringBuilder(),post.likeCount," ",context,R.string.like));
                holder1.commentCountText.setText(StringUtil.appendCount(new StringBuilder(),post.commentCount," ",context,R.string.comment));
                holder1.timeText.setText(FeedUtils.timeAgo(post.time));

                new ArrayList<>();
                if(post.tags!= null && !post.tags.isEmpty()){
                    holder1.tagsRecycler.setVisibility(View.VISIBLE);
                    holder1.tagsRecycler.setAdapter(new TagsAdapter(post.tags,context,R.layout.item_tags_post,fragmentManager));
                }
                holder1.likeButton.setImageDrawable(context.getDrawable(post.liked.equals("1")?
                        R.drawable.ic_liked:R.drawable.ic_like));
                holder1.bookmarkButton.setImageDrawable(context.getDrawable
                        (post.bookmarkStatus.equals("1")?R.drawable.ic_bookmarkd:R.drawable.ic_bookmark));
                holder1.followButton.setText(context.getString(
                        post.followStatus.equals("0")?R.string.follow:R.string.following));

                if(post.userId.equals(AppPrefs.prefs.getString(AppPrefs.KEY_USER_ID,"0"))){
                    holder1.followButton.setVisibility(View.GONE);
                }
                // The play button of the audio row is handled here with the post and context, not
                // through the action listener.
                holder1.exoPlayButton.setOnClickListener(new DownloadAudioClickListener(holder1, post, context));
                OnPostActionListener listener = this.listener;
                Context context1 = this.context;
                holder1.followButton.setOnClickListener(new AudioPostFollowClickListener(holder1, listener, position, post));
                holder1.moreButton.setOnClickListener(new AudioPostMoreClickListener(holder1, listener, position, post));
                holder1.likeLayout.setOnClickListener(new AudioPostLikeClickListener(holder1, listener, position, post));
                holder1.commentLayout.setOnClickListener(new AudioPostCommentClickListener(holder1, listener, position, post));
                holder1.shareLayout.setOnClickListener(new AudioPostShareClickListener(holder1, listener, position, post));
                holder1.addCommentButton.setOnClickListener(new AudioPostAddCommentClickListener(holder1, context1, position, post, listener));
                holder1.commentInput.setOnEditorActionListener(new AudioPostCommentEditorListener(holder1, context1, position, post, listener));
                holder1.bookmarkLayout.setOnClickListener(new AudioPostBookmarkClickListener(holder1, listener, position, post));
                holder1.userLayout.setOnClickListener(new AudioPostUserClickListener(holder1, listener, position, post));
            }break;
            case 3:
            {
                LinkPostViewHolder holder1 = (LinkPostViewHolder) holder;
                holder1.userName.setText(post.userName);
                holder1.titleText.setText(post.title);
                Context context = this.context;
                FragmentManager fragmentManager = this.fragmentManager;
                try {
                    RequestCreator c = Picasso.get().load(post.userImage);
                    c.placeholder(R.drawable.ic_profile);
                    c.into(holder1.userImage, null);
                }catch (Exception ignored){

                }
                try {
                    RequestCreator c1 = Picasso.get().load(AppPrefs.getPref(AppPrefs.KEY_PROFILE_PIC, context));
                    c1.placeholder(R.drawable.ic_profile);
                    c1.into(holder1.myImage, null);
                }catch (Exception ignored){

                }
                holder1.likesText.setText(StringUtil.appendCount(new StringBuilder(),post.likeCount," ",context,R.string.like));
                holder1.commentCountText.setText(StringUtil.appendCount(new StringBuilder(),post.commentCount," ",context,R.string.comment));
                holder1.timeText.setText(FeedUtils.timeAgo(post.time));

                new ArrayList<>();
                if(post.tags!= null && !post.tags.isEmpty()){
                    holder1.tagsRecycler.setVisibility(View.VISIBLE);
                    holder1.tagsRecycler.setAdapter(new TagsAdapter(post.tags,context,R.layout.item_tags_post,fragmentManager));
                }
                // The play button appears only for links containing "youtu.be" or "youtube.com".
                // Other links show only the preview image and title.
                if(post.link.contains("youtu.be") || post.link.contains("youtube.com")){
                    holder1.playButton.setVisibility(View.VISIBLE);
                }
                // The full link is shown here, not just its host.
                holder1.linkDomain.setText(post.link);
                holder1.linkTitle.setText(post.linkTitle);
                try {
                    RequestCreator c = Picasso.get().load(post.linkImage);
                    c.placeholder(R.drawable.img_placeholder);
                    c.into(holder1.linkImage, null);
                }catch (Exception e){
                    e.printStackTrace();
                }
                holder1.likeButton.setImageDrawable(context.getDrawable(post.liked.equals("1")?
                        R.drawable.ic_liked:R.drawable.ic_like));
                holder1.bookmarkButton.setImageDrawable(context.getDrawable
                        (post.bookmarkStatus.equals("1")?R.drawable.ic_bookmarkd:R.drawable.ic_bookmark));
                holder1.followButton.setText(context.getString(
                        post.followStatus.equals("0")?R.string.follow:R.string.following));

                if(post.userId.equals(AppPrefs.prefs.getString(AppPrefs.KEY_USER_ID,"0"))){
                    holder1.followButton.setVisibility(View.GONE);
                }
                OnPostActionListener listener = this.listener;
                Context context1 = this.context;
                holder1.followButton.setOnClickListener(new LinkPostFollowClickListener(holder1, listener, position, post));
                holder1.moreButton.setOnClickListener(new LinkPostMoreClickListener(holder1, listener, position, post));
                holder1.likeLayout.setOnClickListener(new LinkPostLikeClickListener(holder1, listener, position, post));
                holder1.commentLayout.setOnClickListener(new LinkPostCommentClickListener(holder1, listener, position, post));
                holder1.shareLayout.setOnClickListener(new LinkPostShareClickListener(holder1, listener, position, post));
                holder1.addCommentButton.setOnClickListener(new LinkPostAddCommentClickListener(holder1, context1, position, post, listener));
                holder1.commentInput.setOnEditorActionListener(new LinkPostCommentEditorListener(holder1, context1, position, post, listener));
                holder1.bookmarkLayout.setOnClickListener(new LinkPostBookmarkClickListener(holder1, listener, position, post));
                holder1.userLayout.setOnClickListener(new LinkPostUserClickListener(holder1, listener, position, post));
                holder1.itemView.setOnClickListener(new ExternalLinkClickListener(holder1, post, context1));
            }break;
        }

    }

    public class PostViewHolder extends RecyclerView.ViewHolder {


        public RelativeLayout userLayout;
        public RelativeLayout imagesLayout;

        public ScrollingPagerIndicator indicator;
        public ClickableViewPager imagePager;

        public LinearLayout likeLayout;
        public LinearLayout commentLayout;
        public LinearLayout shareLayout;
        public LinearLayout bookmarkLayout;
        public CircleImageView userAvatar;
        public CircleImageView myAvatar;
        public TextView userName;
        public ImageView imageView;

        public TextView titleText;
        public TextView descText;
        public TextView likesText;
        public TextView commentsText;
        public TextView timeText;
        public TextView followButton;
        public ImageButton moreButton;
        public ImageView likeButton;
        public ImageView bookmarkButton;

        public ImageButton addCommentButton;
        public ProgressBar sendProgress;
        public EditText commentEdit;
        public RecyclerView tagsRecycler;

        public PostViewHolder(View itemView) {
            super(itemView);
            indicator = (ScrollingPagerIndicator)itemView.findViewById(R.id.indicator);
            imagePager  = (ClickableViewPager)itemView.findViewById(R.id.imgPager);
            likeLayout  = (LinearLayout)itemView.findViewById(R.id.like_lay);
            commentLayout  = (LinearLayout)itemView.findViewById(R.id.comment_lay);
            shareLayout  = (LinearLayout)itemView.findViewById(R.id.share_lay);
            bookmarkLayout  = (LinearLayout)itemView.findViewById(R.id.bookmark_lay);
            userAvatar = (CircleImageView)itemView.findViewById(R.id.user_dp);
            myAvatar = (CircleImageView)itemView.findViewById(R.id.my_dp);
            userName = (TextView)itemView.findViewById(R.id.user_name);
            titleText = (TextView)itemView.findViewById(R.id.title_tv);
            descText = (TextView)itemView.findViewById(R.id.desc_tv);
            likesText = (TextView)itemView.findViewById(R.id.likes_tv);
            commentsText = (TextView)itemView.findViewById(R.id.comment_tv);
            timeText = (TextView)itemView.findViewById(R.id.time_tv);
            followButton = (TextView)itemView.findViewById(R.id.follow_btn);
            moreButton = (ImageButton)itemView.findViewById(R.id.more_btn);
            likeButton = (ImageView)itemView.findViewById(R.id.like_btn);
            ImageView commentButton = (ImageView)itemView.findViewById(R.id.comment_btn);
            ImageView shareButton = (ImageView)itemView.findViewById(R.id.share_btn);
            bookmarkButton = (ImageView)itemView.findViewById(R.id.bookmark_btn);
            addCommentButton = (ImageButton)itemView.findViewById(R.id.add_comment_btn);
            commentEdit = (EditText)itemView.findViewById(R.id.comment_et);
            sendProgress = (ProgressBar)itemView.findViewById(R.id.send_progress);
            userLayout = (RelativeLayout)itemView.findViewById(R.id.user_lay);
            imagesLayout = (RelativeLayout)itemView.findViewById(R.id.images_lay);
            imageView = (ImageView)itemView.findViewById(R.id.image_view);
            tagsRecycler = (RecyclerView)itemView.findViewById(R.id.tags_recy);

        }

        /**
         * Opens OpenPostFragment over android.R.id.content with a "connection" argument of
         * "offline". The callback it receives is tied to this holder and position.
         */
        public static void showOfflineFragment(PostViewHolder holder1, FragmentManager fragmentManager, int position) {
            // "throw null" throws a NullPointerException, so a missing fragment manager fails here
            // before any fragment is built.
            if (fragmentManager == null) {
                throw null;
            }

            Fragment openPostFragment = new OpenPostFragment(new ItemUpdateListener(holder1, position));
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.in_from_bottom,R.anim.out_to_top,R.anim.in_from_top, R.anim.out_from_bottom);
            fragmentTransaction.addToBackStack(null);
            Bundle bundle = new Bundle();
            bundle.putString("connection","offline");
            openPostFragment.setArguments(bundle);
            fragmentTransaction.replace(android.R.id.content,openPostFragment);
            fragmentTransaction.commit();
        }

        /**
         * Sends the typed comment for this post. Text that is only whitespace still passes the
         * empty check. The keyboard is hidden before the login check, so logged-out users also
         * lose it and then get a toast.
         */
        public static void submitComment(PostViewHolder holder1, int p, FeedItem post, View v, OnPostActionListener connection1) {

            if (!TextUtils.isEmpty(holder1.commentEdit.getText().toString())) {
                FeedUtils.hideKeyboardFromView(holder1.commentEdit,holder1.getOuter().context);
                if(AppPrefs.prefs.getBoolean(AppPrefs.KEY_LOGGED_IN,false)){
                    // The progress bar replaces the send button while the request runs. This
                    // method does not restore them, so that is left to CommentPostCallback.
                    holder1.sendProgress.setVisibility(View.VISIBLE);
                    holder1.addCommentButton.setVisibility(View.GONE);

                    FeedUtils.postComment(holder1.getOuter().context,post.id,holder1.commentEdit.getText().toString(),new CommentPostCallback(holder1, connection1, p, post, v));
                }
                else {
                    Context context = holder1.getOuter().context;
                    FeedUtils.showToast(context,context.getString(R.string.please_login));

                }

            }
        }

        /**
         * Lets the static helpers above, and the row listeners outside, reach the adapter (its
         * context and fragment manager) through a holder instance.
         */
        public PostAdapter getOuter() {
            return PostAdapter.this;
        }
    }

    /**
     * Receives the row position, its item and the view that was tapped for actions that the
     * adapter leaves to its owner.
     */
    public interface OnPostActionListener {
        void onPostAction(int postitem, FeedItem feedItem, View view);
    }
}
