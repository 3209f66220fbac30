package app.feed.adapter;

/**
 * Implements c.d.d_2 and holds no fields of its own.
 */
public class ConfigBinder implements c.d.d_2 {

    public ConfigBinder(VideoPostViewHolder holder){
    }
}
