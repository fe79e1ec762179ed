/*
 * Drives AdManager end to end against a local HTTP server serving the stubs/ad-server folder, with
 * a fresh manager and server for each test. Every listener answer goes into one queue, so each
 * assertion takes the next answer in arrival order, and an unexpected extra answer shifts all the
 * later checks.
 */
package org.selmefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    final BlockingQueue<Object> answers = new LinkedBlockingQueue<>();
    final AdManager manager;

    public AdManagerTest() throws IOException {
        // The server serves the folder's files under their paths, so placement "auto" is read from
        // ads/auto.
        manager = AdManager.init(RuntimeEnvironment.getApplication(), new AdServer(new File("stubs/ad-server")).url());
    }

    Object load(String placement) throws InterruptedException {
        manager.loadAd(placement, new AdLoadListener() {
            @Override
            public void onAdLoad(String adId) {
                answers.add(adId);
            }

            @Override
            public void onError(String adId, Throwable cause) {
                answers.add(cause);
            }
        });
        // Returns only the first answer, or null after 10 seconds. Answers that arrive later stay
        // queued for the next polls.
        return answers.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void loadsPlacementAndTellsApp() throws Exception {
        manager.cacheListener = (adId, adToken) -> answers.add(adToken);
        // The cache listener's token "t1" arrives before the load listener's placement id "auto".
        assertEquals("t1", load("auto"));
        assertEquals("auto", answers.poll(10, TimeUnit.SECONDS));
        // The ad's own id is "ad1", and its asset is stored in files/ad1 under the asset's file
        // name.
        assertEquals(1, manager.repository.load("ad1", AdMetadata.class).state);
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "ad1/b.png").isFile());
        manager.autoCacheListener = adId -> answers.add("auto-cached");
        assertEquals("t1", load("auto"));
        // Once an auto-cache listener is set, the answer after the token is the auto-cache call.
        assertEquals("auto-cached", answers.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void keepsMraidFileOnMetadata() throws Exception {
        assertEquals("mraid", load("mraid"));
        String file = ((MraidAdMetadata) manager.repository.load("ad2", AdMetadata.class)).mraidFile;
        assertTrue(file.endsWith("index.html") && new File(file).isFile());
    }

    @Test
    public void failsDisabledAdAndPlacementServerLacks() throws Exception {
        assertEquals(5, ((AdError) load("disabled")).code);
        // The server has no file for this placement and answers 404, which fetchAd turns into an
        // IOException.
        assertTrue(load("missing") instanceof IOException);
    }

    @Test
    public void failsOnceWhenAssetsAreMissing() throws Exception {
        assertTrue(load("broken") instanceof IOException);
        assertEquals(4, manager.repository.load("ad4", AdMetadata.class).state);
        // Waiting 500 ms and getting nothing shows the failure was reported only once.
        assertNull(answers.poll(500, TimeUnit.MILLISECONDS));
    }

    static boolean reported(SharedPreferences preferences) throws InterruptedException {
        // Polls up to 20 times at 100 ms, about two seconds, because the report is sent
        // asynchronously.
        for (int i = 0; i < 20 && !preferences.getBoolean("reported", false); i++) {
            Thread.sleep(100);
        }
        return preferences.getBoolean("reported", false);
    }

    @Test
    public void reportsInstallUntilServerAcks() throws Exception {
        SharedPreferences preferences = manager.context.getSharedPreferences(ReportCallback.PREFERENCES, 0);
        assertTrue(reported(preferences));
        preferences.edit().clear().commit();
        // Port 1 is expected to refuse the connection, so the report fails and the cleared flag
        // must stay false.
        AdManager.init(manager.context, "http://127.0.0.1:1/");
        assertFalse(reported(preferences));
    }
}
