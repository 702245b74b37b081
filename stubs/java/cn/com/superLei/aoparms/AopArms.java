// Stand-in for the AopArms library, which no registry serves. The real one works by AspectJ weaving (a Gradle
// plugin that does not run here), so its annotations change nothing; init only keeps the application.
package cn.com.superLei.aoparms;

import android.content.Context;

public class AopArms {
    private static Context context;

    public static void init(Context app) {
        context = app.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
