/*
 * Runs once per process start, before any activity, and prepares state that other classes read
 * through static fields. It flags devices whose screen layout is extra large, starts Firebase,
 * lifts StrictMode thread checks, publishes itself as instance, and installs a crash handler that
 * only logs failures on threads named AdWorker. It then empties or creates a bitmap cache folder.
 * setConnectivityListener passes a listener into InternetConnectionReceiver.
 */
package com.calmelix.ui;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;

import com.google.firebase.FirebaseApp;

import com.calmelix.broadcastReceiver.InternetConnectionReceiver;

import androidx.multidex.MultiDexApplication;

import java.io.File;

public class MyApplication extends MultiDexApplication {

    public static String placeholderText = "";
    public static boolean largeScreen = false;
    public static boolean getLargeScreen() {
        return largeScreen;
    }

    public static MyApplication instance;

    public static synchronized MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Only the size bits of screenLayout are compared, so a LARGE layout leaves largeScreen
        // false and only XLARGE sets it.
        boolean tablet = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_XLARGE;
        if (tablet) {
            largeScreen = true;
        }
        FirebaseApp.initializeApp(this);

        // permitAll stops StrictMode from flagging disk or network work done on the main thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            StrictMode.VmPolicy.Builder builder1;
            builder1 = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder1.build());
            builder1.detectFileUriExposure();
        }

        // getInstance and the instance field stay null until this line runs.
        instance = this;

        // The previous handler is kept so that exceptions from any other thread still reach it.
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                // Exceptions from threads whose name starts with AdWorker are logged instead of
                // ending the process.
                if (t.getName().startsWith("AdWorker")) {
                    Log.w("ADMOB", "AdWorker thread thrown an exception.", e);
                } else if (defaultHandler != null) {
                    defaultHandler.uncaughtException(t, e);
                } else {
                    throw new RuntimeException("No default uncaught exception handler.", e);
                }
            }
        });

        // clear default bitmap cache folder
        try {
            File cacheDir;
            String sdState = Environment.getExternalStorageState();
            // External storage is used when mounted; otherwise the folder is placed under the
            // app's private files directory.
            if (Environment.MEDIA_MOUNTED.equals(sdState)) {
                File sdDir = Environment.getExternalStorageDirectory();
                cacheDir = new File(sdDir + "/Android-BitmapCache");
            } else {
                File sdDir = getFilesDir();
                cacheDir = new File(sdDir + "/Android-BitmapCache");
            }
            // An existing folder is deleted together with the folder itself, not recreated, while
            // a missing one is created.
            if (cacheDir.exists()) {
                deleteRecursive(cacheDir);
            } else {
                cacheDir.mkdirs();
            }

            float maxMemory = (float) Runtime.getRuntime().maxMemory();

            int megaByte = Math.round(Math.min(0.125f, 0.75f) * maxMemory);

        } catch (Exception ex) {
            // Any failure while handling the cache is printed and startup carries on.
            ex.printStackTrace();
        }

    }

    /**
     * Deletes the given file, or the given directory with all of its contents
     *
     * @param fileToDelete file path to be deleted
     */
    public static boolean deleteRecursive(File fileToDelete) {
        if (fileToDelete.exists()) {
            File[] filearray = fileToDelete.listFiles();

            // listFiles returns null for a plain file, which is then deleted directly.
            if (filearray == null) {
                return fileToDelete.delete();
            }
            // Child delete results are ignored, so the return value reflects only the final delete
            // of the top entry.
            for (int i = 0; i < filearray.length; i++) {
                if (filearray[i].isDirectory()) {
                    deleteRecursive(filearray[i]);
                } else {
                    filearray[i].delete();
                }
            }
        }
        return fileToDelete.delete();
    }

    /**
     * The listener goes into a static field, so each call replaces the one used by every receiver.
     */
    public void setConnectivityListener(InternetConnectionReceiver.ConnectionListener connectivityListener) {
        InternetConnectionReceiver.connectivityListener = connectivityListener;
    }
}
