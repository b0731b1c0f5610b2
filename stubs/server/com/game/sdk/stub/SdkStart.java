/*
 * The README's start: the SDK run as a game runs it, with Robolectric as the Android host and
 * GameServerStub as the game's server. -Dbrand=NAME stamps that brand into the APK (demo, a
 * known one, by default); -Dorientation=landscape requests the landscape init screen.
 *   mvn -q test -Dtest=SdkStart -Dbrand=demo
 */
package com.game.sdk.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.widget.ImageView;

import com.game.sdk.app.SDKApplication;
import com.game.sdk.dialog.Constants;
import com.game.sdk.dialog.face.SdkInitListener;
import com.game.sdk.net.web.GameWebSocket;
import com.game.sdk.ui.Sdk9917PlashActivity;
import com.game.sdk.utils.MaiySDKManager;
import com.game.sdk.utils.PreferenceManager;
import com.game.sdk.utils.ResourceUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SdkStart {

    private boolean initSuccess;

    @Test
    public void start() throws Exception {
        GameServerStub server = new GameServerStub();
        Constants.SERVER_URL = server.url();
        Constants.WEB_SOCKET_URL = server.webSocketUrl();
        Application app = RuntimeEnvironment.getApplication();
        Host.stampBrand(app, System.getProperty("brand", "demo"));

        MaiySDKManager.getInstance().init(app, new SdkInitListener() {
            @Override
            public void onInitSuccess() {
                initSuccess = true;
                System.out.println("game: onInitSuccess");
            }

            @Override
            public void onInitFailed() {
                System.out.println("game: onInitFailed");
            }
        });
        ActivityController<Sdk9917PlashActivity> splash = Robolectric.buildActivity(Sdk9917PlashActivity.class,
                shadowOf(app).getNextStartedActivity());
        splash.get().setRequestedOrientation("landscape".equals(System.getProperty("orientation"))
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        splash.setup();
        ImageView picture = splash.get().findViewById(ResourceUtils.getId(app, "game9917_splash"));
        System.out.println("screen shows: "
                + app.getResources().getResourceEntryName(shadowOf(picture.getDrawable()).getCreatedFromResId()));

        PreferenceManager settings = PreferenceManager.getInstance();
        Host.runUntil(() -> ShadowToast.getLatestToast() != null || !settings.getGame_app_icon().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        System.out.println("brand sent: " + settings.getBrand());
        System.out.println("cached icon: " + settings.getGame_app_icon());
        System.out.println("cached splash: " + settings.getGame_app_splash());
        System.out.println("onInitSuccess called: " + initSuccess + ", screen closed: " + splash.get().isFinishing());
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());

        settings.setUserName("player1");
        settings.setAccessToken("token-1");
        SDKApplication.startHearBeat();
        Host.runUntil(() -> server.heartbeats.size() == 1);
        // idleFor moves Robolectric's fake clock forward, so the heartbeat interval passes here
        // without real waiting, unlike on a device.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GameWebSocket.HEART_BEAT_INTERVAL));
        Host.runUntil(() -> server.heartbeats.size() == 2);
        System.out.println("heartbeats received by the stand-in: " + server.heartbeats);
        server.stop();
    }
}
