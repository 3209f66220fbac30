package standin;

import org.json.JSONArray;
import org.json.JSONObject;

/** The crop endpoints. */
final class Crops {

    private Crops() {
    }

    static void register(Server server) {
        // {fb_id, crop_id, type}: the (id, title, content) entries of the crop.
        server.routes.put("crop_info", request -> Server.reply("200", server.where("crop_info", "crop_id", request.optString("crop_id"))));
        // {fb_id, type, search?}: the crops (id, title, image, type) of the type (every type for "all"), whose title holds the search text when one is sent.
        server.routes.put("crops", request -> {
            String type = request.optString("type");
            JSONArray ofType = type.equals("all") ? server.data.optJSONArray("crops") : server.where("crops", "type", type), found = new JSONArray();
            String search = request.optString("search").toLowerCase();
            for (int i = 0; i < ofType.length(); i++) {
                JSONObject crop = ofType.optJSONObject(i);
                if (crop.optString("title").toLowerCase().contains(search)) found.put(crop);
            }
            return Server.reply("200", found);
        });
    }
}
