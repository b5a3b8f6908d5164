/*
 * Opens the details screen with the intent a list row tap produces, then checks the item's texts,
 * its logo and each network's native ad slots. tapRow and holds are the shared steps; the
 * tall-screen qualifier keeps every list row laid out, so a row can be found by its child index.
 */
package garvaren.kmanag.er_advice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import garvaren.kmanag.er_advice.activities.ItemDetailsActivity;
import garvaren.kmanag.er_advice.activities.ListActivity;
import garvaren.kmanag.er_advice.helper.Constant.PREF_DATA;
import garvaren.kmanag.er_advice.helper.TapDaqNativeAdLayout;

import host.AppStart;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;

/** The details screen, opened from a row of the list. */
@Config(qualifiers = "h2000dp")
public class ItemDetailsTest extends AppTestBase {

    /** Taps the list's row of the given feed item, and gives the intent that the tap starts. */
    static Intent tapRow(int item) {
        ListActivity list = start(ListActivity.class);
        // With the default network the list alternates item and ad rows, so feed item k sits at
        // child 2k.
        ListActivityTest.rows(list, 6).getChildAt(2 * item).findViewById(R.id.item).performClick();
        return nextStarted();
    }

    /** Waits until the slot holds the given number of views. */
    static boolean holds(ViewGroup slot, int count) {
        return AppStart.await(() -> slot.getChildCount() == count);
    }

    @Test
    public void aRowTapOpensTheItemWithNativeAds() throws Exception {
        JSONObject item = ListActivityTest.servedFeed().getJSONObject(0);
        Intent intent = tapRow(0);
        assertEquals(ItemDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The tap passed through the list interstitial, which raised its counter to 1.
        assertEquals(1, prefs().readInt("prefListAds", 0));

        ItemDetailsActivity details = start(ItemDetailsActivity.class, intent);
        assertEquals(item.getString("title"), ((TextView) details.findViewById(R.id.titleTV)).getText().toString());
        assertEquals(item.getString("text"), ((TextView) details.findViewById(R.id.textTV)).getText().toString());
        TextView text2 = details.findViewById(R.id.textTV2);
        assertEquals(View.VISIBLE, text2.getVisibility());
        assertEquals(item.getString("text2"), text2.getText().toString());
        assertEquals(ScreensTest.colour("item1.png"), ScreensTest.logoColour(details));
        // Each of the two template slots must end with one view, the bound native ad.
        assertTrue(holds(details.findViewById(R.id.templateView), 1));
        assertTrue(holds(details.findViewById(R.id.templateView2), 1));
    }

    @Test
    public void facebookAndTapdaqFillBothNativeSlots() {
        Intent intent = tapRow(0);
        // The row is tapped under the default network; the network is switched only before the
        // details screen starts, which reads it then.
        prefs().write(PREF_DATA.adnetwork.name(), "facebook");
        ItemDetailsActivity details = start(ItemDetailsActivity.class, intent);
        assertTrue(holds(details.findViewById(R.id.nativeAdLayout), 1));
        assertTrue(holds(details.findViewById(R.id.nativeAdLayout2), 1));

        // Tapdaq is brought up through the start screen and its banner before the details screen
        // asks for native ads.
        launchWith("tapdaq");
        details = start(ItemDetailsActivity.class, intent);
        for (int slot : new int[] {R.id.nativeLayout, R.id.nativeLayout2}) {
            ViewGroup nativeLayout = details.findViewById(slot);
            // Each slot ends with three children, with the ad view appended last at index 2.
            assertTrue(holds(nativeLayout, 3));
            assertTrue(nativeLayout.getChildAt(2) instanceof TapDaqNativeAdLayout);
        }
    }

    @Test
    public void anItemWithoutText2HidesItAndItsAdSlot() {
        // The second feed item has no text2, so both its text and its second ad slot are gone, not
        // just blank.
        ItemDetailsActivity details = start(ItemDetailsActivity.class, tapRow(1));
        assertEquals(View.GONE, details.findViewById(R.id.textTV2).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.nativeLayout2).getVisibility());
    }

    @Test
    public void withoutExtrasItFinishes() {
        // A bare intent carries no item extras, and the screen finishes itself.
        assertTrue(start(ItemDetailsActivity.class).isFinishing());
    }
}
