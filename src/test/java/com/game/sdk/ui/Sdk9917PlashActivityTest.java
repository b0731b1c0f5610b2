/*
 * Exercises the splash screen that MaiySDKManager.init opens. It checks which default picture the
 * splash shows for the requested orientation, the firstLoad request it sends with the brand, and
 * what it caches from a 200 reply. It also checks how success or failure reaches the game's
 * SdkInitListener. The anonymous listener counts each callback. The main looper is advanced by
 * hand to show that success comes only two seconds later and that failures never turn into
 * success.
 */
package com.game.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.widget.ImageView;

import com.game.sdk.dialog.Constants;
import com.game.sdk.dialog.face.SdkInitListener;
import com.game.sdk.stub.Host;
import com.game.sdk.utils.MaiySDKManager;
import com.game.sdk.utils.PreferenceManager;
import com.game.sdk.utils.ResourceUtils;

import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Sdk9917PlashActivityTest {

    private final MockWebServer server = new MockWebServer();
    private final Application app = RuntimeEnvironment.getApplication();
    private final PreferenceManager settings = PreferenceManager.getInstance();
    /**
     * JUnit creates a new instance for each test, so both counters start at zero.
     */
    private int initSuccess;
    private int initFailed;

    @Before
    public void setUp() {
        Constants.SERVER_URL = server.url("/").toString();
        settings.clearAllKey();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private Sdk9917PlashActivity open(int orientation) {
        // init only issues an intent. Robolectric records it instead of launching, so the test
        // takes it back with getNextStartedActivity and builds the activity itself.
        MaiySDKManager.getInstance().init(app, new SdkInitListener() {
            @Override
            public void onInitSuccess() {
                initSuccess++;
            }

            @Override
            public void onInitFailed() {
                initFailed++;
            }
        });
        ActivityController<Sdk9917PlashActivity> splash = Robolectric.buildActivity(Sdk9917PlashActivity.class,
                shadowOf(app).getNextStartedActivity());
        // Set before setup() so onCreate already sees the orientation and chooses the matching
        // default picture.
        splash.get().setRequestedOrientation(orientation);
        return splash.setup().get();
    }

    private String shownPicture(Sdk9917PlashActivity splash) {
        ImageView picture = splash.findViewById(ResourceUtils.getId(splash, "game9917_splash"));
        // Maps the ImageView's drawable back to the name of the resource it was created from.
        return app.getResources().getResourceEntryName(shadowOf(picture.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void knownBrandIsCachedAndInitSucceedsTwoSecondsLater() throws Exception {
        // Makes demo the brand, which the firstLoad request below is expected to carry.
        Host.stampBrand(app, "demo");
        // levitated_sphere and is_screen are expected to end up as the stored app icon and splash
        // flag.
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":{\"list\":"
                + "{\"is_screen\":\"1\",\"levitated_sphere\":\"http://localhost/sphere.png\"}}}"));
        Sdk9917PlashActivity splash = open(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        assertEquals("aoyou_default_por", shownPicture(splash));
        assertEquals("/game/firstLoad?brand=demo", server.takeRequest().getPath());

        // Caching happens asynchronously after the reply, so the test waits until the icon is no
        // longer empty.
        assertTrue(Host.runUntil(() -> !settings.getGame_app_icon().isEmpty()));
        assertEquals("http://localhost/sphere.png", settings.getGame_app_icon());
        assertEquals("1", settings.getGame_app_splash());
        // Success is not reported when the reply arrives; it waits two seconds of main-looper
        // time.
        assertEquals(0, initSuccess);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, initSuccess);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusedOrFailedBrandRequestShowsToastAndReportsInitFailed() throws Exception {
        // The first splash receives a non-200 code and the second an HTTP 500. Both must end as
        // init failure with a toast.
        server.enqueue(new MockResponse().setBody("{\"code\":\"400\",\"msg\":\"unknown brand\"}"));
        server.enqueue(new MockResponse().setResponseCode(500));
        Sdk9917PlashActivity refused = open(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        assertEquals("aoyou_default_land", shownPicture(refused));
        // With no stamped brand and cleared settings, the brand reads as defalut.
        assertEquals("/game/firstLoad?brand=defalut", server.takeRequest().getPath());
        assertTrue(Host.runUntil(() -> ShadowToast.shownToastCount() == 1));
        assertEquals(1, initFailed);

        Sdk9917PlashActivity failed = open(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        assertTrue(Host.runUntil(() -> ShadowToast.shownToastCount() == 2));
        // The HTTP 500 case shows this fixed toast text.
        assertEquals("初始化失败", ShadowToast.getTextOfLatestToast());
        // Advancing two seconds must not turn either failure into a late success.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, initSuccess);
        assertEquals(2, initFailed);
        assertTrue(refused.isFinishing());
        assertTrue(failed.isFinishing());
    }
}
