/*
 * Process-wide holder for user and session values kept in one private SharedPreferences file, plus
 * a password held only in memory. getUser creates the single instance on its first call; later
 * calls return that instance and ignore their argument. Every setter writes one key with commit
 * and returns this so calls can be chained. Every getter reads its key with a fixed default.
 * clearUserInfo empties the whole file and the in-memory password.
 */
package com.fenvetro.base.common;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class SPUser {

    /**
     * Name of the preferences file shared by every accessor, including addValue and getValue.
     */
    private static final String sp_configer = "_USETABLE_HF";
    private static SPUser user;
    private SharedPreferences preferences;
    private Context context;
    private String pass = "";

    private static final String USERNAME = "USERNAME";
    private static final String PHONE = "PHONE";
    private static final String UID = "UID";
    private static final String USER_TYPE = "USER_TYPE";
    private static final String TOKEN = "TOKEN";
    private static final String PROJECID = "PROJECID";
    private static final String VERSION = "VERSION";
    private static final String ProjectName = "ProjectName";

    /**
     * The first caller's Application becomes the stored context for the life of the process.
     */
    public static SPUser getUser(Application context) {
        if (user == null) {
            synchronized (SPUser.class) {
                if (user == null)
                    user = new SPUser(context);
            }
        }
        return user;
    }

    private SPUser(Context context) {
        this.context = context;
        // MODE_PRIVATE keeps the file readable only by this app.
        preferences = context.getSharedPreferences(sp_configer, Context.MODE_PRIVATE);
    }

    public SPUser setVersion(String version) {
        preferences = context.getSharedPreferences(sp_configer, Context.MODE_PRIVATE);
        // commit blocks until the value is written and returns a success flag, which is ignored
        // here.
        preferences.edit().putString(VERSION, version).commit();
        return this;
    }

    public String getVersion() {
        preferences = context.getSharedPreferences(sp_configer, Context.MODE_PRIVATE);
        // Returns "1.0.0" when no version has been stored.
        return preferences.getString(VERSION, "1.0.0");
    }

    public SPUser setPhone(String phone) {
        preferences = context.getSharedPreferences(sp_configer, Context.MODE_PRIVATE);
        preferences.edit().putString(PHONE, phone).commit();
        return this;
    }

    public String getPhone() {
        preferences = context.getSharedPreferences(sp_configer, Context.MODE_PRIVATE);
        return preferences.getString(PHONE, "");
    }

    /**
     * The password is kept in memory only, never in the preferences, which backups and storage
     * access can read.
     */
    public SPUser setPass(String pass) {
        this.pass = pass;
        return this;
    }

    public String getPass() {
        return pass;
    }

    public SPUser setUserName(String userName) {
        preferences = context.getSharedPreferences(sp_configer, Context.MODE_PRIVATE);
        preferences.edit().putString(USERNAME, userName).commit();
        return this;
    }

    public String getUserName() {
        preferences = context.getSharedPreferences(sp_configer, Context.MODE_PRIVATE);
        // Falls back to a fixed placeholder text when no name is stored.
        return preferences.getString(USERNAME, "这个人很懒!");
    }

    public SPUser setProjectName(String projectName) {
        preferences = context.getSharedPreferences(sp_configer, Context.MODE_PRIVATE);
        preferences.edit().putString(ProjectName, projectName).commit();
        return this;
    }

    public String getProjectName() {
        preferences = context.getSharedPreferences(sp_configer, Context.MODE_PRIVATE);
        return preferences.getString(ProjectName, "");
    }

    public SPUser setUid(String uid) {
        preferences = context.getSharedPreferences(sp_configer, Context.MODE_PRIVATE);
        preferences.edit().putString(UID, uid).commit();
        return this;
    }

    public String getUid() {
        preferences = context.getSharedPreferences(sp_configer, Context.MODE_PRIVATE);
        return preferences.getString(UID, "");
    }

    /**
     * projectId is unboxed for putInt, so it must not be null.
     */
    public SPUser setProjecId(Integer projectId) {
        preferences = context.getSharedPreferences(sp_configer, Context.MODE_PRIVATE);
        preferences.edit().putInt(PROJECID, projectId).commit();
        return this;
    }

    public Integer getProjecId() {
        preferences = context.getSharedPreferences(sp_configer, Context.MODE_PRIVATE);
        // -1 signals that no project id has been stored.
        return preferences.getInt(PROJECID, -1);
    }

    public SPUser setToken(String token) {
        preferences = context.getSharedPreferences(sp_configer, Context.MODE_PRIVATE);
        preferences.edit().putString(TOKEN, token).commit();
        return this;
    }

    public String getToken() {
        preferences = context.getSharedPreferences(sp_configer, Context.MODE_PRIVATE);
        return preferences.getString(TOKEN, "");
    }

    /**
     * Free-form keys share the file with the fixed keys above, so a key such as "TOKEN" overwrites
     * the stored token.
     */
    public SPUser addValue(String key, String value) {
        preferences = context.getSharedPreferences(sp_configer, Context.MODE_PRIVATE);
        preferences.edit().putString(key, value).commit();
        return this;
    }

    /**
     * A missing key yields an empty string; the two-argument form below lets the caller choose the
     * default.
     */
    public String getValue(String key) {
        preferences = context.getSharedPreferences(sp_configer, Context.MODE_PRIVATE);
        return preferences.getString(key, "");
    }

    public String getValue(String key, String defValue) {
        preferences = context.getSharedPreferences(sp_configer, Context.MODE_PRIVATE);
        return preferences.getString(key, defValue);
    }

    public void remove(String key) {
        preferences = context.getSharedPreferences(sp_configer, Context.MODE_PRIVATE);
        preferences.edit().remove(key).commit();
    }

    public SPUser clearUserInfo() {
        preferences = context.getSharedPreferences(sp_configer, Context.MODE_PRIVATE);
        // clear removes every key in the file, including the version and anything stored through
        // addValue, not just the user fields.
        preferences.edit().clear().commit();
        pass = "";
        return this;
    }
}
