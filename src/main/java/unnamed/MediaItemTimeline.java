package unnamed;

/**
 * A wrapping timeline whose windows all report the same item.
 */
public final class MediaItemTimeline extends WrappingTimeline {

  public final PlayableItem mediaItem;

  /**
   * Creates a new instance with the given timeline and item.
   *
   * @param timeline Timeline to wrap.
   * @param mediaItem The item set on every window.
   */
  public MediaItemTimeline(BaseTimeline timeline, PlayableItem mediaItem) {
    super(timeline);
    this.mediaItem = mediaItem;
  }

  @Override
  public final TimelineWindow getWindow(
      int windowIndex, TimelineWindow window, long defaultPositionProjectionUs) {
    super.getWindow(windowIndex, window, defaultPositionProjectionUs);
    window.mediaItem = mediaItem;
    MediaTrack tag = window.mediaItem.track;
    window.tag = tag != null ? tag.tag : null;
    return window;
  }
}
