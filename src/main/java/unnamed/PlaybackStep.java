/*
 * Lists the states a playback pass can report. Each constant has a mutable StringBuffer field that
 * starts null and is shared by all code using that constant.
 */
package unnamed;

public enum PlaybackStep {
   JUST_INITIALIZED,
   NOTHING_WAS_TO_DO,
   SETP1_FOUND_CHANGES,
   STEP2_DID_WR_ODC,
   STEP3_DID_1GENERICFIR,
   STEP4_DID_TESTCONV,
   DID_OPTIMIZE,
   STOPPED_BY_STOPFLAG_FROM_OUTSIDE;

   public StringBuffer buffer;

   private PlaybackStep() {
   }
}
