/*
 * Checks that one identity row written through PxDatabase, under Robolectric's application
 * context, reads back field by field, that an update changes what a later lookup returns, and that
 * deleting all identities makes both the card lookup and the default lookup return null. Every
 * step shares one database and must run in order: insert, mark default, read, update, read,
 * delete, read.
 */
package com.jalvivio.client.android.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The identity tables: what is stored is read back. The clients (JalvivioAPIImpl, ApiService,
 * APIImplementation) look identities up as getIdentity(username or null, printed card number).
 */
@RunWith(RobolectricTestRunner.class)
public class PxDatabaseTest {

    @Test
    public void storesAndReadsIdentities() {
        Context context = RuntimeEnvironment.getApplication();
        PxDatabase db = new PxDatabase(context);
        try {
            Date expiry = new Date(1700000000000L);
            db.insertIdentity("demo", "6000100000000017", true, "access-1", "refresh-1", expiry);
            // Marking the row as default here is what lets getDefaultIdentity return it after the
            // update below.
            db.setDefaultIdentity("demo", "6000100000000017");

            Identity byCard = db.getIdentity(null, "6000100000000017");
            assertNotNull(byCard);
            assertEquals("demo", byCard.username);
            assertTrue(byCard.isRegistered);
            assertEquals("refresh-1", byCard.refreshToken);
            assertEquals(expiry, byCard.expirationTime);

            // The fetched Identity is changed and handed back, so the later lookup by username and
            // card shows whether updateIdentity stored the new token.
            byCard.accessToken = "access-2";
            db.updateIdentity(byCard);
            assertEquals("access-2", db.getIdentity("demo", "6000100000000017").accessToken);
            assertEquals("6000100000000017", db.getDefaultIdentity().cardNum);

            db.deleteAllIdentities();
            assertNull(db.getIdentity(null, "6000100000000017"));
            assertNull(db.getDefaultIdentity());
        } finally {
            // Closing in finally releases the database even when an assertion fails midway.
            db.close();
        }
    }
}
