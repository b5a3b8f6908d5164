/*
 * Serves a copy of the stub config with Data.install_url removed, and checks the load state MyApp
 * records after boot. The class-level setup swaps the server root before each test's boot reads
 * the config; the base class restores the stub data afterwards.
 */
package garvaren.kmanag.er_advice;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import server.StubServer;

/** Start-up against a config that lacks a key. */
public class ConfigMissingKeyTest extends AppTestBase {
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void serveConfigWithoutInstallUrl() throws Exception {
        JSONObject config = StartupTest.servedConfig();
        config.getJSONObject("Data").remove("install_url");
        File file = new File(folder.getRoot(), "appdata/magisk");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), config.toString().getBytes());
        StubServer.root = folder.getRoot();
    }

    @Test
    public void aMissingKeyGives2() {
        assertEquals(2, MyApp.dataIsLoaded);
    }
}
