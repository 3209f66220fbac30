package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The feed, post, comment, like, bookmark, follow, profile and version-check endpoints.
 *
 * Store (server.data): "posts" [{id, fb_id, user_info (the author as seeded), title, description,
 * images [urls], file, txt_bg, link, type post|question|sell_animal|sell_machine, status ("2" sold),
 * price, category, latitude, longitude, tags [{id, title, slug, image, url, type}], date_added}],
 * "likes" and "bookmarks" [{fb_id, feed_id}], "comments" [{id, fb_id, feed_id, comments,
 * date_added}], "follows" [{fb_id, followed_fb_id}] and "users" (both seeded in users.json),
 * "refer_money" (the invite bonus, users.json), "app_version" [{version_name, update_force,
 * app_url}] (app.json). A user is the "users" entry with that fb_id when there is one, else the
 * user_info of that user's seeded post.
 *
 * Every list answers rows of one shape (row()): the per-user fields (followed, liked, bookmarkd)
 * for the requesting user, the counts from the store, and the distance from the request's point.
 */
final class Feed {

    private Feed() {
    }

    static void register(Server server) {
        for (String array : new String[]{"posts", "likes", "bookmarks", "comments", "follows", "app_version"}) {
            if (!server.data.has(array)) put(server.data, array, new JSONArray());
        }
        // {fb_id, filter, sub_filter, feed_category, mode}: every post, newest first; a filter
        // keeps that post type, a sub_filter that tag (slug), a feed_category that category.
        server.routes.put("feed", request -> list(server, request, post ->
                matches(request.optString("filter"), post.optString("type"))
                        && (request.optString("sub_filter").isEmpty() || hasTag(post, request.optString("sub_filter")))
                        && matches(request.optString("feed_category"), post.optString("category")), null));
        // {tag: post|question, tag_value: the tag's title, fb_id, type, latitude, longitude}: the
        // posts of that kind under that tag.
        server.routes.put("tag_feed", request -> list(server, request, post ->
                post.optString("type").equals(request.optString("tag")) && hasTag(post, request.optString("tag_value")), null));
        // {fb_id, feed_type: video, sort_by, latitude, longitude, app_type}: the video posts, a video
        // file or a YouTube link.
        server.routes.put("feeds", request -> list(server, request, post ->
                !request.optString("feed_type").equals("video") || post.optString("file").endsWith("mp4")
                        || post.optString("link").contains("youtube.com") || post.optString("link").contains("youtu.be"), null));
        // {fb_id, type: related_animal|related_machine, limit, latitude, longitude}: the animal or
        // machine sale posts, nearest first, as rows of the related type.
        server.routes.put("related_posts", request -> {
            String related = request.optString("type");
            String sale = related.equals("related_animal") ? "sell_animal" : related.equals("related_machine") ? "sell_machine" : null;
            return list(server, request, post -> post.optString("type").equals(sale), related);
        });
        // {fb_id, feed_id, latitude, longitude, app_version}: that one post.
        server.routes.put("show_post", request -> {
            JSONObject post = post(server, request.optString("feed_id"));
            if (post == null) return Server.reply("404", "यह पोस्ट उपलब्ध नहीं है");
            return Server.reply("200", new JSONArray().put(row(server, post, request.optString("fb_id"), request, null)));
        });
        // {fb_id, feed_id}: the author's delete or mark-sold, which send the same keys from the same
        // user: an unsold sale post becomes sold, any other post is deleted.
        server.routes.put("feed_action", request -> feedAction(server, request));
        // {fb_id, feed_id, status 1|0}: bookmarks or unbookmarks the post.
        server.routes.put("feed_status", request -> mark(server, "bookmarks", request.optString("fb_id"), request.optString("feed_id"), request.optString("status")));
        // {fb_id, id, action 1|0}: likes or unlikes the post.
        server.routes.put("like", request -> mark(server, "likes", request.optString("fb_id"), request.optString("id"), request.optString("action")));
        // {fb_id, feed_id, comment}: adds the comment.
        server.routes.put("comment", request -> {
            if (post(server, request.optString("feed_id")) == null) return Server.reply("404", "यह पोस्ट उपलब्ध नहीं है");
            JSONArray comments = server.data.optJSONArray("comments");
            comments.put(obj("id", String.valueOf(nextId(comments)), "fb_id", request.optString("fb_id"),
                    "feed_id", request.optString("feed_id"), "comments", request.optString("comment"), "date_added", now()));
            return Server.reply("200", "ok");
        });
        // {feed_id}: the post's comments, oldest first, each with its writer's name and picture.
        server.routes.put("comments", request -> {
            JSONArray found = new JSONArray();
            for (JSONObject comment : each(server.where("comments", "feed_id", request.optString("feed_id")))) {
                JSONObject user = user(server, comment.optString("fb_id"));
                found.put(obj("id", comment.optString("id"), "fb_id", comment.optString("fb_id"), "comments", comment.optString("comments"),
                        "date_added", comment.optString("date_added"), "user_info", obj("name", user.optString("name"), "profile_pic", user.optString("profile_pic"))));
            }
            return Server.reply("200", found);
        });
        // {fb_id, followed_fb_id, status 1|0}: follows or unfollows.
        server.routes.put("follow_status", request -> {
            String fbId = request.optString("fb_id"), followed = request.optString("followed_fb_id");
            if (fbId.isEmpty() || followed.isEmpty() || fbId.equals(followed)) return Server.reply("201", "फॉलो नहीं हो सका");
            JSONArray follows = server.data.optJSONArray("follows");
            int at = indexOf(follows, "fb_id", fbId, "followed_fb_id", followed);
            if (request.optString("status").equals("1") && at < 0) follows.put(obj("fb_id", fbId, "followed_fb_id", followed));
            if (request.optString("status").equals("0") && at >= 0) follows.remove(at);
            return Server.reply("200", "ok");
        });
        // {fb_id: the profile shown, my_fb_id: the viewer, app_type, latitude, longitude}.
        server.routes.put("profile", request -> profile(server, request));
        // {fb_id}: the current version, whether the update is forced, where to get it, invite bonus.
        server.routes.put("version_check", request -> {
            JSONObject version = server.data.optJSONArray("app_version").optJSONObject(0);
            JSONObject answer = Server.reply("200", "ok");
            for (String key : new String[]{"version_name", "update_force", "app_url"}) {
                put(answer, key, version == null ? "" : version.optString(key));
            }
            put(answer, "refer_money", server.data.optString("refer_money"));
            return answer;
        });
    }

