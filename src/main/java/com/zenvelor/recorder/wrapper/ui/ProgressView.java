/*
 * Draws a segmented recording progress bar. Each ClipBean in mProgressClipList becomes a block
 * whose width is its share of mMaxDuration scaled to the screen width, coloured by its state, and
 * a cursor image sits at the end of the recorded span. Callers add a clip when a take starts,
 * update its duration through recording, switch its state with changeState and may remove it. A
 * Handler runnable reposts itself every 33 ms to invalidate the view and toggle the cursor blink,
 * and onWindowVisibilityChanged stops and restarts that loop. A marker at mMinPoint stays visible
 * until the recorded width reaches it.
 */
package com.zenvelor.recorder.wrapper.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.t2wvp.spe8t51nos.ws30i12.R;

import java.util.LinkedList;
import java.util.List;

/**
 * description：录制的进度条
 */

public class ProgressView extends View {
    private static final String TAG = "ProgressView";

    //每段显示颜色
    private int mProgressColor;
    //下段显示背景颜色
    private int mBackgroundColor;
    //待定状态颜色
    private int mPendingColor;
    //最小分界线颜色
    private int mMinPointColor;
    //头的资源id
    private int mCursorId;
    private Paint mBkgPaint, mPaint, mPausedPaint, mMinPaint, mPendingPaint;
    private Context mContext;
    //头的Bitmap
    private Bitmap mCursorBitmap = null;
    /**
     * Vertical inset in pixels applied to every bar, marker and cursor rectangle.
     */
    private int paddingTop = 4;
    private int paddingBottom = 4;
    /**
     * Pixel x positions rewritten on each draw: the end of all clips, and the end of the last clip
     * in state 0.
     */
    private int mTotalWidth, mCurRecordingWidth;
    /**
     * Pixel x of the minimum-duration marker, cached from mScreenWidth * mMinDuration /
     * mMaxDuration.
     */
    private int mMinPoint;
    /**
     * 进度条状态  false 暂停， true 进行中
     */
    private volatile boolean mIsRecording = false;

    private final LinkedList<ClipBean> mProgressClipList = new LinkedList<>();
    /**
     * 录制最大时间长度(ms)
     */
    private int mMaxDuration = 20 * 1000;
    /**
     * 录制最小时间长度(ms)
     */
    private int mMinDuration = 0;

    private Handler mHandler;
    /**
     * Blink phase of the cursor, flipped by mInvalidateRunnable.
     */
    private boolean mFlag;

    public ProgressView(Context context) {
        super(context);
        // Only the cursor id is set before instantiate here; the colour fields keep their default
        // 0.
        mCursorId = R.drawable.zenvelor_progress_cursor;
        instantiate(context);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initAttribute(context, attrs);
        instantiate(context);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initAttribute(context, attrs);
        instantiate(context);
    }

    private void initAttribute(Context cxt, AttributeSet attrs) {
        TypedArray t = cxt.obtainStyledAttributes(attrs,
                new int[]{2130972523, 2130972524, 2130972525, 2130972526, 2130972527});
        // The indices refer to positions in the attribute array above: 0 background, 1 cursor, 2
        // min marker, 3 pending, 4 progress. Each one falls back to a resource value when the
        // attribute is absent.
        mCursorId = t.getResourceId(1, R.drawable.zenvelor_progress_cursor);
        mProgressColor = t.getColor(4, getResources().getColor(2131103356));
        mBackgroundColor = t.getColor(0, getResources().getColor(2131103353));
        mPendingColor = t.getColor(3, getResources().getColor(2131103355));
        mMinPointColor = t.getColor(2, getResources().getColor(2131103354));
        // Recycling returns the TypedArray to the system, so it must not be read afterwards.
        t.recycle();
    }

