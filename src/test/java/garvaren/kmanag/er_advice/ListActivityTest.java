/*
 * Checks the item list against the feed the stub server serves: rows per feed entry, how each ad
 * network mixes native ads in, the load error toasts, and the get and verification buttons. rows
 * waits for the adapter and the laid-out row count, and rowTypes turns adapter view types into a
 * string such as "iaiaia". The feed is read from the same stub data the server hands out.
 * toastsServing swaps the server root only for the length of one start. The tall-screen qualifier
 * keeps every row laid out so it can be counted.
 */
package garvaren.kmanag.er_advice;

import static garvaren.kmanag.er_advice.helper.Constant.PREF_DATA;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.TemplateView;

import garvaren.kmanag.er_advice.activities.ListActivity;
import garvaren.kmanag.er_advice.helper.ItemsAdapter;
import garvaren.kmanag.er_advice.helper.ItemsAdapterAdmob;
import garvaren.kmanag.er_advice.helper.ItemsAdapterFb;
import garvaren.kmanag.er_advice.helper.TapDaqNativeAdLayout;

import host.AppStart;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** The item list: the feed's rows, the native ads mixed in, and the get and verification buttons. */
@Config(qualifiers = "h2000dp")
public class ListActivityTest extends AppTestBase {
    /**
     * A per-test folder, served only through toastsServing.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    static JSONArray servedFeed() throws Exception {
        // Reads the same stub data the server serves, so expectations follow the feed file rather
        // than fixed values.
        String feed = new String(Files.readAllBytes(new File(StubServer.DATA, "data/magisk").toPath()));
        return new JSONObject(feed).getJSONObject("Data").getJSONArray("act_3_data");
    }

    /** Waits until the list shows the given number of rows, and gives the list. */
    static RecyclerView rows(ListActivity list, int count) {
        RecyclerView rows = list.findViewById(R.id.recyclerList);
        // The adapter is set only once the feed is in, and the child count counts laid-out rows;
        // both must hold.
        assertTrue(AppStart.await(() -> rows.getAdapter() != null && rows.getChildCount() == count));
        return rows;
    }

