/*
 * Applies a follow toggle to the fragment's list once the server replies. It stores the new status
 * on the item, puts the item back at its row position and redraws the adapter.
 */
package app.follow;

import app.feed.StringCallback;

public class FollowResultHandler implements StringCallback {
    public final FollowingFragment fragment;
    public final FollowerItem followItem;
    public final String followStatus;
    public final int position;

    public FollowResultHandler(FollowingFragment fragment, FollowerItem followItem, String followStatus, int position) {
        this.fragment = fragment;
        this.followItem = followItem;
        this.followStatus = followStatus;
        this.position = position;
    }

    @Override
    public void onResponse(String response) {
        // The response text is never read, so the status is applied whatever the server replied.
        followItem.followStatus = followStatus;

        // Removing and then re-adding at the same index keeps the row in place; position is the
        // index captured when the row was bound.
        fragment.followList.remove(position);
        fragment.followList.add(position, followItem);
        fragment.adapter.notifyDataSetChanged();
    }
}
