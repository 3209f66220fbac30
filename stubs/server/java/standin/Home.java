package standin;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** The home feed's banner slider and tag chips. */
final class Home {

    private Home() {
    }

    static void register(Server server) {
        // {fb_id}: the slides (id, title, description, image, item_id, type post|tags|url, url).
        server.routes.put("slider", request -> Server.reply("200", server.data.optJSONArray("slider")));
        // {fb_id, tags, type}: the tags (id, title, slug, image, url, type); a type keeps that type
        // only, and tags (slugs, comma separated) keeps those only; "" keeps all.
        server.routes.put("tags", request -> {
            String type = request.optString("type"), slugs = request.optString("tags");
            List<String> kept = Arrays.asList(slugs.split(","));
            JSONArray all = type.isEmpty() ? server.data.optJSONArray("tags") : server.where("tags", "type", type), found = new JSONArray();
            for (int i = 0; all != null && i < all.length(); i++) {
                JSONObject tag = all.optJSONObject(i);
                if (slugs.isEmpty() || kept.contains(tag.optString("slug"))) found.put(tag);
            }
            return Server.reply("200", found);
        });
    }
}
