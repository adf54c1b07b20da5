/*
 * Lists the logged-in user's consultations and filters them locally by a keyword. Each resume
 * reads the guid from the application. An empty guid empties the lists and shows a login message.
 * Otherwise a LIST_GET_REQ message starts a ListThread, which calls
 * RemoteEngine.getUserConsultingList into its own lists and posts itself back to ListHandler. The
 * handler copies those lists into m_brief_list and m_detail_list on the main thread, and
 * filterList then rebuilds m_shown_index, through which both the adapter and the row click map
 * positions. The brief and detail lists must keep the same length and order, since one index reads
 * both.
 */
package com.valbeno.zt.consultation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valbeno.zt.HCLoadingView;
import com.valbeno.zt.HCNavigationTitleView;
import com.valbeno.zt.HCResourceMngr;
import com.valbeno.zt.R;
import com.valbeno.zt.ValbeNoApplication;
import com.valbeno.zt.smartqa.SQAObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's health consultations (questions and expert answers), found by the guid saved at
 * login. The search box filters the questions by a keyword; a row opens the question with its
 * answer; the right title button asks a new question. The list is fetched again on each return.
 */
public class HealthConsultationActivity extends Activity implements HCLoadingView.HCLoadingViewListener {
	private HCNavigationTitleView titleView;	/* 标题栏 */
	private HCLoadingView loadingView;
	private EditText edit_text;
	private ImageView image_del;
	private Button btn_search;
	private ListView lv_consultation;

	/**
	 * The "what" codes of the ListHandler messages. LIST_GET_REQ is sent by this activity;
	 * ListThread posts the other three according to the RemoteEngine result.
	 */
	private static final int LIST_GET_REQ = 0;
	private static final int LIST_GET_OK = 1;
	private static final int LIST_GET_FAIL = 2;
	private static final int NETWORK_ERROR = 3;

	/**
	 * The handler is created with the activity on the main thread, so its messages, and the lists
	 * they change, are handled there.
	 */
	private ListHandler m_handler = new ListHandler();
	/**
	 * The running fetch, if any. LIST_GET_REQ checks it so that a resume or reload during a fetch
	 * starts no second thread.
	 */
	private ListThread m_thread = null;

	private ValbeNoApplication app = null;
	private String m_str_guid = "";			//登录GUID
	/**
	 * The keyword of the last search; empty means no filter. It is set by the search button and
	 * cleared when the box is emptied, not changed on each keystroke.
	 */
	private String mKeyWord = "";

