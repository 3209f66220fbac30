/*
 * Holds the app's constants and its single SharedPreferences handle. The same string serves as a
 * preference name, a request field and an intent extra, so, for example, KEY_USER_ID names one
 * value in storage, requests and Intents. Every URL is BASE_URL plus a path, and fixed values,
 * request codes and mutable static flags sit alongside. The two static methods open the preference
 * file in private mode, assign it to prefs, then read or write one string. Other classes read
 * prefs directly, so one of those methods must run first.
 */
package app.feed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

/**
 * The app's settings: preference keys (also used as request keys and intent extras), fixed values,
 * the server's URLs and the one SharedPreferences holder.
 */
public class AppPrefs {

    /** The one SharedPreferences holder; every getter and setter (re)assigns it. */
    public static SharedPreferences prefs;

    /**
     * Every preference key lives in this one file. Renaming it leaves earlier values behind under
     * the old name.
     */
    public static final String PREFS_NAME = "mandi_bhaw";

    // The server. The base URL is the one setting: the system property "mandibhaw.server" or
    // this machine.
    public static final String BASE_URL = System.getProperty("mandibhaw.server", "http://127.0.0.1:8590/");
    /**
     * The URLs are built by plain concatenation once, when AppPrefs is first loaded. The base must
     * therefore end in "/", and setting the system property after loading changes none of them.
     */
    public static final String VERSION_CHECK_URL = BASE_URL + "version_check";
    public static final String URL_LOGIN = BASE_URL + "login";
    public static final String INVITE_CODE_URL = BASE_URL + "invite_code";
    public static final String URL_SAVE_PROFILE = BASE_URL + "save_profile";
    public static final String URL_GET_PROFILE = BASE_URL + "get_profile";
    public static final String PROFILE_URL = BASE_URL + "profile";
    public static final String WITHDRAW_URL = BASE_URL + "withdraw";
    public static final String FOLLOW_LIST = BASE_URL + "follow_list";
    public static final String FOLLOWERS_LIST = BASE_URL + "followers_list";
    public static final String FOLLOW_STATUS_URL = BASE_URL + "follow_status";
    public static final String FEED_API = BASE_URL + "feed";
    public static final String TAG_FEED_URL = BASE_URL + "tag_feed";
    public static final String FEEDS_URL = BASE_URL + "feeds";
    public static final String RELATED_POSTS_URL = BASE_URL + "related_posts";
    public static final String SHOW_POST_URL = BASE_URL + "show_post";
    public static final String FEED_ACTION_URL = BASE_URL + "feed_action";
    public static final String FEED_STATUS_URL = BASE_URL + "feed_status";
    public static final String LIKE_URL = BASE_URL + "like";
    public static final String COMMENT_URL = BASE_URL + "comment";
    public static final String GET_COMMENTS = BASE_URL + "comments";
    public static final String SLIDER_API = BASE_URL + "slider";
    public static final String TAGS_API = BASE_URL + "tags";
    public static final String UPLOAD_URL = BASE_URL + "upload";
    public static final String UPLOAD_ANIMAL_URL = BASE_URL + "upload_animal";
    public static final String UPLOAD_MACHINE_URL = BASE_URL + "upload_machine";
    public static final String URL_MARKETS = BASE_URL + "markets";
    public static final String RATES_URL = BASE_URL + "rates";
    public static final String GET_CROPS = BASE_URL + "crops";
    public static final String CROP_INFO_URL = BASE_URL + "crop_info";
    public static final String BUSINESS_URL = BASE_URL + "business";
    public static final String schemesUrl = BASE_URL + "schemes";
    public static final String weatherUrl = BASE_URL + "weather";
    public static final String PRODUCTS_URL = BASE_URL + "products";
    public static final String URL_BUY_PRODUCT = BASE_URL + "buy_product";

    // Keys of preferences, requests and extras.
    public static final String KEY_USER_ID = "fb_id";

    /**
     * This key is stored as a boolean, so reading it through getPref would throw
     * ClassCastException.
     */
    public static final String KEY_LOGGED_IN = "logged_in";

    public static final String KEY_LATITUDE = "latitude";
    public static final String KEY_LONGITUDE = "longitude";
    public static final String KEY_ADDRESS = "address";

    /**
     * KEY_USER_NAME and KEY_PROFILE_PIC also name the ProfileActivity extras that
     * NearbyUserProfileClickListener sets.
     */
    public static final String KEY_USER_NAME = "name";
    public static final String KEY_PROFILE_PIC = "profile_pic";
    public static final String KEY_BIO = "bio";
    public static final String KEY_PHONE = "phone";
    public static final String KEY_NUMBER = "number";
    public static final String KEY_GENDER = "gender";
    public static final String KEY_BALANCE = "balance";
    public static final String KEY_STATE_NAME = "state_name";
    public static final String KEY_DISTRICT_NAME = "district_name";
    public static final String KEY_USER_ROLE = "role";
    public static final String KEY_LOCALITY = "locality";
    public static final String KEY_LOCATION_NAME = "location_name";
    public static final String KEY_INVITE_CODE = "invite_code";
    public static final String KEY_DEVICE_ID = "device_id";
    public static final String KEY_FCM_TOKEN = "token";
    public static final String NIGHT_MODE = "night_mode";
    public static final String SHOW_TITLE = "show_title";
    public static final String KEY_DATA = "data";

