package kisan.helper.mandibhaw.SimpleClasses;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

import com.onesignal.OneSignal;

import app.feed.AppPrefs;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        OneSignal.LOG_LEVEL logLevel = OneSignal.LOG_LEVEL.VERBOSE;
        OneSignal.LOG_LEVEL visualLogLevel = OneSignal.LOG_LEVEL.NONE;
        OneSignal.setLogLevel(logLevel, visualLogLevel);
        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");

    // Day Night apps initialize

       String Night_mode_choose= AppPrefs.getPref(AppPrefs.NIGHT_MODE,this);
       // Only the exact stored value "Yes" selects mode 2; any other value gives 1. The stored
       // string must not be null.
       String auto_command="Yes";
        // 2 = night mode, 1 = day mode
        int curMode =  Night_mode_choose.equals(auto_command)?2:1;
        AppCompatDelegate.setDefaultNightMode(curMode);

    }
}