	/**
	 * Parallel to m_detail_list: entry i of both lists describes the same consultation.
	 */
	private List<HealthConsultBriefInfo> m_brief_list = new ArrayList<HealthConsultBriefInfo>();
	private List<HealthConsultDetailInfo> m_detail_list = new ArrayList<HealthConsultDetailInfo>();
	/**
	 * Indexes into m_brief_list / m_detail_list of the rows shown (those matching mKeyWord).
	 */
	private List<Integer> m_shown_index = new ArrayList<Integer>();
	private ConsultationAdapter m_adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SQAObject.debugMemoryInfo("HealthConsultationActivity[start]");

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.health_consultation);

		app = (ValbeNoApplication) getApplication();

		// Looks up the views, so it must run after setContentView.
		setViewListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The user may have logged in or asked a question since the list was fetched.
		m_str_guid = app.getStringValue("guid");
		// The lists are emptied before filterList so that the adapter shows no rows. filterList
		// returns early on an empty list, so the login message set next is not overwritten.
		if (m_str_guid == null || m_str_guid.equals("")) {
			m_brief_list.clear();
			m_detail_list.clear();
			filterList();
			loadingView.show();
			loadingView.showMessageInfo("您尚未登录");
		} else {
			// The fetch goes through the handler so that the running-thread check in
			// HandlerListMessage applies.
			m_handler.sendEmptyMessage(LIST_GET_REQ);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops messages still queued, such as a result a thread has already posted.
		m_handler.removeCallbacksAndMessages(null);
		HCResourceMngr.clearnResource(this);

		SQAObject.debugMemoryInfo("HealthConsultationActivity[end]");
	}

	private void setViewListener() {
		titleView = (HCNavigationTitleView) findViewById(R.id.health_consultation_navigator_bar);
		titleView.showLeftButton(true);
		titleView.showRightButton(true);
		titleView.setLeftButtonParams(null, R.drawable.main_navigation_back_bg, 45);
		titleView.setRightButtonParams("提问", R.drawable.find_medicine_top_sector_selector, 45);
		titleView.setTitle("健康咨询");
		titleView.registerNavigationTitleListener(new HCNavigationTitleView.HCNavigationTitleViewListener() {
			@Override
			public void onTitleLeftButtonClick() {
				HealthConsultationActivity.this.finish();
			}

			@Override
			public void OnTitleRightButtonClick() {
				// The ask screen checks the login itself.
				Intent intent = new Intent(HealthConsultationActivity.this, HealthConsultationAskActivity.class);
				startActivity(intent);
			}
		});

		loadingView = (HCLoadingView) findViewById(R.id.health_consultation_loading_status);
		loadingView.registerReloadListener(this);

		lv_consultation = (ListView) findViewById(R.id.health_consultation_lv);
		m_adapter = new ConsultationAdapter();
		lv_consultation.setAdapter(m_adapter);
		lv_consultation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position counts only the shown rows, and m_shown_index maps it back to the full
				// lists. For example, with only entries 0 and 2 matching, position 1 opens
				// m_detail_list entry 2.
				HealthConsultDetailInfo detail = m_detail_list.get(m_shown_index.get(position));
				Intent intent = new Intent(HealthConsultationActivity.this, HealthConsultationDetailActivity.class);
				intent.putExtra("date", detail.getDateTime());
				intent.putExtra("question", detail.getQuestion());
				intent.putExtra("answer", detail.getAnswer());
				startActivity(intent);
			}
		});

		edit_text = (EditText) findViewById(R.id.health_consultation_edit);
		image_del = (ImageView) findViewById(R.id.health_consultation_edit_del);
		btn_search = (Button) findViewById(R.id.health_consultation_btn_search);
		HCOnTouchdownView.OnTouchdown(btn_search, 0.5f);

		edit_text.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String temp = edit_text.getText().toString().trim();
				// Only an empty box acts here. Non-empty text waits for the search button, so the
				// rows keep matching the last searched keyword.
				if (temp.equals("")) {
					image_del.setVisibility(View.GONE);
					// An emptied box shows every question again.
					mKeyWord = "";
					filterList();
				} else {
					image_del.setVisibility(View.VISIBLE);
				}
			}
		});

		image_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setting empty text fires afterTextChanged, which resets the keyword and
				// refilters.
				edit_text.setText("");
				image_del.setVisibility(View.GONE);
			}
		});

		btn_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The trimmed text becomes the filter, so an all-space entry gives an empty
				// keyword and shows every row.
				mKeyWord = edit_text.getText().toString().trim();
				filterList();
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(edit_text.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});
	}

	/**
	 * Shows the questions that contain the keyword (all of them for an empty keyword).
	 */
	private void filterList() {
		// The indexes are rebuilt from scratch on each call, so they stay valid after the lists
		// are replaced.
		m_shown_index.clear();
		for (int idx = 0; idx < m_brief_list.size(); idx++) {
			// A case-sensitive substring test on the question text.
			if (mKeyWord.equals("") || m_brief_list.get(idx).getQuestion().contains(mKeyWord)) {
				m_shown_index.add(idx);
			}
		}
		m_adapter.notifyDataSetChanged();

		// With no questions at all, the caller decides what the loading view shows (login or no
		// data), so this step only handles the filtered-out case.
		if (m_brief_list.isEmpty()) {
			return;
		}
		if (m_shown_index.isEmpty()) {
			loadingView.show();
			loadingView.showMessageInfo("无匹配信息");
		} else {
			loadingView.hide();
		}
	}

	@Override
	public void onReload() {
		// Takes the same path as a first fetch, including the running-thread check.
		m_handler.sendEmptyMessage(LIST_GET_REQ);
	}

	private class ListHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			HandlerListMessage(msg);
		}
	}

	private void HandlerListMessage(Message msg) {
		switch (msg.what) {
		case LIST_GET_REQ:
			// One request at a time; the running one will bring the list.
			if (m_thread != null && m_thread.isAlive()) {
				break;
			}
			// The title progress shows on every fetch, but the full loading view only when nothing
			// is shown yet, so a refresh keeps the old rows visible.
			titleView.showProgress(true);
			if (m_brief_list.isEmpty()) {
				loadingView.show();
				loadingView.showLoadingStatus();
			}
			// The guid is handed over at start, so a later change of m_str_guid does not affect a
			// running fetch.
			m_thread = new ListThread(m_str_guid);
			m_thread.start();
			break;
		case LIST_GET_OK:
			// The finished thread's lists replace the shown ones here, on the main thread.
			ListThread done = (ListThread) msg.obj;
			titleView.showProgress(false);
			m_brief_list.clear();
			m_brief_list.addAll(done.m_brief_result);
			m_detail_list.clear();
			m_detail_list.addAll(done.m_detail_result);
			filterList();
			// An empty result shows the no-data view, since filterList leaves the view alone for
			// an empty list.
			if (m_brief_list.isEmpty()) {
				loadingView.show();
				loadingView.showNoDataInfo();
			}
			break;
		case LIST_GET_FAIL:
			titleView.showProgress(false);
			loadingView.show();
			// For a generic error, m_param_1 holds the server's resultMsg.
			loadingView.showMessageInfo(((ListThread) msg.obj).m_outParam.m_param_1);
			break;
		// Reached for any result other than OK or generic error.
		case NETWORK_ERROR:
			titleView.showProgress(false);
			loadingView.show();
			loadingView.showNetworkInfo();
			break;
		default:
			break;
		}
	}

	/**
	 * Fetches into its own lists and posts itself back with the result.
	 */
	private class ListThread extends Thread {
		private String m_guid = "";
		/**
		 * Only this thread writes these lists before it posts itself; the handler reads them
		 * afterwards, so the activity's own lists are changed only on the main thread.
		 */
		List<HealthConsultBriefInfo> m_brief_result = new ArrayList<HealthConsultBriefInfo>();
		List<HealthConsultDetailInfo> m_detail_result = new ArrayList<HealthConsultDetailInfo>();
		GeneralOutParam m_outParam = new GeneralOutParam();

		public ListThread(String in_guid) {
			m_guid = in_guid;
		}

		@Override
		public void run() {
			// A blocking SOAP call that fills m_brief_result, m_detail_result and m_outParam.
			RemoteEngine.RESULT_CODE ret = RemoteEngine.getUserConsultingList(m_guid, m_brief_result,
					m_detail_result, m_outParam);
			int what;
			if (ret == RemoteEngine.RESULT_CODE.RESULT_CODE_OK) {
				what = LIST_GET_OK;
			} else if (ret == RemoteEngine.RESULT_CODE.RESULT_CODE_GENERIC_ERROR) {
				what = LIST_GET_FAIL;
			} else {
				what = NETWORK_ERROR;
			}
			// The thread itself is the message's obj, so the handler can read its results.
			m_handler.sendMessage(m_handler.obtainMessage(what, this));
		}
	}

	/**
	 * Rows alternate between two background colours.
	 */
	private class ConsultationAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return m_shown_index.size();
		}

		@Override
		public Object getItem(int position) {
			return m_brief_list.get(m_shown_index.get(position));
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is refilled fully below, colour included, since it may have shown
			// another position.
			View rowView = convertView;
			if (rowView == null) {
				LayoutInflater inflater = getLayoutInflater();
				rowView = inflater.inflate(R.layout.health_consultation_lv_item, null);
			}
			HealthConsultBriefInfo info = m_brief_list.get(m_shown_index.get(position));

			View rl = rowView.findViewById(R.id.health_consultation_lv_item_rl);
			// Even positions are white and odd ones light grey. Because position counts shown
			// rows, the stripes still alternate after filtering.
			rl.setBackgroundColor((position % 2 == 0) ? Color.rgb(255, 255, 255) : Color.rgb(242, 242, 242));

			TextView tvTitle = (TextView) rowView.findViewById(R.id.health_consultation_lv_item_title);
			tvTitle.setText(info.getQuestion());
			TextView tvDate = (TextView) rowView.findViewById(R.id.health_consultation_lv_item_date_value);
			tvDate.setText(info.getDate());
			TextView tvStatus = (TextView) rowView.findViewById(R.id.health_consultation_lv_item_status_value);
			tvStatus.setText(info.getStatus());
			return rowView;
		}
	}
}