    /** The row types of the list, one letter each: i for an item, a for an ad. */
    static String rowTypes(RecyclerView rows) {
        StringBuilder types = new StringBuilder();
        // Walks the adapter's item count, so the string covers every row whether or not it is on
        // screen.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // View type 0 is the item row in ItemsAdapterAdmob; any other type counts as an ad.
            types.append(rows.getAdapter().getItemViewType(i) == 0 ? 'i' : 'a');
        }
        return types.toString();
    }

    /** Starts the list while the server serves the folder; gives whether the list toasts the text. */
    static boolean toastsServing(File folder, String toast) {
        StubServer.root = folder;
        try {
            start(ListActivity.class);
            return AppStart.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            StubServer.root = StubServer.DATA;
        }
    }

    @Test
    public void listShowsProgressThenOneRowPerFeedItem() throws Exception {
        // With ads off the rows are the feed items alone, one per entry.
        prefs().writeBoolean(PREF_DATA.show_ads.name(), false);
        ListActivity list = start(ListActivity.class);
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog is up as soon as the screen starts, before the feed arrives.
        assertTrue(progress instanceof ProgressDialog);
        JSONArray feed = servedFeed();
        RecyclerView rows = rows(list, feed.length());
        assertFalse(progress.isShowing());
        for (int i = 0; i < feed.length(); i++) {
            View row = rows.getChildAt(i);
            assertEquals(feed.getJSONObject(i).getString("title"), ((TextView) row.findViewById(R.id.name)).getText().toString());
            // Only the image's file name is kept, and it is matched to the served copy by pixel
            // colour.
            String file = new File(feed.getJSONObject(i).getString("image")).getName();
            assertEquals(ScreensTest.colour(file), ScreensTest.colourOf(row.findViewById(R.id.image)));
        }
    }

    @Test
    public void aFeedWithoutItemsToastsDataNotFound() throws Exception {
        new File(folder.getRoot(), "data").mkdirs();
        // A Data object with no act_3_data array at all.
        Files.write(new File(folder.getRoot(), "data/magisk").toPath(), "{\"Data\":{}}".getBytes());
        assertTrue(toastsServing(folder.getRoot(), "Data not found. Please try again later"));
    }

    @Test
    public void anUnreachableFeedToastsError() {
        // The folder is empty here, so the feed request finds nothing.
        assertTrue(toastsServing(folder.getRoot(), "Error occurred. Please check your connection and try again"));
        // The progress dialog is dismissed on the error path too.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void admobSpreadsNativeAdsThroughTheList() {
        RecyclerView rows = rows(start(ListActivity.class), 6);
        assertTrue(rows.getAdapter() instanceof ItemsAdapterAdmob);
        // Three items, each followed by its ad row.
        assertEquals("iaiaia", rowTypes(rows));
        // The ad row is a TemplateView whose single child appears once the native ad is bound.
        assertEquals(1, ((TemplateView) rows.getChildAt(1)).getChildCount());
    }

    @Test
    public void facebookPutsAnAdRowAfterEachItem() {
        prefs().write(PREF_DATA.adnetwork.name(), "facebook");
        RecyclerView rows = rows(start(ListActivity.class), 6);
        assertTrue(rows.getAdapter() instanceof ItemsAdapterFb);
        assertEquals("iaiaia", rowTypes(rows));
        TextView sponsored = rows.getChildAt(1).findViewById(R.id.native_ad_sponsored_label);
        assertEquals("Sponsored", sponsored.getText().toString());
    }

    @Test
    public void aFacebookAdErrorFallsBackToPlainRows() {
        prefs().write(PREF_DATA.adnetwork.name(), "facebook");
        prefs().write(PREF_DATA.facebook_native.name(), "");
        RecyclerView rows = rows(start(ListActivity.class), 3);
        // The empty native id makes the ad load fail, and the adapter is then swapped for the base
        // class. The check compares exact classes because the subclasses would also pass
        // instanceof.
        assertTrue(AppStart.await(() -> rows.getAdapter().getClass() == ItemsAdapter.class));
        assertEquals("iii", rowTypes(rows));
    }

    @Test
    public void tapdaqPutsANativeAdInsideEachRow() {
        launchWith("tapdaq");
        // With Tapdaq the adapter stays the base one, and each item row carries its ad inside its
        // relativeNative slot.
        RecyclerView rows = rows(start(ListActivity.class), 3);
        assertEquals(ItemsAdapter.class, rows.getAdapter().getClass());
        for (int i = 0; i < 3; i++) {
            ViewGroup slot = rows.getChildAt(i).findViewById(R.id.relativeNative);
            assertTrue(AppStart.await(() -> slot.getChildCount() == 1));
            assertEquals(View.VISIBLE, slot.getVisibility());
            assertTrue(slot.getChildAt(0) instanceof TapDaqNativeAdLayout);
        }
        // The first ad views are kept to tell them apart from the ones a rebind brings.
        List<View> firstAds = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            firstAds.add(((ViewGroup) rows.getChildAt(i).findViewById(R.id.relativeNative)).getChildAt(0));
        }
        // Rebinding every row must give each slot a new ad view.
        rows.getAdapter().notifyDataSetChanged();
        assertTrue(AppStart.await(() -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                ViewGroup slot = rows.getChildAt(i).findViewById(R.id.relativeNative);
                // The newest view is the last child; while any slot still ends with a first-round
                // ad, its rebind has not arrived.
                if (firstAds.contains(slot.getChildAt(slot.getChildCount() - 1))) {
                    return false;
                }
            }
            return true;
        }));
        for (int i = 0; i < 3; i++) {
            // After the rebind each slot still holds one view, so the old ad was replaced rather
            // than stacked.
            assertEquals("rebound row " + i, 1, ((ViewGroup) rows.getChildAt(i).findViewById(R.id.relativeNative)).getChildCount());
        }
    }

    @Test
    public void leavingTheListWhileTheFeedLoadsDismissesTheDialog() {
        // Only create() runs, so the feed load is still pending when the screen is destroyed.
        ActivityController<ListActivity> list = Robolectric.buildActivity(ListActivity.class).create();
        Dialog progress = ShadowDialog.getLatestDialog();
        list.destroy();
        assertFalse(progress.isShowing());
    }

    @Test
    public void maxGivesPlainRows() {
        prefs().write(PREF_DATA.adnetwork.name(), "max");
        RecyclerView rows = rows(start(ListActivity.class), 3);
        // The max network gets the base adapter with the native slot hidden.
        assertEquals(ItemsAdapter.class, rows.getAdapter().getClass());
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.relativeNative).getVisibility());
    }

    @Test
    public void getButtonIsArmedThenOpensTheInstallUrl() {
        ListActivity list = start(ListActivity.class);
        Button get = list.findViewById(R.id.btnLogin);
        // The first click only arms the button: it stays visible and takes its title from the
        // config.
        get.performClick();
        assertEquals(View.VISIBLE, get.getVisibility());
        assertEquals(prefs().read(PREF_DATA.act_2_btn_get_title.name()), get.getText().toString());
        // The second click opens the configured install URL in a view intent.
        get.performClick();
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(prefs().read(PREF_DATA.install_url.name()), install.getDataString());
    }

    @Test
    public void verificationCountsDownOnAWrongPair() {
        ListActivity list = start(ListActivity.class);
        Button generate = list.findViewById(R.id.genrate);
        TextView info = list.findViewById(R.id.tvInfo);
        // The first click, with empty fields, shows 5 attempts left.
        generate.performClick();
        assertEquals("No of attempts remaining: 5", info.getText().toString());
        ((EditText) list.findViewById(R.id.etName)).setText("someone");
        ((EditText) list.findViewById(R.id.etPassword)).setText("wrong");
        // A wrong name and code pair lowers the count to 4, toasts, and starts no screen.
        generate.performClick();
        assertEquals("No of attempts remaining: 4", info.getText().toString());
        assertEquals("Please Get The Verification Code First", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
