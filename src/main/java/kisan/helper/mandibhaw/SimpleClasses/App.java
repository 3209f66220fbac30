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

       String nightMode= AppPrefs.getPref(AppPrefs.NIGHT_MODE,this);
       // Only the exact stored value "Yes" selects night mode; any other value gives day mode.
       // The stored string must not be null.
        int mode =  nightMode.equals("Yes")?AppCompatDelegate.MODE_NIGHT_YES:AppCompatDelegate.MODE_NIGHT_NO;
        AppCompatDelegate.setDefaultNightMode(mode);

    }
}
