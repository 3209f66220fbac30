package kisan.helper.mandibhaw.SimpleClasses;

import android.app.Application;

import b.b.k.k_2;

import c.l.o3;

import app.feed.AppPrefs;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        o3.u logLevel = o3.u.VERBOSE;
        o3.u visualLogLevel = o3.u.NONE;
        o3.j = logLevel;
        o3.i_4 = visualLogLevel;
        o3.A(this);
        o3.P("YOUR_ONESIGNAL_APP_ID");

    // Day Night apps initialize

       String Night_mode_choose= AppPrefs.getString(AppPrefs.NIGHT_MODE,this);
       // Only the exact stored value "Yes" selects mode 2; any other value gives 1. The stored
       // string must not be null.
       String auto_command="Yes";
        // 2 = night mode, 1 = day mode
        int curMode =  Night_mode_choose.equals(auto_command)?2:1;
        k_2.p(curMode);

    }
}
