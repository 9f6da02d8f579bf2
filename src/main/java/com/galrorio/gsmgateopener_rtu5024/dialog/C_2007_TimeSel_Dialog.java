/*
 * Builds the wheels in onCreate from the current calendar and keeps the day wheel sized to the
 * chosen year and month through a listener on both of those wheels. mMinYear is shared by
 * onCreate, updateDays and the save handler, which turn wheel indexes back into values. On save
 * the five indexes become a formatted string that goes to the listener before the dialog dismisses
 * itself.
 */
package com.galrorio.gsmgateopener_rtu5024.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.galrorio.gsmgateopener_rtu5024.R;
import com.galrorio.gsmgateopener_rtu5024.widget.OnWheelChangedListener;
import com.galrorio.gsmgateopener_rtu5024.widget.WheelView;
import com.galrorio.gsmgateopener_rtu5024.widget.adapter.NumericWheelAdapter;

import java.util.Calendar;

/**
 * Picks a time on year, month, day, hour and minute wheels that start at the present time, and
 * hands it to the listener as yyyyMMddHHmm. Type 1 is a start time and type 2 an end time.
 */
public class C_2007_TimeSel_Dialog extends Dialog {

	public interface SaveTimeListener {
		void saveTime(String timeSel);
	}

	/**
	 * The year wheel holds YEARS + 1 items, the current year Y through Y + 10.
	 */
	private static final int YEARS = 10;

	private int mWidth;
	private int mType;
	private SaveTimeListener mListener;
	private WheelView mYearWv, mMonthWv, mDayWv, mHourWv, mMinWv;
	/**
	 * First year on the wheel; a year index i stands for mMinYear + i in updateDays and in the
	 * save handler.
	 */
	private int mMinYear;

	public C_2007_TimeSel_Dialog(Context context, int width, int type, SaveTimeListener listener) {
		super(context);
		mWidth = width;
		mType = type;
		mListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.c_2007_timesel_dialog);
		getWindow().setLayout(mWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		setTitle(mType == 1 ? R.string.starttime : R.string.endtime);

		mYearWv = findViewById(R.id.year_wv);
		mMonthWv = findViewById(R.id.month_wv);
		mDayWv = findViewById(R.id.day_wv);
		mHourWv = findViewById(R.id.hour_wv);
		mMinWv = findViewById(R.id.min_wv);
		Button saveBtn = findViewById(R.id.save_btn);

		Calendar now = Calendar.getInstance();
		mMinYear = now.get(Calendar.YEAR);
		mYearWv.setViewAdapter(new NumericWheelAdapter(getContext(), mMinYear, mMinYear + YEARS));
		mMonthWv.setViewAdapter(new NumericWheelAdapter(getContext(), 1, 12));
		// Calendar.MONTH counts from 0, which matches the wheel's index for months 1..12, so no
		// offset is applied here while the saved value adds 1.
		mMonthWv.setCurrentItem(now.get(Calendar.MONTH));
		// updateDays gives the day wheel its adapter, which setCurrentItem needs; the day index is
		// then clamped to the length of the month just chosen.
		updateDays();
		// Day index is the day of the month minus 1, e.g. the 31st is index 30.
		mDayWv.setCurrentItem(now.get(Calendar.DAY_OF_MONTH) - 1);
		mHourWv.setViewAdapter(new NumericWheelAdapter(getContext(), 0, 23));
		mHourWv.setCurrentItem(now.get(Calendar.HOUR_OF_DAY));
		mMinWv.setViewAdapter(new NumericWheelAdapter(getContext(), 0, 59));
		mMinWv.setCurrentItem(now.get(Calendar.MINUTE));

		// The day wheel holds only the days of the chosen month.
		OnWheelChangedListener monthListener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays();
			}
		};
		// The listeners are added after the initial positions are set, so setting those positions
		// triggers no rebuild of the days.
		mYearWv.addChangingListener(monthListener);
		mMonthWv.addChangingListener(monthListener);

		saveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Indexes become values: e.g. month index 0 and day index 4 give 01 and 05 in the
				// MMdd part, and hour 9 with minute 5 gives 0905.
				mListener.saveTime(String.format("%04d%02d%02d%02d%02d",
						mMinYear + mYearWv.getCurrentItem(), mMonthWv.getCurrentItem() + 1,
						mDayWv.getCurrentItem() + 1, mHourWv.getCurrentItem(),
						mMinWv.getCurrentItem()));
				dismiss();
			}
		});
	}

	private void updateDays() {
		Calendar month = Calendar.getInstance();
		month.clear();
		// clear() drops the current time fields so only year, month and day 1 are set; the
		// Calendar month is the wheel index itself, counted from 0.
		month.set(mMinYear + mYearWv.getCurrentItem(), mMonthWv.getCurrentItem(), 1);
		// Setting a new adapter makes the wheel clamp its index, e.g. day index 30 becomes 27 when
		// the chosen February has 28 days.
		mDayWv.setViewAdapter(new NumericWheelAdapter(getContext(), 1,
				month.getActualMaximum(Calendar.DAY_OF_MONTH)));
	}
}
