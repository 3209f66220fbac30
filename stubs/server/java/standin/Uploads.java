package standin;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The post upload (multipart): a post or question with its images and an optional video or audio
 * file. It becomes a new entry of server.data "posts" in the store's shape ({id, fb_id, title,
 * description, images [urls], file, txt_bg, link, type, status, price, category, latitude,
 * longitude, tags, date_added}; the author's details come from the users the store knows), so the
 * feed's answers show it. Also the web pages that link previews read: each seeded "pages" entry
 * {slug, site, title, image} is written as the file <slug>.html, served at {base}files/<slug>.html.
 */
final class Uploads {

    private Uploads() {
    }

    static void register(Server server) {
        JSONArray pages = server.data.optJSONArray("pages");
        for (int i = 0; pages != null && i < pages.length(); i++) {
            JSONObject page = pages.optJSONObject(i);
            String html = "<html><head><title>" + page.optString("title") + "</title>"
                    + "<meta property=\"og:site_name\" content=\"" + page.optString("site") + "\">"
                    + "<meta property=\"og:title\" content=\"" + page.optString("title") + "\">"
                    + "<meta property=\"og:image\" content=\"" + page.optString("image") + "\">"
                    + "</head><body></body></html>";
            try {
                Files.write(server.files.resolve(page.optString("slug") + ".html"), html.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        // fields: fb_id, title, description, txt_bg, link, type (post|question), latitude, longitude,
        // shareOnOther; files: file0..fileN (images), videofile or audiofile.
        server.uploads.put("upload", form -> {
            if (!server.data.has("posts")) put(server.data, "posts", new JSONArray());
            JSONArray posts = server.data.optJSONArray("posts");
            JSONArray images = new JSONArray();
            for (int i = 0; form.files.containsKey("file" + i); i++) images.put(form.files.get("file" + i));
            String file = form.files.getOrDefault("videofile", form.files.getOrDefault("audiofile", ""));
            int id = 0;
            for (int i = 0; i < posts.length(); i++) id = Math.max(id, posts.optJSONObject(i).optInt("id"));
            JSONObject post = new JSONObject();
            put(post, "id", String.valueOf(id + 1));
            put(post, "fb_id", field(form, "fb_id"));
            put(post, "title", field(form, "title"));
            put(post, "description", field(form, "description"));
            put(post, "images", images);
            put(post, "file", file);
            put(post, "txt_bg", field(form, "txt_bg"));
            put(post, "link", field(form, "link"));
            put(post, "type", field(form, "type"));
            put(post, "status", "1");
            put(post, "price", "");
            put(post, "latitude", field(form, "latitude"));
            put(post, "longitude", field(form, "longitude"));
            put(post, "tags", new JSONArray());
            put(post, "date_added", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
            posts.put(post);
            return Server.reply("200", "ok");
        });
    }

    /** The sent field; the app sends an unset value as the text "null". */
    private static String field(Server.Form form, String name) {
        String value = form.fields.getOrDefault(name, "");
        return value.equals("null") ? "" : value;
    }

    private static void put(JSONObject object, String key, Object value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
