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
        // {fb_id, latitude, longitude, source}: the forecast of the seeded place nearest the point.
        server.routes.put("weather", request -> weather(server, request));
    }

    /** The weather entries of the place nearest the request's point; without a point, none. */
    private static JSONObject weather(Server server, JSONObject request) {
        double lat = request.optDouble("latitude"), lon = request.optDouble("longitude");
        if (Double.isNaN(lat) || Double.isNaN(lon)) return Server.reply("201", "no location");
        JSONArray all = server.data.optJSONArray("weather");
        String nearest = null;
        double best = Double.MAX_VALUE;
        for (int i = 0; all != null && i < all.length(); i++) {
            JSONObject entry = all.optJSONObject(i);
            double d = Math.pow(entry.optDouble("latitude") - lat, 2) + Math.pow(entry.optDouble("longitude") - lon, 2);
            if (d < best) {
                best = d;
                nearest = entry.optString("place");
            }
        }
        return nearest == null ? Server.reply("201", "no weather") : Server.reply("200", server.where("weather", "place", nearest));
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
