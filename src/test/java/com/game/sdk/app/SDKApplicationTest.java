/*
 * Checks what SDKApplication.onCreate writes to PreferenceManager under Robolectric: channel, app
 * version, package name, image-loader set-up and the persist flag. The test then writes a config
 * file and overrides a system property. It calls onCreate again by hand to see the channel and the
 * flag follow them, and finally shows that an empty channelId falls back again.
 */
package com.game.sdk.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.game.sdk.utils.PreferenceManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class SDKApplicationTest {

    @Test
    public void startUpStoresChannelVersionPackageAndCloudFlag() throws Exception {
        SDKApplication app = (SDKApplication) RuntimeEnvironment.getApplication();
        PreferenceManager settings = PreferenceManager.getInstance();
        // With no config file present, the channel is expected to fall back to official.
        assertEquals("official", settings.getGameChannel());
        assertEquals("1", settings.getGameAppversion());
        assertEquals("com.game.sdk", settings.getGamePackageName());
        assertTrue(ImageLoader.getInstance().isInited());
        assertFalse(SDKApplication.isPersist());

        File config = new File(app.getExternalFilesDir(null), "base_params_config_sq.json");
        Files.writeString(config.toPath(), "{\"channelId\":\"ch-7\"}");
        // With this property set to cloud, the second onCreate is expected to turn isPersist true.
        ShadowSystemProperties.override("persist.sys.env.key", "cloud");
        app.onCreate();
        assertEquals("ch-7", settings.getGameChannel());
        assertTrue(SDKApplication.isPersist());

        // An empty channelId counts as missing, so the next onCreate brings official back rather
        // than storing "".
        Files.writeString(config.toPath(), "{\"channelId\":\"\"}");
        app.onCreate();
        assertEquals("official", settings.getGameChannel());
    }
}
