/*
 * Shows one feed item's comments in a bottom sheet and lets a logged-in user post new ones.
 * onCreateView reads feed_id and the starting count from the arguments, binds the views, and then
 * calls loadComments. loadComments posts feed_id to the comments endpoint and refills the shared
 * comments list that the adapter renders. A send from the button or from the keyboard's send
 * action passes the text to FeedUtils.postComment with a CommentPostCallback. That callback brings
 * the send button back and calls loadComments again, so the list and commentCount come from a
 * fresh load, not a local insert.
 */
package app.feed2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CommentAdapter;
import app.feed.AppPrefs;
import app.feed.FeedUtils;
import app.feed.StringCallback;
import app.model2.CommentItem;

import app.feed.AppUtils;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import kisan.helper.mandibhaw.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the comments of one feed item, lets a logged-in user post a new one, and reports the
 * latest comment count to resultCallback when onDestroyView() runs.
 */
public class CommentFragment extends BottomSheetDialogFragment {


    public RecyclerView commentList;

    /**
     * Set only from the "feed_id" argument; it stays null when the sheet has no arguments, and
     * that null is what loadComments and postComment then receive.
     */
    public String feedId;
    public CircleImageView userPicture;
    public LinearLayout emptyLayout, shimmerLayout;
    public TextView commentCountText;
    public EditText messageInput;
    public ProgressBar sendProgress;
    public ImageButton sendButton;
    public StringCallback resultCallback;
    public CommentAdapter adapter;
    /**
     * Handed to the adapter once; loadComments clears and refills this same instance instead of
     * assigning a new list, and calls notifyDataSetChanged after each change.
     */
    public ArrayList<CommentItem> comments;
    /**
     * Starts from the "comments" argument. Each successful load replaces it with the loaded list
     * size, and this is the value onDestroyView() reports back.
     */
    public int commentCount=0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_comment, container, false);
        Bundle bundle=getArguments();
        if(bundle!=null)
        {
            feedId=bundle.getString("feed_id");
            // Bundle.getInt gives 0 when "comments" is absent, so the count also starts at 0 in
            // that case.
            commentCount=bundle.getInt("comments");

        }
        userPicture=rootView.findViewById(R.id.user_pic);
        commentCountText=rootView.findViewById(R.id.comment_count);
        emptyLayout=rootView.findViewById(R.id.empty_lay) ;
        shimmerLayout=rootView.findViewById(R.id.shimmer_progress) ;
        commentList=rootView.findViewById(R.id.recylerview);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        commentList.setLayoutManager(layoutManager);
        commentList.setHasFixedSize(false);
        // Any exception from building or starting the avatar request is caught and only printed,
        // so a bad stored picture value does not stop the sheet from opening; ic_profile shows
        // until the image arrives.
        try {
            RequestCreator avatarRequest= Picasso.get().load(AppPrefs.getPref(AppPrefs.KEY_PROFILE_PIC,getContext()));
            avatarRequest.placeholder(R.drawable.ic_profile);
            avatarRequest.into(userPicture,null);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        comments=new ArrayList<>();
        adapter=new CommentAdapter(getContext(), comments, new CommentAdapter.CommentListener() {
         });
        commentList.setAdapter(adapter);
        messageInput=rootView.findViewById(R.id.message_edit);
        sendProgress=rootView.findViewById(R.id.send_progress);
        sendButton=rootView.findViewById(R.id.send_btn);
        // Empty text does nothing; otherwise login is read from AppPrefs.prefs at tap time, and a
        // logged-in user's text is posted while the spinner replaces the send button until
        // CommentPostCallback swaps them back.
        sendButton.setOnClickListener(w -> {
            String content=messageInput.getText().toString();
            if(!TextUtils.isEmpty(content))
            {
                FeedUtils.hideKeyboardFromView(messageInput,getActivity());
                boolean isLogin = AppPrefs.prefs.getBoolean(AppPrefs.KEY_LOGGED_IN, false);
                if(isLogin) {
                    // The text was already copied into content, so clearing the field on the next
                    // line does not change what is posted.
                    FeedUtils.postComment(getActivity(), feedId, content, new CommentPostCallback(this));
                    messageInput.setText(null);
                    sendProgress.setVisibility(View.VISIBLE);
                    sendButton.setVisibility(View.GONE);
                }else {
                    FeedUtils.showToast(getContext(),getString(R.string.please_login));
                }
            }
        });
        // Runs the same send steps as the button; returning true consumes the send action even for
        // empty text, while any other action returns false so its default handling runs.
        messageInput.setOnEditorActionListener((w, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                String content=messageInput.getText().toString();
                if(!TextUtils.isEmpty(content))
                {
                    FeedUtils.hideKeyboardFromView(messageInput,getActivity());
                    boolean isLogin = AppPrefs.prefs.getBoolean(AppPrefs.KEY_LOGGED_IN, false);
                    if(isLogin) {
                        FeedUtils.postComment(getActivity(), feedId, content, new CommentPostCallback(this));
                        messageInput.setText(null);
                        sendProgress.setVisibility(View.VISIBLE);
                        sendButton.setVisibility(View.GONE);
                    }else {
                        FeedUtils.showToast(getContext(),getString(R.string.please_login));
                    }
                }
                return true;
            }
            return false;
        });
        loadComments();
        // Dismissing tears the view down, which runs onDestroyView and reports the count.
        rootView.findViewById(R.id.Goback).setOnClickListener(w->{
            dismiss();
        });
        return rootView;
    }

    /**
     * Reports the count as a string every time onDestroyView() runs, to the callback passed to the
     * constructor; a sheet that Android made again (after a rotation, say) has none.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (resultCallback != null) resultCallback.onResponse(""+commentCount);
    }

    /**
     * Used when Android restores the fragment; feed_id and comments still arrive through the
     * arguments read in onCreateView.
     */
    public CommentFragment() {
    }

    public CommentFragment(StringCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    /**
     * Called once from onCreateView and again after every post answer, so each call rebuilds the
     * whole list from the server rather than adding to it.
     */
    public void loadComments()
    {

        JSONObject parameters = new JSONObject();
        // org.json's put with a null value leaves the key out instead of throwing, so a null
        // feedId is sent as an object without "feed_id".
        try {
            parameters.put("feed_id", feedId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppUtils.postJson(getContext(), AppPrefs.GET_COMMENTS, parameters, new StringCallback() {
            @Override
            public void onResponse(String response) {
                // The shimmer is hidden and the rows cleared as soon as any answer arrives, before
                // parsing, so a non-200 code or a parse error leaves the list empty.
                shimmerLayout.setVisibility(View.GONE);
                comments.clear();
                adapter.notifyDataSetChanged();
                ArrayList<CommentItem> loadedComments = new ArrayList<>();
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    // optString gives "" for a missing code and converts a number to text, so both
                    // {"code":"200"} and {"code":200} count as success.
                    if (jsonObject.optString("code").equals("200")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("msg");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // jsonObject is reused for each element, so after the loop it no
                            // longer holds the top-level answer.
                            jsonObject = jsonArray.optJSONObject(i);
                            CommentItem comment = new CommentItem();
                            JSONObject userInfo = jsonObject.optJSONObject("user_info");
                            comment.userName = userInfo.optString("name");
                            comment.userImage = userInfo.optString("profile_pic");
                            comment.message = jsonObject.optString("comments");
                            comment.time = jsonObject.optString("date_added");
                            loadedComments.add(comment);
                        }
                        for (CommentItem data : loadedComments) {
                            comments.add(data);
                        }
                        // Example: three entries hide the empty view, show "3 " followed by the
                        // comment string, and set commentCount to 3, which onDestroyView later
                        // reports as "3".
                        if (comments.size() == 0) {
                            emptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            emptyLayout.setVisibility(View.GONE);
                        }
                        commentCountText.setText(comments.size()+" "+getString(R.string.comment));
                        commentCount=comments.size();
                        adapter.notifyDataSetChanged();
                    } else {
                        // On a non-200 code the "msg" value is shown as a toast, and the count
                        // text and commentCount keep their earlier values.
                        Toast.makeText(getContext(), "" + jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                    }
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
