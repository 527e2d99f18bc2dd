/*
 * A horizontally scrollable View that draws a row of HoriListMarker items spaced mIntervalDis
 * apart, in one of three modes read from the Mode attribute: "Timeline", "PainMeter" or
 * "QuizPainMeter". Item i sits at content x = i * mIntervalDis, and a scrollX of i * mIntervalDis
 * - mMaxOverScrollDistance (half the view width) puts it under the center line. Touch events go
 * through a GestureDetectorCompat into onScroll and onFling, which move scrollX directly or
 * through the OverScroller that computeScroll drives. After each move, checkCenter maps scrollX
 * back to mCenterIndex and tells the ItemListener. When a drag or fling ends, autoSettle animates
 * the center item onto the center line. onSizeChanged must run before drawing is meaningful, since
 * it sets the half width and the visible item span that onDraw and every scroll formula use.
 */
package com.prisalin.horizontallist;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.OverScroller;

import androidx.annotation.Nullable;
import androidx.core.view.GestureDetectorCompat;
import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class HoriListView extends View implements GestureDetector.OnGestureListener {

    // Pain Meter
    private String[] painMeterTexts = new String[6];
    private int[] painMeterColor = new int[6];
    /**
     * Three entries are read: [0] colors band captions, [1] colors tick lines and [2] colors the
     * number under each index.
     */
    private int[] painMeterTextColor = new int[3];

    // Base
    private int mHeight;
    /**
     * Whole number of intervals from the center line to a view edge, set in onSizeChanged; onDraw
     * uses it to limit which indices it draws.
     */
    private int mViewScopeSize;
    /**
     * Index under the center line; -1 until a selection or scroll sets it.
     */
    private int mCenterIndex = -1;
    /**
     * Scale unit equal to densityDpi / 170, applied to every hard-coded offset in the pain meter
     * and timeline drawing.
     */
    private float dp_1;

    // for Animation
    private OverScroller mScroller;

    /**
     * Spans from the first item's x to the last item's x, so its width is (mMarkCount - 1) *
     * mIntervalDis; the scroll bounds are derived from it.
     */
    private RectF mContentRectF;
    /**
     * Set to half the view width in onSizeChanged, which is also the offset that turns an item's x
     * into the scrollX that centers it.
     */
    private float mMaxOverScrollDistance;    // the distance which is allowed to over scroll

    // color and Paint
    private Paint mMarkPaint;
    private TextPaint mMarkTextPaint;

    private int mHighlightColor;
    private int mMarkTextColor;
    private int mActiveColor;
    private int mInactiveColor;
    private int mPendingColor;
    private int mDoneColor;
    private int mUrgentColor;
    private int mMissColor;
    private int mPointerColor;
    private int mLineColor;

    // about mark
    private List<HoriListMarker> mItems = new ArrayList<>();
    private int mMarkCount;
    /**
     * Distance between neighbouring item centers, computed by calcIntervalDis from text widths.
     */
    private float mIntervalDis;
    private String mAdditionCenterMark;

    private float mIntervalFactor = 1.2f;
    private float mTopSpace;
    private float mBottomSpace;
    private float mMarkRatio = .7f;
    private float mCursorSize;
    private float mCenterTextSize;
    private float mNormalTextSize;
    private float mAdditionCenterMarkWidth;

    // for custom paint timeline
    private Path mCenterIndicatorPath = new Path();
    /**
     * An empty string when the attribute is absent; any value other than the three named modes
     * gets the pain meter graph but no per-item drawing, and no auto settle.
     */
    private String mMode;

    // touch support
    private GestureDetectorCompat mGestureDetectorCompat;
    /**
     * True from onFling until the scroller stops; it keeps onTouchEvent from settling on
     * ACTION_UP, so the fling is not cut short, and computeScroll clears it and settles instead.
     */
    private boolean mFling = false;

    private ItemListener mItemListener;
    /**
     * Updated in the posted part of doSettle once the settle animation has been started.
     */
    private int mLastSelectedIndex = -1;
    //Option
    private int mMinSelectableIndex = Integer.MIN_VALUE;
    private int mMaxSelectableIndex = Integer.MAX_VALUE;

    public HoriListView(Context context) {
        super(context);
        init(null);
    }

    public HoriListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public HoriListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Replaces the array. drawPainMeterGraph indexes it with the loop counter of painMeterColor,
     * so it needs at least as many entries as the colors unless a null entry ends drawing earlier.
     */
    public HoriListView setPainMeterTexts(String... painMeterTexts) {
        this.painMeterTexts = painMeterTexts;
        return this;
    }

    public HoriListView setPainMeterColor(int... painMeterColor) {
        this.painMeterColor = painMeterColor;
        return this;
    }

    /**
     * At least three entries are needed, since the drawing code reads indices 0, 1 and 2.
     */
    public HoriListView setPainMeterTextColor(int... painMeterTextColor) {
        this.painMeterTextColor = painMeterTextColor;
        return this;
    }

    /**
     * Sets defaults, lets XML attributes override them, converts dp sizes to pixels, builds the
     * paints, computes the item spacing, creates the scroller and gesture detector, and queues a
     * selection of index 0.
     */
    protected void init(@Nullable AttributeSet attrs) {
        final Resources res = getResources();
        final float density = res.getDisplayMetrics().density;
        // Stroke width is 1.5 dp rounded to whole pixels; at density 2 this is (int) 3.5 = 3.
        float markStrokeWidth = (int) (1.5f * density + .5f);

        mHighlightColor = 0xFFF74C39;
        mMarkTextColor = 0xFF666666;
        mPointerColor = Color.WHITE;
        mLineColor = Color.WHITE;
        mCursorSize = 18 * density;
        // These sizes are in dp here and are multiplied by density further down, after the
        // attributes are read.
        mCenterTextSize = mNormalTextSize = 10;
        mBottomSpace = 6 * density;

        TypedArray ta = null;
        if (attrs != null) {
            ta = getContext().obtainStyledAttributes(attrs, R.styleable.horizontalList);
        }

        int markerColor = 0xFFEEEEEE;

        if (ta != null) {

            // Each getter falls back to the field's current value, so a missing attribute keeps
            // the default set above.
            mHighlightColor = ta.getColor(R.styleable.horizontalList_lwvHighlightColor, mHighlightColor);
            mMarkTextColor = ta.getColor(R.styleable.horizontalList_lwvMarkTextColor, mMarkTextColor);
            markerColor = ta.getColor(R.styleable.horizontalList_lwvMarkColor, markerColor);
            mIntervalFactor = ta.getFloat(R.styleable.horizontalList_lwvIntervalFactor, mIntervalFactor);
            mMarkRatio = ta.getFloat(R.styleable.horizontalList_lwvMarkRatio, mMarkRatio);
            mAdditionCenterMark = ta.getString(R.styleable.horizontalList_lwvAdditionalCenterMark);
            mCenterTextSize = ta.getFloat(R.styleable.horizontalList_lwvCenterMarkTextSize, mCenterTextSize);
            mNormalTextSize = ta.getFloat(R.styleable.horizontalList_lwvMarkTextSize, mNormalTextSize);


            mCursorSize = ta.getDimension(R.styleable.horizontalList_lwvCursorSize, mCursorSize);
            // The status colors fall back to mLineColor as it stands before the lineColor
            // attribute is read, which is white; when no attributes are given they stay 0.
            mActiveColor = ta.getColor(R.styleable.horizontalList_activeColor, mLineColor);
            mInactiveColor = ta.getColor(R.styleable.horizontalList_inactiveColor, mLineColor);
            mDoneColor = ta.getColor(R.styleable.horizontalList_doneColor, mLineColor);
            mUrgentColor = ta.getColor(R.styleable.horizontalList_urgentColor, mLineColor);
            mPendingColor = ta.getColor(R.styleable.horizontalList_pendingColor, mLineColor);
            mMissColor = ta.getColor(R.styleable.horizontalList_missedColor, mLineColor);

            mPointerColor = ta.getColor(R.styleable.horizontalList_pointerColor, mPointerColor);
            mLineColor = ta.getColor(R.styleable.horizontalList_lineColor, mLineColor);

            mMode = ta.getString(R.styleable.horizontalList_Mode);
        }

        // A non-null mode lets the equals calls and the String switch in onDraw run without a
        // NullPointerException.
        if (mMode == null) {
            mMode = "";
        }

        mCenterTextSize *= density;
        mNormalTextSize *= density;

        // A factor below 1 would pack items closer than the widest label, so it is raised to at
        // least 1.
        mIntervalFactor = (float) Math.max(1, mIntervalFactor);
        mMarkRatio = Math.min(1, mMarkRatio);

        // All vertical offsets in the drawing code are measured from this top space: the cursor
        // height plus a 2 dp gap.
        mTopSpace = mCursorSize + 2 * density;

        mMarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        mMarkTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

        mMarkTextPaint.setTextAlign(Paint.Align.CENTER);
        mMarkTextPaint.setColor(mHighlightColor);
        mMarkPaint.setColor(markerColor);
        mMarkPaint.setStrokeWidth(markStrokeWidth);
        mMarkTextPaint.setTextSize(mCenterTextSize);


        Typeface face;
        // If the first font asset cannot be loaded, the second is tried; a failure there is not
        // caught and ends init.
        try {
            face = Typeface.createFromAsset(getContext().getAssets(), "font/font_light.ttf");
        } catch (RuntimeException e) {
            face = Typeface.createFromAsset(getContext().getAssets(), "font/roboto_regular.ttf");
        }

        mMarkTextPaint.setTypeface(face);


        // Must come after mMarkTextPaint is built, because calcIntervalDis returns early while the
        // paint is null.
        calcIntervalDis();

        mScroller = new OverScroller(getContext());
        mContentRectF = new RectF();

        mGestureDetectorCompat = new GestureDetectorCompat(getContext(), this);

        new LightingColorFilter(mActiveColor, 1);
        new LightingColorFilter(mDoneColor, 1);
        new LightingColorFilter(mInactiveColor, 1);
        new LightingColorFilter(mUrgentColor, 1);
        new LightingColorFilter(mPendingColor, 1);

        float density1 = getResources().getDisplayMetrics().density;
        int height = getResources().getDisplayMetrics().heightPixels;
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        float ydpi = getResources().getDisplayMetrics().ydpi;
        float densityDpi = getResources().getDisplayMetrics().densityDpi;
        float density3D = getResources().getDisplayMetrics().density;

        // Every dp_1-based offset in the drawing methods scales with this value.
        dp_1 = densityDpi / 170;

        Bitmap markerIcon = BitmapFactory.decodeResource(getResources(), R.drawable.timeline_icon_whitecircle);
        Rect src = new Rect(0, 0, markerIcon.getWidth(), markerIcon.getHeight());


        // Posted, so the scroll uses mIntervalDis and mMaxOverScrollDistance as they are when the
        // runnable runs, not now.
        selectIndex(0);
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return HoriListView.class.getName();
    }

    /**
     * Spacing is the widest label's pixel width, plus the width of the additional center mark if
     * one is set, times mIntervalFactor; for example, a widest label of 40 px and factor 1.2 give
     * 48 px.
     */
    private void calcIntervalDis() {
        if (mMarkTextPaint == null) {
            return;
        }

        int maxTextWidth = 0;
        final Rect rect = new Rect();
        // Timeline mode and an empty list both use the fixed eight-digit sample text, so the
        // spacing does not depend on the labels there.
        if (mItems == null || mItems.isEmpty() || mMode.equals("Timeline")) {
            mMarkTextPaint.getTextBounds("88888888", 0, 8, rect);
            maxTextWidth = rect.width();
        } else {
            for (HoriListMarker marker : mItems) {
                mMarkTextPaint.getTextBounds(marker.getLabel(), 0, marker.getLabel().length(), rect);
                if (rect.width() > maxTextWidth) {
                    maxTextWidth = rect.width();
                }
            }
        }

        if (!TextUtils.isEmpty(mAdditionCenterMark)) {
            // The additional mark is measured at the normal text size, and the paint keeps that
            // size afterwards.
            mMarkTextPaint.setTextSize(mNormalTextSize);
            mMarkTextPaint.getTextBounds(mAdditionCenterMark, 0, mAdditionCenterMark.length(), rect);
            mAdditionCenterMarkWidth = rect.width();
            maxTextWidth += rect.width();
        }

        mIntervalDis = maxTextWidth * mIntervalFactor;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int measuredWidth = measureWidth(widthMeasureSpec);

        final int measuredHeight = measureHeight(heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * AT_MOST and EXACTLY both take the full offered width; UNSPECIFIED falls back to the
     * suggested minimum.
     */
    private int measureWidth(int measureSpec) {
        final int specMode = MeasureSpec.getMode(measureSpec);
        final int specSize = MeasureSpec.getSize(measureSpec);

        int view_width = getSuggestedMinimumWidth();

        switch (specMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
                view_width = specSize;
                break;

            case MeasureSpec.UNSPECIFIED:
            default:
                break;
        }
        return view_width;
    }

    /**
     * AT_MOST caps the default height at the spec, while EXACTLY takes the larger of the two, so
     * the view can be taller than the exact size given. At density 2 the default is 20 + 2 * 40 +
     * 12 = 112 px.
     */
    private int measureHeight(int measureSpec) {
        final int specMode = MeasureSpec.getMode(measureSpec);
        final int specSize = MeasureSpec.getSize(measureSpec);

        // default height is center text height + 2 * top space + bottom space
        int view_height = (int) (mCenterTextSize * 1 + 2 * mTopSpace + mBottomSpace);

        switch (specMode) {
            case MeasureSpec.AT_MOST:
                view_height = Math.min(view_height, specSize);
                break;
            case MeasureSpec.EXACTLY:
                view_height = Math.max(view_height, specSize);
                break;

            case MeasureSpec.UNSPECIFIED:
            default:
                break;
        }
        return view_height;
    }

    /**
     * The velocity is damped to a fifth. The scroll range runs from the scrollX that centers
     * mMinSelectableIndex to the one that centers mMaxSelectableIndex, with up to half the view
     * width of over-scroll on either side.
     */
    public void fling(int velocityX) {
        mScroller.fling(getScrollX(),
                getScrollY(),
                (int) (velocityX * 0.2),
                0,
                (int) (-mMaxOverScrollDistance + mMinSelectableIndex * mIntervalDis),
                (int) (mContentRectF.width() - mMaxOverScrollDistance - (mMarkCount - 1 - mMaxSelectableIndex) * mIntervalDis),
                0,
                0,
                (int) mMaxOverScrollDistance,
                0);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // An unchanged size keeps the existing bounds.
        if (w == oldw && h == oldh) {
            return;
        }

        mHeight = h;
        mMaxOverScrollDistance = w / 2f;
        // Uses the current mIntervalDis, so this rectangle depends on calcIntervalDis having run
        // for the current items.
        mContentRectF.set(0, 0, (mMarkCount - 1) * mIntervalDis, h);

        // number of marks that fit between the center line and the edge of the view
        mViewScopeSize = (int) Math.ceil(mMaxOverScrollDistance / mIntervalDis);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The downward triangle is placed at scrollX plus half the width, so it stays at the
        // view's center as the content scrolls; it is cursor size wide and half as tall.
        if (mMode.equals("Timeline")) {
            mMarkPaint.setColor(mPointerColor);
            mCenterIndicatorPath.reset();
            final float offset = mCursorSize / 2f;
            mCenterIndicatorPath.moveTo(mMaxOverScrollDistance - offset + getScrollX(), 0);
            mCenterIndicatorPath.rLineTo(offset, offset);
            mCenterIndicatorPath.rLineTo(offset, -offset);
            mCenterIndicatorPath.close();
            canvas.drawPath(mCenterIndicatorPath, mMarkPaint);
        }
        mMarkPaint.setColor(mHighlightColor);


        // Draws the center index plus or minus the visible span, bounded to twice that span beyond
        // either end of the list. With center 3 and span 6 this is -3 up to 10; the item drawers
        // skip indices outside the list.
        int start = Math.max(mCenterIndex - mViewScopeSize, -mViewScopeSize << 1);
        int end = Math.min(mCenterIndex + mViewScopeSize + 1, mMarkCount + (mViewScopeSize << 1));

        // when the center index is at border, extend the draw range
        if (mCenterIndex == mMaxSelectableIndex) {
            end += mViewScopeSize;
        } else if (mCenterIndex == mMinSelectableIndex) {
            start -= mViewScopeSize;
        }

        // The x value is in content coordinates; the View has already shifted the canvas by
        // scrollX.
        float x = start * mIntervalDis;
        if (!mMode.equals("Timeline")) {
            // The graph is drawn first, so the per-index ticks and numbers paint over it.
            drawPainMeterGraph(canvas);
        }
        for (int i = start; i < end; i++) {
            switch (mMode) {
                case "Timeline":
                    drawTimelineItem(i, canvas, x);
                    break;
                case "PainMeter":
                case "QuizPainMeter":
                    drawPainMeterIndex(i, canvas, x);
                    break;
            }
            x += mIntervalDis;
        }
    }

    /**
     * Draws colored bands side by side in content coordinates: the first spans -45 to 45 dp_1 and
     * each later band is 170 dp_1 wide, starting where the previous one ended. The variables left
     * and right hold the band's top and bottom edges, 40 and 130 dp_1 below the top space.
     */
    private void drawPainMeterGraph(Canvas canvas) {
        mMarkPaint.setStrokeWidth(10);
        int length = (int) (170 * dp_1);
        float left = mTopSpace + 40 * dp_1;
        float right = mTopSpace + 130 * dp_1;
        float bottom = mTopSpace + 90 * dp_1;
        int leftOffset = (int) (-45 * dp_1);
        int rightOffset = (int) (45 * dp_1);

        for (int i = 0; i < painMeterColor.length; i++) {
            mMarkPaint.setColor(painMeterColor[i]);
            canvas.drawRect(leftOffset, left, rightOffset, right, mMarkPaint);
            mMarkPaint.setColor(mMarkTextColor);
            // Caption sizes here are fixed pixel values and are not scaled by density.
            mMarkPaint.setTextSize(60);


            if (painMeterTexts[i] == null) {
                // This return ends the whole loop, so later bands are not drawn either.
                return;
            }
            float textLength = mMarkPaint.measureText(painMeterTexts[i]);


            boolean isBeyond = (rightOffset - leftOffset) < textLength;
            // Centers the caption in its band; with dp_1 = 1, a band from -45 to 45 and a 30 px
            // caption start at 0 - 15 = -15.
            float textXOffset = (leftOffset + ((rightOffset - leftOffset) >> 1)) - (textLength / 2);
            mMarkPaint.setColor(painMeterTextColor[0]);
            if (isBeyond) {
                drawTextMultiLine(canvas, leftOffset, rightOffset, painMeterTexts[i]);
            } else {
                canvas.drawText(painMeterTexts[i],
                        textXOffset,
                        bottom,
                        mMarkPaint);
            }

            leftOffset = rightOffset;
            rightOffset += length;


        }

    }

    private void drawTextMultiLine(Canvas canvas, int leftOffset, int rightOffset, String painMeterText) {
        float yStart = mTopSpace + 80 * dp_1;
        mMarkPaint.setTextSize(50);
        String[] splitText = painMeterText.split(" ");
        for (String s : splitText) {
            float textSLength = mMarkPaint.measureText(s);
            canvas.drawText(s, leftOffset + ((rightOffset - leftOffset) >> 1) - (textSLength / 2), yStart, mMarkPaint);
            yStart += 50;
        }
    }

    /**
     * Draws one index of the scale: a number above and a group of ticks below, with x as the
     * index's center.
     */
    private void drawPainMeterIndex(int i, Canvas canvas, float x) {
        if (i < 0 || mMarkCount <= 0 || i >= mMarkCount) {
            return;
        }
        final HoriListMarker horiListMarker = mItems.get(i);
        String result;
        try {
            // A numeric label is shown times ten, so "3" is drawn as "30"; a label that does not
            // parse is drawn as "10".
            result = String.valueOf(Integer.parseInt(horiListMarker.getLabel()) * 10);
        } catch (Exception e) {
            result = "10";
        }
        mMarkTextPaint.setColor(painMeterTextColor[2]);
        mMarkTextPaint.setTextSize(mNormalTextSize * .5f);
        canvas.drawText(result, 0, result.length(), x, mTopSpace + 160 * dp_1, mMarkTextPaint);
        float markerEdgeUp = mTopSpace + 170 * dp_1;
        float markerEdgeDown = mTopSpace + 200 * dp_1;

        float markerOffsetUp = 12 * dp_1;
        float markerOffsetCenter = 8 * dp_1;


        int lineOffset = (int) (8 * dp_1);
        int maxLineOffset = lineOffset * 5;
        mMarkPaint.setColor(painMeterTextColor[1]);
        // Nine ticks at -4 to +4 line offsets around x: the center tick is full height and
        // thicker, the others start 12 dp_1 lower.
        for (int x_offset = -lineOffset * 4; x_offset < maxLineOffset; x_offset += lineOffset) {
            // Index 0 drops its left-side ticks and index 10 drops its right-side ticks, so the
            // scale ends at those two marks.
            if (i == 0 && x_offset < 0) {
                continue;
            }
            if (i == 10 && x_offset > 0) {
                continue;
            }
            float markerOffset = x_offset == 0 ? 0 : markerOffsetUp;
            if (x_offset == 0) {
                mMarkPaint.setStrokeWidth(1.5f);
                canvas.drawLine(x, markerEdgeUp, x, markerEdgeDown, mMarkPaint);
            } else {
                mMarkPaint.setStrokeWidth(.8f);
                canvas.drawLine(x + x_offset, markerEdgeUp + markerOffset, x + x_offset, markerEdgeDown, mMarkPaint);
            }
        }
        // One more, shorter tick 5.5 line offsets to the right of x, starting 8 dp_1 below the top
        // edge; it is left off after index 10.
        if (i != 10) {
            canvas.drawLine((int) (x + ((double) lineOffset * 5.5d)), markerEdgeUp + markerOffsetCenter,
                    (int) (x + ((double) lineOffset * 5.5d)), markerEdgeDown,
                    mMarkPaint);
        }


    }


    /**
     * Draws the label text, a horizontal line segment, a status-colored circle and the marker's
     * icon for one item. The icon must be non-null, since its width is read.
     */
    private void drawTimelineItem(final int i, Canvas canvas, float x) {
        if (i < 0 || mMarkCount <= 0 || i >= mMarkCount) {
            return;
        }


        final HoriListMarker horiListMarker = mItems.get(i);
        String label = horiListMarker.getLabel();
        String event = horiListMarker.getStatusText();
        final boolean isCenter = mCenterIndex == i;

        if (isCenter) {
            drawCenterText(canvas, x, label, event);
        } else {
            drawNonCenterText(canvas, x, label, event);
        }
        // Restores the center text size that the text helpers overwrite.
        mMarkTextPaint.setTextSize(mCenterTextSize);

        // draw line
        mMarkPaint.setColor(mLineColor);
        // The line sits at 60 dp_1 below the top space. The last item extends it three intervals
        // to the right and the first item three intervals to both sides, so the line also runs
        // into the empty over-scroll areas; the others draw one interval to the right.
        if (i == mMarkCount - 1) {
            canvas.drawLine(x, (mTopSpace + 60 * dp_1), x + mIntervalDis * 3, (mTopSpace + 60 * dp_1), mMarkPaint);
        } else if (i == 0) {
            canvas.drawLine(x - mIntervalDis * 3, (mTopSpace + 60 * dp_1), x + mIntervalDis * 3, (mTopSpace + 60 * dp_1), mMarkPaint);
        } else {
            canvas.drawLine(x, (mTopSpace + 60 * dp_1), x + mIntervalDis, (mTopSpace + 60 * dp_1), mMarkPaint);
        }

        mMarkPaint.setColor(colorFromStatus(horiListMarker.getStatus()));
        // The centered item gets an extra circle of radius 31 dp_1 at alpha 125, drawn before the
        // opaque 25 dp_1 circle so it shows as a ring.
        if (mCenterIndex == i) {
            mMarkPaint.setAlpha(125);
            canvas.drawCircle(x, (mTopSpace + 60 * dp_1), 31 * dp_1, mMarkPaint);
            mMarkPaint.setAlpha(255);
        }
        canvas.drawCircle(x, (mTopSpace + 60 * dp_1), 25f * dp_1, mMarkPaint);
        mMarkPaint.setColorFilter(null);


        // draw icon
        Bitmap markerIcon = horiListMarker.getMarkerIcon();
        canvas.drawBitmap(markerIcon, (float) x - (float) markerIcon.getWidth() / 2f, (mTopSpace + 44 * dp_1), mMarkPaint);
    }


    /**
     * Maps a status string to one of the configured colors, with any unknown status using the
     * pending color. The status must be non-null, since a switch on a null String throws.
     */
    private int colorFromStatus(String event) {
        switch (event) {
            case "NOW":
            case "ACTIVE":
                return mActiveColor;
            case "INACTIVE":
                return mInactiveColor;
            case "PROGRESS":
            case "DONE":
            case "REVIEWED":
                return mDoneColor;
            case "MISS_DEADLINE":
                return mUrgentColor;
            case "MISS_EXPIRY":
                return mMissColor;
            case "PENDING":
                return mPendingColor;
            default:
                return mPendingColor;
        }
    }


    private void drawNonCenterText(Canvas canvas, float x, CharSequence label, CharSequence event) {
        mMarkTextPaint.setColor(mMarkTextColor);
        mMarkTextPaint.setTextSize(mNormalTextSize * 0.9f);
        canvas.drawText(label, 0, label.length(), x, mTopSpace + 4 * dp_1, mMarkTextPaint);


        // Status text longer than 13 characters is cut to its first 10 plus "...", so a
        // 20-character status is shown as 13 characters.
        CharSequence finalEvent = event.length() > 13 ? ((String) event).substring(0, 10).concat("...") : event;
        mMarkTextPaint.setTextSize(mNormalTextSize * 0.8f);
        canvas.drawText(finalEvent, 0, finalEvent.length(), x, mTopSpace + 24 * dp_1, mMarkTextPaint);
    }

    /**
     * Without an additional mark, label and status are drawn at 0.8 of the normal size, replacing
     * the center size set just above. With a mark, only the label is drawn, at the center size
     * near the bottom edge, shifted left by half the mark's width, with the mark drawn right after
     * it.
     */
    private void drawCenterText(Canvas canvas, float x, CharSequence label, CharSequence event) {
        mMarkTextPaint.setColor(mHighlightColor);
        mMarkTextPaint.setTextSize(mCenterTextSize);
        if (TextUtils.isEmpty(mAdditionCenterMark)) {
            mMarkTextPaint.setTextSize(mNormalTextSize * 0.8f);
            canvas.drawText(label, 0, label.length(), x, mTopSpace + 4 * dp_1, mMarkTextPaint);
            canvas.drawText(event, 0, event.length(), x, mTopSpace + 24 * dp_1, mMarkTextPaint);
        } else {
            // draw main center text
            final float additionW = mAdditionCenterMarkWidth / 2f;
            final float textWidth = mMarkTextPaint.measureText(label, 0, label.length());
            canvas.drawText(label, 0, label.length(), x - additionW, mHeight - mBottomSpace, mMarkTextPaint);

            // draw addition text
            mMarkTextPaint.setTextSize(mNormalTextSize);
            canvas.drawText(mAdditionCenterMark, x + textWidth / 2, mHeight - mBottomSpace, mMarkTextPaint);
        }
    }

    /**
     * Recycles each marker icon that is set and not yet recycled. Timeline drawing uses these
     * bitmaps, and a canvas throws when asked to draw a recycled one.
     */
    public void recycleBitmap() {
        for (HoriListMarker item : mItems) {
            if (item.getMarkerIcon() != null) {
                if (item.getMarkerIcon().isRecycled()) {
                } else {
                    item.getMarkerIcon().recycle();
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false when there are no items or the view is disabled means the view receives
        // no further events for that gesture.
        if (mItems == null || mItems.isEmpty() || !isEnabled()) {
            return false;
        }

        boolean result = mGestureDetectorCompat.onTouchEvent(event);

        // A drag that ends without a fling is settled here; a fling is settled from computeScroll
        // once the scroller finishes.
        if (!mFling && event.getAction() == MotionEvent.ACTION_UP) {
            autoSettle();
            result = true;
        }
        return result || super.onTouchEvent(event);
    }


    /**
     * Stops any running animation so the finger takes over, and asks the parent not to intercept,
     * so a scrolling parent does not take the horizontal drag away. Returning true keeps the
     * detector tracking the gesture.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        if (!mScroller.isFinished()) {
            mScroller.forceFinished(true);
        }
        mFling = false;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        playSoundEffect(SoundEffectConstants.CLICK);
        // scrollX + tapX - half width is the scrollX that would center the tapped point. For
        // example, with scrollX 0, half width 540, a tap at 740 and spacing 100, this gives 200,
        // and refreshCenter rounds (200 + 540) / 100 = 7.4 to index 7.
        refreshCenter((int) (getScrollX() + e.getX() - mMaxOverScrollDistance));
        autoSettle();
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    /**
     * Applies the drag to scrollX with resistance at the ends. finalMinX and minX are the scrollX
     * values that center the min and max selectable indices. Past either one, movement is divided
     * by 4, and once scrollX is a full half width beyond it, movement stops. For example, 20 px of
     * drag in a damped zone moves 5 px.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        final int curX = getScrollX();
        final float finalMinX = (mMinSelectableIndex * mIntervalDis) - mMaxOverScrollDistance;
        final float maxXIndex = mMaxOverScrollDistance;
        final float maxX = mContentRectF.width() - (mMarkCount - mMaxSelectableIndex - 1) * mIntervalDis;
        final float minX = mContentRectF.width() - (mMarkCount - mMaxSelectableIndex - 1) * mIntervalDis - mMaxOverScrollDistance;

        // stop scrolling far beyond the ends and damp scrolling inside the over-scroll zones
        if (curX < ((mMinSelectableIndex * mIntervalDis) - (2 * maxXIndex))) {
            distanceX = 0;
        } else if (curX < finalMinX) {
            distanceX /= 4f;
        } else if (curX > maxX) {
            distanceX = 0;
        } else if (curX > minX) {
            distanceX /= 4f;
        }

        scrollBy((int) distanceX, 0);
        checkCenter();

        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    /**
     * A fling that starts while already over-scrolled is ignored; returning false leaves mFling
     * unset, so ACTION_UP settles instead. The velocity is negated because content scrolls
     * opposite to the finger.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        final int curX = getScrollX();
        if (curX < (-mMaxOverScrollDistance + mMinSelectableIndex * mIntervalDis)
                || curX > (mContentRectF.width() - mMaxOverScrollDistance - (mMarkCount - 1 - mMaxSelectableIndex) * mIntervalDis)) {
            return false;
        }
        mFling = true;
        fling((int) -velocityX);

        return true;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Each frame of a scroller animation is applied to scrollX and re-centered. When a fling
        // ends, the flag is cleared before settling, so the settle animation's own end does not
        // trigger another settle.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            checkCenter();
            invalidate();
        } else if (mFling) {
            mFling = false;
            autoSettle();
        }
    }

    public void setAdditionCenterMark(String additionCenterMark) {
        mAdditionCenterMark = additionCenterMark;
        // The mark's width is part of the spacing, so changing it changes mIntervalDis.
        calcIntervalDis();
        invalidate();
    }

    /**
     * position is the scroll distance that centers mCenterIndex. For example, with center 3,
     * spacing 100, half width 540 and scrollX -230, 300 + 230 - 540 = -10 scrolls 10 px left.
     * QuizPainMeter settles only when over-scrolled past index 0 or index 10, so inside the scale
     * it can rest between indices.
     */
    private void autoSettle() {
        final int scrollX = getScrollX();
        final float position = mCenterIndex * mIntervalDis - scrollX - mMaxOverScrollDistance;
        if (mMode.equals("Timeline")) {
            doSettle(scrollX, position);
        } else if (mMode.equals("PainMeter")) {
            doSettle(scrollX, position);
        } else if (mMode.equals("QuizPainMeter") && mCenterIndex == 0 && position > 0) {
            doSettle(scrollX, position);
        } else if (mMode.equals("QuizPainMeter") && mCenterIndex == 10 && position < 0) {
            doSettle(scrollX, position);
        }
    }

    /**
     * Notifies onItemSelected at once, then posts the animation; the posted code uses the scrollX
     * and distance captured now.
     */
    private void doSettle(int scrollX, float position) {
        if (mItemListener != null) {
            mItemListener.onItemSelected(this, mCenterIndex);
        }
        final float finalPos = position;
        final int finalScrollX = scrollX;
        post(new Runnable() {
            @Override
            public void run() {
                mScroller.startScroll(finalScrollX, 0, (int) finalPos, 0);
                postInvalidate();

                if (mLastSelectedIndex != mCenterIndex) {
                    mLastSelectedIndex = mCenterIndex;
                }
            }
        });
    }

    private int safeCenter(int center) {
        if (center < mMinSelectableIndex) {
            center = mMinSelectableIndex;
        } else {
            if (center > mMaxSelectableIndex) {
                center = mMaxSelectableIndex;
            }
        }

        return center;
    }

    /**
     * nCurX is a scrollX value; adding the half width gives the content x under the center line,
     * which is divided by the spacing and rounded. For example, scrollX -490 with half width 540
     * and spacing 100 gives 0.5, which rounds up to 1.
     */
    private void refreshCenter(int nCurX) {
        final int unLimitIndex = Math.round((int) (nCurX + mMaxOverScrollDistance) / mIntervalDis);
        final int centerIndex = safeCenter(unLimitIndex);
        if (mCenterIndex == centerIndex) {
            return;
        }

        mCenterIndex = centerIndex;
        if (mItemListener != null) {
            mItemListener.onItemChanged(this, mCenterIndex);
        }
    }

    /**
     * QuizPainMeter reports fractional positions and does not call onItemChanged; the other modes
     * report whole index changes.
     */
    private void checkCenter() {
        if (mMode.equals("QuizPainMeter")) {
            calcValueInBetween(getScrollX());
        } else {
            refreshCenter(getScrollX());
        }

    }

    /**
     * Sets mCenterIndex silently, then reports the centered position rounded to one decimal place.
     * A content x of 437 with spacing 100 gives 4.37, and round(43.7) / 10 = 4.4. Positions below
     * 0 or past the last index are not reported.
     */
    private void calcValueInBetween(int nCurX) {
        final int unLimitIndex = Math.round((int) (nCurX + mMaxOverScrollDistance) / mIntervalDis);
        mCenterIndex = safeCenter(unLimitIndex);

        // fractional index rounded to one decimal place
        double division = (int) (nCurX + mMaxOverScrollDistance) / mIntervalDis;
        double result = (double) Math.round(division * (int) StrictMath.pow(10, 1)) / (int) StrictMath.pow(10, 1);

        if (result < 0 || result > getItems().size() - 1) {
            return;
        }
        if (mItemListener != null) {
            mItemListener.onItemScrollToBetweenIndex(result);
        }
    }

    /**
     * scroll to specific value
     *
     * @param value fractional index to scroll to
     */
    public void scrollToValue(double value) {
        post(new Runnable() {
            @Override
            public void run() {
                // The inverse of calcValueInBetween: value 4.4 with spacing 100 and half width 540
                // scrolls to -100.
                final double desX = value * mIntervalDis - mMaxOverScrollDistance;
                scrollTo((int) desX, 0);
                invalidate();
                checkCenter();
            }
        });
    }

    /**
     * @param index index to move to the center
     */
    public void selectIndex(final int index) {
        // The index is stored unchecked; checkCenter in the posted code then recomputes it from
        // the actual scroll and clamps it to the selectable range.
        mCenterIndex = index;
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo((int) (mCenterIndex * mIntervalDis - mMaxOverScrollDistance), 0);
                invalidate();
                checkCenter();
            }
        });
    }

    /**
     * Animates by the index difference over 200 ms; mCenterIndex follows through computeScroll
     * during the animation. The listener is told the requested index at once, before any clamping
     * to the selectable range.
     */
    public void smoothSelectIndex(int index) {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }

        final int dis = index - mCenterIndex;
        if (dis == 0) {
            return;
        }
        mScroller.startScroll(getScrollX(), 0, (int) (dis * mIntervalDis), 0, 200);
        invalidate();

        if (mItemListener != null) {
            mItemListener.onItemSelected(this, index);
        }
    }

    public int getMinSelectableIndex() {
        return mMinSelectableIndex;
    }

    /**
     * The new minimum is capped at the current maximum, and a center that falls outside the new
     * range is moved back inside it.
     */
    public void setMinSelectableIndex(int minSelectableIndex) {
        mMinSelectableIndex = minSelectableIndex > mMaxSelectableIndex ? mMaxSelectableIndex : minSelectableIndex;

        final int refreshMiniIndex = safeCenter(mCenterIndex);
        if (refreshMiniIndex != mCenterIndex) {
            selectIndex(refreshMiniIndex);
        }
    }

    public int getMaxSelectableIndex() {
        return mMaxSelectableIndex;
    }

    /**
     * The new maximum is raised to at least the current minimum, and a center that falls outside
     * the new range is moved back inside it.
     */
    public void setMaxSelectableIndex(int maxSelectableIndex) {
        mMaxSelectableIndex = maxSelectableIndex < mMinSelectableIndex ? mMinSelectableIndex : maxSelectableIndex;

        final int refreshMaxIndex = safeCenter(mCenterIndex);
        if (refreshMaxIndex != mCenterIndex) {
            selectIndex(refreshMaxIndex);
        }
    }

    /**
     * A read-only view of the internal list; the items change only through setItems.
     */
    public List<HoriListMarker> getItems() {
        return mItems == null ? Collections.<HoriListMarker>emptyList() : Collections.unmodifiableList(mItems);
    }

    /**
     * Copies the given items into the internal list. When it is non-empty, the minimum is raised
     * to at least 0 and the maximum is reset to the last index, replacing any earlier
     * setMaxSelectableIndex. The spacing is recomputed before the content rectangle because the
     * rectangle's width depends on it. The center is lowered to the last index, or to -1 for an
     * empty list.
     */
    public void setItems(Collection<HoriListMarker> items) {
        if (mItems == null) {
            mItems = new ArrayList<>();
        } else {
            mItems.clear();
        }

        mItems.addAll(items);
        mMarkCount = mItems == null ? 0 : mItems.size();
        // Only when there are items, the selectable range is kept at 0 or above and its maximum
        // follows the new count.
        if (mMarkCount > 0) {
            mMinSelectableIndex = Math.max(mMinSelectableIndex, 0);
            mMaxSelectableIndex = mMarkCount - 1;
        }
        calcIntervalDis();

        mContentRectF.set(0, 0, (mMarkCount - 1) * mIntervalDis, getMeasuredHeight());
        mCenterIndex = Math.min(mCenterIndex, mMarkCount - 1);

        invalidate();
    }

    public int getSelectedPosition() {
        return mCenterIndex;
    }

    public void setItemListener(ItemListener itemListener) {
        mItemListener = itemListener;
    }

    /**
     * Saves the centered index and the selectable range next to the superclass state.
     */
    @Override
    public Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        final SavedState ss = new SavedState(superState);
        ss.index = getSelectedPosition();
        ss.min = mMinSelectableIndex;
        ss.max = mMaxSelectableIndex;
        return ss;
    }

    /**
     * The bounds are restored before selectIndex, so the posted re-centering clamps against them.
     * The state must be a SavedState, or the cast throws.
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        final SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        mMinSelectableIndex = ss.min;
        mMaxSelectableIndex = ss.max;
        selectIndex(ss.index);
        requestLayout();
    }


    /**
     * Callbacks for selection: onItemSelected fires when a settle starts or smoothSelectIndex is
     * called, onItemChanged fires when the rounded center index changes outside QuizPainMeter, and
     * onItemScrollToBetweenIndex fires with fractional positions in QuizPainMeter.
     */
    public interface ItemListener {
        /**
         * call back when item select
         *
         * @param horiListView HoriListView instance
         * @param position     the item position
         */
        void onItemSelected(HoriListView horiListView, int position);

        /**
         * call back when the centered item changes
         *
         * @param horiListView HoriListView instance
         * @param position     the item position
         */
        void onItemChanged(HoriListView horiListView, int position);

        /**
         * call back when item Scroll-To Between index
         *
         * @param result double
         */
        void onItemScrollToBetweenIndex(double result);
    }

    /**
     * Carries the center index and the selectable range across a state save; writeToParcel and the
     * Parcel constructor must keep the same field order.
     */
    static class SavedState extends BaseSavedState {
        private int index;
        private int min;
        private int max;

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        private SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            this.index = in.readInt();
            this.min = in.readInt();
            this.max = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(this.index);
            out.writeInt(this.min);
            out.writeInt(this.max);
        }

        @Override
        public String toString() {
            return "WheelView.SavedState{"
                    + Integer.toHexString(System.identityHashCode(this))
                    + " index=" + index
                    + " min=" + min
                    + " max=" + max
                    + "}";
        }
    }

}
