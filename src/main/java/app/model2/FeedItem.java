/*
 * Holds one feed post as strings, split into the author's details and the post's own data. The
 * feed listeners read and rewrite these fields in place, then refresh their adapters.
 */
package app.model2;

import java.util.ArrayList;
import java.util.List;

/**
 * One post of a feed, as the feed parsers fill it from a server row. Every value starts as "",
 * since the feed rows call String methods on them without null checks.
 */
public class FeedItem {

    // user_info
    public String userId = "";
    public String userName = "";
    public String userImage = "";
    public String userBio = "";
    public String number = "";
    public String locality = "";

    // the post
    public String id = "";
    public String followStatus = "";
    /**
     * Compared with "1" for liked. The like tap flips it between "1" and "0".
     */
    public String liked = "";
    public String bookmarkStatus = "";
    public String title = "";
    public String description = "";
    /** JSON array of image URLs as text; "[]" when there are none. */
    public String images = "";
    /** Media URL: ends in mp4 for a video, mp3 for an audio post. */
    public String file = "";
    /** A drawable resource id as text, for a text-on-background post. */
    public String textBackground = "";
    /** "yyyy-MM-dd HH:mm:ss" as sent by the server. */
    public String time = "";
    public String type = "";
    /** "2" when sold. */
    public String status = "";
    public String link = "";
    public String linkTitle = "";
    public String linkImage = "";
    /**
     * Decimal text: the like tap parses it and adds or subtracts 1, so it must hold a number by
     * then.
     */
    public String likeCount = "";
    public String commentCount = "";
    public String price = "";
    public String distance = "";
    public String latitude = "";
    public String longitude = "";
    /**
     * Starts as an empty list, not null.
     */
    public List<TagItem> tags = new ArrayList<>();

    public FeedItem() {
    }
}
