/*
 * Static helpers for the feed screens: runtime permission prompts through TedPermission, picture
 * resizing and saving, JSON POSTs to the feed server through AppUtils.postJson, parsing feed lists
 * into FeedItem objects, reverse geocoding, and small dialog, toast and device helpers. Most
 * network helpers build a JSONObject, post it, parse the reply, and treat code "200" as success,
 * handing the result to a StringCallback or ListCallback; any other code is toasted. State is kept
 * in static fields. loadingDialog links showLoading to hideLoading, permissionGranted is written
 * by checkPermissions and its listeners, and geocoder and addresses are replaced on each
 * getAddress call. readSessionFlag assigns AppPrefs.prefs, which postComment reads directly.
 */
package app.feed;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import app.feed2.ShareFragment;

import app.model.LinkPreviewTask;
import app.model.LinkPreviewCallback;
import app.model.LinkPreview;

import app.model2.FeedItem;
import app.model2.TagItem;

import common.util.StringUtil;


import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import kisan.helper.mandibhaw.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedUtils {

    /**
     * Permission name groups for checkPermissions and requestLocationPermission; makeCall passes
     * callPermissions.
     */
    public static String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static String[] cameraPermissions = {Manifest.permission.CAMERA};

    public static String[] audioPermissions = {Manifest.permission.RECORD_AUDIO};
    public static String[] callPermissions = {Manifest.permission.CALL_PHONE};
    /**
     * Result list of the latest getAddress lookup; each call overwrites it, so it only holds the
     * answer for the last coordinates asked for.
     */
    public static List<Address> addresses;
    public static String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Rebuilt on every getAddress call with a Hindi, India locale.
     */
    public static Geocoder geocoder;
    /**
     * Holds only the dialog most recently opened by showLoading. hideLoading cancels whatever this
     * field points to, so showLoading and hideLoading pairs must not overlap: a second showLoading
     * replaces the reference to the first dialog.
     */
    public static Dialog loadingDialog;


    /**
     * Last grant state written by checkPermissions or by one of its permission listeners; a
     * listener can overwrite it after checkPermissions has already returned.
     */
    public static boolean permissionGranted;


    /**
     * Reports true at once if either location permission is already granted. Otherwise the
     * callback fires later: true when granted, false with the denied list.
     */
    public static void requestLocationPermission(Activity context, String[] permissionTypes, final BooleanCallback callback) {

        // Either fine or coarse location is enough to skip the prompt; permissionTypes is only
        // used when a prompt is needed.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            callback.onResult(true);
            return;
        }
        // check() shows the system prompt, and the listener below runs later, after the user has
        // answered.
        TedPermission.Builder permissionRequest = TedPermission.create();
        permissionRequest.setPermissionListener(new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                callback.onResult(true);
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                // deniedPermissions is not forwarded; the callback only receives false.
                callback.onResult(false);
            }
        });
        permissionRequest.setPermissions(permissionTypes);
        permissionRequest.check();


    }

    /**
     * Walks permissionTypes in order and stops at the first permission not yet granted. It returns
     * true only if every permission is already granted at call time, and false as soon as one is
     * missing, even if the user later grants it. With an empty array the loop never runs, so the
     * method returns whatever value the static field held before.
     */
    public static boolean checkPermissions(Activity context, String[] permissionTypes) {

        for (String permission : permissionTypes) {
            boolean permissionGranted = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
            if (permissionGranted) {
                FeedUtils.permissionGranted = true;
            } else {
                // Not granted now: false until the listener below runs after the user answers,
                // which can be after this method has returned.
                FeedUtils.permissionGranted = false;
                TedPermission.Builder permissionRequest = TedPermission.create();
                permissionRequest.setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        FeedUtils.permissionGranted = true;
                    }

                    @Override
                    public void onPermissionDenied(List<String> deniedPermissions) {
                        FeedUtils.permissionGranted = false;
                    }
                });
                // The whole array is passed to the request, not only the permission that failed
                // the check.
                permissionRequest.setPermissions(permissionTypes);
                permissionRequest.check();
                // break means only one prompt is started per call, however many permissions are
                // missing.
                break;
            }

        }

        // This reads the static field, because the loop's local variable of the same name is out
        // of scope here.
        return permissionGranted;
    }


    /**
     * Decodes the picked image, fits it within 1080x1920, applies the EXIF rotation and writes it
     * as a JPEG at quality 80 under AppPrefs.MEDIA_DIR + "Image". The callback receives the new
     * file path; a file that does not decode as an image gets no callback.
     */
    public static void saveResizedImage(Context context, String selectedFilePath, final StringCallback callback) {

        // When the resolver returns no cursor, the Uri's own path is used as the file path.
        // Otherwise the DATA column of the first row is used.
        Uri uri = Uri.parse(selectedFilePath);
        Cursor cur = context.getContentResolver().query(uri, null, null, null, null);
        String realPath = null;
        if (cur == null) {
            realPath = uri.getPath();
        } else {
            cur.moveToFirst();
            int idx = cur.getColumnIndex(MediaStore.Files.FileColumns.DATA);
            realPath = cur.getString(idx);
        }

        Bitmap decodedImage = null;
        int sampleSize = 1;

        //First decode with inJustDecodeBounds= true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        // With inJustDecodeBounds set, this call only fills outWidth and outHeight and allocates
        // no pixels; the returned value is ignored.
        BitmapFactory.decodeFile(realPath, options);

        // The target size starts as the original size and only changes when the image exceeds 1080
        // wide or 1920 high.
        int desiredHeight = options.outHeight;
        int desiredWidth = options.outWidth;

        // IF THE WIDTH/HEIGHT ARE BIGGER THAN 1080x1920, DO THE RESIZE
        if ((desiredHeight > 1920) || (desiredWidth > 1080)) {

            float widthHeightRatio = (float) options.outWidth / options.outHeight;
            float desiredWidthHeightRatio = 0.5625f;

            // 0.5625 is 1080/1920, the width to height ratio of the target box. A narrower image
            // is fitted to 1920 high and a wider one to 1080 wide. Example: 4000x3000 has a ratio
            // of about 1.33, so it becomes 1080 wide and 1080/4000*3000 = 810 high. A 1000x4000
            // image (ratio 0.25) becomes 1920/4000*1000 = 480 wide and 1920 high.
            if (widthHeightRatio < desiredWidthHeightRatio) {
                //resize to desired height, calculate the ideal size
                desiredWidth = (int) (1920f / options.outHeight * options.outWidth);
                desiredHeight = 1920;

            } else if (widthHeightRatio > desiredWidthHeightRatio) {
                //resized to desired width, calculate the ideal size
                desiredHeight = (int) (1080f / options.outWidth * options.outHeight);
                desiredWidth = 1080;
            } else {
                //same ratio, same size
                desiredHeight = 1920;
                desiredWidth = 1080;

            }

        }

        //Work out what the original dimensions are
        final int originalHeight = options.outHeight;
        final int originalWidth = options.outWidth;


        // sampleSize is the smaller of the two rounded shrink factors. For the 4000x3000 to
        // 1080x810 example, heightRatio is round(3000/810) = 4 and widthRatio is round(4000/1080)
        // = 4, so sampleSize is 4.
        if (originalHeight > desiredHeight || originalWidth > desiredWidth) {


            // Calculate ratios of requested height to beginning height
            final int heightRatio = Math.round((float) originalHeight / (float) desiredHeight);


            // Calculate ratios of requested width to beginning width
            final int widthRatio = Math.round((float) originalWidth / (float) desiredWidth);


            // Take the smallest ratio - the number to scale by as NOT ALL THE IMAGE will show when scaling
            sampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;

        }

        final float totalPixels = originalWidth * originalHeight;

        //Anything more than 2x the requested pixels we will subsample down to for speed
        final float totalReqPixels = desiredWidth * desiredHeight * 2;


        // Raises sampleSize until the decoded pixel count is no more than twice the target's.
        // Continuing the example, 12,000,000 / 16 = 750,000, which is under 2*1080*810 =
        // 1,749,600, so sampleSize stays at 4.
        while (totalPixels / (sampleSize * sampleSize) > totalReqPixels) {

            sampleSize++;
        }


        // The decoder divides each side by inSampleSize, rounding values that are not powers of
        // two down to a power of two.
        options.inSampleSize = sampleSize;

        //Now decode the actual image
        //Decode bitmap with inSampleSize set!

        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // A 16 KB scratch buffer the decoder reuses while reading the file.
        options.inTempStorage = new byte[1024 * 16];
        try {
            // If an OutOfMemoryError is thrown, decodedImage stays null.
            decodedImage = BitmapFactory.decodeFile(realPath, options);

        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        // A file that does not decode as an image, or a decode without memory, adds no image.
        if (decodedImage == null) return;

        Bitmap srcBitmap = null;
        try {
            // srcBitmap is the output at exactly the target size; the subsampled bitmap is drawn
            // into it and stretched.
            srcBitmap = Bitmap.createBitmap(desiredWidth, desiredHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        if (srcBitmap == null) return;


        // After the full decode, outWidth and outHeight hold the subsampled size, so these ratios
        // stretch the decoded bitmap to the target. In the example the decode is 1000x750, which
        // gives 1080/1000 = 1.08 on both axes.
        float ratioX = desiredWidth / (float) options.outWidth;

        float ratioY = desiredHeight / (float) options.outHeight;

        float middleX = desiredWidth / 2.0f;

        float middleY = desiredHeight / 2.0f;


        Matrix scaleMatrix = new Matrix();

        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);


        Canvas canvas = new Canvas(srcBitmap);

        canvas.setMatrix(scaleMatrix);

        // The bitmap is drawn centred on the same point the matrix scales around, so the scaled
        // image covers srcBitmap from edge to edge.
        canvas.drawBitmap(decodedImage, middleX - decodedImage.getWidth() / 2, middleY - decodedImage.getHeight() / 2,
                new Paint(Paint.FILTER_BITMAP_FLAG));

        try {
            // Orientation comes from the original file's EXIF data, because the decoded bitmap
            // carries none. Only the 90, 180 and 270 rotations are applied; a missing tag (default
            // 0) or a flip leaves the matrix as the identity.
            ExifInterface exif = new ExifInterface(realPath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            Log.d("EXIF", "Exif: " + orientation);

            Matrix matrix = new Matrix();
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90);
                Log.d("EXIF", "Exif: " + orientation);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180);
                Log.d("EXIF", "Exif: " + orientation);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270);
                Log.d("EXIF", "Exif: " + orientation);
            }
            // A 90 or 270 rotation swaps the output's sides, so 1080x810 becomes 810x1080.
            srcBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), matrix, true);
        } catch (IOException e) {
            // If the EXIF data cannot be read, srcBitmap is saved without rotation.
            e.printStackTrace();
        }


        // mkdirs also creates missing parents. Its result is not checked, so a failure only shows
        // up when the file is opened below.
        File mediaStorageDir = new File(new StringBuilder(AppPrefs.MEDIA_DIR).append("Image").toString());
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }

        // File names are the current time in milliseconds, so two saves within the same
        // millisecond produce the same path.
        String imagePath = mediaStorageDir.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";


        try {
            FileOutputStream out = new FileOutputStream(imagePath);
            srcBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);

        } catch (FileNotFoundException e) {
            // If the file cannot be opened, the error is only logged, and the callback below still
            // receives the path.
            e.printStackTrace();
        }

        callback.onResponse(imagePath);
    }


    /**
     * Asks for confirmation. On yes, it shows a non-cancelable loading dialog and passes fb_id and
     * feed_id to AppUtils.postJson with FEED_ACTION_URL. The callback receives only the server msg on code
     * "200".
     */
    public static void confirmDeleteFeed(final String feedId, final Context context, final StringCallback callback) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialog));
        // Setting Dialog Title
        alertDialog.setTitle(context.getString(R.string.confirming));
        // Setting Dialog Message
        alertDialog.setMessage(context.getString(R.string.do_you_really_to_delete));
        alertDialog.setPositiveButton(context.getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // The confirm dialog closes before the loading dialog opens. The loading dialog is
                // hidden only inside onResponse, so it stays until postJson delivers a reply.
                dialog.dismiss();
                FeedUtils.showLoading(context, false);
                JSONObject object = new JSONObject();
                try {
                    // fb_id comes from AppPrefs.getPref here, while postComment reads
                    // AppPrefs.prefs directly.
                    object.put("fb_id", AppPrefs.getPref(AppPrefs.KEY_USER_ID, context));
                    object.put("feed_id", feedId);

                } catch (JSONException e) {
                    e.printStackTrace();
                }


                AppUtils.postJson(context, AppPrefs.FEED_ACTION_URL, object, new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        FeedUtils.hideLoading();
                        try {
                            final JSONObject resp = new JSONObject(response);
                            String code = resp.optString("code");
                            // Any other code toasts the server msg and the callback is not called.
                            // A reply that is not JSON is only logged, and the loading dialog has
                            // already been hidden by then.
                            if (code.equals("200")) {

                                callback.onResponse(resp.optString("msg"));
                            } else {

                                Toast.makeText(context, "" + resp.optString("msg"), Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });


            }
        });

        // Choosing "not now" just closes the dialog; no request is sent and the callback is not
        // called.
        alertDialog.setNegativeButton(context.getString(R.string.not_now), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Posts fb_id, followed_fb_id and status to FOLLOW_STATUS_URL. On code "200" the callback gets
     * the whole reply serialised again as JSON text. If the reply cannot be parsed, the callback
     * gets the exception's toString instead, so the callback string can take either form. Any
     * other code only toasts msg.
     */
    public static void updateFollowStatus(final Context context, final String fbId, final String followedFbId, String status, final StringCallback callback) {
        JSONObject object = new JSONObject();
        try {
            object.put("fb_id", fbId);
            object.put("followed_fb_id", followedFbId);
            object.put("status", status);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        AppUtils.postJson(context, AppPrefs.FOLLOW_STATUS_URL, object, new StringCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    final JSONObject resp = new JSONObject(response);
                    String code = resp.optString("code");
                    if (code.equals("200")) {
                        callback.onResponse(resp.toString());
                    } else {

                        Toast.makeText(context, "" + resp.optString("msg"), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    callback.onResponse(e.toString());
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * Sends data.liked unchanged as the action, so the item's liked field decides which action the
     * server receives. The reply is discarded, and nothing is shown if the request fails.
     */
    public static void sendLikeAction(final Context context, FeedItem data) {
        JSONObject object = new JSONObject();
        try {
            object.put("fb_id", AppPrefs.getPref(AppPrefs.KEY_USER_ID, context));
            object.put("id", data.id);
            object.put("action", data.liked);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppUtils.postJson(context, AppPrefs.LIKE_URL, object, new StringCallback() {
            @Override
            public void onResponse(String response) {


            }
        });
    }


    /**
     * Same request and reply handling as updateFollowStatus, but it sends feed_id and posts to
     * FEED_STATUS_URL.
     */
    public static void updateFeedStatus(final Context context, final String fbId, final String feedId, String status, final StringCallback callback) {
        JSONObject object = new JSONObject();
        try {
            object.put("fb_id", fbId);
            object.put("feed_id", feedId);
            object.put("status", status);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        AppUtils.postJson(context, AppPrefs.FEED_STATUS_URL, object, new StringCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    final JSONObject resp = new JSONObject(response);
                    String code = resp.optString("code");
                    if (code.equals("200")) {
                        callback.onResponse(resp.toString());
                    } else {

                        Toast.makeText(context, "" + resp.optString("msg"), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    callback.onResponse(e.toString());
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * The field is not cleared after cancel, so a repeated call targets the same dialog again.
     */
    public static void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }

    }

    /**
     * Deletes the entries directly inside two fixed folders, Camera and tiny, under the app's
     * external data path. A subfolder that still holds files is left in place, because File.delete
     * does not remove a non-empty directory.
     */
    public static void clearMediaCache(Context context) {

        File fileCaptureImgDir = new File(Environment.getExternalStorageDirectory() + "/Android/data/kisan.helper.mandibhaw/files/Camera");
        if (fileCaptureImgDir.isDirectory()) {
            //Getting a list of file in directory
            String[] children = fileCaptureImgDir.list();
            //Deleting one by one
            for (int i = 0; i < children.length; i++) {

                new File(fileCaptureImgDir, children[i]).delete();
            }
        }

        File fileCaptureVideoDir = new File(Environment.getExternalStorageDirectory() + "/Android/data/kisan.helper.mandibhaw/tiny");
        if (fileCaptureVideoDir.isDirectory()) {
            //Getting a list of file in directory
            String[] children = fileCaptureVideoDir.list();
            //Deleting one by one
            for (int i = 0; i < children.length; i++) {

                new File(fileCaptureVideoDir, children[i]).delete();
            }
        }
    }

    /**
     * fb_id falls back to "0" when no user id is stored. AppPrefs.prefs must already be set, which
     * readSessionFlag does. The raw reply goes to the callback unparsed, whatever its code.
     */
    public static void postComment(final Context context, String feedId, String comment, final StringCallback callback) {

        JSONObject object = new JSONObject();
        try {
            object.put("fb_id", AppPrefs.prefs.getString(AppPrefs.KEY_USER_ID, "0"));
            object.put("feed_id", feedId);
            object.put("comment", comment);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        AppUtils.postJson(context, AppPrefs.COMMENT_URL, object, new StringCallback() {
            @Override
            public void onResponse(String response) {
                callback.onResponse(response);
            }
        });
    }


    /**
     * Parses date as yyyy-MM-dd HH:mm:ss in the device's default time zone, then picks the first
     * unit that fits: under 60 seconds, under 60 minutes, under 24 hours, otherwise whole days,
     * each followed by a Hindi "ago" label. Each count is truncated. Example: 90 minutes ago gives
     * seconds 5400 and minutes 90, both too large, then hours 1, so the result is 1 with the hours
     * label.
     */
    public static String timeAgo(String date) {

        Date past = null;
        String timeAgo;
        try {

            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            past = formatter.parse(date);
            Date now = new Date();
            // A date in the future gives a negative difference, which falls into the seconds
            // branch.
            long seconds = TimeUnit.MILLISECONDS.toSeconds(now.getTime() - past.getTime());
            long minutes = TimeUnit.MILLISECONDS.toMinutes(now.getTime() - past.getTime());
            long hours = TimeUnit.MILLISECONDS.toHours(now.getTime() - past.getTime());
            long days = TimeUnit.MILLISECONDS.toDays(now.getTime() - past.getTime());

            if (seconds < 60) {
                timeAgo = seconds + " सेकंड पहले";
            } else if (minutes < 60) {
                timeAgo = minutes + " मिनट पहले";
            } else if (hours < 24) {
                timeAgo = hours + " घंटे पहले";
            } else {
                timeAgo = days + " दिन पहले";
            }


        } catch (Exception e) {
            // On a parse failure, including a null date, the exception message becomes the result,
            // and that message may be null.
            timeAgo = e.getMessage();

        }
        return timeAgo;

    }


    /**
     * Posts object to url. On code "200" it turns each element of the msg array into a FeedItem
     * and delivers the list after every row is parsed; any other code toasts the whole raw
     * response. A JSONException, for example when msg is not an array, goes to
     * StringUtil.showError, and no list is delivered.
     */
    public static void fetchFeeds(final Context context, String url, JSONObject object, final ListCallback callback) {
        AppUtils.postJson(context, url, object, new StringCallback() {
            @Override
            public void onResponse(String response) {

                try {
                    final JSONObject resp = new JSONObject(response);
                    String code = resp.optString("code");
                    final List<FeedItem> postFeeds = new ArrayList<>();
                    if (code.equals("200")) {

                        JSONArray data = resp.getJSONArray("msg");

                        for (int i = 0; i < data.length(); i++) {
                            // optString returns an empty string for a missing key, so absent
                            // fields leave empty strings on the item rather than null.
                            JSONObject row = data.optJSONObject(i);
                            final FeedItem item = new FeedItem();

                            //user info
                            JSONObject userInfo = row.optJSONObject("user_info");
                            // userId is the post author's id, which reportFeed later sends.
                            item.userId = userInfo.optString("fb_id");
                            item.userName = userInfo.optString("name");
                            item.userImage = userInfo.optString("profile_pic");
                            item.userBio = userInfo.optString("bio");
                            item.number = userInfo.optString("number");
                            item.locality = userInfo.optString("locality");

                            //info
                            item.id = row.optString("id");
                            item.followStatus = row.optString("followed");
                            item.liked = row.optString("liked");
                            item.bookmarkStatus = row.optString("bookmarkd");
                            item.title = row.optString("title");

                            //description
                            item.description = row.optString("description");
                            item.images = row.optString("images");
                            item.file = row.optString("file");
                            item.textBackground = row.optString("txt_bg");
                            item.time = row.optString("date_added");
                            item.type = row.optString("type");
                            item.status = row.optString("status");

                            // link
                            item.link = row.optString("link");

                            // Link previews load asynchronously through LinkPreviewTask. The item
                            // is added and the list delivered without waiting, so linkTitle and
                            // linkImage are filled in on the same FeedItem objects later, possibly
                            // after the callback has already used them. On error the title holds
                            // the exception message and linkImage holds "not". The check also
                            // matches https links.
                            if (row.optString("link").contains("http")) {
                                LinkPreviewTask linkPreviewTask;
                                LinkPreviewCallback resultCallback = new LinkPreviewCallback() {
                                    @Override
                                    public void onSuccess(LinkPreview resultData) {
                                        item.linkTitle = resultData.title;
                                        item.linkImage = resultData.imageUrl;
                                    }

                                    @Override
                                    public void onError(Exception e) {
                                        item.linkTitle = e.getMessage();
                                        item.linkImage = "not";
                                    }
                                };

                                linkPreviewTask = new LinkPreviewTask(resultCallback);
                                linkPreviewTask.execute(row.optString("link"));
                            }

                            //count
                            JSONObject counts = row.optJSONObject("count");
                            item.likeCount = counts.optString("like_count");
                            item.commentCount = counts.optString("comment_count");


                            //other
                            item.price = row.optString("price");
                            item.distance = row.optString("distance");
                            item.latitude = row.optString("latitude");
                            item.longitude = row.optString("longitude");

                            List<TagItem> tagList = new ArrayList<>();
                            JSONArray tags = row.optJSONArray("tags");
                            for (int j = 0; j < tags.length(); j++) {
                                JSONObject tagRow = tags.optJSONObject(j);
                                final TagItem tag = new TagItem();

                                tag.id = tagRow.optString("id");
                                tag.title = tagRow.optString("title");
                                tag.imageUrl = tagRow.optString("image");

                                tagList.add(tag);

                            }

                            try {
                                item.tags = tagList;

                            } catch (Exception e) {
                                //no tags
                                Log.d("errrorresp--", e.getMessage());
                            }
                            postFeeds.add(item);


                        }

                        // allData holds the same FeedItem objects as postFeeds, so pending link
                        // previews still update the delivered list.
                        final ArrayList<FeedItem> allData = new ArrayList<>();
                        allData.addAll(postFeeds);
                        callback.onListLoaded(allData);


                    } else {
                        Toast.makeText(context, "" + response, Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    StringUtil.showError(e, new StringBuilder(""), context, Toast.LENGTH_SHORT);
                }
            }
        });
    }


    /**
     * insertImage saves the bitmap itself to the MediaStore, titled with the current time in
     * milliseconds, and returns a content Uri string, which is parsed into the result.
     */
    public static Uri saveBitmapToGallery(Bitmap bitmap, Context context) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, new StringBuilder().append(System.currentTimeMillis()).toString(), null);
        return Uri.parse(path);
    }


    /**
     * Reverse-geocodes the coordinates and returns the locality or the first address line of the
     * first match. An empty or "0.0" latitude, no match, or an IOException returns an empty
     * string; the IOException message is also toasted. getLocality can return null, and that null
     * is returned as is.
     */
    public static String getAddress(Context context, boolean localityOnly, String latitude, String longitude) {

        String strAdd = "";

        // Only latitude is tested here; a longitude of "0.0" paired with a real latitude is still
        // looked up.
        if (latitude.equals("") || latitude.equals("0.0")) {

            return strAdd;
        }

        Locale locale = new Locale.Builder().setLanguage("hi").setRegion("IN").build();


        geocoder = new Geocoder(context, locale);

        try {
            double lat = Double.parseDouble(latitude);
            double lon = Double.parseDouble(longitude);
            // getFromLocation is a blocking call, so getAddress waits for the geocoder's answer
            // before returning.
            addresses = geocoder.getFromLocation(lat, lon, 1);
            // No address found for these coordinates
            if (addresses == null || addresses.isEmpty()) {
                return strAdd;
            }
            Address returnedAddress = addresses.get(0);

            // localityOnly returns the locality. Otherwise it returns the first address line. Only
            // the first match is used.
            if (localityOnly) {
                strAdd = returnedAddress.getLocality();
            } else {
                strAdd = returnedAddress.getAddressLine(0);
            }

        } catch (IOException e) {
            Toast.makeText(context, new StringBuilder("").append(e.getMessage()).toString(), Toast.LENGTH_SHORT).show();

        }
        return strAdd;
    }

    /**
     * Creates an empty JPEG file in the app's external Camera files folder. Its name is a
     * yyyyMMddHHmmss timestamp plus the random suffix createTempFile adds, so calls within the
     * same second still get distinct files. Returns null if creation throws.
     */
    public static File createImageFile(Context context) {
        // Create an image file name

        File image = null;
        try {
            String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            String imageFileName = "AgroIndia_" + timeStamp;


            // If getExternalFilesDir returns null, createTempFile falls back to the system
            // temporary directory.
            image = File.createTempFile(imageFileName, ".jpg",
                    context.getExternalFilesDir("Camera") /* directory */
            );

        } catch (IOException e) {
            e.getMessage();

        }

        return image;
    }

    /**
     * Builds a 10-character string from the 36 uppercase letters and digits.
     */
    public static String randomId() {
        char[] chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890".toCharArray();
        StringBuilder sb = new StringBuilder();
        Random random = new Random();
        while (sb.length() < 10) {
            // nextFloat is in [0, 1), so index stays within 0..35.
            int index = (int) (random.nextFloat() * chars.length);
            sb.append(chars[index]);
        }
        return sb.toString();
    }

    /**
     * The EditText only supplies the window token; the keyboard for that window is hidden.
     */
    public static void hideKeyboardFromView(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * As a side effect, assigns AppPrefs.prefs from the activity's private preferences, then
     * returns the logged-in flag, which is false when unset.
     */
    public static boolean readSessionFlag(Activity activity) {
        AppPrefs.prefs = activity.getSharedPreferences(AppPrefs.PREFS_NAME, Context.MODE_PRIVATE);
        return AppPrefs.prefs.getBoolean(AppPrefs.KEY_LOGGED_IN, false);
    }

    /**
     * The post reaches ShareFragment through its static sharedPost field; the arguments Bundle
     * carries only the post type.
     */
    public static void openShareSheet(FeedItem item, FragmentManager fragmentManager) {
        ShareFragment.sharedPost = item;
        ShareFragment bottomSheetDialogFragment = new ShareFragment();
        Bundle args = new Bundle();
        args.putString("type", item.type);
        bottomSheetDialogFragment.setArguments(args);
        bottomSheetDialogFragment.show(fragmentManager, "ok");
    }

    /**
     * Sends the signed-in user's id with FEED_ACTION_URL and the same keys confirmDeleteFeed uses.
     * Callback results follow the same rules as updateFollowStatus.
     */
    public static void reportFeed(final FeedItem item, final Context context, final StringCallback callback) {
        JSONObject object = new JSONObject();
        try {
            object.put("fb_id", AppPrefs.getPref(AppPrefs.KEY_USER_ID, context));
            object.put("feed_id", item.id);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        AppUtils.postJson(context, AppPrefs.FEED_ACTION_URL, object, new StringCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    final JSONObject resp = new JSONObject(response);
                    String code = resp.optString("code");
                    if (code.equals("200")) {

                        callback.onResponse(resp.toString());
                    } else {

                        Toast.makeText(context, "" + resp.optString("msg"), Toast.LENGTH_SHORT).show();

                    }

                } catch (Exception e) {
                    callback.onResponse(e.toString());
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Prefixes the given action with the word "Report" in the toast text.
     */
    public static void showReportToast(String action, Context context) {
        Toast.makeText(context, "Report " + action, Toast.LENGTH_SHORT).show();
    }

    /**
     * Dials through ACTION_CALL only when CALL_PHONE is already granted. Otherwise
     * checkPermissions starts a prompt and this call returns without dialing, so the call has to
     * be started again after the user grants the permission.
     */
    public static void makeCall(Activity context, String number) {

        if (!checkPermissions(context, callPermissions)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + number));
        context.startActivity(intent);


    }

    /**
     * Reports true at once when the GPS provider is on. Otherwise it asks the Play services
     * settings client whether a high-accuracy request can be met; success reports true and failure
     * reports false.
     */
    public static void enableLocation(final Activity activity, final BooleanCallback callback) {

        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            callback.onResult(true);
            return;
        }
        // The 10 s interval and 5 s fastest interval only describe the request being checked; no
        // location updates are requested here.
        LocationRequest locationRequest = new LocationRequest();

        locationRequest.setInterval(10000);

        locationRequest.setFastestInterval(5000);

        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        List<LocationRequest> requestList = new ArrayList<LocationRequest>();

        requestList.add(locationRequest);

        Task<LocationSettingsResponse> task = LocationServices.getSettingsClient(activity)
                .checkLocationSettings(new LocationSettingsRequest.Builder().addAllLocationRequests(requestList).build());
        // Passing the activity ties both listeners to its lifecycle, so they are removed if the
        // activity stops before the task finishes.
        task.addOnSuccessListener(activity, new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse settingsResponse) {

                callback.onResult(true);
            }
        });
        task.addOnFailureListener(activity, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {

                // false is reported before the resolution below, so the callback never sees the
                // later outcome of that step.
                callback.onResult(false);

                if (e instanceof ResolvableApiException) {
                    try {
                        ResolvableApiException rae = (ResolvableApiException) e;

                        // The outcome arrives with AppPrefs.GPS_REQUEST_CODE, which the
                        // activity has to handle.
                        rae.startResolutionForResult(activity, AppPrefs.GPS_REQUEST_CODE);
                    } catch (IntentSender.SendIntentException sie) {
                    }
                }
            }
        });

    }

    /**
     * time is the vibration length in milliseconds, passed to the single-argument
     * Vibrator.vibrate.
     */
    public static void vibrate(Activity activity, int time) {

        Vibrator v = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(time);
    }

    /**
     * Builds a non-cancelable dialog with the app logo, so the back key and taps outside do not
     * close it. Any exception while building or showing it is caught and ignored.
     */
    public static void showAlertDialog(Context context, String title, String msg, String positiveText, String negativeText, final DialogInterface.OnClickListener positiveListener, final DialogInterface.OnClickListener negativeListener) {

        try {

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialog));
            alertDialogBuilder.setIcon(R.drawable.logo);

            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setTitle(title);
            alertDialogBuilder.setMessage(msg);
            // A null or empty button text leaves that button out; with both left out, the dialog
            // has no button at all.
            if (positiveText != null && !positiveText.equalsIgnoreCase("")) {
                alertDialogBuilder.setPositiveButton(positiveText, positiveListener);
            }
            if (negativeText != null && !negativeText.equalsIgnoreCase("")) {
                alertDialogBuilder.setNegativeButton(negativeText, negativeListener);
            }
            alertDialogBuilder.create().show();
        } catch (Exception e) {
        }
    }


    /**
     * Concatenating with "" turns a null msg into the text "null" rather than passing null to
     * Toast.
     */
    public static void showToast(Context context, String msg) {
        Toast.makeText(context, "" + msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Creates a new title-less dialog on every call and stores it in loadingDialog, replacing any
     * earlier reference.
     */
    public static void showLoading(Context context, boolean cancel) {

        loadingDialog = new Dialog(context);

        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(R.layout.item_dialog_loading_view);
        loadingDialog.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.loading_dialog_bg));

        // cancel false makes the dialog non-cancelable; cancel true keeps Dialog's default, which
        // is cancelable.
        if (!cancel) {
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }


}
