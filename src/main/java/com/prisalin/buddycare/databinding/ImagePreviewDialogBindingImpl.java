/*
 * Drives the image preview dialog's controls from seven bound values, each tracked by one dirty
 * bit. The bits are 0x1 isFirst, 0x2 max, 0x4 mode, 0x8 isLast, 0x10 count, 0x20 target, 0x40
 * title, and 0x80 for everything. Setters OR in their bit and request a rebind. executeBindings
 * takes and clears the bits under the lock, recomputes only the values whose inputs changed and
 * applies them to the views. Each mask combines the bits an output depends on with 0x80. For
 * example, 0x96 is max, mode, count and all, so the camera button is refreshed when any of them
 * changes.
 */
package com.prisalin.buddycare.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heraeus.heraeuscare.R;

public class ImagePreviewDialogBindingImpl extends ImagePreviewDialogBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
      sIncludes = null;
      sViewsWithIds = new android.util.SparseIntArray();
      // Views at indices 8 to 15 are found by id; indices 0 to 7 are found by their binding tags,
      // and those tags are cleared in the constructor.
      sViewsWithIds.put(R.id.image_preview_bar, 8);
      sViewsWithIds.put(R.id.image_preview_tv_to, 9);
      sViewsWithIds.put(R.id.image_preview_tv_cancel, 10);
      sViewsWithIds.put(R.id.image_preview_image, 11);
      sViewsWithIds.put(R.id.image_preview_image_main, 12);
      sViewsWithIds.put(R.id.image_preview_btn, 13);
      sViewsWithIds.put(R.id.image_preview_slider, 14);
      sViewsWithIds.put(R.id.image_preview_btn_send, 15);
  }
  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  public ImagePreviewDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
      // Size 16 matches the highest index, 15, plus one.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  private ImagePreviewDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // The casts must follow the superclass constructor's parameter order: bar, button row, add,
      // camera, send, image frame, main image, slider, next, prev, slider container, cancel,
      // target, title, to.
      super(bindingComponent, root, 0
          , (android.widget.RelativeLayout) bindings[8]
          , (android.widget.LinearLayout) bindings[13]
          , (android.widget.ImageButton) bindings[2]
          , (android.widget.ImageButton) bindings[3]
          , (android.widget.Button) bindings[15]
          , (android.widget.FrameLayout) bindings[11]
          , (com.prisalin.buddycare.utils.custom_view.PinchImageView) bindings[12]
          , (androidx.recyclerview.widget.RecyclerView) bindings[14]
          , (android.widget.ImageButton) bindings[7]
          , (android.widget.ImageButton) bindings[6]
          , (android.widget.RelativeLayout) bindings[5]
          , (android.widget.TextView) bindings[10]
          , (android.widget.TextView) bindings[1]
          , (android.widget.TextView) bindings[4]
          , (android.widget.TextView) bindings[9]
          );
      this.imagePreviewBtnAdd.setTag(null);
      this.imagePreviewBtnCamera.setTag(null);
      this.imagePreviewSliderBtnNext.setTag(null);
      this.imagePreviewSliderBtnPrev.setTag(null);
      this.imagePreviewSliderContainer.setTag(null);
      this.imagePreviewTvTarget.setTag(null);
      this.imagePreviewTvTitle.setTag(null);
      this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
      this.mboundView0.setTag(null);
      setRootTag(root);
      invalidateAll();
  }

  @Override
  public void invalidateAll() {
      synchronized(this) {
              // Bit 0x80 alone matches every mask in executeBindings, so the next pass recomputes
              // and reapplies every output.
              mDirtyFlags = 0x80L;
      }
      requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
      synchronized(this) {
          if (mDirtyFlags != 0) {
              return true;
          }
      }
      return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      boolean variableSet = true;
      // The numbers are the shared binding variable ids. For example, 13 is isFirst and 23 is
      // target; an unknown id leaves the state unchanged and returns false.
      if (13 == variableId) {
          // Unboxing a null here throws NullPointerException, so the boolean and int variables
          // must not be passed as null.
          setIsFirst((boolean) variable);
      }
      else if (16 == variableId) {
          setMax((int) variable);
      }
      else if (10 == variableId) {
          // A null mode is accepted; it matches neither GALLERY nor CAMERA, so both the add and
          // camera buttons end up GONE.
          setMode((com.prisalin.buddycare.view.dialog.ImagePreviewDialog.PreviewMode) variable);
      }
      else if (4 == variableId) {
          setIsLast((boolean) variable);
      }
      else if (19 == variableId) {
          setCount((int) variable);
      }
      else if (23 == variableId) {
          setTarget((java.lang.String) variable);
      }
      else if (8 == variableId) {
          setTitle((java.lang.String) variable);
      }
      else {
          variableSet = false;
      }
          return variableSet;
  }

  @Override
  public void setIsFirst(boolean IsFirst) {
      this.mIsFirst = IsFirst;
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      notifyPropertyChanged(13);
      super.requestRebind();
  }
  @Override
  public void setMax(int Max) {
      this.mMax = Max;
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      notifyPropertyChanged(16);
      super.requestRebind();
  }
  @Override
  public void setMode(@Nullable com.prisalin.buddycare.view.dialog.ImagePreviewDialog.PreviewMode Mode) {
      this.mMode = Mode;
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      notifyPropertyChanged(10);
      super.requestRebind();
  }
  @Override
  public void setIsLast(boolean IsLast) {
      this.mIsLast = IsLast;
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      notifyPropertyChanged(4);
      super.requestRebind();
  }
  @Override
  public void setCount(int Count) {
      this.mCount = Count;
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      notifyPropertyChanged(19);
      super.requestRebind();
  }
  @Override
  public void setTarget(@Nullable java.lang.String Target) {
      this.mTarget = Target;
      synchronized(this) {
          mDirtyFlags |= 0x20L;
      }
      notifyPropertyChanged(23);
      super.requestRebind();
  }
  @Override
  public void setTitle(@Nullable java.lang.String Title) {
      this.mTitle = Title;
      synchronized(this) {
          mDirtyFlags |= 0x40L;
      }
      notifyPropertyChanged(8);
      super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      switch (localFieldId) {
      }
      return false;
  }

  @Override
  protected void executeBindings() {
      // The snapshot and reset happen under one lock, so a setter called while views are being
      // updated queues a fresh bit rather than being lost.
      long dirtyFlags = 0;
      synchronized(this) {
          dirtyFlags = mDirtyFlags;
          mDirtyFlags = 0;
      }
      // Fields are copied to locals once, so every output in this pass uses the same values even
      // if a setter runs mid-way.
      boolean isFirst = mIsFirst;
      int max = mMax;
      com.prisalin.buddycare.view.dialog.ImagePreviewDialog.PreviewMode mode = mMode;
      boolean isLast = mIsLast;
      int count = mCount;
      java.lang.String target = mTarget;
      java.lang.String title = mTitle;
      boolean isFirstNot = false;
      android.graphics.drawable.Drawable isFirstArrowLeftDisabledArrowLeft = null;
      boolean modeGallery = false;
      int modeGalleryViewVisibleViewGone = 0;
      boolean modeCamera = false;
      boolean isLastNot = false;
      android.graphics.drawable.Drawable isLastArrowRightDisabledArrowRight = null;
      boolean countInt1 = false;
      int countInt1ViewVisibleViewGone = 0;
      boolean modeCameraCountMax = false;
      int modeCameraCountMaxViewVisibleViewGone = 0;

      if ((dirtyFlags & 0x81L) != 0) {
          if(isFirst) {
                  dirtyFlags |= 0x200L;
                  dirtyFlags |= 0x8000L;
          }
          else {
                  dirtyFlags |= 0x100L;
                  dirtyFlags |= 0x4000L;
          }
          isFirstNot = !isFirst;
          // The drawable is looked up against the prev button's context, which selects the
          // disabled or normal left arrow.
          isFirstArrowLeftDisabledArrowLeft = isFirst ? androidx.databinding.ViewDataBinding.getDrawableFromResource(imagePreviewSliderBtnPrev, R.drawable.arrow_left_disabled) : androidx.databinding.ViewDataBinding.getDrawableFromResource(imagePreviewSliderBtnPrev, R.drawable.arrow_left);
      }
      if ((dirtyFlags & 0x96L) != 0) {
          if ((dirtyFlags & 0x84L) != 0) {
              // Enum values are singletons, so == compares mode identity; with a null mode this is
              // simply false.
              modeGallery = mode == com.prisalin.buddycare.view.dialog.ImagePreviewDialog.PreviewMode.GALLERY;
              if(modeGallery) {
                      dirtyFlags |= 0x20000L;
              }
              else {
                      dirtyFlags |= 0x10000L;
              }
              modeGalleryViewVisibleViewGone = modeGallery ? (View.VISIBLE) : (View.GONE);
          }
          // modeCamera is computed under the wider 0x96 mask because the camera button also
          // depends on count and max, not on mode alone.
          modeCamera = mode == com.prisalin.buddycare.view.dialog.ImagePreviewDialog.PreviewMode.CAMERA;
          if(modeCamera) {
                  dirtyFlags |= 0x800L;
          }
          else {
                  dirtyFlags |= 0x400L;
          }
      }
      if ((dirtyFlags & 0x88L) != 0) {
          if(isLast) {
                  dirtyFlags |= 0x2000L;
                  dirtyFlags |= 0x800000L;
          }
          else {
                  dirtyFlags |= 0x1000L;
                  dirtyFlags |= 0x400000L;
          }
          isLastNot = !isLast;
          // The same as the left arrow: isLast true gives the disabled right arrow.
          isLastArrowRightDisabledArrowRight = isLast ? androidx.databinding.ViewDataBinding.getDrawableFromResource(imagePreviewSliderBtnNext, R.drawable.arrow_right_disabled) : androidx.databinding.ViewDataBinding.getDrawableFromResource(imagePreviewSliderBtnNext, R.drawable.arrow_right);
      }
      if ((dirtyFlags & 0x90L) != 0) {
          // For example, count 1 gives false and hides the slider container, while count 2 gives
          // true and shows it.
          countInt1 = count > 1;
          if(countInt1) {
                  dirtyFlags |= 0x80000L;
          }
          else {
                  dirtyFlags |= 0x40000L;
          }
          countInt1ViewVisibleViewGone = countInt1 ? (View.VISIBLE) : (View.GONE);
      }
      // Bit 0x800 is set only when modeCamera was true in this pass, so count < max is evaluated
      // only in camera mode. For example, count 2 and max 3 give true, and count 3 and max 3 give
      // false.
      if ((dirtyFlags & 0x800L) != 0) {
          modeCameraCountMax = count < max;
      }
      if ((dirtyFlags & 0x96L) != 0) {
          // the camera button shows only in camera mode while fewer than max images are taken
          if(!modeCamera) {
                  modeCameraCountMax = false;
          }
          if(modeCameraCountMax) {
                  dirtyFlags |= 0x200000L;
          }
          else {
                  dirtyFlags |= 0x100000L;
          }
          modeCameraCountMaxViewVisibleViewGone = modeCameraCountMax ? (View.VISIBLE) : (View.GONE);
      }
      if ((dirtyFlags & 0x84L) != 0) {

          this.imagePreviewBtnAdd.setVisibility(modeGalleryViewVisibleViewGone);
      }
      if ((dirtyFlags & 0x96L) != 0) {

          this.imagePreviewBtnCamera.setVisibility(modeCameraCountMaxViewVisibleViewGone);
      }
      if ((dirtyFlags & 0x88L) != 0) {

          // The next button is clickable exactly when not on the last image, matching the arrow
          // drawable chosen above.
          this.imagePreviewSliderBtnNext.setClickable(isLastNot);
          androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imagePreviewSliderBtnNext, isLastArrowRightDisabledArrowRight);
      }
      if ((dirtyFlags & 0x81L) != 0) {

          this.imagePreviewSliderBtnPrev.setClickable(isFirstNot);
          androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imagePreviewSliderBtnPrev, isFirstArrowLeftDisabledArrowLeft);
      }
      if ((dirtyFlags & 0x90L) != 0) {

          this.imagePreviewSliderContainer.setVisibility(countInt1ViewVisibleViewGone);
      }
      // Mask 0xa0 is the target bit or all, so changing the title alone does not reset the target
      // text.
      if ((dirtyFlags & 0xa0L) != 0) {

          androidx.databinding.adapters.TextViewBindingAdapter.setText(this.imagePreviewTvTarget, target);
      }
      if ((dirtyFlags & 0xc0L) != 0) {

          androidx.databinding.adapters.TextViewBindingAdapter.setText(this.imagePreviewTvTitle, title);
      }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
