/*
 * Binds the timeline content screen: its root FrameLayout and the 22 views found by id go into 23
 * slots and are passed to the base class, and nothing else is bound. invalidateAll sets one flag
 * and asks for a rebind, and executeBindings only clears it, so hasPendingBindings becomes false
 * after the first pass. Text, images and clicks are set by the code that holds this binding.
 */
package com.prisalin.buddycare.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prisalin.buddycare.utils.custom_view.ScaleImageView;
import com.prisalin.buddycare.utils.custom_view.ScrollViewExt;
import com.heraeus.heraeuscare.R;

public class TimelineContentFragmentBindingImpl extends TimelineContentFragmentBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 22 come from these ids. For example, R.id.timeline_btn1 maps to 20, after
        // timeline_btn2 and timeline_btn3 at 17 and 18, so slot numbers do not follow button
        // numbers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.timeline_container_scrollParent, 1);
        sViewsWithIds.put(R.id.timeline_container_img, 2);
        sViewsWithIds.put(R.id.timeline_container_play, 3);
        sViewsWithIds.put(R.id.timeline_container_tts_start, 4);
        sViewsWithIds.put(R.id.timeline_container_tts_stop, 5);
        sViewsWithIds.put(R.id.timeline_container_note, 6);
        sViewsWithIds.put(R.id.timeline_content_title, 7);
        sViewsWithIds.put(R.id.timeline_content_subtitle, 8);
        sViewsWithIds.put(R.id.timeline_content_img, 9);
        sViewsWithIds.put(R.id.timeline_content_text, 10);
        sViewsWithIds.put(R.id.timeline_container_btn, 11);
        sViewsWithIds.put(R.id.timeline_container_btn_three, 12);
        sViewsWithIds.put(R.id.timeline_btn4, 13);
        sViewsWithIds.put(R.id.timeline_btn5, 14);
        sViewsWithIds.put(R.id.timeline_btn6, 15);
        sViewsWithIds.put(R.id.timeline_container_btn_two, 16);
        sViewsWithIds.put(R.id.timeline_btn2, 17);
        sViewsWithIds.put(R.id.timeline_btn3, 18);
        sViewsWithIds.put(R.id.timeline_container_btn_one, 19);
        sViewsWithIds.put(R.id.timeline_btn1, 20);
        sViewsWithIds.put(R.id.timeline_container_btn_check, 21);
        sViewsWithIds.put(R.id.timeline_container_btn_cross, 22);
    }
    // views
    private final FrameLayout mboundView0;

    public TimelineContentFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 23 is the root slot plus the 22 ids above; a smaller count would leave no slot for index
        // 22.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private TimelineContentFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order: the first is bindings[20], the
        // timeline_btn1 view, and slot 9 is cast to ScaleImageView.
        super(bindingComponent, root, 0
            , (Button) bindings[20]
            , (Button) bindings[17]
            , (Button) bindings[18]
            , (Button) bindings[13]
            , (Button) bindings[14]
            , (Button) bindings[15]
            , (FrameLayout) bindings[11]
            , (RelativeLayout) bindings[21]
            , (RelativeLayout) bindings[22]
            , (RelativeLayout) bindings[19]
            , (RelativeLayout) bindings[12]
            , (LinearLayout) bindings[16]
            , (ImageView) bindings[2]
            , (ImageButton) bindings[6]
            , (ImageView) bindings[3]
            , (ScrollViewExt) bindings[1]
            , (ImageButton) bindings[4]
            , (ImageButton) bindings[5]
            , (ScaleImageView) bindings[9]
            , (TextView) bindings[8]
            , (TextView) bindings[10]
            , (TextView) bindings[7]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        // Only the root's tag is cleared here, since each other view is reached through its id.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so a first pass is scheduled; that pass sets no view values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, Object variable)  {
        // No variables are stored: any id is accepted and the value is dropped.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the flag without reading it, because there is nothing to bind.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
