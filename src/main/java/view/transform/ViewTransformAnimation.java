/*
 * Gives a View translation, rotation, scale, pivot and alpha by attaching a zero-length Animation
 * with fill-after, which reapplies the stored values through applyTransformation whenever the view
 * draws. forView keeps one instance per view in a weak map and builds a new one if the view's
 * current animation is no longer the cached instance. Each geometry setter follows the same order:
 * save the current on-screen bounds, change the value, then invalidate the union of the old and
 * new bounds on the parent so both areas redraw. applyMatrix builds the single matrix used both
 * for drawing and for computing those bounds.
 */
package view.transform;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/*
 * Applies translation, rotation, scale, pivot and alpha to a view
 * through a zero-length Animation that stays applied.
 */
  public final class ViewTransformAnimation extends Animation {
      /**
       * True when the platform SDK string parses to an API level below 11.
       */
      public static final boolean legacySdk = Integer.valueOf(Build.VERSION.SDK).intValue() < 11;
      /**
       * Keys are weak and each value refers to its view only through a WeakReference, so an entry
       * does not keep its view reachable.
       */
      private final static WeakHashMap<View, ViewTransformAnimation> VIEW_ANIMATIONS = new WeakHashMap<View, ViewTransformAnimation>();
      /**
       * Scratch camera for 3D rotations. save and restore around each use leave it without
       * leftover state between calls.
       */
      private final Camera camera = new Camera();
      
      private float alpha = 1;
      /**
       * Stays false until a pivot setter runs. Until then the pivot is the view's centre,
       * recomputed from the current size on every call.
       */
      private boolean hasPivot;
      private float pivotX;
      private float pivotY;
      private float rotationX;
      private float rotationY;
      private float rotationZ;
      private float scaleX = 1;
      private float scaleY = 1;
      private float translationX;
      private float translationY;      
      /**
       * Last known on-screen rectangle in parent coordinates, captured just before a value
       * changes. tempBounds and matrix are reused scratch objects for computing the new rectangle.
       */
      private final RectF bounds = new RectF();
      private final RectF tempBounds = new RectF();
      private final Matrix matrix = new Matrix();
      /**
       * Held weakly so the animation does not keep the view alive. Methods that read it skip work
       * or return 0 once it has been collected.
       */
      private final WeakReference<View> viewRef;

      /**
       * A zero duration with fill-after makes the transformation apply at once and stay applied.
       * Attaching here is what makes the view run applyTransformation.
       */
      private ViewTransformAnimation(View view) {
          setDuration(0);
          setFillAfter(true);
          view.setAnimation(this);
          viewRef = new WeakReference<View>(view);
      }

      /**
       * Composes the transforms in a fixed order: rotation about the pivot, then scale about the
       * pivot, then translation. camera.getMatrix overwrites m, but the other steps only
       * post-multiply, so with no rotation the caller's m must already be identity; computeBounds
       * resets its own.
       */
      private void applyMatrix(Matrix m, View v) {
          float w = v.getWidth();
          float h = v.getHeight();
          float px = hasPivot ? pivotX : w / 2f;
          float py = hasPivot ? pivotY : h / 2f;
          float rX = rotationX;
          float rY = rotationY;
          float rZ = rotationZ;
          
          if (rX != 0 || rY != 0 || rZ != 0) {
              Camera camera = this.camera;
              camera.save();
              camera.rotateX(rX);
              camera.rotateY(rY);
              camera.rotateZ(-rZ);
              camera.getMatrix(m);
              camera.restore();
              // The camera rotates about the origin, so the pivot is first moved to the origin and
              // then moved back afterwards.
              m.preTranslate(-px, -py);
              m.postTranslate(px, py);
          }
          
          float sX = scaleX;
          float sY = scaleY;
          
          if (sX != 1 || sY != 1) {
        	  m.postScale(sX, sY);
              // postScale scales about the origin, and this shift puts the pivot back where it
              // was. For example, with w = 100, px = 50 and sX = 2, the shift is -(0.5)(200 - 100)
              // = -50, so the point at 50 maps to 100 and then back to 50.
              m.postTranslate(-(px / w) * ((sX * w) - w), -(py / h) * ((sY * h) - h));
          } 	  
          // Applied last, so the translation itself is neither rotated nor scaled.
          m.postTranslate(translationX, translationY);
      }
      
      /**
       * A new instance starts from default values, so if something else replaced the view's
       * animation, the earlier transform values are lost.
       */
      public static ViewTransformAnimation forView(View v) {
          ViewTransformAnimation a = VIEW_ANIMATIONS.get(v);
          if (a == null || a != v.getAnimation()) {
              a = new ViewTransformAnimation(v);
              VIEW_ANIMATIONS.put(v, a);
          }
          return a;
      }

      /**
       * Maps the view's local rectangle through the current matrix, then offsets it by the layout
       * position into parent coordinates. The swaps guarantee that left is no greater than right
       * and top no greater than bottom before union and invalidate use the rectangle.
       */
      private void computeBounds(RectF bounds, View v) {
          bounds.set(0, 0, v.getWidth(), v.getHeight());
          Matrix m = this.matrix;
          m.reset();
          applyMatrix(m, v);
          m.mapRect(bounds);
          bounds.offset(v.getLeft(), v.getTop());

          if (bounds.right < bounds.left) {
              final float f = bounds.right; 
              bounds.right = bounds.left;
              bounds.left = f;
          }

          if (bounds.bottom < bounds.top) {
              final float f = bounds.top;
              bounds.top = bounds.bottom;
              bounds.bottom = f;
          }  
      }
      
      /**
       * Redraws both the area the view leaves and the area it now covers. floor and ceil round
       * outward so partly covered pixels are included. Nothing happens while the view has no
       * parent.
       */
      private void invalidateView() {
          View v = viewRef.get();
          if (v != null && v.getParent() != null) {
              final RectF tempBounds = this.tempBounds;
              computeBounds(tempBounds, v);
              tempBounds.union(bounds);
              ((View) v.getParent()).invalidate(
                      (int) Math.floor(tempBounds.left),
                      (int) Math.floor(tempBounds.top),
                      (int) Math.ceil(tempBounds.right),
                      (int) Math.ceil(tempBounds.bottom));
          }
      }
      
      /**
       * Must run before the field changes, so that bounds holds the old position that
       * invalidateView unions with the new one.
       */
      private void updateBounds() {
          View v = viewRef.get();
          if (v != null) {
              computeBounds(bounds, v);
          }
      }
      
      public void setTranslationX(float translationX) {
          if (this.translationX != translationX) {
              updateBounds();
              this.translationX = translationX;
              invalidateView();
          }
      }
      
      public void setTranslationY(float translationY) {
          if (this.translationY != translationY) {
              updateBounds();
              this.translationY = translationY;
              invalidateView();
          }
      }
      
      /**
       * Converts an absolute x in parent coordinates into a translation from the layout left. For
       * example, left 40 and x 100 give translationX 60.
       */
      public void setX(float x) {
          View v = viewRef.get();
          if (v != null) {
              setTranslationX(x - v.getLeft());
          }
      }
      
      public void setY(float y) {
          View v = viewRef.get();
          if (v != null) {
              setTranslationY(y - v.getTop());
          }
      }
      
      /**
       * Scrolling acts directly on the view rather than through the matrix, so no bounds are
       * tracked.
       */
      public void setScrollX(int x) {
          View v = viewRef.get();
          if (v != null) {
              v.scrollTo(x, v.getScrollY());
          }
      }
      
      public void setScrollY(int y) {
          View v = viewRef.get();
          if (v != null) {
              v.scrollTo(v.getScrollX(), y);
          }
      }
      
      /**
       * interpolatedTime is not used; the stored alpha and matrix are written each time the view
       * draws.
       */
      @Override
      public void applyTransformation(float interpolatedTime, Transformation t) {
          View v = viewRef.get();
          if (v != null) {
              t.setAlpha(alpha);
              applyMatrix(t.getMatrix(), v);
          }
      }
      
      public float getAlpha() {
          return alpha;
      }

      public float getPivotX() {
          return pivotX;
      }
      
      public float getPivotY() {
          return pivotY;
      }
      
      public float getRotationZ() {
          return rotationZ;
      }
      
      public float getRotationX() {
          return rotationX;
      }
      
      public float getRotationY() {
          return rotationY;
      }

      public float getScaleX() {
          return scaleX;
      }
      
      public float getScaleY() {
          return scaleY;
      }
      
      public int getScrollX() {
          View v = viewRef.get();
          return v == null ? 0 : v.getScrollX();
      }

      public int getScrollY() {
          View v = viewRef.get();
          return v == null ? 0 : v.getScrollY();
      }

      public float getTranslationX() {
          return translationX;
      }
      
      public float getTranslationY() {
          return translationY;
      }
      
      /**
       * Adds only the translation to the layout position; rotation and scale do not affect the
       * result.
       */
      public float getX() {
          View v = viewRef.get();
          return v == null ? 0 : v.getLeft() + translationX;
      }

      public float getY() {
          View v = viewRef.get();
          return v == null ? 0 : v.getTop() + translationY;
      }
      
      /**
       * Alpha leaves the bounds unchanged, so only the view itself is invalidated.
       */
      public void setAlpha(float alpha) {
          if (this.alpha != alpha) {
              this.alpha = alpha;
              View v = viewRef.get();
              if (v != null) {
                  v.invalidate();
              }
          }
      }
      
      /**
       * The first call switches hasPivot on even if the value equals the stored one. From then on
       * both axes use the stored pivots, so setting only pivotX leaves the Y pivot at 0 rather
       * than at the centre.
       */
      public void setPivotX(float pivotX) {
          if (!hasPivot || this.pivotX != pivotX) {
              updateBounds();
              this.hasPivot = true;
              this.pivotX = pivotX;
              invalidateView(); 
          }
      }
      
      public void setPivotY(float pivotY) {
          if (!hasPivot || this.pivotY != pivotY) {
              updateBounds();
              this.hasPivot = true;
              this.pivotY = pivotY;
              invalidateView(); 
          }
      }
      
      /**
       * The rotation and scale setters below follow the same save, set, invalidate order, and an
       * unchanged value causes no redraw.
       */
      public void setRotationZ(float rotationZ) {
          if (this.rotationZ != rotationZ) {
              updateBounds();
              this.rotationZ = rotationZ;
              invalidateView(); 
          }
      }
      
      public void setRotationX(float rotationX) {
          if (this.rotationX != rotationX) {
              updateBounds();
              this.rotationX = rotationX;
              invalidateView();
          }
      }
      
      public void setRotationY(float rotationY) {
          if (this.rotationY != rotationY) {
              updateBounds();
              this.rotationY = rotationY;
              invalidateView();
          }
      }
      
      public void setScaleX(float scaleX) {
          if (this.scaleX != scaleX) {
              updateBounds();
              this.scaleX = scaleX;
              invalidateView();
          }
      }
      
      public void setScaleY(float scaleY) {
          if (this.scaleY != scaleY) {
              updateBounds();
              this.scaleY = scaleY;
              invalidateView();
          }
      }  
  }
