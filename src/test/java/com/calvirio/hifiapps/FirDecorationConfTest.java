package com.calvirio.hifiapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import unnamed.BandEntry;
import unnamed.FileUtils;
import unnamed.GainHolder;
import unnamed.IdRes;
import unnamed.OneDrcFolder;
import unnamed.SoundConfig;
import unnamed.StringResourceIds;
import unnamed.ViewIds;

/**
 * Job 10: the player's EQ menu opens the sound settings of the chosen filter set; equalizer band,
 * bass boost and channel mix are stored with the set on OK, and cancel restores what was there.
 */
@RunWith(RobolectricTestRunner.class)
public class FirDecorationConfTest {

    static FirDecorationConfActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FirDecorationConfActivity.class)
                .putExtra("FDCA_CALLED_FROM", "com.calvirio.hifiapps.CVPlayerActivity");
        return Robolectric.buildActivity(FirDecorationConfActivity.class, intent).setup().get();
    }

    @Test
    public void equalizerBassBoostAndWidthAreSavedWithTheSetAndCancelRestoresThem() {
        Context context = RuntimeEnvironment.getApplication();
        String base = "measurements" + FileUtils.separator + OneDrcFolder.IMPORTED_DRC_KEY;
        FileUtils.ensureDir(context, base + FileUtils.separator + "DRC_deco", "test");
        OneDrcFolder set = new OneDrcFolder(null, base, "DRC_deco", 0);
        set.visibleName = "Living room";
        set.userText = "evening";
        set.writeDescription(context);
        CVPlayerActivity.selectedSound = set;

        FirDecorationConfActivity deco = open();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("Living room: evening", ((TextView) deco.findViewById(IdRes.textViewDecoConfFirFilterLong)).getText().toString());
        assertTrue(deco.eqBands.size() > 2);
        GainHolder band = (GainHolder) deco.eqBands.get(1);
        band.seekBar.setProgress(75);
        shadowOf(band.seekBar).getOnSeekBarChangeListener().onProgressChanged(band.seekBar, 75, true);
        deco.bassBoostControl.setValue(40);
        deco.findViewById(ViewIds.buttonDecoConfChannelMixMono).performClick();
        assertEquals(deco.getString(StringResourceIds.mono), deco.channelMixValue.getText().toString());
        deco.findViewById(ViewIds.buttonDecoConfOK).performClick();
        assertTrue(deco.isFinishing());

        SoundConfig stored = new SoundConfig(context, set, 4);
        assertEquals(40.0, stored.bassBoost, 1e-9);
        assertEquals(0, stored.channelMix);
        assertEquals(band.getValue(), ((BandEntry) stored.bands.get(1)).gain, 1e-9);
        assertEquals(deco.equalizer.getNumberOfBands(), stored.bands.size()); // Robolectric's equalizer has the level range 0..0

        // changes undone by cancel: the set keeps the stored configuration
        set.decorationConf = stored;
        FirDecorationConfActivity again = open();
        again.findViewById(ViewIds.buttonDecoConfChannelMixMax).performClick();
        assertEquals(200, set.decorationConf.channelMix);
        again.findViewById(ViewIds.buttonDecoConfCancel).performClick();
        assertEquals(0, set.decorationConf.channelMix);
        assertEquals(40.0, set.decorationConf.bassBoost, 1e-9);
    }

    @After
    public void noSoundChosen() {
        CVPlayerActivity.selectedSound = null;
    }
}
