package unnamed;

/** What the generator did with the last buffer it filled. */
public enum PlayState {
    /** the signal goes on */
    PLAYING_NOT_FINISHED,
    /** nothing is playing; the buffer holds silence */
    WRITING_ZEROS,
    /** a signal of fixed duration has ended */
    FINITE_WAVE_ENDED,
    /** the log sweep has been played to its end */
    LOGSWEEP_DONE
}
