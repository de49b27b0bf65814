/*
 * Checks that a UserMetadata name is the URL-decoded displayName, falling back to the user id when
 * decoding fails.
 */
package com.appsflyer.analytics.data.model.metadata;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserMetadataTest {

    @Test
    public void aDisplayNameThatIsNotUrlEncodedFallsBackToTheUserId() {
        // The plus decodes to a space; in 100% the percent sign has no hex digits after it, so
        // decoding fails and the id is returned.
        assertEquals("Dana Levi", new Gson().fromJson("{'user': {'id': 'u-101', 'displayName': 'Dana+Levi'}}", UserMetadata.class).getName());
        assertEquals("u-101", new Gson().fromJson("{'user': {'id': 'u-101', 'displayName': '100%'}}", UserMetadata.class).getName());
    }
}