    public static final String KEY_POST_ID = "id";
    public static final String KEY_TYPE = "type";
    public static final String TITLE = "title";
    public static final String KEY_SEARCH = "search";
    public static final String LIMIT = "limit";
    public static final String KEY_CATEGORY = "category";
    public static final String KEY_CROP_ID = "crop_id";
    public static final String KEY_PRODUCT_ID = "product_id";
    public static final String KEY_SORT_BY = "sort_by";
    public static final String KEY_FEED_TYPE = "feed_type";
    public static final String KEY_APP_TYPE = "app_type";
    public static final String APP_VERSION_KEY = "app_version";
    public static final String sourceKey = "source";
    public static final String tagKey = "tag";
    public static final String tagValueKey = "tag_value";
    public static final String TAGS_FILTER = "tags";
    public static final String TAGS_FILTER_PREF = "tags_filter";
    public static final String FEED_FILTER = "filter";
    public static final String FEED_SUB_FILTER = "sub_filter";
    public static final String FEED_CATEGORY = "feed_category";
    public static final String FEED_MODE = "mode";

    // Upload service extras and multipart fields, which UploadActivity puts and Upload_Service
    // reads.
    public static final String POST_TITLE = TITLE;
    public static final String POST_DESCRIPTION = "description";
    public static final String POST_BACKGROUND = "txt_bg";
    public static final String POST_LINK = "link";
    public static final String POST_LINK_TITLE = "link_title";
    public static final String OTHER_FILE = "other_file";

    // AnimalSellActivity extras.
    public static final String ANIMAL_NAME_EXTRA = "animal_name";
    public static final String SELL_TYPE_EXTRA = "sell_type";

    // Fixed values.
    public static final String APP_TYPE = "kisan";
    public static final String APP_VERSION = "1.0";
    public static final String DEFAULT_SORT = "latest";
    public static final String FEED_TYPE_VIDEO = "video";
    public static final String FEED_MODE_DEFAULT = "all";
    public static final String sourceValue = "app";
    public static final String typeValue = "all";
    /**
     * ACTION_POST, TYPE_POST and POST_IMAGE_SOURCE all equal "post", and ACTION_TAGS equals
     * TAGS_FILTER. A string comparison cannot tell these apart, and editing one changes only
     * itself, except that POST_IMAGE_SOURCE follows TYPE_POST.
     */
    public static final String ACTION_POST = "post";
    public static final String ACTION_TAGS = "tags";
    /**
     * The value equals the literal "url" extra key that the WebActivity click listeners put.
     */
    public static final String ACTION_LINK = "url";
    public static final String TYPE_POST = "post";
    public static final String POST_IMAGE_SOURCE = TYPE_POST;
    public static final String PRODUCT_IMAGE_SOURCE = "product";
    public static final String TYPE_QUESTION = "question";
    public static final String MY_SELL_ANIMAL = "my_sell_animal";
    public static final String MY_SELL_MACHINE = "my_sell_machine";
    public static final String LIKED_POSTS = "my_like_post";
    public static final String SAVED_POSTS = "my_save_post";
    public static final String SELL_ANIMAL_TYPE = "sell_animal";
    public static final String SELL_MACHINE_TYPE = "sell_machine";
    public static final String RELATED_ANIMAL_TYPE = "related_animal";
    public static final String RELATED_MACHINE_TYPE = "related_machine";
    public static final String RELATED_VIDEO_TYPE = "related_video";
    /**
     * The source file must be compiled as UTF-8 for this non-ASCII symbol to keep its value.
     */
    public static final String CURRENCY_SYMBOL = "₹";
    /**
     * These are fourteen hex strings without a "#", so valid indexes are 0 to 13, and
     * Color.parseColor accepts one only after a "#" is added.
     */
    public static final String[] colorHexCodes = {"E53935", "D81B60", "8E24AA", "5E35B1", "3949AB",
            "1E88E5", "039BE5", "00ACC1", "00897B", "43A047", "7CB342", "C0CA33", "FB8C00", "6D4C41"};

    // Folders (with a trailing "/").
    public static final String MEDIA_DIR = Environment.getExternalStorageDirectory().getPath() + "/AgroIndia/";

    // Request codes and limits.
    public static final int CAMERA_1 = 1, CAMERA_2 = 2, CAMERA_3 = 3, CAMERA_4 = 4;
    /**
     * Each GALLERY_n is CAMERA_n + 10; for example, GALLERY_3 = 13, so a result code identifies
     * both the source and the slot. 1001 lies outside both ranges.
     */
    public static final int GALLERY_1 = 11, GALLERY_2 = 12, GALLERY_3 = 13, GALLERY_4 = 14;
    public static final int GPS_REQUEST_CODE = 1001;
    /**
     * This is a compile-time int constant equal to 300,000.
     */
    public static final int MAX_VIDEO_DURATION = 5 * 60 * 1000;

    // Ads: mode 2 loads none.
    public static final int AD_MODE = 1;
    /**
     * These counters start at 0 and are static, so every screen shares them and they keep counting
     * until the process ends.
     */
    public static int homeAdCount, openPostAdCount, videoPlayerAdCount, ratesAdCount;

    // State.
    public static String referMoney = "";
    /**
     * Both flags start false. They live only in memory and are never saved by this class.
     */
    public static boolean refreshing;
    public static boolean refreshNeeded;
    public static boolean tagsEnabled = true;

    /** The stored value of the key, "" when unset. */
    public static String getPref(String key, Context context) {
        // The handle is re-fetched on each call from the given context, so the first call from any
        // screen makes prefs usable for direct readers.
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // apply() updates the in-memory values at once and writes the file in the background, so a
        // getPref call straight after sees the new value.
        prefs.edit().putString(key, value).apply();
    }
}
