package com.galrorio.gsmgateopener_rtu5024.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.galrorio.gsmgateopener_rtu5024.widget.adapter.WheelViewAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * Vertical wheel picker. It shows VISIBLE_ITEMS items around the current one, which sits in the
 * marked middle row, and builds views only for those. A drag up or down moves the current item by
 * one for each row height that the finger covers.
 */
public class WheelView extends LinearLayout {

	/**
	 * An odd count puts one row in the middle, with VISIBLE_ITEMS / 2 = 2 rows above and 2 below.
	 */
	private static final int VISIBLE_ITEMS = 5;

	private WheelViewAdapter mViewAdapter;
	private int mCurrentItem = 0;
	private int mItemHeight;
	private float mLastY;
	private Paint mCenterPaint = new Paint();
	private List<OnWheelChangedListener> mChangingListeners = new LinkedList<OnWheelChangedListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// The row height is 36 dip; Driver.drag uses the same 36 to move by whole rows.
		mItemHeight = (int) (36 * context.getResources().getDisplayMetrics().density);
		mCenterPaint.setColor(0x402E7D32);
	}

	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		mViewAdapter = viewAdapter;
		// Clamps the kept index to the new adapter and rebuilds the rows. The changing listeners
		// run if the index moves.
		setCurrentItem(mCurrentItem);
	}

	/**
	 * Keeps the index within the adapter's range and tells the changing listeners when it moves.
	 */
	public void setCurrentItem(int index) {
		// An adapter must be set first. With no items, max(0, -1) makes the index 0.
		index = Math.max(0, Math.min(index, mViewAdapter.getItemsCount() - 1));
		int oldValue = mCurrentItem;
		mCurrentItem = index;
		// The rows are rebuilt before the listeners run, so a listener sees the new rows.
		buildItems();
		if (oldValue != index) {
			for (OnWheelChangedListener listener : mChangingListeners) {
				listener.onChanged(this, oldValue, index);
			}
		}
	}

	public int getCurrentItem() {
		return mCurrentItem;
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		mChangingListeners.add(listener);
	}

	private void buildItems() {
		for (int i = 0; i < VISIBLE_ITEMS; i++) {
			// With current item 0 the slots hold indexes -2 to 2; the slots for -2 and -1 get
			// empty items.
			int index = mCurrentItem - VISIBLE_ITEMS / 2 + i;
			View oldView = getChildAt(i);
			View view = index >= 0 && index < mViewAdapter.getItemsCount()
					? mViewAdapter.getItem(index, oldView, this)
					: mViewAdapter.getEmptyItem(oldView, this);
			// The view is only swapped when the adapter returns a different one, so there are
			// always VISIBLE_ITEMS children.
			if (view != oldView) {
				if (oldView != null) {
					removeViewAt(i);
				}
				addView(view, i, new LayoutParams(LayoutParams.MATCH_PARENT, mItemHeight));
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Dragging up brings the following items to the middle.
			int steps = (int) ((mLastY - event.getY()) / mItemHeight);
			if (steps != 0) {
				// Moving mLastY by whole rows only keeps the remainder, so a slow drag still steps
				// once per row.
				mLastY -= steps * mItemHeight;
				setCurrentItem(mCurrentItem + steps);
			}
			break;
		}
		// Every event is consumed so that MOVE events keep arriving after DOWN.
		return true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// The top of the middle slot is 2 row heights down, matching the middle slot in
		// buildItems.
		int top = mItemHeight * (VISIBLE_ITEMS / 2);
		canvas.drawRect(0, top, getWidth(), top + mItemHeight, mCenterPaint);
	}
}
