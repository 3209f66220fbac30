package standin;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/** The products endpoints. */
final class Products {

    private Products() {
    }

    static void register(Server server) {
        // {fb_id, category}: the shop's categories (slug, name) for "all", else the products of
        // that category. Both screens post to the one path "products"; only "all" tells them apart.
        server.routes.put("products", request -> {
            String category = request.optString("category");
            if (category.equals("all")) return Server.reply("200", server.data.optJSONArray("product_categories"));
            return Server.reply("200", server.where("products", "category", category));
        });
        // {fb_id, product_id}: records the order of that product for that user.
        server.routes.put("buy_product", request -> {
            JSONArray found = server.where("products", "id", request.optString("product_id"));
            if (found.length() == 0) return Server.reply("404", "यह उत्पाद उपलब्ध नहीं है");
            JSONObject product = found.optJSONObject(0);
            JSONArray orders = server.data.optJSONArray("product_orders");
            orders.put(new JSONObject(Map.of(
                    "id", String.valueOf(orders.length() + 1),
                    "fb_id", request.optString("fb_id"),
                    "product_id", product.optString("id"),
                    "title", product.optString("title"),
                    "price", product.optString("price"))));
            return Server.reply("200", "ऑर्डर दर्ज हो गया");
        });
    }
}
