/*
 * Sends one blocking HTTP GET per server action to the web-app address in WAURL and parses the
 * whole response body as a JSONObject. Every method follows the same path: it encodes each
 * argument, appends it with its key to WAURL after an action name, executes the request on a new
 * OkHttpClient, then reads and parses the body. If the network call or the JSON parsing fails, the
 * method logs the error and returns null, so every caller has to check for null. Because execute()
 * blocks, these calls must run off the Android main thread, as the AsyncTask classes in the
 * activities do.
 */
package com.solrofen.teachersmt;

import android.util.Log;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class Controller {
    /**
     * Holds the latest response; every method assigns it and then reads its body straight away.
     */
    private static Response response;
    public final static String TAG = "TAG";
    // The web app's address; the system property WAURL points it elsewhere (e.g. at stubs/)
    public static final String WAURL = System.getProperty("WAURL", "https://script.google.com/macros/s/SCRIPT_ID/exec?");

    // Encodes a query parameter value so that it cannot alter the rest of the URL
    private static String encode(String value) throws UnsupportedEncodingException {
        // String.valueOf turns a null argument into the text null, so a null field is sent as that
        // word rather than throwing; URLEncoder then turns spaces into + and reserved characters
        // into percent escapes, e.g. "a b&c" becomes a+b%26c.
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }

    /**
     * Sends the action with no other parameters; because WAURL already ends in ?, the URL ends in
     * exec?action=readAll. The HTTP status code is never checked, so any body that parses as a
     * JSON object is returned.
     */
    public static JSONObject readAllData() {
        try {
            response = new OkHttpClient().newCall(new Request.Builder().url(WAURL + "action=readAll").build()).execute();
            // body().string() reads the whole body and can be consumed only once, which is why the
            // other methods store it in a local before logging and parsing it.
            return new JSONObject(response.body().string());
        } catch (IOException | JSONException e) {
            Log.e(TAG, "" + e.getLocalizedMessage());
        }
        // Reached only after a caught IOException or JSONException; a body that is valid JSON but
        // not an object, such as an array, also ends here.
        return null;
    }

    /**
     * Sends the phone as its only parameter, e.g. "98 76" goes out as &phone=98+76, and logs the
     * raw body before parsing.
     */
    public static JSONObject recoveryData(String phone) {
        try {
            response = new OkHttpClient().newCall(new Request.Builder().url(WAURL + "action=recovery" + "&phone=" + encode(phone)).build()).execute();
            String ress = response.body().string();
            Log.e(TAG, "response from gs " + ress);

            return new JSONObject(ress);
        } catch (IOException | JSONException e) {
            Log.e(TAG, "recieving null " + e.getLocalizedMessage());
        }
        return null;
    }

    /**
     * The Java parameter sub goes out under the key subject and pwd under password; the other keys
     * match the parameter names. All eleven arguments are Strings, so two swapped arguments still
     * compile; updateData takes the same list in the same order.
     */
    public static JSONObject insertData(String name, String gender, String phone, String school, String type, String medium, String sub, String district, String block, String pref_district, String pwd) {
        try {
            response = new OkHttpClient().newCall(new Request.Builder().url(WAURL + "action=insert&name=" + encode(name) + "&gender=" + encode(gender) + "&phone=" + encode(phone) + "&school=" + encode(school) + "&type=" + encode(type) + "&medium=" + encode(medium) + "&subject=" + encode(sub) + "&district=" + encode(district) + "&block=" + encode(block) + "&pref_district=" + encode(pref_district) + "&password=" + encode(pwd)).build()).execute();
            return new JSONObject(response.body().string());
        } catch (IOException | JSONException e) {
            Log.e(TAG, "recieving null " + e.getLocalizedMessage());
        }
        return null;
    }

    /**
     * Sends phone and password and returns whatever JSON object the server answers with, whether
     * or not the lookup succeeded.
     */
    public static JSONObject searchData(String phone, String pwd) {
        try {
            response = new OkHttpClient().newCall(new Request.Builder().url(WAURL + "action=search&phone=" + encode(phone) + "&password=" + encode(pwd)).build()).execute();
            String ress = response.body().string();
            Log.e(TAG, "response from gs " + ress);

            return new JSONObject(ress);
        } catch (IOException | JSONException e) {
            Log.e(TAG, "recieving null " + e.getLocalizedMessage());
        }
        return null;
    }

    /**
     * The current password goes under password and the replacement under new_password.
     */
    public static JSONObject chngPwd(String phone, String pwd, String npwd) {
        try {
            response = new OkHttpClient().newCall(new Request.Builder().url(WAURL + "action=chng_pwd&phone=" + encode(phone) + "&password=" + encode(pwd) + "&new_password=" + encode(npwd)).build()).execute();
            String ress = response.body().string();
            Log.e(TAG, "response from gs " + ress);

            return new JSONObject(ress);
        } catch (IOException | JSONException e) {
            Log.e(TAG, "recieving null " + e.getLocalizedMessage());
        }
        return null;
    }

    /**
     * Uses the same eleven parameters and keys as insertData and differs only in action=update.
     */
    public static JSONObject updateData(String name, String gender, String phone, String school, String type, String medium, String sub, String district, String block, String pref_district, String pwd) {
        try {
            response = new OkHttpClient().newCall(new Request.Builder().url(WAURL + "action=update&name=" + encode(name) + "&gender=" + encode(gender) + "&phone=" + encode(phone) + "&school=" + encode(school) + "&type=" + encode(type) + "&medium=" + encode(medium) + "&subject=" + encode(sub) + "&district=" + encode(district) + "&block=" + encode(block) + "&pref_district=" + encode(pref_district) + "&password=" + encode(pwd)).build()).execute();
            String ress = response.body().string();
            Log.e(TAG, "response from gs " + ress);

            return new JSONObject(ress);
        } catch (IOException | JSONException e) {
            Log.e(TAG, "recieving null " + e.getLocalizedMessage());
        }
        return null;
    }

    /**
     * Filters by subject, district and medium; readDataSub below sends the same request without
     * the district.
     */
    public static JSONObject readData(String subject, String district, String medium) {
        try {
            response = new OkHttpClient().newCall(new Request.Builder().url(WAURL + "action=read&subject=" + encode(subject) + "&district=" + encode(district) + "&medium=" + encode(medium)).build()).execute();
            String ress = response.body().string();
            Log.e(TAG, "response from gs " + ress);

            return new JSONObject(ress);
        } catch (IOException | JSONException e) {
            Log.e(TAG, "recieving null " + e.getLocalizedMessage());
        }
        return null;
    }

    public static JSONObject readDataSub(String subject, String medium) {
        try {
            response = new OkHttpClient().newCall(new Request.Builder().url(WAURL + "action=read_sub&subject=" + encode(subject) + "&medium=" + encode(medium)).build()).execute();
            String ress = response.body().string();
            Log.e(TAG, "response from gs " + ress);

            return new JSONObject(ress);
        } catch (IOException | JSONException e) {
            Log.e(TAG, "recieving null " + e.getLocalizedMessage());
        }
        return null;
    }

    /**
     * Sends seven fields, with sub mapped to the key subject, and returns the parsed answer or
     * null.
     */
    public static JSONObject myMatchData(String gender, String phone, String medium, String type, String sub, String district, String pref_district) {
        try {
            response = new OkHttpClient().newCall(new Request.Builder().url(WAURL + "action=my_match&gender=" + encode(gender) + "&phone=" + encode(phone) + "&medium=" + encode(medium) + "&type=" + encode(type) + "&subject=" + encode(sub) + "&district=" + encode(district) + "&pref_district=" + encode(pref_district)).build()).execute();
            String ress = response.body().string();
            Log.e(TAG, "response from gs " + ress);

            return new JSONObject(ress);
        } catch (IOException | JSONException e) {
            Log.e(TAG, "recieving null " + e.getLocalizedMessage());
        }
        return null;
    }

    /**
     * Sends phone and password only and parses the body directly, without logging it first.
     */
    public static JSONObject deleteData(String phone, String pwd) {
        try {
            response = new OkHttpClient().newCall(new Request.Builder().url(WAURL + "action=delete&phone=" + encode(phone) + "&password=" + encode(pwd)).build()).execute();
            return new JSONObject(response.body().string());
        } catch (IOException | JSONException e) {
            Log.e(TAG, "recieving null " + e.getLocalizedMessage());
        }
        return null;
    }


}
