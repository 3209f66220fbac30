package kisan.helper.mandibhaw;

import static org.junit.Assert.assertEquals;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

/** The stand-in server's feed rules the app's screens rest on, over HTTP as the app posts them. */
public class StandInFeedTest {

    @BeforeClass
    public static void server() throws Exception {
        StandIn.start();
    }

    private static JSONObject post(String path, Object... pairs) throws Exception {
        JSONObject body = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2) body.put((String) pairs[i], pairs[i + 1]);
        HttpURLConnection http = (HttpURLConnection) new URL(StandIn.server.base + path).openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    private static JSONObject row(JSONArray rows, String id) {
        for (int i = 0; i < rows.length(); i++) {
            if (rows.optJSONObject(i).optString("id").equals(id)) return rows.optJSONObject(i);
        }
        return null;
    }

    private static JSONObject homeRow(String viewer, String id) throws Exception {
        return row(post("feed", "fb_id", viewer, "filter", "", "sub_filter", "", "feed_category", "", "mode", "all").getJSONArray("msg"), id);
    }

    @Test
    public void likeShowsInTheFeedForTheLikerWithTheCount() throws Exception {
        int likes = homeRow("u2", "5").getJSONObject("count").getInt("like_count");
        post("like", "fb_id", "u4", "id", "5", "action", "1");
        assertEquals("1", homeRow("u4", "5").getString("liked"));
        assertEquals("0", homeRow("u2", "5").getString("liked"));
        assertEquals(String.valueOf(likes + 1), homeRow("u2", "5").getJSONObject("count").getString("like_count"));
        post("like", "fb_id", "u4", "id", "5", "action", "0");
        assertEquals(String.valueOf(likes), homeRow("u4", "5").getJSONObject("count").getString("like_count"));
    }

    private static JSONObject profile(String fbId, String viewer) throws Exception {
        return post("profile", "fb_id", fbId, "my_fb_id", viewer, "latitude", "", "longitude", "").getJSONArray("msg").getJSONObject(0);
    }

    @Test
    public void followShowsOnTheProfile() throws Exception {
        post("follow_status", "fb_id", "u4", "followed_fb_id", "u2", "status", "0");
        int followers = profile("u2", "u4").getInt("followers");
        post("follow_status", "fb_id", "u4", "followed_fb_id", "u2", "status", "1");
        JSONObject profile = profile("u2", "u4");
        assertEquals("1", profile.getString("followed"));
        assertEquals(String.valueOf(followers + 1), profile.getString("followers"));
        assertEquals("1", row(profile.getJSONArray("my_questions"), "6").getString("followed"));
        post("follow_status", "fb_id", "u4", "followed_fb_id", "u2", "status", "0");
        assertEquals("0", profile("u2", "u4").getString("followed"));
    }

    @Test
    public void commentIsListedWithItsWriterAndCounted() throws Exception {
        post("comment", "fb_id", "u2", "feed_id", "3", "comment", "बहुत काम का वीडियो");
        JSONArray comments = post("comments", "feed_id", "3").getJSONArray("msg");
        JSONObject last = comments.getJSONObject(comments.length() - 1);
        assertEquals("बहुत काम का वीडियो", last.getString("comments"));
        assertEquals("सीता देवी", last.getJSONObject("user_info").getString("name"));
        assertEquals(String.valueOf(comments.length()), homeRow("u2", "3").getJSONObject("count").getString("comment_count"));
    }

    @Test
    public void relatedPostsAreTheSalesOfThatKindNearestFirst() throws Exception {
        // From a point by the thresher's seller (Vidisha): the thresher, then the tractor (Sehore).
        JSONArray machines = post("related_posts", "fb_id", "u4", "type", "related_machine", "limit", 4000,
                "latitude", "23.52", "longitude", "77.81").getJSONArray("msg");
        assertEquals(2, machines.length());
        assertEquals("11", machines.getJSONObject(0).getString("id"));
        assertEquals("10", machines.getJSONObject(1).getString("id"));
        assertEquals("related_machine", machines.getJSONObject(0).getString("type"));
        assertEquals("0.6 km", machines.getJSONObject(0).getString("distance"));
        JSONArray animals = post("related_posts", "fb_id", "u4", "type", "related_animal", "limit", 1,
                "latitude", "23.52", "longitude", "77.81").getJSONArray("msg");
        assertEquals(1, animals.length());
        assertEquals("related_animal", animals.getJSONObject(0).getString("type"));
    }
}
