/*
 * Second screen: fills a title, message and image from stored preferences and wires four buttons.
 * Start shows an interstitial before opening ListActivity, share sends plain text, and rate opens
 * the store page for this package. The optional more button opens a stored URL. Empty preference
 * values keep layout defaults or hide the matching view.
 */
package garvaren.kmanag.er_advice.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ironsource.mediationsdk.IronSource;
import com.squareup.picasso.Picasso;

import es.dmoral.prefs.Prefs;

import garvaren.kmanag.er_advice.R;
import garvaren.kmanag.er_advice.helper.Constant;

public class MainScreen extends AppCompatActivity {
    TextView titleTV, textTV;
    ImageView mainLogo;
    Button bottomStartBtn, bottomMoreBtn;
    Button bottomShareBtn;
    Button bottomRateBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_screen);

        titleTV = findViewById(R.id.titleTV);
        textTV = findViewById(R.id.textTV);
        mainLogo = findViewById(R.id.main_logo);
        bottomStartBtn = findViewById(R.id.bottomStartBtn);
        bottomShareBtn = findViewById(R.id.bottomShareBtn);
        bottomRateBtn = findViewById(R.id.bottomRateBtn);
        bottomMoreBtn = findViewById(R.id.bottomMoreBtn);

        // banner
        Constant.showBanner(this, findViewById(R.id.adsLayout));

        // An empty stored title leaves the text from the layout.
        if (!Prefs.with(MainScreen.this).read(Constant.PREF_DATA.act_2_title.name()).isEmpty()) {
            titleTV.setText(Prefs.with(MainScreen.this).read(Constant.PREF_DATA.act_2_title.name()));
        }

        // The message view is shown only when a message is stored.
        if (!Prefs.with(MainScreen.this).read(Constant.PREF_DATA.act_2_msg.name()).isEmpty()) {
            textTV.setVisibility(View.VISIBLE);
            textTV.setText(Prefs.with(MainScreen.this).read(Constant.PREF_DATA.act_2_msg.name()));
        } else {
            textTV.setVisibility(View.GONE);
        }

        if (!Prefs.with(MainScreen.this).read(Constant.PREF_DATA.act_2_image.name()).isEmpty()) {
            Picasso.get().load(Prefs.with(MainScreen.this).read(Constant.PREF_DATA.act_2_image.name())).into(mainLogo);
        } else {
            Picasso.get().load(R.drawable.logo).into(mainLogo);
        }

        bottomStartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ListActivity starts from the interstitial callback rather than directly from the
                // click.
                Constant.showInterstitial(MainScreen.this, false, () -> {
                    Intent intent = new Intent(MainScreen.this, ListActivity.class);
                    startActivity(intent);
                });
            }
        });

        bottomShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                // Sent with ACTION_SEND and no chooser, so the system resolves which app receives
                // the text.
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at: https://play.google.com/store/apps/details?id=garvaren.kmanag.er_advice");
                shareIntent.setType("text/plain");
                startActivity(shareIntent);
            }
        });

        bottomRateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Tries the market scheme first. If no app handles it, startActivity throws
                    // ActivityNotFoundException and the web store page is used instead.
                    Intent rateIntent = rateIntentForUrl("market://details");
                    startActivity(rateIntent);
                } catch (ActivityNotFoundException e) {
                    Intent rateIntent = rateIntentForUrl("https://play.google.com/store/apps/details");
                    startActivity(rateIntent);
                }
            }
        });

        // The more button is hidden when no title is stored, but its listener below is still set.
        if (!Prefs.with(MainScreen.this).read(Constant.PREF_DATA.act_2_btn_more_title.name()).isEmpty()) {
            bottomMoreBtn.setVisibility(View.VISIBLE);
            bottomMoreBtn.setText(Prefs.with(MainScreen.this).read(Constant.PREF_DATA.act_2_btn_more_title.name()));
        } else {
            bottomMoreBtn.setVisibility(View.GONE);
        }

        bottomMoreBtn.setOnClickListener(view -> {
            // The URL is read at tap time, so the current preference value is used.
            String url = Prefs.with(MainScreen.this).read(Constant.PREF_DATA.act_2_btn_more_url.name());
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        });
    }

    private Intent rateIntentForUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", url, getPackageName())));
        // NO_HISTORY keeps the store activity off the back stack once the user leaves it.
        // MULTIPLE_TASK together with the document flag below opens it as its own task.
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        // NEW_DOCUMENT exists only from Lollipop on, so older versions get CLEAR_WHEN_TASK_RESET
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            flags |= Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
        } else {
            //noinspection deprecation
            flags |= Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET;
        }
        intent.addFlags(flags);
        return intent;
    }

    @Override
    protected void onDestroy() {
        // Releases the banner shown in onCreate.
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
