/*
 * Draws a circular progress control and turns touches into a progress step. Touch events go
 * through updateFromTouch, which converts the finger's angle around the centre into a step and
 * calls the private setProgress with fromUser set to true. That setProgress clamps the value,
 * stores it, redraws and notifies the listener. onDraw then reads the stored step to size the arc
 * and place the thumb, and the listener also hears when a drag starts and when it stops.
 */
package com.welrabex.freegame.stream.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Round seek bar: a track circle, a progress arc clockwise from the top and a thumb at its end.
 * Progress runs from 0 to 23, so the sleep timer's (p + 1) five-minute steps reach two hours.
 */
public class CircularSeekBar extends View {

    private static final int MAX = 23;

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();
    /**
     * Thumb radius in pixels (10dp); onDraw shrinks the circle by this amount so the thumb drawn
     * on the ring stays inside the view.
     */
    private float mThumbRadius;
    /**
     * Starts at 0 and is always kept within 0..MAX, because every write goes through the clamping
     * setProgress.
     */
    private int mProgress;
    private OnCircularSeekBarChangeListener mListener;

    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mThumbRadius = 10 * density;
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(4 * density);
        mTrackPaint.setColor(Color.LTGRAY);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(4 * density);
        mProgressPaint.setColor(0xFFE91E63);
        mThumbPaint.setColor(0xFFE91E63);
    }

    public void setOnSeekBarChangeListener(OnCircularSeekBarChangeListener listener) {
        mListener = listener;
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        setProgress(progress, false);
    }

    /**
     * Only a real change redraws and notifies, so a listener that sets the same value back does
     * not loop.
     */
    private void setProgress(int progress, boolean fromUser) {
        // Callers' out-of-range values are pinned to the ends: 30 becomes 23 and -1 becomes 0.
        progress = Math.max(0, Math.min(MAX, progress));
        if (progress == mProgress) {
            return;
        }
        mProgress = progress;
        invalidate();
        if (mListener != null) {
            mListener.onProgressChanged(this, progress, fromUser);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the smaller of the two sizes so the view is square and the circle fits both ways.
        int size = Math.min(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is pulled in by the thumb radius so the thumb is not clipped at the edge: a
        // 200px view with a 20px thumb radius gives 100 - 20 = 80.
        float radius = Math.min(cx, cy) - mThumbRadius;
        mArcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawCircle(cx, cy, radius, mTrackPaint);
        // The full circle maps to MAX, so progress 23 sweeps 360 degrees and 6 sweeps 360*6/23 ≈
        // 93.9 degrees.
        float sweep = 360f * mProgress / MAX;
        // -90 starts the arc at twelve o'clock, and Canvas angles grow clockwise.
        canvas.drawArc(mArcRect, -90, sweep, false, mProgressPaint);
        // Subtracting 90 matches the arc's start, so sweep 0 puts the thumb at the top:
        // cos(-90°)=0 and sin(-90°)=-1 give (cx, cy - radius).
        double angle = Math.toRadians(sweep - 90);
        canvas.drawCircle(cx + (float) (radius * Math.cos(angle)), cy + (float) (radius * Math.sin(angle)),
                mThumbRadius, mThumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking the gesture over while the finger drags
                // around the ring.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (mListener != null) {
                    mListener.onStartTrackingTouch(this);
                }
                // The down event already sets progress, so a single tap jumps straight to that
                // angle.
                updateFromTouch(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                updateFromTouch(event);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mListener != null) {
                    mListener.onStopTrackingTouch(this);
                }
                return true;
        }
        // Any other action falls back to the default View handling.
        return super.onTouchEvent(event);
    }

    /**
     * The angle is measured clockwise from the top: the right edge (90 degrees) of a 0..23 bar
     * gives progress 6.
     */
    private void updateFromTouch(MotionEvent event) {
        // atan2(dx, -dy) measures clockwise from straight up, because screen y grows downward; the
        // left half comes out negative.
        double degrees = Math.toDegrees(Math.atan2(event.getX() - getWidth() / 2f, getHeight() / 2f - event.getY()));
        // On the left edge atan2 gives -90; adding 360 makes 270, which becomes step
        // round(270/360*23) = round(17.25) = 17.
        if (degrees < 0) {
            degrees += 360;
        }
        // Rounds to the nearest step, so angles just below 360 give 23 and the top itself gives 0.
        setProgress((int) Math.round(degrees / 360 * MAX), true);
    }

    /**
     * The start callback fires on ACTION_DOWN and the stop callback on ACTION_UP or ACTION_CANCEL;
     * onProgressChanged fires only when the clamped step actually changes.
     */
    public interface OnCircularSeekBarChangeListener {
        void onProgressChanged(CircularSeekBar seekBar, int progress, boolean fromUser);

        void onStopTrackingTouch(CircularSeekBar seekBar);

        void onStartTrackingTouch(CircularSeekBar seekBar);
    }
}
