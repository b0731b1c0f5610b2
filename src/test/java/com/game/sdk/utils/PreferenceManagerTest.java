/*
 * Pins the read-back defaults of the shared PreferenceManager singleton. An empty brand reads as
 * defalut, the SDK agreement flag reads true for "1" but false for "true", and clearAllKey
 * restores the login switches to 1, the token to empty and the brand to defalut.
 */
package com.game.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferenceManagerTest {

    private final PreferenceManager settings = PreferenceManager.getInstance();

    @Test
    public void emptyBrandReadsBackAsDefault() {
        settings.setBrand("demo");
        assertEquals("demo", settings.getBrand());
        settings.setBrand("");
        // An empty brand is treated like a missing one rather than read back as "".
        assertEquals("defalut", settings.getBrand());
    }

    @Test
    public void sdkXieyiIsTrueOnlyForOne() {
        settings.setSdkXieyi("true");
        // Even the string true reads back false; only "1" turns the flag on here.
        assertFalse(settings.getSdkXieyi());
        settings.setSdkXieyi("1");
        assertTrue(settings.getSdkXieyi());
    }

    @Test
    public void clearAllKeyBringsTheDefaultsBack() {
        // Moves the login switches away from their default so that clearAllKey visibly restores
        // them.
        settings.setMobile_login(0);
        settings.setAccount_login(0);
        settings.setApp_login(0);
        settings.setAccessToken("tok-1");
        settings.setBrand("demo");
        settings.clearAllKey();
        assertEquals(1, settings.getMobile_login());
        assertEquals(1, settings.getAccount_login());
        assertEquals(1, settings.getApp_login());
        assertEquals("", settings.getAccessToken());
        assertEquals("defalut", settings.getBrand());
    }
}
