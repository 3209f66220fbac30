package standin;

import java.math.BigDecimal;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The account endpoints: login (a new user on a first login), invite code, the profile to edit and
 * its save, withdrawals from the balance, and the lists of whom a user follows and who follows
 * them (from "follows", which follow_status writes).
 */
final class Account {

    private static final Random RANDOM = new Random();

    private interface Route {
        JSONObject answer(Server server, JSONObject request) throws Exception;
    }

    private Account() {
    }

    static void register(Server server) {
        route(server, "login", Account::login);
        route(server, "invite_code", Account::inviteCode);
        route(server, "get_profile", (s, request) -> {
            JSONObject user = user(s, request.optString("fb_id"));
            return user == null ? Server.reply("404", "user not found") : Server.reply("200", new JSONArray().put(user));
        });
        route(server, "save_profile", Account::saveProfile);
        route(server, "withdraw", Account::withdraw);
        route(server, "follow_list", (s, request) -> follows(s, request, "fb_id", "followed_fb_id"));
        route(server, "followers_list", (s, request) -> follows(s, request, "followed_fb_id", "fb_id"));
    }

    private static void route(Server server, String path, Route route) {
        server.routes.put(path, request -> {
            try {
                return route.answer(server, request);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    static JSONObject user(Server server, String fbId) {
        JSONArray found = server.where("users", "fb_id", fbId);
        return fbId.isEmpty() || found.length() == 0 ? null : found.optJSONObject(0);
    }

    /**
     * {fb_id (the phone sign-in's id), phone, token, latitude, longitude, address}: the user of
     * that id, else of that phone number, else a new one; stores the token and the place sent.
     */
    private static JSONObject login(Server server, JSONObject request) throws JSONException {
        String fbId = request.optString("fb_id"), phone = request.optString("phone");
        if (fbId.isEmpty() || phone.isEmpty()) return Server.reply("400", "fb_id and phone are needed");
        JSONObject user = user(server, fbId);
        JSONArray byPhone = server.where("users", "number", phone);
        if (user == null && byPhone.length() > 0) user = byPhone.optJSONObject(0);
        if (user == null) {
            user = new JSONObject().put("fb_id", fbId).put("name", "").put("bio", "").put("profile_pic", "")
                    .put("number", phone).put("gender", "").put("latitude", "").put("longitude", "")
                    .put("locality", "").put("balance", "0").put("role", "").put("state_name", "")
                    .put("district_name", "").put("date_added", now()).put("invite_code", newInviteCode(server))
                    .put("invited_by", "");
            server.data.getJSONArray("users").put(user);
        }
        user.put("token", request.optString("token"));
        if (!request.optString("latitude").isEmpty()) {
            user.put("latitude", request.optString("latitude")).put("longitude", request.optString("longitude"))
                    .put("locality", request.optString("address"));
        }
        JSONObject answer = new JSONObject().put("fb_id", user.getString("fb_id")).put("name", user.optString("name"))
                .put("profile_pic", user.optString("profile_pic")).put("bio", user.optString("bio"))
                .put("phone", user.optString("number")).put("token", user.optString("token"))
                .put("state_name", user.optString("state_name")).put("role", user.optString("role"))
                .put("district_name", user.optString("district_name"));
        return Server.reply("200", new JSONArray().put(answer));
    }

    /** {fb_id, invite_code}: once per user, another user's code credits the invite bonus. */
    private static JSONObject inviteCode(Server server, JSONObject request) throws JSONException {
        JSONObject user = user(server, request.optString("fb_id"));
        if (user == null) return Server.reply("404", "user not found");
        if (!user.optString("invited_by").isEmpty()) return Server.reply("201", "आप पहले ही आमंत्रण कोड डाल चुके हैं");
        JSONArray inviters = server.where("users", "invite_code", request.optString("invite_code"));
        if (inviters.length() == 0 || inviters.optJSONObject(0) == user) return Server.reply("201", "यह आमंत्रण कोड सही नहीं है");
        user.put("invited_by", inviters.optJSONObject(0).getString("fb_id"));
        user.put("balance", add(user.optString("balance"), new BigDecimal(server.data.optString("refer_money", "0"))));
        return Server.reply("200", "Successfull");
    }

    /**
     * {name, fb_id, latitude, longitude, address, gender, bio, profile_pic (Base64 JPEG, when
     * sent)}: stores them; the first save gives a new user the role "farmer".
     */
    private static JSONObject saveProfile(Server server, JSONObject request) throws Exception {
        JSONObject user = user(server, request.optString("fb_id"));
        if (user == null) return Server.reply("404", "user not found");
        user.put("name", request.optString("name")).put("gender", request.optString("gender")).put("bio", request.optString("bio"));
        if (!request.optString("latitude").isEmpty()) {
            user.put("latitude", request.optString("latitude")).put("longitude", request.optString("longitude"))
                    .put("locality", request.optString("address"));
        }
        if (!request.optString("profile_pic").isEmpty()) {
            String stored = "profile_" + user.getString("fb_id") + "_" + System.nanoTime() + ".jpg";
            Files.write(server.files.resolve(stored), Base64.getMimeDecoder().decode(request.getString("profile_pic")));
            user.put("profile_pic", server.base + "files/" + stored);
        }
        if (user.optString("role").isEmpty()) user.put("role", "farmer");
        JSONObject answer = new JSONObject().put("fb_id", user.getString("fb_id")).put("name", user.optString("name"))
                .put("profile_pic", user.optString("profile_pic")).put("bio", user.optString("bio"))
                .put("phone", user.optString("number")).put("location_name", user.optString("locality"));
        return Server.reply("200", new JSONArray().put(answer));
    }

    /**
     * {fb_id, number (Paytm), balance (the amount to withdraw)}: takes the amount from the user's
     * balance and records the withdrawal; the answer holds the new balance under "balance".
     */
    private static JSONObject withdraw(Server server, JSONObject request) throws JSONException {
        JSONObject user = user(server, request.optString("fb_id"));
        if (user == null) return Server.reply("404", "user not found");
        if (!request.optString("number").matches("[0-9]{10}")) return Server.reply("201", "सही Paytm नंबर डालें");
        BigDecimal amount;
        try {
            amount = new BigDecimal(request.optString("balance"));
        } catch (NumberFormatException e) {
            return Server.reply("201", "राशि सही नहीं है");
        }
        if (amount.signum() <= 0) return Server.reply("201", "राशि सही नहीं है");
        if (amount.compareTo(new BigDecimal(user.optString("balance", "0"))) > 0) return Server.reply("201", "बैलेंस कम है");
        user.put("balance", add(user.optString("balance"), amount.negate()));
        server.data.getJSONArray("withdrawals").put(new JSONObject().put("fb_id", user.getString("fb_id"))
                .put("number", request.optString("number")).put("amount", amount.toPlainString()).put("date_added", now()));
        return Server.reply("200", "Successfull").put("balance", user.getString("balance"));
    }

    /**
     * {fb_id (the user whose list it is), my_fb_id (the viewer), type}: the users at the other end
     * of the user's "follows" entries, each with whether the viewer follows them.
     */
    private static JSONObject follows(Server server, JSONObject request, String side, String otherSide) throws JSONException {
        JSONArray entries = server.where("follows", side, request.optString("fb_id")), list = new JSONArray();
        String viewer = request.optString("my_fb_id");
        for (int i = 0; i < entries.length(); i++) {
            JSONObject other = user(server, entries.getJSONObject(i).optString(otherSide));
            if (other == null) continue;
            boolean followed = false;
            JSONArray viewerFollows = server.where("follows", "fb_id", viewer);
            for (int j = 0; j < viewerFollows.length(); j++) {
                followed |= viewerFollows.getJSONObject(j).optString("followed_fb_id").equals(other.getString("fb_id"));
            }
            list.put(new JSONObject().put("fb_id", other.getString("fb_id")).put("name", other.optString("name"))
                    .put("locality", other.optString("locality")).put("profile_pic", other.optString("profile_pic"))
                    .put("follow_Status", new JSONObject().put("follow", followed ? "1" : "0")));
        }
        return Server.reply("200", list);
    }

    private static String add(String balance, BigDecimal change) {
        BigDecimal sum = new BigDecimal(balance.isEmpty() ? "0" : balance).add(change);
        return sum.signum() == 0 ? "0" : sum.stripTrailingZeros().toPlainString();
    }

    private static String newInviteCode(Server server) {
        String code;
        do {
            code = String.valueOf(10_000_000 + RANDOM.nextInt(90_000_000));
        } while (server.where("users", "invite_code", code).length() > 0);
        return code;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
