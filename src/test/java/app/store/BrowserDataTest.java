/*
 * Writes text that is not a serialized object to dwdb.json and checks that BrowserData.load falls
 * back to its defaults, five home-page entries, and removes the unreadable file.
 */
package app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import storage.StorageSetup;

@RunWith(RobolectricTestRunner.class)
public class BrowserDataTest {

    @Test
    public void unreadableFileFallsBackToDefaultsAndIsRemoved() throws Exception {
        StorageSetup.prepareDirectory();
        File file = new File(StorageSetup.getDirectoryPath(), "dwdb.json");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("not serialized".getBytes());
        }

        BrowserData loaded = BrowserData.load();

        assertEquals(5, loaded.homePage.size());
        assertTrue(!file.exists());
    }
}
