package app.feed.adapter;

import android.content.Context;

/**
 * Pairs a video holder with a context. Both are final and set only in the constructor.
 */
public class ConfigContextHolder implements c.d.b_2 {
    public final VideoPostViewHolder settings;
    public final Context context;

    public ConfigContextHolder(VideoPostViewHolder settings, Context context){
        this.settings = settings;
        this.context = context;
    }
}
