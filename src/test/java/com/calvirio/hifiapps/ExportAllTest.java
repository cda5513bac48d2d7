package com.calvirio.hifiapps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import unnamed.FileUtils;
import unnamed.ViewIds;

/** "Export all data": the folder the user picks gets HifiApps_ROOT with the app's folder tree as onActivityResult lays it out. */
@RunWith(RobolectricTestRunner.class)
public class ExportAllTest {
    @Rule
    public TemporaryFolder picked = new TemporaryFolder();

    @Test
    public void pickedFolderGetsTheAppTree() throws Exception {
        FolderDocumentsProvider.register();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        File root = FileUtils.getAppDir(activity);
        write(new File(root, "measurements/logsweeps/sweep1.wav"));
        write(new File(root, "measurements/all.xml"));
        write(new File(root, "measurements/m1/deeper.xml"));
        write(new File(root, SettingKeys.appDirName + "/settings.txt"));
        write(new File(root, "log.txt"));
        write(new File(root, "other/skipped.txt"));

        activity.viewPager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        activity.lastClickTime = 0;
        activity.findViewById(ViewIds.buttonExpertLogExport).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.getAction());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, FolderDocumentsProvider.picked(new File(picked.getRoot(), "music")));

        File out = new File(picked.getRoot(), "music/HifiApps_ROOT");
        assertArrayEquals(new String[]{SettingKeys.appDirName, "log.txt", "m_logsweeps", "m_root"}, sorted(out));
        assertArrayEquals(new String[]{"sweep1.wav"}, sorted(new File(out, "m_logsweeps")));
        assertArrayEquals(new String[]{"all.xml"}, sorted(new File(out, "m_root")));
        assertArrayEquals(new String[]{"settings.txt"}, sorted(new File(out, SettingKeys.appDirName)));
        assertEquals("data of log.txt", new String(Files.readAllBytes(new File(out, "log.txt").toPath())));
        assertFalse(new File(out, "other").exists());
    }

    private static String[] sorted(File dir) {
        String[] names = dir.list();
        Arrays.sort(names);
        return names;
    }

    private static void write(File file) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("data of " + file.getName()).getBytes());
    }
}
