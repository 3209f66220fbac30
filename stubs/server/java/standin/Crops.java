package standin;

/** The crop endpoints. */
final class Crops {

    private Crops() {
    }

    static void register(Server server) {
        // {fb_id, crop_id, type}: the (id, title, content) entries of the crop.
        server.routes.put("crop_info", request -> Server.reply("200", server.where("crop_info", "crop_id", request.optString("crop_id"))));
    }
}
