package com.calvirio.hifiapps;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.IdRes;
import unnamed.ViewIds;

/** The bass-delay listening test: a guess after X is scored against the track X played. */
@RunWith(RobolectricTestRunner.class)
public class DelayGuessTest {

    @Test
    public void guessIsScoredAgainstTheHiddenTrack() {
        DelayLTActivity activity = Robolectric.buildActivity(DelayLTActivity.class).setup().get();
        // X played A (answered); the tracks differ by the 100 ms of B, so guessing B is wrong.
        activity.answered = true;
        activity.findViewById(ViewIds.radioButtonADLTguessB).performClick();
        assertEquals(1, activity.guessIndex);
        assertEquals(0, activity.playCount);
        assertEquals("Sorry, wrong! ", ((TextView) activity.findViewById(IdRes.textViewADLTguess1)).getText().toString());

        activity.findViewById(ViewIds.radioButtonADLTguessA).performClick();
        assertEquals(2, activity.guessIndex);
        assertEquals(1, activity.playCount);

        // With equal delays A and B cannot be told apart, so either guess counts as right.
        activity.delayA.balanceGain = activity.delayB.balanceGain;
        activity.findViewById(ViewIds.radioButtonADLTguessB).performClick();
        assertEquals(3, activity.guessIndex);
        assertEquals(2, activity.playCount);
        assertEquals("", ((TextView) activity.findViewById(IdRes.textViewADLTguess1)).getText().toString());
    }
}
