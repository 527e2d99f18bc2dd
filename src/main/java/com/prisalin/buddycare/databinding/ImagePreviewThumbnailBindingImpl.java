/*
 * Keeps a thumbnail's frame background in step with a single boolean. setSelect stores the flag,
 * sets dirty bit 0x1 and requests a rebind; invalidateAll sets bit 0x2. executeBindings takes and
 * clears the bits under the lock, chooses the selected or unselected frame drawable and applies it
 * to the inner FrameLayout, not to the root.
 */
package com.prisalin.buddycare.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heraeus.heraeuscare.R;

public class ImagePreviewThumbnailBindingImpl extends ImagePreviewThumbnailBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
      sIncludes = null;
      sViewsWithIds = new android.util.SparseIntArray();
      // The two image views are found by id at indices 2 and 3; the root and inner frame at 0 and
      // 1 are found by binding tags.
      sViewsWithIds.put(R.id.thumbnail_image, 2);
      sViewsWithIds.put(R.id.thumbnail_cross, 3);
  }
  // views
  @NonNull
  private final android.widget.FrameLayout mboundView0;
  @NonNull
  private final android.widget.FrameLayout mboundView1;

  public ImagePreviewThumbnailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
      // Size 4 holds indices 0 to 3.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ImagePreviewThumbnailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // thumbnailCross comes first because the superclass takes the cross before the image, which
      // is why index 3 comes before index 2.
      super(bindingComponent, root, 0
          , (android.widget.ImageView) bindings[3]
          , (android.widget.ImageView) bindings[2]
          );
      this.mboundView0 = (android.widget.FrameLayout) bindings[0];
      this.mboundView0.setTag(null);
      this.mboundView1 = (android.widget.FrameLayout) bindings[1];
      this.mboundView1.setTag(null);
      setRootTag(root);
      invalidateAll();
  }

  @Override
  public void invalidateAll() {
      synchronized(this) {
              // Bit 0x2 passes the 0x3 mask, so the background is recomputed even if setSelect was
              // never called, and then it uses the default false.
              mDirtyFlags = 0x2L;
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
      // Id 3 is the select variable; passing null throws NullPointerException when it is unboxed
      // to boolean.
      if (3 == variableId) {
          setSelect((boolean) variable);
      }
      else {
          variableSet = false;
      }
          return variableSet;
  }

  @Override
  public void setSelect(boolean Select) {
      this.mSelect = Select;
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      notifyPropertyChanged(3);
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
      long dirtyFlags = 0;
      // The read and reset share one lock with setSelect, so a change made during binding survives
      // to the next pass.
      synchronized(this) {
          dirtyFlags = mDirtyFlags;
          mDirtyFlags = 0;
      }
      boolean select = mSelect;
      android.graphics.drawable.Drawable selectAndroidDrawableThumbnailFrameSelectedAndroidDrawableThumbnailFrameUnselected = null;
      boolean selectJavaLangBooleanTrueAndroidDrawableThumbnailFrameUnselectedAndroidDrawableThumbnailFrameSelected = false;

      if ((dirtyFlags & 0x3L) != 0) {
          // Comparing with true gives the same result as select itself.
          selectJavaLangBooleanTrueAndroidDrawableThumbnailFrameUnselectedAndroidDrawableThumbnailFrameSelected = select == true;
          if((dirtyFlags & 0x3L) != 0) {
              if(selectJavaLangBooleanTrueAndroidDrawableThumbnailFrameUnselectedAndroidDrawableThumbnailFrameSelected) {
                      dirtyFlags |= 0x8L;
              }
              else {
                      dirtyFlags |= 0x4L;
              }
          }
          // For example, select true gives thumbnail_frame_selected and false gives
          // thumbnail_frame_unselected; the lookup uses mboundView1's context.
          selectAndroidDrawableThumbnailFrameSelectedAndroidDrawableThumbnailFrameUnselected = selectJavaLangBooleanTrueAndroidDrawableThumbnailFrameUnselectedAndroidDrawableThumbnailFrameSelected ? androidx.databinding.ViewDataBinding.getDrawableFromResource(mboundView1, R.drawable.thumbnail_frame_selected) : androidx.databinding.ViewDataBinding.getDrawableFromResource(mboundView1, R.drawable.thumbnail_frame_unselected);
      }
      if ((dirtyFlags & 0x3L) != 0) {

          // The background goes on the inner frame mboundView1, so the outer root frame keeps its
          // own background.
          androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView1, selectAndroidDrawableThumbnailFrameSelectedAndroidDrawableThumbnailFrameUnselected);
      }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
