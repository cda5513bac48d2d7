/*
 * Fans video-frame and camera-motion callbacks out to up to two listeners of each kind: one set
 * directly by a message and one taken from a ListenerSource. handleMessage fills or clears the
 * four slots. Each callback forwards first to the source's listener and then to the directly set
 * one, skipping slots that are null, so events that arrive before any message reach no one.
 */
package unnamed;

import android.media.MediaFormat;

public final class CompositeVideoListener implements VideoFrameMetadataListener, CameraMotionListener, MessageTarget {
   /**
    * Set by message type 7; a null payload clears it.
    */
   public VideoFrameMetadataListener videoListener;
   public CameraMotionListener cameraListener;
   /**
    * handleMessage sets or clears this pair together with metadataCameraListener, from the
    * ListenerSource sent as message 10000.
    */
   public VideoFrameMetadataListener metadataVideoListener;
   public CameraMotionListener metadataCameraListener;

   @Override
   public final void onCameraMotion(long time, float[] values) {
       if (this.metadataCameraListener != null) {
           this.metadataCameraListener.onCameraMotion(time, values);
       }

       if (this.cameraListener != null) {
           this.cameraListener.onCameraMotion(time, values);
       }
   }

   @Override
   public final void onCameraMotionReset() {
       if (this.metadataCameraListener != null) {
           this.metadataCameraListener.onCameraMotionReset();
       }

       if (this.cameraListener != null) {
           this.cameraListener.onCameraMotionReset();
       }
   }

   @Override
   public final void onVideoFrame(long presentationTime, long releaseTime, VideoFormat format, MediaFormat mediaFormat) {
       if (this.metadataVideoListener != null) {
           this.metadataVideoListener.onVideoFrame(presentationTime, releaseTime, format, mediaFormat);
       }

       if (this.videoListener != null) {
           this.videoListener.onVideoFrame(presentationTime, releaseTime, format, mediaFormat);
       }

   }

   @Override
   public final void handleMessage(int messageType, Object payload) {
       // A payload of the wrong type makes the cast throw ClassCastException. Message types other
       // than 7, 8 and 10000 leave all slots unchanged.
       switch(messageType) {
           case 7:
               this.videoListener = (VideoFrameMetadataListener)payload;
            break;
            case 8:
               this.cameraListener = (CameraMotionListener)payload;
            break;
            case 10000:
               ListenerSource source = (ListenerSource)payload;
            if (source == null) {
                this.metadataVideoListener = null;
                this.metadataCameraListener = null;
            } else {
                this.metadataVideoListener = source.getVideoFrameMetadataListener();
                this.metadataCameraListener = source.getCameraMotionListener();
            }
         default:
      }

   }
}
