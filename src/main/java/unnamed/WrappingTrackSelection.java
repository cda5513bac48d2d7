/*
 * Wraps another track selection, forwarding every callback and index query to it while holding its
 * own MediaTrackGroup. Formats are looked up in that group using the delegate's indices, so those
 * indices must be valid for this group.
 */
package unnamed;

public final class WrappingTrackSelection implements TrackSelectionApi {
   public final TrackSelectionApi delegate;
   public final MediaTrackGroup trackGroup;

   public WrappingTrackSelection(TrackSelectionApi delegate, MediaTrackGroup trackGroup) {
      super();
      this.delegate = delegate;
      this.trackGroup = trackGroup;
   }

   @Override
   public final void onPlayWhenReadyChanged(boolean playWhenReady) {
      this.delegate.onPlayWhenReadyChanged(playWhenReady);
   }

   @Override
   public final int getIndexInTrackGroup(int index) {
      return this.delegate.getIndexInTrackGroup(index);
   }

   @Override
   public final boolean equals(Object other) {
      // Two wrappers are equal only if their delegates are equal and their track groups are equal;
      // hashCode combines the same two values, so equal objects hash alike.
      if (this.isSameDelegate(other) && other instanceof WrappingTrackSelection) {
         WrappingTrackSelection selection = (WrappingTrackSelection)other;
         if (this.trackGroup.equals(selection.trackGroup)) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final void disable() {
      this.delegate.disable();
   }

   @Override
   public final TrackFormat getSelectedFormat() {
      // The delegate's selected index picks the format from this group; an index of 2 returns
      // formats[2], and an index past the end throws ArrayIndexOutOfBoundsException.
      return this.trackGroup.formats[this.delegate.getSelectedIndexInTrackGroup()];
   }

   @Override
   public final int hashCode() {
      return(this.delegate.hashCode() * 31 + this.trackGroup.hashCode());
   }

   @Override
   public final void onPlaybackSpeed(float speed) {
      this.delegate.onPlaybackSpeed(speed);
   }

   @Override
   public final void onRebuffer() {
      this.delegate.onRebuffer();
   }

   @Override
   public final int indexOf(int indexInTrackGroup) {
      return this.delegate.indexOf(indexInTrackGroup);
   }

   @Override
   public final int length() {
      return this.delegate.length();
   }

   @Override
   public final MediaTrackGroup getTrackGroup() {
      return this.trackGroup;
   }

   @Override
   public final TrackFormat getFormat(int index) {
      return this.trackGroup.formats[this.delegate.getIndexInTrackGroup(index)];
   }

   @Override
   public final void onDiscontinuity() {
      this.delegate.onDiscontinuity();
   }

   @Override
   public final void enable() {
      this.delegate.enable();
   }

   @Override
   public final int getSelectedIndexInTrackGroup() {
      return this.delegate.getSelectedIndexInTrackGroup();
   }

   /**
    * Returns true for the same reference and false for anything that is not a wrapper; otherwise
    * it compares the delegates only, because equals checks the track groups separately.
    */
   public final boolean isSameDelegate(Object other) {
      boolean same = true;
      if (this != other) {
         if (!(other instanceof WrappingTrackSelection)) {
            same = false;
         } else {
            if (!this.delegate.equals(((WrappingTrackSelection)other).delegate)) {
               same = false;
            }
         }
      }

      return same;
   }
}
