/*
 * Checks that the settings screen measures the image cache and empties it. A 2048-byte file under
 * cacheDir/img shows as 2.00KB. Clicking the item shows 0B, and it removes the img directory
 * itself, not just the file inside it.
 */
package com.xg.taoctside.ui.activity;

import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.xg.taoctside.AppTest;
import com.xg.taoctside.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ClearCacheTest extends AppTest {

    @Test
    public void settingsShowTheCacheSizeAndClearTheCache() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img");
        dir.mkdirs();
        Files.write(new File(dir, "a.jpg").toPath(), new byte[2048]);
        SettingActivity setting = open(SettingActivity.class, new Intent());
        waitFor(() -> texts(setting.findViewById(R.id.item_comm3)).contains("清除缓存\n2.00KB"));
        click(setting.findViewById(R.id.item_comm3));
        waitFor(() -> texts(setting.findViewById(R.id.item_comm3)).contains("清除缓存\n0B"));
        assertFalse(dir.exists());
    }
}
