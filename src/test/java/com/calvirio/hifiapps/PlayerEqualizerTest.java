package com.calvirio.hifiapps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.calvirio.hifiapps.player.MusicService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AudioProcessors;
import unnamed.ViewIds;

/** Job 7: the EQ screen opened from the player's menu works on the equalizer of the player's audio session. */
@RunWith(RobolectricTestRunner.class)
public class PlayerEqualizerTest {

    @After
    public void endPlayer() {
        PlayerFixture.finish();
    }

    @Test
    public void eqScreenFromThePlayerMenuSetsThePlayersEqualizer() throws Exception {
        PlayerFixture.reset();
        PlayerFixture.startService();
        MusicService s = PlayerFixture.service;
        CVPlayerActivity a = Robolectric.buildActivity(CVPlayerActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        ((Toolbar) a.findViewById(ViewIds.toolbarCVP)).getMenu().performIdentifierAction(ViewIds.itemMCVeq, 0);
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(FirDecorationConfActivity.class.getName(), started.getComponent().getClassName());
        FirDecorationConfActivity eq = Robolectric.buildActivity(FirDecorationConfActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        assertSame(s.equalizer, eq.equalizer);
        assertTrue(eq.equalizer.getNumberOfBands() > 2);

        // taking "Set all to 0" applies it to the player's equalizer, which the player keeps from then on
        eq.presetSpinner.setSelection(0);
        eq.findViewById(ViewIds.buttonDecoConfTakeExisting).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(s.equalizer.getEnabled());
        assertEquals(0, s.equalizer.getBandLevel((short) 0));
        assertSame(eq.equalizer, s.getEqualizer());

        // the width reaches the player's convolution: mono gives each channel half of both
        eq.findViewById(ViewIds.buttonDecoConfChannelMixMono).performClick();
        assertArrayEquals(new float[]{0.5f, 0.5f, 0.5f, 0.5f},
                AudioProcessors.mixingMatrix(((AudioProcessors) s.player.extra).convolutionProcessor.primaryFilters, 2).coefficients, 0f);

        // cancel gives the player back the set's stored sound: the neutral width and the flat band
        // (Robolectric's equalizer has the level range 0..0, so the band is cut on it directly)
        s.equalizer.setBandLevel((short) 1, (short) -1200);
        eq.findViewById(ViewIds.buttonDecoConfCancel).performClick();
        assertArrayEquals(new float[]{1f, 0f, 0f, 1f},
                AudioProcessors.mixingMatrix(((AudioProcessors) s.player.extra).convolutionProcessor.primaryFilters, 2).coefficients, 0f);
        assertEquals(0, s.equalizer.getBandLevel((short) 1));
    }
}
