package unnamed;

import java.io.Serializable;

/**
 * How a measurement series wants the room positions handled: the behaviour (1..5, see
 * DspOptionNames.describeSpeakerOption) and the position mode (1..6, see
 * DspOptionNames.positionModeName) for speakers, subwoofer, microphone, absorbers and walls.
 */
public final class RecipePosition implements Serializable {
    public int behaviour;
    public int speaker;
    public int subwoofer;
    public int mic;
    public int absorber;
    public int wall;

    public RecipePosition(int behaviour, int speaker, int subwoofer, int mic, int absorber, int wall) {
        this.behaviour = behaviour;
        this.speaker = speaker;
        this.subwoofer = subwoofer;
        this.mic = mic;
        this.absorber = absorber;
        this.wall = wall;
    }

    @Override
    public final String toString() {
        return DspOptionNames.describeSpeakerOption(behaviour) + " speaker=" + speaker + " subwoofer=" + subwoofer
                + " mic=" + mic + " absorber=" + absorber + " wall=" + wall;
    }
}
