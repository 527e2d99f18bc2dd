/*
 * A horizontally scrollable ruler with one tick per ScalableMeterItem, drawn beneath a gradient
 * bar. The view's own scrollX moves the content, and the tick under the horizontal centre is the
 * selected index. Touches go to a GestureDetectorCompat, whose callbacks drag the content, fling
 * it through an OverScroller or select by tap. computeScroll advances the scroller, and each
 * scroll step recomputes mCenterIndex and reports the fractional position to the ItemListener.
 * Index and pixel map as index * mIntervalDis - mMaxOverScrollDistance, so setResources and a size
 * change both have to run before a selection lands correctly.
 */
package com.prisalin.buddycare.utils.custom_view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.widget.OverScroller;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.view.GestureDetectorCompat;
import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class ScalableMeter extends RelativeLayout implements GestureDetector.OnGestureListener {

    /**
     * Parcels the selected index and the selectable range; writeToParcel must write them in the
     * same order the Parcel constructor reads them.
     */
    static class SavedState extends BaseSavedState {
        private int index;
        private int min;
        private int max;

        private SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            index = in.readInt();
            min = in.readInt();
            max = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(index);
            dest.writeInt(min);
            dest.writeInt(max);
        }

        @NonNull
        @Override
        public String toString() {
            return "Meter.SavedState{"
                    + Integer.toHexString(System.identityHashCode(this))
                    + " index=" + index
                    + " min=" + min
                    + " max=" + max + "}";
        }

        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    /**
     * onItemChanged fires when a tap moves the centre index, onItemSelected just before a settle
     * scroll starts, and onItemScrollToBetweenIndex on scroll steps with the centre position
     * rounded to one decimal.
     */
    public interface ItemListener {

        void onItemSelected(ScalableMeter meter, int index);

        void onItemChanged(ScalableMeter meter, int index);

        void onItemScrollToBetweenIndex(double index);

    }

    /**
     * Start and end colours of the horizontal gradient in drawMeterGraph.
     */
    private int mMinColor = 0;

    private int mMaxColor = 0;

    private int mNumberColor = 0;

    /**
     * mLineColor colours every tick; mPadding is the number of intervals the gradient bar extends
     * past each end of the item range.
     */
    private int mLineColor = 0;
    private int mPadding = 0;

    /**
     * Shared by the bar and the ticks, so each drawing method resets stroke width, colour and
     * shader before using it.
     */
    private Paint mMarkPaint;

    private TextPaint mMarkTextPaint;

    private RectF mContentRectF;

    private OverScroller mScroller;

    private GestureDetectorCompat mGestureDetectorCompat;

    private float mNormalTextSize;

    private float mCenterTextSize;

    private float mBottomSpace;

    private float mTopSpace;

    /**
     * Pixel gap between neighbouring ticks, set by calcIntervalDis.
     */
    private float mIntervalDis;

    /**
     * Half the view width; adding it to scrollX gives the content x under the view's centre.
     */
    private float mMaxOverScrollDistance;

    /**
     * Number of intervals in half the width, rounded up; onDraw draws about that many ticks on
     * each side of the centre.
     */
    private int mViewScopeSize;

    /**
     * Stays -1 until a selection, tap or scroll sets it, so getSelectedPosition returns -1 before
     * that.
     */
    private int mCenterIndex = -1;

    private int mLastSelectedIndex = -1;

    private int mMarkCount;

    private List<ScalableMeterItem> mItems = new ArrayList<>();

    // Scope for selectable index, default is unlimited - Integer.MIN_VALUE & Integer.MAX_VALUE
    private int mMinSelectableIndex;
    private int mMaxSelectableIndex;
    /**
     * Vertical unit for the drawing code, densityDpi / 170; at 320 dpi it is about 1.88 px.
     */
    private float mDpUnit;
    private ItemListener mItemListener;

    private Path path = new Path();

    /**
     * True from onFling until the scroller stops, so ACTION_UP does not settle mid-fling and
     * computeScroll settles once the fling ends.
     */
    private boolean mFling = false;

    public ScalableMeter(Context context) {
        super(context);
        // The range starts unbounded; setResources later clamps it to the item indices.
        mMinSelectableIndex = Integer.MIN_VALUE;
        mMaxSelectableIndex = Integer.MAX_VALUE;
        init(null);
    }

    public ScalableMeter(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMinSelectableIndex = Integer.MIN_VALUE;
        mMaxSelectableIndex = Integer.MAX_VALUE;
        init(attrs);
    }

    public ScalableMeter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mMinSelectableIndex = Integer.MIN_VALUE;
        mMaxSelectableIndex = Integer.MAX_VALUE;
        init(attrs);
    }

    /**
     * Derives sizes from display density: at density 2 the text is 20px, the bottom space 12px and
     * the top space 18*2 + 2*2 = 40px. It then builds the paints, scroller and gesture detector.
     * calcIntervalDis runs last because it needs mMarkTextPaint.
     */
    protected void init(AttributeSet attrs) {
        float density = getResources().getDisplayMetrics().density;

        mNormalTextSize = density * 10.f;
        mCenterTextSize = mNormalTextSize;
        mBottomSpace = density * 6.f;
        mTopSpace = density * 18;
        mTopSpace += density * 2;

        mMarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mMarkPaint.setColor(0xffeeeeee);

        // Rounds to whole pixels: at density 2, 1.5*2 + 0.5 = 3.5 truncates to 3.
        mMarkPaint.setStrokeWidth((int) (1.5f * density + 0.5f));

        mMarkTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mMarkTextPaint.setTextAlign(Paint.Align.CENTER);
        mMarkTextPaint.setTextSize(mCenterTextSize);

        Typeface tf;
        try {
            tf = Typeface.createFromAsset(getContext().getAssets(), "font/font_light.ttf");
        } catch (RuntimeException e) {
            // Fall back to the regular font if the light one can't be loaded
            tf = Typeface.createFromAsset(getContext().getAssets(), "font/roboto_regular.ttf");
        }
        mMarkTextPaint.setTypeface(tf);

        mScroller = new OverScroller(getContext());
        mContentRectF = new RectF();
        mGestureDetectorCompat = new GestureDetectorCompat(getContext(), this);
        mDpUnit = ((float) getResources().getDisplayMetrics().densityDpi / 170f);

        calcIntervalDis();
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return ScalableMeter.class.getName();
    }

    /**
     * The early return covers a call before init has created the paint. The interval is a fifth of
     * the width of "000": a 30px-wide string gives 6px between ticks.
     */
    private void calcIntervalDis() {
        if (mMarkTextPaint == null) return;
        mMarkTextPaint.setTextSize(mCenterTextSize);
        Rect textRect = new Rect();
        mMarkTextPaint.getTextBounds("000", 0, 3, textRect);
        mIntervalDis = textRect.width() * 0.2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);

        setMeasuredDimension(width, height);
    }

    /**
     * EXACTLY and AT_MOST both take the parent's size, so the meter fills the width it is offered;
     * only UNSPECIFIED falls back to the suggested minimum.
     */
    private int measureWidth(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result = getSuggestedMinimumWidth();
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                result = result;
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case MeasureSpec.AT_MOST:
                result = specSize;
                break;
        }
        return result;
    }

    /**
     * Desired height is bottom space + twice top space + text size, which is 12 + 80 + 20 = 112px
     * at density 2. EXACTLY never goes below this, and AT_MOST never goes above the limit.
     */
    private int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result = (int) (mBottomSpace + mTopSpace * 2 + mCenterTextSize);

        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                // 希望的尺寸
                result = result;
                break;
            case MeasureSpec.EXACTLY:
                // 精确大小(可能是指明的尺寸，或者fill_parent)
                result = Math.max(result, specSize);
                break;
            case MeasureSpec.AT_MOST:
                // 希望的大小
                result = Math.min(result, specSize);
                break;
        }

        return result;
    }

    /**
     * Flings at a fifth of the gesture velocity. The scroll limits put the first and last
     * selectable ticks under the centre, and an overscroll of half the width lets the content
     * bounce past them. computeScroll drives the animation.
     */
    public void fling(int velocityX) {
        mScroller.fling(getScrollX(), getScrollY(), (int) (velocityX * 0.2), 0,
                (int) (-mMaxOverScrollDistance + mMinSelectableIndex * mIntervalDis),
                (int) (mContentRectF.width() - mMaxOverScrollDistance -
                        (mMarkCount - 1 - mMaxSelectableIndex) * mIntervalDis),
                0, 0, (int) mMaxOverScrollDistance, 0);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Content width is (count - 1) intervals: 101 items at 6px give 600px. With w = 1080, the
        // half width is 540 and ceil(540 / 6) = 90 ticks fit on each side.
        if (w != oldw || h != oldh) {
            mMaxOverScrollDistance = w / 2.f;
            mContentRectF.set(0, 0, (mMarkCount - 1) * mIntervalDis, h);
            mViewScopeSize = (int) Math.ceil(mMaxOverScrollDistance / mIntervalDis);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mItems.isEmpty()) {
            return;
        }

        // Get visible scope
        int startIndex = mCenterIndex - mViewScopeSize;
        int endIndex = mCenterIndex + mViewScopeSize + 1;

        // Bounds the loop to two scopes past either end of the items; drawMeterIndex skips indices
        // outside the list.
        startIndex = Math.max(startIndex, -mViewScopeSize * 2);
        endIndex = Math.min(endIndex, mMarkCount + mViewScopeSize * 2);

        // When the center index is the first or last index, keep the mark position
        if (mCenterIndex == mMaxSelectableIndex) {
            endIndex += mViewScopeSize;
        } else if (mCenterIndex == mMinSelectableIndex) {
            startIndex -= mViewScopeSize;
        }

        // Draw the visible mark
        float x = startIndex * mIntervalDis;
        for (int i = startIndex; i < endIndex; ++i) {
            drawMeterIndex(i, canvas, x);
            x += mIntervalDis;
        }

        //draw graph here
        drawMeterGraph(canvas);
    }

    /**
     * The bar runs from mPadding intervals before the first tick to mPadding intervals after the
     * last. With 101 items, a 6px interval and padding 2, that is -12 to 612px. The gradient spans
     * 0 to the right end, and CLAMP holds the min colour over the left padding. Vertically the bar
     * covers 40 to 130 units below mTopSpace.
     */
    private void drawMeterGraph(Canvas canvas) {
        mMarkPaint.setStrokeWidth(10);
        float x1 = (-(mPadding * mIntervalDis));
        float x2 = ((mItems.size() - 1 + (mPadding)) * mIntervalDis);

        mMarkPaint.setShader(new LinearGradient(0, 0, x2, 0,
                mMinColor,
                mMaxColor,
                Shader.TileMode.CLAMP));
            canvas.drawRect(x1, mTopSpace + (mDpUnit * 40),
                    x2, mTopSpace + (mDpUnit * (40 + 90)),
                    mMarkPaint);

    }

    /**
     * Indices outside the item list draw nothing. Every tick ends 200 units below mTopSpace. A
     * labeled item starts its tick at 170, a centralized one at 178 and any other at 182, so ticks
     * get longer at every fifth and tenth precision step.
     */
    private void drawMeterIndex(int i, Canvas canvas, float x) {
        if (i < 0 || mMarkCount <= 0 || i >= mMarkCount) return;

        ScalableMeterItem item = mItems.get(i);

        float startY = mTopSpace + (mDpUnit * (50 + 120));
        float endY = mTopSpace + (mDpUnit * (50 + 150));
        float startY_short = mTopSpace + (mDpUnit * (50 + 120 + 12));
        float startY5X = mTopSpace + (mDpUnit * (50 + 120 + 8));

        mMarkPaint.setStrokeWidth(1.5f);

        mMarkPaint.setColor(mLineColor);
        // Clears the gradient that drawMeterGraph left on the shared paint in the previous frame.
        mMarkPaint.setShader(null);
        if (item.isLabeled()) {

            canvas.drawLine(x, startY, x, endY, mMarkPaint);

        } else {
            if (item.isCentralized()) {
                canvas.drawLine(x, startY5X, x, endY, mMarkPaint);

            } else {
                canvas.drawLine(x, startY_short, x, endY, mMarkPaint);

            }
        }

        if (!item.isLabeled()) {
            return;
        }

        String value = "10.0";
        try {
            value = String.valueOf(item.getValue());
            value = item.getLabel();
        } catch (Exception ignored) {
        }

        // The item's label is drawn at half the normal text size, centred on the tick, with its
        // baseline 160 units below mTopSpace.
        mMarkTextPaint.setColor(mNumberColor);
        mMarkTextPaint.setTextSize(mNormalTextSize * 0.5f);
        canvas.drawText(value, 0, value.length(), x,
                mTopSpace + (mDpUnit * 160), mMarkTextPaint);
    }

    /**
     * Touches are refused when there are no items or the view is disabled. Every other event goes
     * to the gesture detector, and a finger lift outside a fling triggers autoSettle.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mItems == null || mItems.isEmpty() || !isEnabled()) {
            return false;
        }

        boolean consume = false;

        consume |= mGestureDetectorCompat.onTouchEvent(event);

        if (!mFling && event.getAction() == MotionEvent.ACTION_UP) {
            autoSettle();
            consume = true;
        }

        return consume || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();

        // Check the mOverScroller and measure bounding
        if (mScroller.computeScrollOffset()) {
            // Each animation frame scrolls to the scroller position and refreshes the centre, and
            // the invalidate requests the next frame until the scroller finishes.
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            checkCenter();
            invalidate();
        } else if (mFling) {
            // When fling finish, we have to settle the list
            mFling = false;
            autoSettle();
        }
    }

    /**
     * Computes the offset that puts the centre tick exactly under the view's centre: centre 0,
     * scrollX -600 and half width 540 give 0 + 600 - 540 = 60. It animates only when the centre is
     * the first item with the content right of it, or the last item with the content left of it;
     * any other position stays where it is.
     */
    private void autoSettle() {
        final int x = getScrollX();
        final float distance = mCenterIndex * mIntervalDis - x - mMaxOverScrollDistance;
        if (mCenterIndex == 0 && distance > 0) {
            doSettle(x, distance);
            return;
        } else if (mCenterIndex == mItems.size() - 1 && distance < 0) {
            doSettle(x, distance);
            return;
        }


    }

    /**
     * The listener hears the centre index before the scroll starts. The scroll itself is posted to
     * the UI thread and records the settled index in mLastSelectedIndex.
     */
    private void doSettle(final int x, float distance) {
        // Notify outside world the center item before settle
        if (mItemListener != null) {
            mItemListener.onItemSelected(this, mCenterIndex);
        }

        post(() -> {
            mScroller.startScroll(x, 0, (int) distance, 0);
            postInvalidate();

            // Check if center item is same, if not, change it
            if (mLastSelectedIndex != mCenterIndex) {
                mLastSelectedIndex = mCenterIndex;
            }
        });
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onDown(MotionEvent e) {
        // Fix the terrible smooth when fling -> down
        if (!mScroller.isFinished()) {
            mScroller.forceFinished(true);
        }

        // Clearing this lets the next ACTION_UP settle.
        mFling = false;

        if (getParent() != null) {
            // Ask our parent to not interrupt our movement
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        // Returning true makes the detector deliver the rest of the gesture.
        return true;
    }

    /**
     * Turns the tap into a content position relative to the centre, makes it the centre index,
     * then settles. For example, scrollX 0, a tap at 600 and half width 540 give 60, and
     * refreshCenter maps it to (60 + 540) / 6 = index 100.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e1) {
        playSoundEffect(SoundEffectConstants.CLICK);
        refreshCenter((int) (getScrollX() + e1.getX() - mMaxOverScrollDistance));
        autoSettle();
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    /**
     * Once the first or last selectable tick has passed the centre, the drag distance is
     * quartered. Half a width beyond that, it is set to zero.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        final int x = getScrollX();

        // Stop or damp the scroll beyond the selectable edges
        if (x < mMinSelectableIndex * mIntervalDis - 2 * mMaxOverScrollDistance) {
            distanceX = 0;
        } else if (x < (mMinSelectableIndex * mIntervalDis - mMaxOverScrollDistance)) {
            distanceX /= 4;
        } else if (x > (mContentRectF.width() - (mMarkCount - mMaxSelectableIndex - 1) * mIntervalDis)) {
            distanceX = 0;
        } else if (x > (mContentRectF.width() - (mMarkCount - mMaxSelectableIndex - 1) * mIntervalDis - mMaxOverScrollDistance)) {
            distanceX /= 4;
        }

        scrollBy((int) distanceX, 0);
        checkCenter();
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        final int x = getScrollX();

        // Do nothing while bouncing beyond the selectable edges
        if (x < (-mMaxOverScrollDistance + mMinSelectableIndex * mIntervalDis) ||
                x > (mContentRectF.width() - mMaxOverScrollDistance -
                        (mMarkCount - 1 - mMaxSelectableIndex) * mIntervalDis)) {
            return false;
        }

        mFling = true;
        // The velocity is negated because a leftward swipe reports a negative velocity but has to
        // increase scrollX.
        fling((int) -velocityX);
        return true;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);

        ss.index = getSelectedPosition();
        ss.min = mMinSelectableIndex;
        ss.max = mMaxSelectableIndex;

        return ss;
    }

    /**
     * Restores the range before selecting, because the scroll that selectIndex posts clamps the
     * centre through safeCenter.
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());

        mMinSelectableIndex = ss.min;
        mMaxSelectableIndex = ss.max;
        selectIndex(ss.index);

        requestLayout();
    }

    /**
     * Clamps into the selectable range; with the default unbounded range the value comes back
     * unchanged.
     */
    private int safeCenter(int center) {
        if (center < mMinSelectableIndex) {
            center = mMinSelectableIndex;
        } else if (center > mMaxSelectableIndex) {
            center = mMaxSelectableIndex;
        }

        return center;
    }

    /**
     * Maps a scroll x to the nearest tick index. The listener hears onItemChanged only when the
     * index actually changes.
     */
    private void refreshCenter(int sumX) {
        int lastCenter = mCenterIndex;
        mCenterIndex = safeCenter(Math.round(
                (int) (sumX + mMaxOverScrollDistance) / mIntervalDis));
        if (lastCenter == mCenterIndex) return;
        if (mItemListener != null)
            mItemListener.onItemChanged(this, mCenterIndex);
    }

    private void checkCenter() {
        calcValueInBetween(getScrollX());
    }

    /**
     * Sets the centre index without notifying, then reports the exact position rounded to one
     * decimal. A centre x of 597 with a 6px interval reports 99.5 and sets the index to 100.
     * Positions below 0 or past the last item are not reported.
     */
    private void calcValueInBetween(int sumX) {
        sumX = (int) (sumX + mMaxOverScrollDistance);

        mCenterIndex = safeCenter(Math.round(
                (float) sumX / mIntervalDis));

        double selection = (float) sumX / mIntervalDis;
        int places = 1; // after the decimal point
        double step = StrictMath.pow(10.0, (double) places);
        selection = Math.round(selection * step) / step;

        if (selection < 0 || selection > (getItems() != null ? (getItems().size() - 1) : 0)) {
            return;
        }

        if (mItemListener != null) mItemListener.onItemScrollToBetweenIndex(selection);
    }

    /**
     * Runs later through post; a fractional input such as 2.5 leaves the centre midway between
     * ticks 2 and 3.
     */
    public void scrollToValue(double indexFloat) {
        post(() -> {
            scrollTo((int) (indexFloat * mIntervalDis - mMaxOverScrollDistance), 0);
            invalidate();
            checkCenter();
        });
    }

    /**
     * mCenterIndex is set at once, so getSelectedPosition reports it before the posted scroll
     * runs; checkCenter then recomputes it from the scroll, clamped to the range.
     */
    public void selectIndex(int index) {
        mCenterIndex = index;
        post(() -> {
            scrollTo((int) (mCenterIndex * mIntervalDis - mMaxOverScrollDistance), 0);
            invalidate();
            checkCenter();
        });
    }

    /**
     * Returns a read-only view, so callers change items only through setResources.
     */
    public List<ScalableMeterItem> getItems() {
        return mItems == null ? Collections.emptyList() : Collections.unmodifiableList(mItems);
    }

    /**
     * Replaces the items, clamps the selectable range into 0..count-1 when items exist, resizes
     * the content and lowers mCenterIndex if it now points past the last item.
     */
    public void setResources(Collection<ScalableMeterItem> items) {
        if (mItems == null) mItems = new ArrayList<>();
        else mItems.clear();
        mItems.addAll(items);
        mMarkCount = (mItems == null ? 0 : mItems.size());

        if (mMarkCount > 0) {
            mMinSelectableIndex = Math.max(mMinSelectableIndex, 0);
            mMaxSelectableIndex = Math.min(mMaxSelectableIndex, mMarkCount - 1);
        }

        mContentRectF.set(0, 0, (mMarkCount - 1) * mIntervalDis,
                getMeasuredHeight());

        mCenterIndex = Math.min(mCenterIndex, mMarkCount - 1);
        calcIntervalDis();
        invalidate();
    }

    /**
     * These setters return this for chaining and do not invalidate, so a change shows on the next
     * redraw.
     */
    public ScalableMeter setMinColor(@ColorInt int minColor) {
        this.mMinColor = minColor;
        return this;
    }

    public ScalableMeter setMaxColor(@ColorInt int maxColor) {
        this.mMaxColor = maxColor;
        return this;
    }

    public ScalableMeter setNumberColor(@ColorInt int textColor) {
        this.mNumberColor = textColor;
        return this;

    }

    public ScalableMeter setLineColor(@ColorInt int lineColor) {
        this.mLineColor = lineColor;
        return this;
    }

    /**
     * Takes a single argument, so it does not override View padding; it sets the gradient bar's
     * extension in intervals.
     */
    public ScalableMeter setPadding(int padding) {
        this.mPadding = padding;
        return this;

    }

    public int getSelectedPosition() {
        return mCenterIndex;
    }

    public void setItemListener(ItemListener listener) {
        mItemListener = listener;
    }

}
