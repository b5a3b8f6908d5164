/*
 * Opening screen: starts the ad SDKs, shows a title and logo from stored preferences, and leads to
 * MainScreen through an interstitial. IronSource is initialised on every creation. Tapdaq is
 * initialised only when the adnetwork preference is "tapdaq", and then the banner waits until its
 * interstitial has loaded; every other network gets the banner at once.
 */
package garvaren.kmanag.er_advice.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ironsource.mediationsdk.IronSource;
import com.squareup.picasso.Picasso;
import com.tapdaq.sdk.Tapdaq;
import com.tapdaq.sdk.TapdaqConfig;
import com.tapdaq.sdk.common.TMAdError;
import com.tapdaq.sdk.helpers.TLog;
import com.tapdaq.sdk.helpers.TLogLevel;
import com.tapdaq.sdk.listeners.TMAdListener;
import com.tapdaq.sdk.listeners.TMInitListener;

import es.dmoral.prefs.Prefs;

import garvaren.kmanag.er_advice.R;
import garvaren.kmanag.er_advice.helper.Constant;

public class MainActivity extends AppCompatActivity {
    private static final String TAG = "MainActivity";
    TextView titleTV;
    ImageView mainLogo;
    Button startBtn;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // ironsource configure
        IronSource.init(this, Prefs.with(this).read(Constant.PREF_DATA.ironsource_api.name()), IronSource.AD_UNIT.OFFERWALL, IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.BANNER);

        // tapdaq configure
        if (Prefs.with(this).read(Constant.PREF_DATA.adnetwork.name()).equalsIgnoreCase("tapdaq")) {
            TapdaqConfig config = Tapdaq.getInstance().config();
            // Sets Tapdaq's static log level to debug.
            TLog.setLoggingLevel(TLogLevel.DEBUG);
            Tapdaq.getInstance().initialize(this, Prefs.with(this).read(Constant.PREF_DATA.tapdaq_appID.name()), Prefs.with(this).read(Constant.PREF_DATA.tapdaq_clientKey.name()), config, new TMInitListener() {
                @Override
                public void didInitialise() {
                    super.didInitialise();
                    // The interstitial for the "default" placement is requested only after
                    // initialisation succeeds.
                    Tapdaq.getInstance().loadInterstitial(MainActivity.this, "default", new TMAdListener() {
                        @Override
                        public void didFailToLoad(TMAdError response) {
                            Log.e(TAG, "TAP DAQ : didFailToLoad: " + response.toString());
                        }

                        @Override
                        public void didLoad() {
                            // The banner appears only once the interstitial has loaded. On a load
                            // or init failure, the error is only logged and no banner is shown.
                            Constant.showBanner(MainActivity.this, findViewById(R.id.adContainer));
                        }
                    });
                }

                @Override
                public void didFailToInitialise(TMAdError response) {
                    Log.e(TAG, "didFailToInitialise: " + response.toString());
                    super.didFailToInitialise(response);
                }
            });
        } else {
            // banner
            Constant.showBanner(this, findViewById(R.id.adContainer));
        }

        titleTV = findViewById(R.id.titleTV);
        mainLogo = findViewById(R.id.main_logo);
        startBtn = findViewById(R.id.startBtn);

        // for textview
        if (!Prefs.with(MainActivity.this).read(Constant.PREF_DATA.act_1_title.name()).isEmpty()) {
            titleTV.setText(Prefs.with(MainActivity.this).read(Constant.PREF_DATA.act_1_title.name()));
        }

        // for logo image
        if (!Prefs.with(MainActivity.this).read(Constant.PREF_DATA.act_1_image.name()).isEmpty()) {
            // Picasso loads the stored image URL; without one, the bundled logo is used.
            Picasso.get().load(Prefs.with(MainActivity.this).read(Constant.PREF_DATA.act_1_image.name())).into(mainLogo);
        } else {
            Picasso.get().load(R.drawable.logo).into(mainLogo);
        }

        // MainScreen starts from the callback handed to showInterstitial, so navigation follows
        // whatever Constant does with the ad.
        startBtn.setOnClickListener(view -> Constant.showInterstitial(this,false,() -> {
            Intent intent = new Intent(MainActivity.this, MainScreen.class);
            startActivity(intent);
        }));
    }

    @Override
    protected void onDestroy() {
        // Releases the banner that showBanner created in onCreate.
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
}
