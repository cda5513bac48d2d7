/*
 * Implements an action mode whose title, subtitle, custom view and title-optional flag live on an
 * ActionBarContextView, while lifecycle and item clicks go through the presenter field. finish
 * calls presenter.onDestroyActionMode, invalidate calls presenter.onPrepareActionMode with the
 * held menu, and a selected menu item goes to the presenter's callback cast to ActionItemHandler.
 * The fields are public and assigned from outside, so context, actionBarContextView, presenter and
 * menu must be set before these methods are used.
 */
package unnamed;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

public final class ActionModeImpl extends ActionModeBase implements MenuCallback {
   public Context context;
   public ActionBarContextView actionBarContextView;
   public SerializedKey presenter;
   /**
    * Holds the custom view weakly so this mode does not keep it alive; getCustomView returns null
    * once the view is collected or when none was set.
    */
   public WeakReference customViewRef;
   /**
    * Guards finish so the destroy callback reaches the presenter at most once per instance,
    * however often finish is called.
    */
   public boolean finished;
   public Menu2 menu;

   @Override
   public final void finish() {
      if (!this.finished) {
         this.finished = true;
         this.presenter.onDestroyActionMode(this);
      }
   }

   @Override
   public final View getCustomView() {
      WeakReference reference = this.customViewRef;
      return reference != null ? (View)reference.get() : null;
   }

   @Override
   public final Menu2 getMenu() {
      return this.menu;
   }

   @Override
   public final boolean onMenuItemSelected(Menu2 menu, MenuItem item) {
      // The presenter's callback must be an ActionItemHandler, or this cast throws
      // ClassCastException.
      return ((ActionItemHandler)this.presenter.callback).onActionItemClicked(this, item);
   }

   @Override
   public final MenuInflater getMenuInflater() {
      return new MenuInflater2(this.actionBarContextView.getContext());
   }

   @Override
   public final CharSequence getSubtitle() {
      return this.actionBarContextView.getSubtitle();
   }

   @Override
   public final CharSequence getTitle() {
      return this.actionBarContextView.getTitle();
   }

   @Override
   public final void invalidate() {
      this.presenter.onPrepareActionMode(this, this.menu);
   }

   @Override
   public final boolean isTitleOptional() {
      return this.actionBarContextView.K;
   }

   @Override
   public final void setCustomView(View view) {
      this.actionBarContextView.setCustomView(view);
      WeakReference reference;
      if (view != null) {
         reference = new WeakReference<>(view);
      } else {
         reference = null;
      }

      this.customViewRef = reference;
   }

   @Override
   public final void setSubtitle(int resId) {
      // The resource id is resolved to text through the stored context, then handled by the
      // CharSequence overload, so both overloads end in the same view call.
      this.setSubtitle(this.context.getString(resId));
   }

   @Override
   public final void setSubtitle(CharSequence subtitle) {
      this.actionBarContextView.setSubtitle(subtitle);
   }

   @Override
   public final void setTitle(int resId) {
      this.setTitle(this.context.getString(resId));
   }

   @Override
   public final void setTitle(CharSequence title) {
      this.actionBarContextView.setTitle(title);
   }

   @Override
   public final void setTitleOptional(boolean titleOptional) {
      // The flag is recorded on this object as well as pushed to the view, and isTitleOptional
      // reads the view's state rather than this field.
      this.titleOptional = titleOptional;
      this.actionBarContextView.setTitleOptional(titleOptional);
   }

   @Override
   public final void onDestroy(Menu2 menu) {
      // Runs the prepare callback again through invalidate, then shows the overflow menu of the
      // view's menu presenter when the view has one.
      this.invalidate();
      OverflowMenuPresenter menuPresenter = this.actionBarContextView.v;
      if (menuPresenter != null) {
         menuPresenter.showOverflowMenu();
      }
   }
}
