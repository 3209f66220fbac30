package app.feed.adapter;

/**
 * Implements c.d.c_2 and holds no fields of its own.
 */
public class ConfigBinderB implements c.d.c_2 {

    public ConfigBinderB(VideoPostViewHolder holder){
    }
}
