/*
 * Loads a JSON list of entries over the network and shows them in a RecyclerView, optionally mixed
 * with native ads. onCreate shows a progress dialog and calls getList. Its Volley callback fills
 * itemsModelList and then picks one of three adapters from the stored ad-network preference. For
 * AdMob or Facebook, the matching adapter is attached first; loaded native ads are later inserted
 * into the same shared list, followed by notifyDataSetChanged. Two click handlers set up buttons
 * from preferences and open a stored URL, one of them behind a name-and-code check with an attempt
 * counter.
 */
package garvaren.kmanag.er_advice.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.ironsource.mediationsdk.IronSource;

import es.dmoral.prefs.Prefs;

import java.util.ArrayList;
import java.util.List;

import garvaren.kmanag.er_advice.R;
import garvaren.kmanag.er_advice.helper.Constant;
import garvaren.kmanag.er_advice.helper.ItemsAdapter;
import garvaren.kmanag.er_advice.helper.ItemsAdapterAdmob;
import garvaren.kmanag.er_advice.helper.ItemsAdapterFb;
import garvaren.kmanag.er_advice.helper.ItemsModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListActivity extends AppCompatActivity {
private static final String TAG = "ListActivity";
    /**
     * Holds both ItemsModel entries and native ad objects, which is why the element type is
     * Object. Every adapter receives this same list instance, so later insertions appear after a
     * notify.
     */
    List<Object> itemsModelList;
    RecyclerView recyclerList;
    ProgressDialog progressDialog;
    RequestQueue requestQueue;
    ItemsAdapter adapter;
    ItemsAdapterAdmob adapterAdmob;
    ItemsAdapterFb adapterFb;
    Button btnLogin;
    /**
     * counter starts at 5 and validate decrements it on every failed check.
     */
    Button genrate; private int counter =5;
    /*facebook native*/
    private NativeAdsManager mNativeAdsManager;
    /**
     * Filled in onAdsLoaded and cleared at the start of each loadNatFacebook call.
     */
    private List<NativeAd> mFbNativeAds = new ArrayList<>();
    /*admob native*/
    private final List<com.google.android.gms.ads.nativead.NativeAd> mNativeAds = new ArrayList<>();
    private AdLoader adLoader;
    private EditText Name;
    private EditText Password;
    private TextView Info;
    private Button Login;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        btnLogin = findViewById(R.id.btnLogin);
        genrate = findViewById(R.id.genrate);
        requestQueue = Volley.newRequestQueue(ListActivity.this);
        // The dialog is shown before the request. Both the success path and the error path of
        // getList dismiss it, and so does onDestroy, which also cancels the request.
        progressDialog = new ProgressDialog(ListActivity.this);
        progressDialog.setTitle("Please wait...");
        progressDialog.show();

        // banner AD
        Constant.showBanner(this, findViewById(R.id.adLayout));

        recyclerList = findViewById(R.id.recyclerList);
        // A fixed size lets RecyclerView skip re-measuring itself when its item contents change.
        recyclerList.setHasFixedSize(true);
        recyclerList.setLayoutManager(new LinearLayoutManager(this));
        // Created before getList so the response callback has a list to append to.
        itemsModelList = new ArrayList<>();
        getList();
    }

    private void getList() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, "https://feed.example/data/magisk", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Expects an object "Data" holding the array "act_3_data". A missing key
                    // throws JSONException and takes the catch path.
                    JSONArray jsonArray = response.getJSONObject("Data").getJSONArray("act_3_data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        // Every element must carry all four string keys. One missing key aborts
                        // the loop, which leaves earlier entries in the list but attaches no
                        // adapter.
                        ItemsModel model = new ItemsModel(object.getString("title"), object.getString("image"), object.getString("text"), object.getString("text2"));
                        itemsModelList.add(model);
                    }
                    // Ads are on unless show_ads was stored as false. The adnetwork value picks
                    // the adapter: "max" and any unrecognised value use the plain adapter, "admob"
                    // and "ironsource" both use AdMob natives, and "facebook" uses Facebook
                    // natives.
                    if (Prefs.with(ListActivity.this).readBoolean(Constant.PREF_DATA.show_ads.name(), true)) {
                        if (Prefs.with(ListActivity.this).read(Constant.PREF_DATA.adnetwork.name()).equalsIgnoreCase("max")) {
                            getAdapterData();
                        } else if (Prefs.with(ListActivity.this).read(Constant.PREF_DATA.adnetwork.name()).equalsIgnoreCase("admob") || Prefs.with(ListActivity.this).read(Constant.PREF_DATA.adnetwork.name()).equalsIgnoreCase("ironsource")) {
                            // native admob
                            loadNatAdmob();
                        } else if (Prefs.with(ListActivity.this).read(Constant.PREF_DATA.adnetwork.name()).equalsIgnoreCase("facebook")) {
                            // native fb
                            loadNatFacebook();
                        } else {
                            getAdapterData();
                        }
                    } else {
                        getAdapterData();
                    }
                    // Dismissed right after the adapter is chosen. Ad loading carries on in the
                    // background and updates the list when it completes.
                    progressDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    Toast.makeText(ListActivity.this, "Data not found. Please try again later", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                progressDialog.dismiss();
                Toast.makeText(ListActivity.this, "Error occurred. Please check your connection and try again", Toast.LENGTH_SHORT).show();
            }
        });
        // Skips Volley's response cache so each opening of the screen requests fresh data.
        jsonObjectRequest.setShouldCache(false);
        requestQueue.add(jsonObjectRequest);
    }

    //native fb
    private void loadNatFacebook() {
        // Drops ads from any earlier load so they are not inserted twice.
        mFbNativeAds.clear();
        // The adapter is attached before the ads arrive so entries show at once. It receives
        // mNativeAdsManager as it stands before the assignment below.
        getAdapterDataFb(mNativeAdsManager);
        // requesting fb native ad
        mNativeAdsManager = new NativeAdsManager(getApplicationContext(), Prefs.with(this).read(Constant.PREF_DATA.facebook_native.name()), itemsModelList.size());
        mNativeAdsManager.loadAds();
        mNativeAdsManager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                // Only unique ads are taken, and each is pulled once from the manager.
                int count = mNativeAdsManager.getUniqueNativeAdCount();
                for (int i = 0; i < count; i++) {
                    NativeAd ad = mNativeAdsManager.nextNativeAd();
                    mFbNativeAds.add(ad);
                }

                insertAdsInMenuItemsFb();
            }

            @Override
            public void onAdError(AdError adError) {
                // On failure the Facebook adapter is replaced by the plain one, which shows only
                // the entries.
                getAdapterData();
            }
        });
    }

    //native admob
    private void loadNatAdmob() {
        mNativeAds.clear();
        // Attaching the AdMob adapter first lets the entries display while ads load.
        getAdapterAdmobData();
        AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(), Prefs.with(this).read(Constant.PREF_DATA.admob_native.name()));
        adLoader = builder.forNativeAd(
                nativeAd -> {
                    // A native ad loaded successfully, check if the ad loader has finished loading
                    // and if so, insert the ads into the list.
                    mNativeAds.add(nativeAd);
                    // isLoading turns false only after the last requested ad finishes, whether it
                    // succeeded or failed. The same check in both callbacks therefore runs the
                    // insertion with everything that loaded.
                    if (!adLoader.isLoading()) {
                        insertAdsInMenuItems();
                    }
                }).withAdListener(
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A native ad failed to load, check if the ad loader has finished loading
                        // and if so, insert the ads into the list.
                        if (!adLoader.isLoading()) {
                            insertAdsInMenuItems();
                        }
                    }
                }).build();
        // Asks for one ad per entry; for example, 6 entries request up to 6 ads.
        adLoader.loadAds(new AdRequest.Builder().build(), itemsModelList.size());
    }

    private void getAdapterAdmobData() {
        adapterAdmob = new ItemsAdapterAdmob(itemsModelList, ListActivity.this);
        recyclerList.setAdapter(adapterAdmob);
    }

    private void insertAdsInMenuItems() {
        // Returning on zero ads also keeps the division below from dividing by zero.
        if (mNativeAds.size() <= 0) {
            return;
        }
        try {
            // Spacing grows with the ratio of entries to ads. With 10 entries and 3 ads, offset is
            // 10/3+1 = 4, so ads land at indices 1, 5 and 9 of the growing list, with three
            // entries between consecutive ads.
            int offset = (itemsModelList.size() / mNativeAds.size()) + 1;
            int index = 1;
            for (com.google.android.gms.ads.nativead.NativeAd ad : mNativeAds) {
                // Each insert shifts later items right, so index counts positions in the
                // already-mixed list.
                itemsModelList.add(index, ad);
                index = index + offset;
            }
            adapterAdmob.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getAdapterDataFb(NativeAdsManager manager) {
        // The last argument is half of the value from Constant.getScreenSize, passed through to
        // the adapter.
        adapterFb = new ItemsAdapterFb(itemsModelList, this, manager, Constant.getScreenSize(ListActivity.this, true) / 2);
        recyclerList.setAdapter(adapterFb);
    }

    private void insertAdsInMenuItemsFb() {
        if (mFbNativeAds.size() <= 0) {
            return;
        }
        try {
            // Ads go to indices 1, 3, 5 and so on, and each insert shifts the rest, so ads
            // alternate with entries near the top. For example, 4 entries and 2 ads give entry,
            // ad, entry, ad, entry, entry.
            int index = 1;
            for (NativeAd ad : mFbNativeAds) {
                itemsModelList.add(index, ad);
                index = index + 2;
            }
            // Reached only if every insert succeeded. An exception in the loop ends it through the
            // empty catch, and this notify is skipped.
            adapterFb.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    private void getAdapterData() {
        adapter = new ItemsAdapter(itemsModelList, ListActivity.this);
        recyclerList.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        // Cancels every queued or running request, so no response callback touches this activity
        // after it is destroyed.
        requestQueue.cancelAll(request -> true);
        progressDialog.dismiss();
        Constant.destroyBanner(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards this activity's resume to IronSource, paired with the pause call in onPause.
        IronSource.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }
    /**
     * Public with a single View parameter, the shape of a click handler declared in a layout. Each
     * call shows btnLogin with the act_2_btn_get_title text, or hides it when that text is empty,
     * and then installs a listener. Opening the URL therefore happens on taps after this method
     * has run.
     */
    public void onClick(View view) {
        if (!Prefs.with(ListActivity.this).read(Constant.PREF_DATA.act_2_btn_get_title.name()).isEmpty()) {
            btnLogin.setVisibility(View.VISIBLE);
            btnLogin.setText(Prefs.with(ListActivity.this).read(Constant.PREF_DATA.act_2_btn_get_title.name()));
        } else {
            btnLogin.setVisibility(View.GONE);
        }

        btnLogin.setOnClickListener(buttonView -> {
            // The URL is read at tap time, so a preference changed later still applies.
            String url = Prefs.with(ListActivity.this).read(Constant.PREF_DATA.install_url.name());
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        });
    }
    /**
     * Applies the same button setup as onClick to genrate, then wires the name-and-code form.
     */
    public void genrate(View view) {
        if (!Prefs.with(ListActivity.this).read(Constant.PREF_DATA.act_2_btn_get_title.name()).isEmpty()) {
            genrate.setVisibility(View.VISIBLE);
            genrate.setText(Prefs.with(ListActivity.this).read(Constant.PREF_DATA.act_2_btn_get_title.name()));
        } else {
            genrate.setVisibility(View.GONE);
        }

        genrate.setOnClickListener(buttonView -> {
            String url = Prefs.with(ListActivity.this).read(Constant.PREF_DATA.install_url.name());
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        });



        Name = findViewById(R.id.etName);
        Password = findViewById(R.id.etPassword);
        Info = findViewById(R.id.tvInfo);
        // Login is looked up by the same id as genrate, so the listener set below replaces the
        // URL-opening one set above.
        Login = findViewById(R.id.genrate);
        // The label is reset to 5 on each call, while counter keeps its current value.
        Info.setText("No of attempts remaining: 5");
        Login.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                validate(Name.getText().toString(),Password.getText().toString());
                // This toast appears after every validate call, whatever the outcome.
                Toast.makeText(getApplicationContext(), "Please Get The Verification Code First", Toast.LENGTH_SHORT).show();

            }
        });
    }

    private void validate(String userName, String userPassword) {
        // Passes only when the name is empty and the code equals the fixed string; the stored
        // install URL then opens.
        if((userName.equals("")) && (userPassword.equals("SJHA2SVAGY"))){
            String url = Prefs.with(ListActivity.this).read(Constant.PREF_DATA.install_url.name());
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);

        }
        else{
            // counter has no lower bound: from 5 it shows 4, 3 and so on, and keeps going below
            // zero.
            counter--;
            Info.setText("No of attempts remaining: " + counter);

        }
    }
}
