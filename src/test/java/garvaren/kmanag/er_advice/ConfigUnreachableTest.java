/*
 * Points the stub server at an empty folder so the config request finds nothing, then checks
 * MyApp's load state after boot.
 */
package garvaren.kmanag.er_advice;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import server.StubServer;

/** Start-up when the config can't be had: the server answers 404. */
public class ConfigUnreachableTest extends AppTestBase {
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void serveNothing() {
        // This runs before each test's boot, so the app's config fetch already meets the empty
        // root.
        StubServer.root = folder.getRoot();
    }

    @Test
    public void anUnreachableConfigGives2() {
        assertEquals(2, MyApp.dataIsLoaded);
    }
}
