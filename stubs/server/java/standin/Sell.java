package standin;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The two sale uploads (multipart forms from AnimUploadService and MachineUploadService): each
 * stores a new sale post in "posts", in the store's shape (see Feed: the feed answers add likes,
 * comments, follow state and distance), with the uploaded photos as the URLs the server serves
 * them back at.
 */
final class Sell {

    private Sell() {
    }

    static void register(Server server) {
        // file0..file3; fb_id, latitude, longitude, name (the animal's label), breed, age, price,
        // byat, milk, milk_ability, prag_status, child, info, type (cow, bull, ...).
        server.uploads.put("upload_animal", form -> json(() -> {
            String name = form.fields.getOrDefault("name", "");
            String breed = form.fields.getOrDefault("breed", "");
            StringBuilder description = new StringBuilder();
            line(description, "उम्र", form.fields.get("age"));
            line(description, "ब्यात", form.fields.get("byat"));
            line(description, "अभी दूध (लीटर)", form.fields.get("milk"));
            line(description, "दूध क्षमता (लीटर)", form.fields.get("milk_ability"));
            line(description, "गर्भ की स्थिति", form.fields.get("prag_status"));
            line(description, "साथ में बच्चा", form.fields.get("child"));
            line(description, "अन्य जानकारी", form.fields.get("info"));
            JSONObject post = post(server, form, "sell_animal",
                    breed.isEmpty() ? name : name + " - " + breed, description.toString().trim());
            post.put("category", form.fields.getOrDefault("type", ""));
            return Server.reply("200", post.optString("id"));
        }));
        // file0..file4; fb_id, latitude, longitude, name (the machine), model (its year), price, info.
        server.uploads.put("upload_machine", form -> json(() -> {
            String model = form.fields.getOrDefault("model", "");
            JSONObject post = post(server, form, "sell_machine",
                    form.fields.getOrDefault("name", "") + (model.isEmpty() ? "" : " - " + model),
                    form.fields.getOrDefault("info", ""));
            return Server.reply("200", post.optString("id"));
        }));
    }

    private interface JsonWork {
        JSONObject run() throws JSONException;
    }

    private static JSONObject json(JsonWork work) {
        try {
            return work.run();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Adds "label: value" on its own line when the value was given. */
    private static void line(StringBuilder text, String label, String value) {
        if (value != null && !value.isEmpty() && !value.equals("null")) {
            text.append(label).append(": ").append(value).append('\n');
        }
    }

    /** Stores a new sale post of the seller (fb_id) with the form's photos, price and place. */
    private static JSONObject post(Server server, Server.Form form, String type, String title, String description)
            throws JSONException {
        JSONArray posts = server.data.optJSONArray("posts");
        if (posts == null) {
            posts = new JSONArray();
            server.data.put("posts", posts);
        }
        int id = 0;
        for (int i = 0; i < posts.length(); i++) {
            id = Math.max(id, posts.optJSONObject(i).optInt("id"));
        }
        String fbId = form.fields.getOrDefault("fb_id", "");
        JSONObject seller = server.where("users", "fb_id", fbId).optJSONObject(0);
        JSONObject userInfo = new JSONObject().put("fb_id", fbId);
        for (String key : new String[]{"name", "profile_pic", "bio", "number", "locality"}) {
            userInfo.put(key, seller == null ? "" : seller.optString(key));
        }
        // file0, file1, ... in their order; a photo that did not come leaves no gap.
        JSONArray images = new JSONArray();
        form.files.keySet().stream().filter(field -> field.matches("file\\d+"))
                .sorted(Comparator.comparingInt(field -> Integer.parseInt(field.substring(4))))
                .forEach(field -> images.put(form.files.get(field)));
        JSONObject post = new JSONObject()
                .put("id", String.valueOf(id + 1))
                .put("fb_id", fbId)
                .put("user_info", userInfo)
                .put("type", type)
                .put("title", title)
                .put("description", description)
                .put("images", images)
                .put("price", form.fields.getOrDefault("price", ""))
                .put("latitude", form.fields.getOrDefault("latitude", ""))
                .put("longitude", form.fields.getOrDefault("longitude", ""))
                .put("status", "1")
                .put("file", "")
                .put("txt_bg", "")
                .put("link", "")
                .put("category", "")
                .put("tags", new JSONArray())
                .put("date_added", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        posts.put(post);
        return post;
    }
}
