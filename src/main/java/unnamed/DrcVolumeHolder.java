package unnamed;

/**
 * The tag of a DRC volume seek bar (seekOverlaySetSelectedDrcVolume): the share of the DRC
 * version's volume it sets, 0..1 (RoomRecommendations.onValueChanged writes percent / 100).
 */
public final class DrcVolumeHolder {
    public double drcVolume = 1.0;
}
