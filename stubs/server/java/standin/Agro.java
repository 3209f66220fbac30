package standin;

import org.json.JSONArray;
import org.json.JSONObject;

/** The agro endpoints. */
final class Agro {

    private Agro() {
    }

    static void register(Server server) {
        // {fb_id, type, search?}: the business entries (id, name, title, description, image, content, type).
        server.routes.put("business", request -> Server.reply("200", find(server, "business", request)));
        // {fb_id, type, search?}: the schemes, in the same shape.
        server.routes.put("schemes", request -> Server.reply("200", find(server, "schemes", request)));
    }

    /** The entries of the type ("all": every type) whose name or description holds the search text when one is sent. */
    private static JSONArray find(Server server, String array, JSONObject request) {
        String type = request.optString("type");
        JSONArray all = type.equals("all") ? server.data.optJSONArray(array) : server.where(array, "type", type), found = new JSONArray();
        String search = request.optString("search").toLowerCase();
        for (int i = 0; all != null && i < all.length(); i++) {
            JSONObject entry = all.optJSONObject(i);
            if (entry.optString("name").toLowerCase().contains(search) || entry.optString("description").toLowerCase().contains(search)) found.put(entry);
        }
        return found;
    }
}
