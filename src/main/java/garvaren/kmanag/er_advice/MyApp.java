/*
 * Starts the ad SDKs and fetches a remote JSON config when the process starts, copying the "Ads"
 * and "Data" fields into key-value preferences and two static click counters on Constant. The
 * fetch runs asynchronously on a Volley queue. dataIsLoaded moves from 0 to 1 when everything is
 * stored, or to 2 on any parse or network failure, so other code can poll it. Each preference key
 * is the name() of a Constant.PREF_DATA entry, which is how screens such as the detail activity
 * read these values back.
 */
package garvaren.kmanag.er_advice;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import es.dmoral.prefs.Prefs;

import garvaren.kmanag.er_advice.helper.Constant;

import org.json.JSONException;
import org.json.JSONObject;

public class MyApp extends MultiDexApplication {

    private static final String TAG = "MyApp";

    /**
     * Load state of the remote config: 0 means pending, 1 means all fields were stored, 2 means it
     * failed. It is static and written from the Volley callback, so readers see a change only
     * after the response has been handled.
     */
    public static int dataIsLoaded = 0;

    /**
     * Kept so the anonymous listeners can reach preferences; onCreate sets it to the application
     * itself.
     */
    Context mContext;

    RequestQueue requestQueue;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install must run here, before any class from a secondary dex is loaded, or such
        // classes may not be found on runtimes without native multidex.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        mContext = this;

        // One queue for the whole process; startRemote depends on it existing before it is called.
        requestQueue = Volley.newRequestQueue(this);

        AudienceNetworkAds.initialize(this);

        // The completion listener is empty, so nothing waits for ad SDK initialization before the
        // config request is sent.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Called last so that mContext and requestQueue are already set when the request is
        // queued.
        startRemote();

    }

    private void startRemote() {

        // GET with no body. Volley later calls exactly one of the two listeners below on the main
        // thread.
        JsonObjectRequest configRequest = new JsonObjectRequest(Request.Method.GET, BuildConfig.JSONURL, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            JSONObject jsonObject;

                            // getJSONObject, getBoolean, getString and getInt throw JSONException
                            // on a missing key or a wrong type, so one absent field stops the
                            // remaining writes. Writes made before it stay stored, and
                            // dataIsLoaded becomes 2.
                            jsonObject = response.getJSONObject("Ads");
                            Prefs.with(mContext).writeBoolean(Constant.PREF_DATA.show_ads.name(), jsonObject.getBoolean("show_ads"));
                            Prefs.with(mContext).write(Constant.PREF_DATA.adnetwork.name(), jsonObject.getString("adnetwork"));
                            Prefs.with(mContext).write(Constant.PREF_DATA.admob_banner.name(), jsonObject.getString("admob_banner"));
                            Prefs.with(mContext).write(Constant.PREF_DATA.admob_inter.name(), jsonObject.getString("admob_inter"));
                            Prefs.with(mContext).write(Constant.PREF_DATA.admob_native.name(), jsonObject.getString("admob_native"));
                            Prefs.with(mContext).write(Constant.PREF_DATA.ironsource_api.name(), jsonObject.getString("ironsource_api"));
                            Prefs.with(mContext).write(Constant.PREF_DATA.tapdaq_appID.name(), jsonObject.getString("tapdaq_appID"));
                            Prefs.with(mContext).write(Constant.PREF_DATA.tapdaq_clientKey.name(), jsonObject.getString("tapdaq_clientKey"));
                            Prefs.with(mContext).write(Constant.PREF_DATA.facebook_banner.name(), jsonObject.getString("facebook_banner"));
                            Prefs.with(mContext).write(Constant.PREF_DATA.facebook_inter.name(), jsonObject.getString("facebook_inter"));
                            Prefs.with(mContext).write(Constant.PREF_DATA.facebook_native.name(), jsonObject.getString("facebook_native"));
                            Prefs.with(mContext).write(Constant.PREF_DATA.facebook_native_banner.name(), jsonObject.getString("facebook_native_banner"));
                            // The click thresholds go into static fields, not preferences, so they
                            // last only for this process and are unset until this response
                            // arrives.
                            Constant.numOfActivityClick = jsonObject.getInt("intersitial_click_activites");
                            Constant.numOfListClick = jsonObject.getInt("intersitial_click_list");

                            jsonObject = response.getJSONObject("Data");
                            Prefs.with(mContext).write(Constant.PREF_DATA.act_1_title.name(), jsonObject.getString("act_1_title"));
                            Prefs.with(mContext).write(Constant.PREF_DATA.act_1_image.name(), jsonObject.getString("act_1_image"));
                            Prefs.with(mContext).write(Constant.PREF_DATA.act_2_title.name(), jsonObject.getString("act_2_title"));
                            Prefs.with(mContext).write(Constant.PREF_DATA.act_2_image.name(), jsonObject.getString("act_2_image"));
                            Prefs.with(mContext).write(Constant.PREF_DATA.act_2_msg.name(), jsonObject.getString("act_2_msg"));
                            Prefs.with(mContext).write(Constant.PREF_DATA.act_2_btn_more_title.name(), jsonObject.getString("act_2_btn_more_title"));
                            Prefs.with(mContext).write(Constant.PREF_DATA.act_2_btn_more_url.name(), jsonObject.getString("act_2_btn_more_url"));
                            Prefs.with(mContext).write(Constant.PREF_DATA.act_2_btn_get_title.name(), jsonObject.getString("act_2_btn_get_title"));
                            Prefs.with(mContext).write(Constant.PREF_DATA.install_url.name(), jsonObject.getString("install_url"));
                            Prefs.with(mContext).write(Constant.PREF_DATA.now_install_message.name(), jsonObject.getString("now_install_message"));
                            Prefs.with(mContext).write(Constant.PREF_DATA.now_install_url.name(), jsonObject.getString("now_install_url"));

                            // Reached only after every field of both "Ads" and "Data" was read and
                            // written without an exception.
                            dataIsLoaded = 1;

                        } catch(JSONException e) {
                            e.printStackTrace();
                            dataIsLoaded = 2;
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        dataIsLoaded = 2;
                    }
                });

        // Caching is off so each launch asks the server again instead of reusing an earlier
        // response.
        configRequest.setShouldCache(false);

        requestQueue.add(configRequest);

    }

}
