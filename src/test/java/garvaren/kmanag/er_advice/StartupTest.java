/*
 * Checks that start-up stores every value of the config found under StubServer.DATA at
 * appdata/magisk: show_ads as a boolean pref, each other PREF_DATA key as a string pref, and the
 * two interstitial click counts in Constant. servedConfig parses that file afresh for each test,
 * and boot zeroes the counters before start-up runs.
 */
package garvaren.kmanag.er_advice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import garvaren.kmanag.er_advice.helper.Constant;
import garvaren.kmanag.er_advice.helper.Constant.PREF_DATA;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import server.StubServer;

/** MyApp's start-up read of the remote config. */
public class StartupTest extends AppTestBase {

    static JSONObject servedConfig() throws Exception {
        return new JSONObject(new String(Files.readAllBytes(new File(StubServer.DATA, "appdata/magisk").toPath())));
    }

    /** Clears what an earlier test's start-up set, before this start-up's config is answered. */
    @Before
    @Override
    public void boot() {
        Constant.numOfActivityClick = 0;
        Constant.numOfListClick = 0;
        super.boot();
    }

    @Test
    public void everyConfigValueLandsInPrefs() throws Exception {
        JSONObject config = servedConfig();
        JSONObject ads = config.getJSONObject("Ads");
        JSONObject data = config.getJSONObject("Data");
        assertTrue(BuildConfig.JSONURL.startsWith("https://"));
        assertEquals(1, MyApp.dataIsLoaded);
        assertEquals(ads.getBoolean("show_ads"), prefs().readBoolean(PREF_DATA.show_ads.name()));
        for (PREF_DATA key : PREF_DATA.values()) {
            // show_ads is skipped here because it is stored and read as a boolean, which is
            // checked above.
            if (key != PREF_DATA.show_ads) {
                // A key found in Ads is compared with Ads, and any other key with Data; a key in
                // neither makes getString throw and fails the test.
                JSONObject section = ads.has(key.name()) ? ads : data;
                assertEquals(key.name(), section.getString(key.name()), prefs().read(key.name()));
            }
        }
        assertEquals(ads.getInt("intersitial_click_activites"), Constant.numOfActivityClick);
        assertEquals(ads.getInt("intersitial_click_list"), Constant.numOfListClick);
    }
}
