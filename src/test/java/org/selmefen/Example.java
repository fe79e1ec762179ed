/*
 * Runs the library as an app would, against a local server on a chosen folder. It prints each
 * cache, auto-cache, load and failure event instead of asserting anything.
 */
package org.selmefen;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Plays the app: loads each placement of -Dplacements from the stand-in AdServer on the folder -Dads */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        File ads = new File(System.getProperty("ads", "stubs/ad-server"));
        // By default every entry under the folder's ads directory is a placement, matching the
        // server path ads/{placementId}; -Dplacements=auto,mraid loads just those two.
        String placements = System.getProperty("placements", String.join(",", new File(ads, "ads").list()));
        AdManager manager = AdManager.init(RuntimeEnvironment.getApplication(), new AdServer(ads).url());
        manager.cacheListener = (adId, adToken) -> System.out.println("cached " + adId + " " + adToken);
        manager.autoCacheListener = adId -> System.out.println("auto-cached " + adId);
        // One count per placement. Both listener methods count down, so each placement's single
        // answer releases one count.
        CountDownLatch answers = new CountDownLatch(placements.split(",").length);
        for (String placement : placements.split(",")) {
            manager.loadAd(placement, new AdLoadListener() {
                @Override
                public void onAdLoad(String adId) {
                    System.out.println("loaded " + adId);
                    answers.countDown();
                }

                @Override
                public void onError(String adId, Throwable cause) {
                    System.out.println("failed " + adId + ": " + cause);
                    answers.countDown();
                }
            });
        }
        // The result of await is ignored, so the run ends after at most 30 seconds even if answers
        // are missing, and it does not fail.
        answers.await(30, TimeUnit.SECONDS);
    }
}
