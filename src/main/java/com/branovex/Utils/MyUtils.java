package com.branovex.Utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.branovex.Constant.Constants;
import com.branovex.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Preferences, alerts, the progress dialog and the share file. All state is static: App creates
 * one instance with the application context, and every caller then uses that context and its
 * preferences.
 */
public class MyUtils {

    public static Context context;
    public static SharedPreferences preferences;
    static ProgressDialog progressDialog;

    public MyUtils(Context context) {
        MyUtils.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Returns "" when the key was never stored.
     */
    public static String getString(String key) {
        return preferences.getString(key, "");
    }

    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    /**
     * Returns 0 when the key was never stored.
     */
    public static int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public static void putInt(String key, int value) {
        preferences.edit().putInt(key, value).commit();
    }

    public static void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    public static void ClearAllPreferences() {
        preferences.edit().clear().commit();
    }

    public static boolean IsInternetOn() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean IsValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Shows the message under the title with an OK button that closes it.
     */
    public static void ShowAlert(Context context, String message, String title) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(context.getResources().getString(R.string.setting_ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                .show();
    }

    public static void makeToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * One dialog at a time: a dialog still showing is closed before the new one opens.
     */
    public static void showProgressDialog(Context context) {
        dismissProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getResources().getString(R.string.txt_loading));
        progressDialog.show();
    }

    /**
     * Does nothing when no dialog shows.
     */
    public static void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    public static void hideKeyBoard(View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideSoftKeyboard(View view) {
        hideKeyBoard(view);
    }

    /**
     * Returns true when the package manager knows the package name.
     */
    public static boolean appInstalledOrNot(String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Writes the bitmap as a PNG under a new name into files/share, the folder the FileProvider
     * paths cover, stores that name under Constants.ShareFileName and returns the folder.
     */
    public static File saveBitmapAsFile(Context context, Bitmap bitmap) throws IOException {
        File folder = new File(context.getFilesDir(), "share");
        folder.mkdirs();
        String name = "share_" + System.currentTimeMillis() + ".png";
        FileOutputStream out = new FileOutputStream(new File(folder, name));
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        putString(Constants.ShareFileName, name);
        return folder;
    }

    /**
     * Removes the file saveBitmapAsFile wrote last; does nothing when there is none.
     */
    public static void deleteShareLastFile(Context context) {
        String name = getString(Constants.ShareFileName);
        if (!name.equals("")) {
            new File(new File(context.getFilesDir(), "share"), name).delete();
        }
    }

    /**
     * The FileProvider authority declared in the manifest.
     */
    public static String getFileProvider(Context context) {
        return context.getPackageName() + ".fileprovider";
    }
}
