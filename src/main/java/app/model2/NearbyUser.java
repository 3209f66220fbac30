/*
 * Serves both a single profile and each row of the nearby list, so fields such as distance or
 * balance stay "" when a source does not set them.
 */
package app.model2;

/**
 * A user as the profile screens read one from the server (user_info of a profile, or a row of the
 * nearby users list). Every value starts as "", since the screens call String methods on them
 * without null checks.
 */
public class NearbyUser {
    /** fb_id */
    public String id = "";
    public String name = "";
    public String bio = "";
    /** profile_pic: avatar URL */
    public String profilePic = "";
    public String number = "";
    public String latitude = "";
    public String longitude = "";
    public String distance = "";
    public String gender = "";
    public String dateAdded = "";
    public String balance = "";
}
