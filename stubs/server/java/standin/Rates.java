package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The rates endpoints. */
final class Rates {

    /** Markets a page of the markets list holds. */
    static final int PAGE = 10;

    private Rates() {
    }

    static void register(Server server) {
        // {fb_id, market_id}: the market's crop rates.
        server.routes.put("rates", request -> Server.reply("200", server.where("rates", "market_id", request.optString("market_id"))));
        // {fb_id, latitude, longitude, app_type, search, page}: the markets whose name holds the
        // search text, nearest first, PAGE a page, each with its distance from the given point.
        server.routes.put("markets", request -> markets(server, request));
    }

    private static JSONObject markets(Server server, JSONObject request) {
        double lat = request.optDouble("latitude", 0), lon = request.optDouble("longitude", 0);
        String search = request.optString("search").trim();
        int page = request.optInt("page", 1);
        JSONArray all = server.data.optJSONArray("markets");
        List<JSONObject> found = new ArrayList<>();
        try {
            for (int i = 0; i < all.length(); i++) {
                JSONObject market = all.getJSONObject(i);
                if (!market.getString("name").contains(search)) continue;
                double km = km(lat, lon, market.getDouble("latitude"), market.getDouble("longitude"));
                found.add(new JSONObject(market.toString()).put("km", km)
                        .put("distance", String.format(Locale.ROOT, "%.1f km", km)));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        found.sort((a, b) -> Double.compare(a.optDouble("km"), b.optDouble("km")));
        int from = (page - 1) * PAGE;
        if (page < 1 || (page > 1 && from >= found.size())) {
            return Server.reply("201", "no more markets");
        }
        JSONArray answer = new JSONArray();
        for (JSONObject market : found.subList(from, Math.min(from + PAGE, found.size()))) {
            market.remove("km");
            answer.put(market);
        }
        return Server.reply("200", answer);
    }

    /** Great-circle distance in km. */
    private static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
