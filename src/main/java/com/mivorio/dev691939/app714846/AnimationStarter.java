/*
 * Runnable that starts an animation on a view when run, unless the view has been collected, the
 * animation is null or the view is GONE.
 */
package com.mivorio.dev691939.app714846;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class AnimationStarter implements Runnable {
   
   /**
    * Weak, so a queued starter does not keep the view alive.
    */
   private final WeakReference<View> viewRef;
   private final Animation animation;
   
   public AnimationStarter(View view, Animation animation) {
      viewRef = new WeakReference<View>(view);
      this.animation = animation;
   }

   @Override
   public final void run() {
      View view = viewRef.get();
      if (view == null || animation == null) {
         return;
      }
      if (view.getVisibility() == View.GONE) {
         return;
      }
      view.startAnimation(animation);
   }

}
