package app.feed.adapter;

/**
 * Implements c.d.e_2 and holds no fields of its own.
 */
public class ConfigBinderC implements c.d.e_2 {

    public ConfigBinderC(VideoPostViewHolder holder){
    }
}
