/*
 * Plain data holder for one user row; a followStatus of "0" is shown as not followed.
 */
package app.follow;

public class FollowerItem {
    public String fbId;
    public String name;
    public String locality;
    public String profilePicUrl;
    public String followStatus;
}
