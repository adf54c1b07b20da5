package com.valbeno.zt.smartqa;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Menu of icon items (icon with its name below), shown a page at a time in two rows. A horizontal
 * fling turns the page; dots under the items show the page when there is more than one. Tapping an
 * item reports it to the registered SQAMainMenuViewListener.
 */
public class SQAMainMenuView extends LinearLayout {

	public interface SQAMainMenuViewListener {
		public void onMenuItemClick(SQAMenuItemInfo info);
	}

	/**
	 * One item: the drawable of its icon and its name.
	 */
	public class SQAMenuItemInfo {
		public int resID = 0;
		public String name = null;
	}

	private static final int ROWS_PER_PAGE = 2;
	private static final int FLING_MIN_DP = 40;

	private SQAMainMenuViewListener m_listener = null;
	private List<SQAMenuItemInfo> m_items = new ArrayList<SQAMenuItemInfo>();
	private int m_page_size = 1;
	private Point m_item_size = null;
	private int m_page_index = 0;

	private LinearLayout m_page_view;
	private LinearLayout m_indicator_view;
	private GestureDetector m_gesture;

	public SQAMainMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER);

		m_page_view = new LinearLayout(context);
		m_page_view.setOrientation(LinearLayout.VERTICAL);
		addView(m_page_view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		m_indicator_view = new LinearLayout(context);
		m_indicator_view.setOrientation(LinearLayout.HORIZONTAL);
		m_indicator_view.setGravity(Gravity.CENTER);
		addView(m_indicator_view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		final int fling_min = dip(FLING_MIN_DP);
		m_gesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (e1 == null || e2 == null) {
					return false;
				}
				float dx = e2.getX() - e1.getX();
				if (Math.abs(dx) < fling_min || Math.abs(velocityX) < Math.abs(velocityY)) {
					return false;
				}
				// Finger to the left shows the next page.
				return showPage(dx < 0 ? m_page_index + 1 : m_page_index - 1);
			}
		});
	}

	public void registerMainMenuListener(SQAMainMenuViewListener listener) {
		m_listener = listener;
	}

	/**
	 * Shows the items, pageSize per page (in two rows), each icon itemSize.x by itemSize.y dp.
	 * Starts on the first page.
	 */
	public void setMenuItems(List<SQAMenuItemInfo> items, int pageSize, Point itemSize) {
		m_items = items;
		m_page_size = pageSize;
		m_item_size = itemSize;
		showPage(0);
	}

	private int getPageCount() {
		return (m_items.size() + m_page_size - 1) / m_page_size;
	}

	/**
	 * Builds the given page; false (nothing changes) if there is no such page.
	 */
	private boolean showPage(int page) {
		int page_count = getPageCount();
		if (page < 0 || (page >= page_count && page != 0)) {
			return false;
		}
		m_page_index = page;
		m_page_view.removeAllViews();

		int columns = (m_page_size + ROWS_PER_PAGE - 1) / ROWS_PER_PAGE;
		int start = page * m_page_size;
		int end = Math.min(start + m_page_size, m_items.size());
		LinearLayout row = null;
		for (int i = start; i < end; i++) {
			if ((i - start) % columns == 0) {
				row = new LinearLayout(getContext());
				row.setOrientation(LinearLayout.HORIZONTAL);
				row.setWeightSum(columns);
				m_page_view.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
			row.addView(createItemView(m_items.get(i)), lp);
		}

		m_indicator_view.removeAllViews();
		if (page_count > 1) {
			for (int i = 0; i < page_count; i++) {
				TextView dot = new TextView(getContext());
				dot.setText(i == page ? "\u25CF" : "\u25CB");
				dot.setTextColor(Color.GRAY);
				dot.setPadding(dip(3), 0, dip(3), 0);
				m_indicator_view.addView(dot);
			}
		}
		return true;
	}

	private View createItemView(final SQAMenuItemInfo info) {
		LinearLayout item = new LinearLayout(getContext());
		item.setOrientation(LinearLayout.VERTICAL);
		item.setGravity(Gravity.CENTER_HORIZONTAL);
		item.setPadding(0, dip(6), 0, dip(6));

		ImageView icon = new ImageView(getContext());
		icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
		icon.setImageResource(info.resID);
		item.addView(icon, new LinearLayout.LayoutParams(dip(m_item_size.x), dip(m_item_size.y)));

		TextView name = new TextView(getContext());
		name.setText(info.name);
		name.setGravity(Gravity.CENTER);
		name.setTextColor(Color.DKGRAY);
		item.addView(name, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		item.setClickable(true);
		item.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (m_listener != null) {
					m_listener.onMenuItemClick(info);
				}
			}
		});
		return item;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean turned = m_gesture.onTouchEvent(ev);
		if (turned && ev.getAction() == MotionEvent.ACTION_UP) {
			// The page turned: the item under the finger must not take this as a tap.
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.dispatchTouchEvent(cancel);
			cancel.recycle();
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	private int dip(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}
}
