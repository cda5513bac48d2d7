package unnamed;

/** A player: its listeners are told events through eventNotifier (TaskRunnable4 case 19). */
public class PlayerBase {
    public final EventNotifier eventNotifier = new EventNotifier();
}