    private void instantiate(Context cxt) {
        mBkgPaint = new Paint();
        mPaint = new Paint();
        mMinPaint = new Paint();
        mPausedPaint = new Paint();
        mPendingPaint = new Paint();
        mTotalWidth = 0;
        mHandler = new Handler();
        mFlag = false;
        mCursorBitmap = BitmapFactory.decodeResource(cxt.getResources(), mCursorId);
        setBackgroundColor(getResources().getColor(2131103352));
        mBkgPaint.setStyle(Paint.Style.FILL);
        mBkgPaint.setColor(mBackgroundColor);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mProgressColor);
        mPausedPaint.setStyle(Paint.Style.FILL);
        mPausedPaint.setColor(getResources().getColor(2131103354));
        mMinPaint.setStyle(Paint.Style.FILL);
        mMinPaint.setColor(mMinPointColor);
        mPendingPaint.setStyle(Paint.Style.FILL);
        mPendingPaint.setColor(mPendingColor);
        // Widths scale to the display width, not the measured view width. For example, with a 1080
        // px screen, mMinDuration 3000 and mMaxDuration 20000, mMinPoint = round(1080*3000/20000)
        // = 162; with the default minimum of 0 it is 0.
        mScreenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        mMinPoint = Math.round(1.0f * mScreenWidth * mMinDuration / mMaxDuration);
        mHandler.postDelayed(mInvalidateRunnable, 33);
    }

    private Runnable mInvalidateRunnable = new Runnable() {

        int cursorTime = 0;

        @Override
        public void run() {
            // The counter first exceeds 500 on the 16th tick (528 ms), so the blink flag flips
            // roughly every half second.
            cursorTime = cursorTime + 33;
            if (cursorTime > 500) {
                cursorTime = 0;
                mFlag = !mFlag;
            }
            // Reposting before invalidate keeps the 33 ms loop alive until removeCallbacks cancels
            // it.
            mHandler.postDelayed(mInvalidateRunnable, 33);
            invalidate();
        }
    };

    private int mScreenWidth;
    /**
     * Index of the clip most recently passed to add, or -1 when none; changeState resets it when
     * that clip moves to state 1.
     */
    private int mCurRecordingIndex = -1;

    /**
     * 添加一段录制进度
     */
    public void add(int index) {
        synchronized (mProgressClipList) {
            mCurRecordingIndex = index;
            ClipBean clipBean = new ClipBean();
            clipBean.setState(0);
            clipBean.setTimeInterval(0);
            // LinkedList accepts an insert index from 0 to size; any other index throws
            // IndexOutOfBoundsException.
            mProgressClipList.add(index, clipBean);
        }
    }

    public void changeState(int index, int state) {
        if (state == 1 && index == mCurRecordingIndex) {
            mCurRecordingIndex = -1;
        }
        // Runs without the list lock; get throws for an index outside the list.
        mProgressClipList.get(index).setState(state);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, paddingTop, getMeasuredWidth(), getMeasuredHeight() - paddingBottom, mBkgPaint);


        int begin = 0, end;
        boolean isPending = false;
        if (mProgressClipList == null || mProgressClipList.isEmpty()) {
            mTotalWidth = 0;
        } else {
            // 状态 0：录制中，1：暂停，2：待处理
            mIsRecording = mProgressClipList.get(mProgressClipList.size() - 1).getState() == 0;
            long totalTime = 0;
            for (ClipBean progressClip : mProgressClipList) {
                // For example, a 5000 ms clip with mMaxDuration 20000 on a 1080 px screen spans
                // 5000*1080/20000 = 270 px from begin.
                end = (int) (begin + progressClip.getTimeInterval() * mScreenWidth / mMaxDuration);
                totalTime += progressClip.getTimeInterval();
                // Once the running total reaches the maximum, this clip's end is clamped to the
                // screen width.
                if (totalTime >= mMaxDuration) {
                    end = mScreenWidth;
                }
                switch (progressClip.getState()) {
                    case 0:
                        canvas.drawRect(begin, paddingTop, end, getMeasuredHeight() - paddingBottom, mPaint);
                        // The last state-0 clip's end wins, and the cursor is drawn there while
                        // mCurRecordingIndex is set.
                        mCurRecordingWidth = end;
                        break;
                    case 1:
                        canvas.drawRect(begin, (float) paddingTop, end, getMeasuredHeight() - paddingBottom, mPaint);
                        // A 2 px stripe in the paused colour marks the clip's right edge.
                        canvas.drawRect(end - 2, (float) paddingTop, end, getMeasuredHeight() - paddingBottom, mPausedPaint);
                        break;
                    case 2:
                        //有待处理的进度，头不再闪烁显示
                        isPending = true;
                        canvas.drawRect(begin, (float) paddingTop, end, getMeasuredHeight() - paddingBottom, mPendingPaint);
                        break;
                    default:
                        break;
                }
                begin = end;
            }
            mTotalWidth = begin;
        }
        // The 8 px minimum marker shows only while the recorded width is still short of mMinPoint.
        if (mTotalWidth < (mMinPoint)) {
            canvas.drawRect(mMinPoint, paddingTop, mMinPoint + 8, getMeasuredHeight() - paddingBottom, mMinPaint);
        }

        if (mCurRecordingIndex == -1) {
            // This reads as (mFlag && !isPending) || mIsRecording. A recording last clip keeps the
            // cursor steady; otherwise it blinks, and it stays hidden while any clip is pending.
            if (mFlag && !isPending || mIsRecording) {
                // The bitmap is scaled into a 32 px box running from 20 px left to 12 px right of
                // the recorded end.
                canvas.drawBitmap(mCursorBitmap, null, new Rect(mTotalWidth - 20, paddingTop, mTotalWidth + 12, getMeasuredHeight() - paddingBottom), null);
            }
        } else {
            canvas.drawBitmap(mCursorBitmap, null, new Rect(mCurRecordingWidth - 20, paddingTop, mCurRecordingWidth + 12, getMeasuredHeight() - paddingBottom), null);
        }
    }


    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        if (mHandler != null && (visibility == View.INVISIBLE || visibility == View.GONE)) {
            mHandler.removeCallbacks(mInvalidateRunnable);
        } else {
            // Removing before posting leaves a single pending runnable even if visibility is
            // reported repeatedly.
            mHandler.removeCallbacks(mInvalidateRunnable);
            mHandler.postDelayed(mInvalidateRunnable, 33);
        }
        super.onWindowVisibilityChanged(visibility);

    }

    public void recording(int index, long duration) {
        if (mProgressClipList.size() <= 0) {
            return;
        }
        // The index is clamped into range: with 3 clips, 7 becomes 2 and -1 becomes 0. The
        // duration replaces the clip's interval rather than adding to it.
        if (index > mProgressClipList.size() - 1) {
            index = mProgressClipList.size() - 1;
        }
        if (index < 0) {
            index = 0;
        }
        mProgressClipList.get(index).setTimeInterval(duration);
    }

    /**
     * 移除指定进度
     */
    public void remove(int index) {
        synchronized (mProgressClipList) {
            mProgressClipList.remove(index);
        }
    }

    /**
     * 设置最大时长
     *
     * @param maxDuration 单位 ms
     */
    public void setMaxDuration(int maxDuration) {
        // The marker position is kept in pixels, so it is recomputed here; onDraw reads only the
        // cached value.
        mMaxDuration = maxDuration;
        mMinPoint = Math.round(1.0f * mScreenWidth * mMinDuration / mMaxDuration);
    }

    /**
     * 设置最小时长
     *
     * @param minDuration 单位 ms
     */
    public void setMinDuration(int minDuration) {
        mMinDuration = minDuration;
        mMinPoint = Math.round(1.0f * mScreenWidth * mMinDuration / mMaxDuration);
    }


    /**
     * 当前录制进度改变
     *
     * @param duration 最后一段的时长 单位 ms
     */
    public void recording(long duration) {
        // Targets the last clip; with an empty list the call has no effect.
        recording(mProgressClipList.size() - 1, duration);
    }

    public List<ClipBean> getProgressClipList() {
        // Returns the live list rather than a copy, so caller changes appear on the next draw.
        return mProgressClipList;
    }

    @Override
    protected void onDetachedFromWindow() {
        // The redraw loop is cancelled in onWindowVisibilityChanged, not here.
        super.onDetachedFromWindow();
    }
}
