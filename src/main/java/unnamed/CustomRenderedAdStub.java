/*
 * Serves a Binder interface, named by the descriptor passed to the superclass, on behalf of a
 * RenderedAdListener. onTransact answers codes 1 and 2 with the two stored strings and turns codes
 * 3, 4 and 5 into calls on the listener.
 */
package unnamed;

import android.os.Parcel;
import android.view.View;

public final class CustomRenderedAdStub extends BinderStub3 {
   public final RenderedAdListener renderedAdListener;
   public final String primaryString;
   public final String secondaryString;

   public CustomRenderedAdStub(RenderedAdListener renderedAdListener, String primaryString, String secondaryString) {
      super("com.google.android.gms.ads.internal.customrenderedad.client.ICustomRenderedAd");
      this.renderedAdListener = renderedAdListener;
      this.primaryString = primaryString;
      this.secondaryString = secondaryString;
   }

   @Override
   public final boolean onTransact(int code, Parcel data, Parcel reply) {
      switch(code) {
      case 1:
         reply.writeNoException();
         reply.writeString(this.primaryString);
         return true;
      case 2:
         reply.writeNoException();
         reply.writeString(this.secondaryString);
         return true;
      case 3:
         // Code 3 carries a wrapped object as a strong binder. It is converted back to a View and
         // passed to the listener only when the wrapper is non-null, but the reply is written
         // either way.
         ImageWrapper wrapper = ObjectWrapperFactory.asInterface(data.readStrongBinder());
         ParcelUtil.checkNoExtraData(data);
         if(wrapper != null) {
            View view = (View)ObjectWrapperFactory.unwrap(wrapper);
            this.renderedAdListener.attachView(view);
         }

         reply.writeNoException();
         return true;
      case 4:
         this.renderedAdListener.onRenderedAdClicked();
         reply.writeNoException();
         return true;
      case 5:
         this.renderedAdListener.onRenderedAdRemoved();
         reply.writeNoException();
         return true;
      // Unknown codes return false and leave the reply untouched.
      default:
         return false;
      }
   }
}