    /** The posts that pass, newest first (nearest first for a related list), cut to the request's limit. */
    private static JSONObject list(Server server, JSONObject request, Predicate<JSONObject> keep, String rowType) {
        String viewer = request.optString("fb_id");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject post : each(server.data.optJSONArray("posts"))) {
            if (keep.test(post)) rows.add(row(server, post, viewer, request, rowType));
        }
        rows.sort((a, b) -> {
            int newer = b.optString("date_added").compareTo(a.optString("date_added"));
            return newer != 0 ? newer : Integer.compare(b.optInt("id"), a.optInt("id"));
        });
        if (rowType != null) rows.sort((a, b) -> Double.compare(a.optDouble("km", Double.MAX_VALUE), b.optDouble("km", Double.MAX_VALUE)));
        int limit = request.optInt("limit", rows.size());
        JSONArray answer = new JSONArray();
        for (JSONObject row : rows.subList(0, Math.max(0, Math.min(limit, rows.size())))) {
            row.remove("km");
            answer.put(row);
        }
        return Server.reply("200", answer);
    }

    /** The post as the app reads it, for that viewer and the request's point; rowType replaces its type. */
    private static JSONObject row(Server server, JSONObject post, String viewer, JSONObject request, String rowType) {
        String id = post.optString("id"), author = post.optString("fb_id");
        JSONObject user = user(server, author);
        JSONObject row = obj(
                "id", id,
                "user_info", obj("fb_id", author, "name", user.optString("name"), "profile_pic", user.optString("profile_pic"),
                        "bio", user.optString("bio"), "number", user.optString("number"), "locality", user.optString("locality")),
                "followed", flag(indexOf(server.data.optJSONArray("follows"), "fb_id", viewer, "followed_fb_id", author) >= 0),
                "liked", flag(indexOf(server.data.optJSONArray("likes"), "fb_id", viewer, "feed_id", id) >= 0),
                "bookmarkd", flag(indexOf(server.data.optJSONArray("bookmarks"), "fb_id", viewer, "feed_id", id) >= 0),
                "title", post.optString("title"),
                "description", post.optString("description"),
                "images", post.opt("images") == null ? new JSONArray() : post.opt("images"),
                "file", post.optString("file"),
                "txt_bg", post.optString("txt_bg"),
                "date_added", post.optString("date_added"),
                "type", rowType != null ? rowType : post.optString("type"),
                "status", post.optString("status"),
                "link", post.optString("link"),
                "count", obj("like_count", String.valueOf(server.where("likes", "feed_id", id).length()),
                        "comment_count", String.valueOf(server.where("comments", "feed_id", id).length())),
                "price", post.optString("price"),
                "latitude", post.optString("latitude"),
                "longitude", post.optString("longitude"),
                "tags", post.optJSONArray("tags") == null ? new JSONArray() : post.optJSONArray("tags"));
        distance(row, request);
        return row;
    }

    /** Puts "distance" ("12.3 km", or "" without both points) and, to sort by, "km". */
    private static void distance(JSONObject entry, JSONObject request) {
        put(entry, "distance", "");
        try {
            double lat1 = Double.parseDouble(request.optString("latitude")), lon1 = Double.parseDouble(request.optString("longitude"));
            double lat2 = Double.parseDouble(entry.optString("latitude")), lon2 = Double.parseDouble(entry.optString("longitude"));
            double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
            double a = Math.pow(Math.sin(dLat / 2), 2)
                    + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
            double km = 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
            put(entry, "km", km);
            put(entry, "distance", String.format(Locale.ROOT, "%.1f km", km));
        } catch (NumberFormatException | NullPointerException e) {
            // no point sent, or the entry has none: no distance
        }
    }

    private static JSONObject feedAction(Server server, JSONObject request) {
        JSONObject post = post(server, request.optString("feed_id"));
        if (post == null) return Server.reply("404", "यह पोस्ट उपलब्ध नहीं है");
        if (!post.optString("fb_id").equals(request.optString("fb_id"))) return Server.reply("403", "यह आपकी पोस्ट नहीं है");
        String id = post.optString("id");
        if (post.optString("type").contains("sell") && !post.optString("status").equals("2")) {
            put(post, "status", "2");
            return Server.reply("200", "बिक गया");
        }
        JSONArray posts = server.data.optJSONArray("posts");
        posts.remove(indexOf(posts, "id", id, "id", id));
        for (String array : new String[]{"likes", "bookmarks", "comments"}) {
            JSONArray entries = server.data.optJSONArray(array);
            for (int i = entries.length() - 1; i >= 0; i--) {
                if (entries.optJSONObject(i).optString("feed_id").equals(id)) entries.remove(i);
            }
        }
        return Server.reply("200", "पोस्ट हटा दी गई");
    }

    /** Adds (status "1") or removes (status "0") the user's mark on the post in likes or bookmarks. */
    private static JSONObject mark(Server server, String array, String fbId, String feedId, String status) {
        if (post(server, feedId) == null) return Server.reply("404", "यह पोस्ट उपलब्ध नहीं है");
        JSONArray marks = server.data.optJSONArray(array);
        int at = indexOf(marks, "fb_id", fbId, "feed_id", feedId);
        if (status.equals("1") && at < 0) marks.put(obj("fb_id", fbId, "feed_id", feedId));
        if (status.equals("0") && at >= 0) marks.remove(at);
        return Server.reply("200", "ok");
    }

    private static JSONObject profile(Server server, JSONObject request) {
        String fbId = request.optString("fb_id"), viewer = request.optString("my_fb_id");
        JSONObject user = users(server).get(fbId);
        if (user == null) return Server.reply("404", "यह प्रोफाइल उपलब्ध नहीं है");
        JSONArray follows = server.data.optJSONArray("follows");
        List<JSONObject> mine = each(server.where("posts", "fb_id", fbId));
        int likes = 0;
        for (JSONObject post : mine) likes += server.where("likes", "feed_id", post.optString("id")).length();
        JSONObject info = obj("fb_id", fbId);
        for (String key : new String[]{"name", "bio", "profile_pic", "number", "locality", "latitude", "longitude", "gender", "date_added", "balance"}) {
            put(info, key, user.optString(key));
        }
        JSONObject answer = obj(
                "user_info", info,
                "posts", String.valueOf(mine.size()),
                "likes", String.valueOf(likes),
                "followers", String.valueOf(server.where("follows", "followed_fb_id", fbId).length()),
                "following", String.valueOf(server.where("follows", "fb_id", fbId).length()),
                "followed", flag(indexOf(follows, "fb_id", viewer, "followed_fb_id", fbId) >= 0),
                "my_post", rows(server, request, viewer, post -> post.optString("fb_id").equals(fbId)
                        && !post.optString("type").equals("question") && !post.optString("type").startsWith("sell_")),
                "my_questions", rows(server, request, viewer, post -> post.optString("fb_id").equals(fbId) && post.optString("type").equals("question")),
                "my_sell_animal", rows(server, request, viewer, post -> post.optString("fb_id").equals(fbId) && post.optString("type").equals("sell_animal")),
                "my_sell_machine", rows(server, request, viewer, post -> post.optString("fb_id").equals(fbId) && post.optString("type").equals("sell_machine")),
                "my_like_post", rows(server, request, viewer, post -> indexOf(server.data.optJSONArray("likes"), "fb_id", fbId, "feed_id", post.optString("id")) >= 0),
                "my_save_post", rows(server, request, viewer, post -> indexOf(server.data.optJSONArray("bookmarks"), "fb_id", fbId, "feed_id", post.optString("id")) >= 0),
                "near_by_users", nearBy(server, request, fbId, viewer));
        return Server.reply("200", new JSONArray().put(answer));
    }

    /** The posts that pass, as rows for the viewer, newest first. */
    private static JSONArray rows(Server server, JSONObject request, String viewer, Predicate<JSONObject> keep) {
        JSONObject asViewer = new JSONObject();
        put(asViewer, "fb_id", viewer);
        put(asViewer, "latitude", request.optString("latitude"));
        put(asViewer, "longitude", request.optString("longitude"));
        return list(server, asViewer, keep, null).optJSONArray("msg");
    }

    /** The other users, nearest the request's point first. */
    private static JSONArray nearBy(Server server, JSONObject request, String fbId, String viewer) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject user : users(server).values()) {
            String id = user.optString("fb_id");
            if (id.equals(fbId) || id.equals(viewer)) continue;
            JSONObject near = obj("id", id, "fb_id", id);
            for (String key : new String[]{"name", "bio", "profile_pic", "number", "latitude", "longitude", "gender"}) {
                put(near, key, user.optString(key));
            }
            distance(near, request);
            found.add(near);
        }
        found.sort((a, b) -> Double.compare(a.optDouble("km", Double.MAX_VALUE), b.optDouble("km", Double.MAX_VALUE)));
        JSONArray answer = new JSONArray();
        for (JSONObject near : found) {
            near.remove("km");
            answer.put(near);
        }
        return answer;
    }

    /** Every user by fb_id: the "users" entries, then the authors of posts not among them. */
    private static Map<String, JSONObject> users(Server server) {
        Map<String, JSONObject> users = new LinkedHashMap<>();
        for (JSONObject user : each(server.data.optJSONArray("users"))) users.put(user.optString("fb_id"), user);
        for (JSONObject post : each(server.data.optJSONArray("posts"))) {
            if (!users.containsKey(post.optString("fb_id")) && post.optJSONObject("user_info") != null) {
                users.put(post.optString("fb_id"), post.optJSONObject("user_info"));
            }
        }
        return users;
    }

    /** The user with that fb_id, or an empty one. */
    private static JSONObject user(Server server, String fbId) {
        JSONObject user = users(server).get(fbId);
        return user != null ? user : new JSONObject();
    }

    private static JSONObject post(Server server, String id) {
        JSONArray found = server.where("posts", "id", id);
        return id.isEmpty() || found.length() == 0 ? null : found.optJSONObject(0);
    }

    /** Whether the post carries the tag, named by its title, slug or id. */
    private static boolean hasTag(JSONObject post, String tag) {
        for (JSONObject t : each(post.optJSONArray("tags"))) {
            if (t.optString("title").equals(tag) || t.optString("slug").equals(tag) || t.optString("id").equals(tag)) return true;
        }
        return false;
    }

    /** An empty filter keeps everything. */
    private static boolean matches(String filter, String value) {
        return filter.isEmpty() || filter.equals(value);
    }

    private static String flag(boolean on) {
        return on ? "1" : "0";
    }

    private static int indexOf(JSONArray array, String key1, String value1, String key2, String value2) {
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject entry = array.optJSONObject(i);
            if (entry.optString(key1).equals(value1) && entry.optString(key2).equals(value2)) return i;
        }
        return -1;
    }

    private static int nextId(JSONArray array) {
        int max = 0;
        for (JSONObject entry : each(array)) max = Math.max(max, entry.optInt("id"));
        return max + 1;
    }

    private static List<JSONObject> each(JSONArray array) {
        List<JSONObject> all = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) all.add(array.optJSONObject(i));
        return all;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    private static JSONObject obj(Object... pairs) {
        JSONObject object = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2) put(object, (String) pairs[i], pairs[i + 1]);
        return object;
    }

    private static void put(JSONObject object, String key, Object value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
