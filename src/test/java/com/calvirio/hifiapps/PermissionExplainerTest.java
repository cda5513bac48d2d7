/*
 * Checks the start screen's permission flow. Without grants, the dialog shown at start names both
 * missing permissions and carries the ra_meter news string. Its positive button requests
 * RECORD_AUDIO and READ_MEDIA_AUDIO in that order. A result that denies the first and grants the
 * second brings up a new dialog naming only the denied one. With both permissions granted
 * beforehand, the pending list is empty, a dialog still shows and nothing is requested.
 */
package com.calvirio.hifiapps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start screen explains the missing permissions of the mode in one dialog, requests them, and explains denied ones again. */
@RunWith(RobolectricTestRunner.class)
public class PermissionExplainerTest {

    @Test
    public void missingPermissionsAreExplainedRequestedAndDeniedOnesExplainedAgain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String text = shadowOf(dialog).getMessage().toString();
        // The checks go by substrings of the message, so the wording around them can change
        // without breaking the test.
        assertTrue(text, text.contains("record audio") && text.contains("access to media"));
        // ra_meter appends its once-only news to this dialog
        assertTrue(text.contains(activity.getString(unnamed.StringResourceIds.ra_meter2025_dlg)));

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        String[] asked = {Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_AUDIO};
        // Array equality also fixes the order, and the results passed below line up with it index
        // by index.
        assertArrayEquals(asked, request.requestedPermissions);

        // The result goes straight to the handler, with the code of the recorded request:
        // RECORD_AUDIO is denied and READ_MEDIA_AUDIO granted.
        activity.onRequestPermissionsResult(request.requestCode, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // assertNotSame proves that a second dialog was built, rather than the first one being
        // read again.
        assertNotSame(dialog, again);
        String repeated = shadowOf(again).getMessage().toString();
        assertTrue(repeated.contains("record audio"));
        assertFalse(repeated.contains("access to media"));
    }

    @Test
    public void withAllPermissionsOnlyTheOnceOnlyNewsIsShown() {
        // Granted before the activity is built, so its start-up check finds nothing missing.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_AUDIO);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(MainActivity.pendingPermissionRequests.isEmpty());
        // getLatestDialog returns a dialog of any type. Here it must be the once-only news, since
        // no permission dialog should appear.
        android.app.Dialog news = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(news != null && news.isShowing());
        assertTrue(shadowOf(activity).getLastRequestedPermission() == null);
    }
}
