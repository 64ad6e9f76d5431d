/*
 * SeekBar drawn and dragged bottom to top. Measuring and sizing pass swapped width and height to
 * the superclass, so it lays out a horizontal bar along this view's height, and onDraw rotates the
 * canvas to match. Touches are handled here, not by SeekBar, and mapped from the finger's distance
 * above the bottom edge. They are reported only through the nested listener type.
 */
package cn.peldevan.icebox_app.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * 竖直的滑动条：自下而上绘制和拖动，拖动经自己的 OnSeekBarChangeListener 通知。
 */
public class VerticalSeekBarSeekBar extends SeekBar {

    /**
     * Only this class's touch handling calls this listener; SeekBar's own listener is separate.
     */
    private OnSeekBarChangeListener mListener;

    public VerticalSeekBarSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBarSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBarSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * This overloads, not overrides, SeekBar's setter, because the nested interface is a different
     * type.
     */
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        mListener = l;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Swapped so the superclass positions the thumb and track along the height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // A bar the superclass measures as 300 wide and 40 tall is reported as 40 wide and 300
        // tall.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Rotating by -90 degrees and shifting by the height brings the superclass's left-to-right
        // drawing back into view as bottom to top.
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // 竖直绘制时，进度改变后要按交换后的宽高重新摆放滑块
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Disabled bars do not consume touches, so the events reach views behind them.
        if (!isEnabled()) {
            return false;
        }
        // The action is not masked, so multi-touch pointer actions match no case and are ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mListener != null) {
                    mListener.onStartTrackingTouch(this);
                }
                trackTouch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                trackTouch(event);
                break;
            case MotionEvent.ACTION_UP:
                trackTouch(event);
                if (mListener != null) {
                    mListener.onStopTrackingTouch(this);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel stops tracking without moving the thumb.
                if (mListener != null) {
                    mListener.onStopTrackingTouch(this);
                }
                break;
        }
        // Every event is consumed, so this view keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * 底端为 0，顶端为 max
     */
    private void trackTouch(MotionEvent event) {
        // With a height of 200, a touch at y 50 gives (200 - 50) / 200 = 0.75, which is 75 at max
        // 100. Touches beyond either end clamp to 0 or max.
        float fromBottom = (getHeight() - event.getY()) / getHeight();
        setProgress(Math.round(Math.max(0f, Math.min(1f, fromBottom)) * getMax()));
        if (mListener != null) {
            // The listener is called on every tracked event, even when the progress did not
            // change.
            mListener.onProgressChanged(this, getProgress(), true);
        }
    }

    public interface OnSeekBarChangeListener {
        void onProgressChanged(VerticalSeekBarSeekBar verticalSeekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(VerticalSeekBarSeekBar verticalSeekBar);

        void onStopTrackingTouch(VerticalSeekBarSeekBar verticalSeekBar);
    }
}
