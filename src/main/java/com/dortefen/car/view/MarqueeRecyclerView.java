/*
 * Shows strings one at a time in a single text view and, once startMarquee has been called, moves
 * on by one every mInterval ms. setItems replaces the list and resets to the first item. The mNext
 * runnable steps the position modulo the size, tells the change listener and reposts itself. The
 * cycle is removed on detach and, because mStarted stays set, restarted on reattach. setAdapter
 * takes an adapter's titles and gravity and sends the shown title to the adapter's click callback.
 */
package com.dortefen.car.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/** The search box's keywords: shows one at a time, the current one. */
public class MarqueeRecyclerView extends AppCompatTextView {
    private final List<String> mItems = new ArrayList<>();
    private int mCurrentPosition;

    public MarqueeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(List<String> items) {
        mItems.clear();
        mItems.addAll(items);
        mCurrentPosition = 0;
        // An empty list clears the text instead of indexing into it.
        setText(mItems.isEmpty() ? "" : mItems.get(0));
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    private long mInterval = 3000;
    private boolean mStarted;
    private MarqueeChangeListener mChangeListener;
    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            // With zero or one item there is nothing to rotate, so the runnable stops without
            // reposting. A later setItems with more items does not restart it.
            if (mItems.size() > 1) {
                // With three items the position goes 0, 1, 2, 0; the listener gets the new index
                // after the text has changed.
                mCurrentPosition = (mCurrentPosition + 1) % mItems.size();
                setText(mItems.get(mCurrentPosition));
                if (mChangeListener != null) {
                    mChangeListener.onMarqueeChange(mCurrentPosition);
                }
                postDelayed(this, mInterval);
            }
        }
    };

    /** Hears which item the marquee moved to. */
    public interface MarqueeChangeListener {
        void onMarqueeChange(int position);
    }

    public void setInterval(long interval) {
        mInterval = interval;
    }

    /** Shows the adapter's titles; a tap hands the one shown to the adapter. */
    public void setAdapter(com.dortefen.car.adapter.CarDetailBottomTitlesDataAdapter adapter) {
        setGravity(adapter.getGravity());
        setItems(adapter.getTitles());
        setOnClickListener(v -> {
            if (!mItems.isEmpty()) {
                adapter.getOnClick().invoke(mItems.get(mCurrentPosition));
            }
        });
    }

    public void setMarqueeChangeListener(MarqueeChangeListener listener) {
        mChangeListener = listener;
    }

    public void startMarquee() {
        mStarted = true;
        // Removing the post first keeps repeated calls from running two cycles. The first change
        // comes one full interval after the call.
        removeCallbacks(mNext);
        postDelayed(mNext, mInterval);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mStarted) {
            startMarquee();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The pending post is dropped on detach, while mStarted stays set so that
        // onAttachedToWindow resumes the cycle.
        removeCallbacks(mNext);
        super.onDetachedFromWindow();
    }
}
