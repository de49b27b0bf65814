/*
 * Tests the push-token service against the property stored under KEY. Each test starts with KEY
 * cleared and a service created through Robolectric. storedToken reads the raw property, passes it
 * to c_2.a_2.c_3.ι and returns the result's ɩ field. The tests compare that field with the token
 * they last handed in.
 */
package com.appsflyer;

import static org.junit.Assert.assertEquals;


import com.appsflyer.internal.c_2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A refreshed push token replaces the stored uninstall token only when it is newer and differs. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseMessagingServiceListenerTest {
    private static final String KEY = "afUninstallToken";
    private final AppsFlyerProperties properties = AppsFlyerProperties.getInstance();
    private FirebaseMessagingServiceListener service;

    @Before
    public void setUp() {
        properties.set(KEY, null);
        // create() runs the service's onCreate before any onNewToken call.
        service = Robolectric.buildService(FirebaseMessagingServiceListener.class).create().get();
    }

    private String storedToken() {
        return c_2.a_2.c_3.ι(properties.getString(KEY)).ɩ;
    }

    @Test
    public void newerDifferentTokenIsStored() {
        service.onNewToken("first");
        assertEquals("first", storedToken());
        // Keeps the raw value to show that handing in the same token again leaves the property
        // untouched.
        String stored = properties.getString(KEY);
        service.onNewToken("first");
        assertEquals(stored, properties.getString(KEY));

        // An entry built with 1000L and "old" is replaced by the differing token "second".
        properties.set(KEY, new c_2.a_2.c_3(1000L, "old").toString());
        service.onNewToken("second");
        assertEquals("second", storedToken());
    }

    @Test
    public void tokenOlderThanTheStoredOneIsIgnored() {
        // With Long.MAX_VALUE in the entry, "other" leaves "latest" stored.
        properties.set(KEY, new c_2.a_2.c_3(Long.MAX_VALUE, "latest").toString());
        service.onNewToken("other");
        assertEquals("latest", storedToken());
    }
}
