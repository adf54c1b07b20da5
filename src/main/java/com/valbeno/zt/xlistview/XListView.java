package com.valbeno.zt.xlistview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * ListView with pull-down-to-refresh and load-more.
 *
 * It always has exactly one header row (the refresh header, 0 px high until pulled), so item
 * positions passed to an OnItemClickListener are one more than the adapter's. The footer row
 * (load-more) is not clickable as an item. Pulling the header down past its height and releasing
 * calls IXListViewListener.onRefresh; tapping the footer, or pulling the list up at its end and
 * releasing, calls onLoadMore. stopRefresh/stopLoadMore end them. The header and footer are built
 * in code.
 */
public class XListView extends ListView {

	/** How much of a finger move the header/footer follows. */
	private static final float PULL_RATIO = 1.8f;
	/** dp the list must be pulled up past its end for a load-more. */
	private static final int PULL_LOAD_MORE_DELTA_DP = 50;

	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_WORKING = 2;

	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}

	private IXListViewListener m_listener = null;

	private LinearLayout m_header_content;
	private LinearLayout m_header_box;
	private TextView m_header_hint;
	private TextView m_header_time;
	private ProgressBar m_header_progress;
	private int m_header_height = 0;

	private LinearLayout m_footer_content;
	private TextView m_footer_hint;
	private ProgressBar m_footer_progress;
	private int m_pull_load_delta = 0;

	private boolean m_enable_refresh = true;
	private boolean m_refreshing = false;
	private boolean m_enable_load = false;
	private boolean m_loading = false;

	private float m_last_y = -1;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	private int dip(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}

	private void initWithContext(Context context) {
		m_pull_load_delta = dip(PULL_LOAD_MORE_DELTA_DP);

		// Header: a wrap_content row whose content is 0 px high until the list is pulled down.
		LinearLayout header_view = new LinearLayout(context);
		header_view.setOrientation(LinearLayout.VERTICAL);
		m_header_content = new LinearLayout(context);
		m_header_content.setOrientation(LinearLayout.VERTICAL);
		m_header_content.setGravity(Gravity.BOTTOM);
		header_view.addView(m_header_content, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0));

		m_header_box = new LinearLayout(context);
		m_header_box.setOrientation(LinearLayout.HORIZONTAL);
		m_header_box.setGravity(Gravity.CENTER);
		m_header_box.setPadding(0, dip(10), 0, dip(10));
		m_header_progress = new ProgressBar(context);
		m_header_progress.setVisibility(View.GONE);
		m_header_box.addView(m_header_progress, new LinearLayout.LayoutParams(dip(30), dip(30)));
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setGravity(Gravity.CENTER_HORIZONTAL);
		m_header_hint = new TextView(context);
		m_header_hint.setTextColor(Color.DKGRAY);
		texts.addView(m_header_hint);
		LinearLayout time_row = new LinearLayout(context);
		time_row.setOrientation(LinearLayout.HORIZONTAL);
		TextView time_label = new TextView(context);
		time_label.setText("最后更新时间:");
		time_label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		time_label.setTextColor(Color.GRAY);
		time_row.addView(time_label);
		m_header_time = new TextView(context);
		m_header_time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		m_header_time.setTextColor(Color.GRAY);
		time_row.addView(m_header_time);
		texts.addView(time_row);
		m_header_box.addView(texts);
		m_header_content.addView(m_header_box, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setHeaderState(STATE_NORMAL);

		m_header_box.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		m_header_height = m_header_box.getMeasuredHeight();

		addHeaderView(header_view, null, false);

		// Footer: shown only while load-more is enabled.
		LinearLayout footer_view = new LinearLayout(context);
		footer_view.setOrientation(LinearLayout.VERTICAL);
		m_footer_content = new LinearLayout(context);
		m_footer_content.setOrientation(LinearLayout.HORIZONTAL);
		m_footer_content.setGravity(Gravity.CENTER);
		m_footer_content.setPadding(0, dip(10), 0, dip(10));
		m_footer_progress = new ProgressBar(context);
		m_footer_progress.setVisibility(View.GONE);
		m_footer_content.addView(m_footer_progress, new LinearLayout.LayoutParams(dip(24), dip(24)));
		m_footer_hint = new TextView(context);
		m_footer_hint.setTextColor(Color.DKGRAY);
		m_footer_content.addView(m_footer_hint);
		footer_view.addView(m_footer_content, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		m_footer_content.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		setFooterState(STATE_NORMAL);
		m_footer_content.setVisibility(View.GONE);

		addFooterView(footer_view, null, false);
	}

	public void setXListViewListener(IXListViewListener listener) {
		m_listener = listener;
	}

	/**
	 * Enables or disables pull-down-to-refresh. The header row stays either way.
	 */
	public void setPullRefreshEnable(boolean enable) {
		m_enable_refresh = enable;
		m_header_box.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
		if (!enable && !m_refreshing) {
			setHeaderVisibleHeight(0);
		}
	}

	/**
	 * Shows (enabled) or hides (disabled) the load-more footer.
	 */
	public void setPullLoadEnable(boolean enable) {
		m_enable_load = enable;
		if (enable) {
			m_loading = false;
			setFooterState(STATE_NORMAL);
			m_footer_content.setVisibility(View.VISIBLE);
		} else {
			m_footer_content.setVisibility(View.GONE);
			setFooterBottomMargin(0);
		}
	}

	/**
	 * Ends a refresh: the header closes.
	 */
	public void stopRefresh() {
		if (m_refreshing) {
			m_refreshing = false;
			setHeaderState(STATE_NORMAL);
			setHeaderVisibleHeight(0);
		}
	}

	/**
	 * Ends a load-more: the footer shows its normal hint again.
	 */
	public void stopLoadMore() {
		if (m_loading) {
			m_loading = false;
			setFooterState(STATE_NORMAL);
		}
	}

	/**
	 * Text shown after "最后更新时间:" in the header.
	 */
	public void setRefreshTime(String time) {
		m_header_time.setText(time);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (m_last_y == -1) {
			m_last_y = ev.getRawY();
		}

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			m_last_y = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float delta_y = ev.getRawY() - m_last_y;
			m_last_y = ev.getRawY();
			if (m_enable_refresh && getFirstVisiblePosition() == 0
					&& (getHeaderVisibleHeight() > 0 || delta_y > 0)) {
				// At the top and pulling down: open the header.
				updateHeaderHeight(delta_y / PULL_RATIO);
			} else if (m_enable_load && !m_loading && getLastVisiblePosition() == getCount() - 1
					&& (getFooterBottomMargin() > 0 || delta_y < 0)) {
				// At the end and pulling up.
				updateFooterBottomMargin(-delta_y / PULL_RATIO);
			}
			break;
		default:
			// ACTION_UP / ACTION_CANCEL
			m_last_y = -1;
			if (getFirstVisiblePosition() == 0) {
				if (m_enable_refresh && !m_refreshing && getHeaderVisibleHeight() > m_header_height) {
					startRefresh();
				}
				resetHeaderHeight();
			}
			if (getLastVisiblePosition() == getCount() - 1) {
				if (m_enable_load && !m_loading && getFooterBottomMargin() > m_pull_load_delta) {
					startLoadMore();
				}
				setFooterBottomMargin(0);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void startRefresh() {
		m_refreshing = true;
		setHeaderState(STATE_WORKING);
		if (m_listener != null) {
			m_listener.onRefresh();
		}
	}

	private void startLoadMore() {
		if (!m_enable_load || m_loading) {
			return;
		}
		m_loading = true;
		setFooterState(STATE_WORKING);
		if (m_listener != null) {
			m_listener.onLoadMore();
		}
	}

	private void updateHeaderHeight(float delta) {
		setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
		if (!m_refreshing) {
			setHeaderState(getHeaderVisibleHeight() > m_header_height ? STATE_READY : STATE_NORMAL);
		}
		// Keeps the list at its top while the header opens.
		setSelection(0);
	}

	/**
	 * Closes the header, or leaves it exactly open while a refresh runs.
	 */
	private void resetHeaderHeight() {
		if (m_refreshing) {
			setHeaderVisibleHeight(m_header_height);
		} else {
			setHeaderVisibleHeight(0);
		}
	}

	private int getHeaderVisibleHeight() {
		return ((LinearLayout.LayoutParams) m_header_content.getLayoutParams()).height;
	}

	private void setHeaderVisibleHeight(int height) {
		if (height < 0) {
			height = 0;
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) m_header_content.getLayoutParams();
		lp.height = height;
		m_header_content.setLayoutParams(lp);
	}

	private void setHeaderState(int state) {
		if (state == STATE_WORKING) {
			m_header_progress.setVisibility(View.VISIBLE);
			m_header_hint.setText("正在加载...");
		} else if (state == STATE_READY) {
			m_header_progress.setVisibility(View.GONE);
			m_header_hint.setText("松开刷新数据");
		} else {
			m_header_progress.setVisibility(View.GONE);
			m_header_hint.setText("下拉刷新");
		}
	}

	private void updateFooterBottomMargin(float delta) {
		int margin = getFooterBottomMargin() + (int) delta;
		setFooterBottomMargin(margin);
		setFooterState(margin > m_pull_load_delta ? STATE_READY : STATE_NORMAL);
	}

	private int getFooterBottomMargin() {
		return ((LinearLayout.LayoutParams) m_footer_content.getLayoutParams()).bottomMargin;
	}

	private void setFooterBottomMargin(int margin) {
		if (margin < 0) {
			margin = 0;
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) m_footer_content.getLayoutParams();
		lp.bottomMargin = margin;
		m_footer_content.setLayoutParams(lp);
	}

	private void setFooterState(int state) {
		if (state == STATE_WORKING) {
			m_footer_progress.setVisibility(View.VISIBLE);
			m_footer_hint.setText("正在加载...");
		} else if (state == STATE_READY) {
			m_footer_progress.setVisibility(View.GONE);
			m_footer_hint.setText("松开载入更多");
		} else {
			m_footer_progress.setVisibility(View.GONE);
			m_footer_hint.setText("查看更多");
		}
	}
}
