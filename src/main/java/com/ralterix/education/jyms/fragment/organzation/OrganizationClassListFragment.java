/*
 * Shows an organization's offline classes as a paged list with pull-to-refresh and load-more.
 * onCreateViewLazy binds the views and builds the adapter in initView, then fetches page 1 through
 * initData. The initData callback parses each JSON result into a JavaBean and appends it to datas,
 * the list that backs the adapter. Refresh and retry reset page to 1 and clear datas before
 * fetching again, while load-more increments page and appends. The loading layout switches between
 * content, empty and error views depending on the response.
 */
package com.ralterix.education.jyms.fragment.organzation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.activity.home.OfflineProgramsDetailsActivity;
import com.ralterix.education.jyms.adapter.AbsReAdapter;
import com.ralterix.education.jyms.bean.JavaBean;
import com.ralterix.education.jyms.utils.GlidLoad;
import com.ralterix.education.jyms.utils.LazyFragment;
import com.ralterix.education.jyms.utils.LoadingLayout;
import com.ralterix.education.jyms.utils.OkHttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
机构详情里的课程
 */
public class OrganizationClassListFragment extends LazyFragment {
	@BindView(R.id.refresh_class_recycleview)
	RecyclerView refreshClassRecycleview;
	@BindView(R.id.refresh_class_refreshLayout)
	SmartRefreshLayout refreshClassRefreshLayout;
	@BindView(R.id.refresh_class_loadinglayout)
	LoadingLayout refreshClassLoadinglayout;
	/**
	 * The adapter and datas share one list: initData appends to datas and then notifies the
	 * adapter, so both must exist before the first fetch.
	 */
	private AbsReAdapter<JavaBean> adapter;
	private List<JavaBean> datas;
	/**
	 * The page to request, sent as pageIndex. Refresh and retry reset it to 1, and load-more
	 * increments it.
	 */
	private int page = 1;

	@Override
	protected void onCreateViewLazy(Bundle savedInstanceState) {
		super.onCreateViewLazy(savedInstanceState);
		setContentView(R.layout.refresh_class_recycleview);
		// Binding must follow setContentView, because the bound views are looked up in the root
		// view that this call installs.
		ButterKnife.bind(this, getRootView());
		// initView must run before initData, because the callback adds to datas and notifies the
		// adapter, and both are created in initView.
		initView();
		initData(page);
	}

	/**
	 * Requests one page of 15 classes for the organization. The page parameter hides the field, so
	 * the empty check in the callback uses the page that was requested.
	 */
	private void initData(int page) {
		Bundle bundle = getArguments();
		Map<String, Object> maps = new HashMap<>();
		// The fragment arguments must carry organizationId. With no arguments, bundle is null and
		// this line throws.
		maps.put("teacherMechanismInfoId", bundle.getString("organizationId"));//机构Id
		maps.put("pageIndex", String.valueOf(page));
		maps.put("pageSize", 15);
		new OkHttpUtil(getActivity()).post("http://203.0.113.10/app/broadcast/listOfflineClassInfo", maps, new OkHttpUtil.HttpCallback() {
			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(String s) throws JSONException {
				Log.e("机构课程", "=====" + s);
				JSONObject object = new JSONObject(s);
				// Only errorCode "0" counts as success. Any other code shows the error view and
				// leaves datas unchanged.
				if ("0".equals(object.getString("errorCode"))) {
					JSONArray array = object.getJSONArray("result");
					for (int i = 0; i < array.length(); i++) {
						JSONObject object1 = array.getJSONObject(i);
						JavaBean bean = new JavaBean();
						bean.setJavabean1(object1.getString("id"));
						bean.setJavabean2(object1.getString("className"));
						bean.setJavabean3(object1.getString("photo"));
						// The teacher name comes from the nested teacherInfo object. A missing key
						// or object makes getString or getJSONObject throw JSONException part way
						// through the loop, and beans added before that stay in datas.
						JSONObject object2 = object1.getJSONObject("teacherInfo");
						bean.setJavabean4(object2.getString("name"));
						bean.setJavabean5(object1.getString("price"));
						bean.setJavabean6(object1.getString("createTime"));
						datas.add(bean);
					}
					adapter.notifyDataSetChanged();
					// An empty array shows the empty view only on page 1. For example, an empty
					// page 3 after two full pages keeps the rows already shown.
					if (array.length() == 0) {
						//空数据
						if (page == 1) {
							refreshClassLoadinglayout.showEmpty();
						}
					} else {
						refreshClassLoadinglayout.showContent();
					}
				} else {
					refreshClassLoadinglayout.showError();
				}
			}

			@Override
			public void onError(String s) {
				refreshClassLoadinglayout.showError();
			}
		});
	}

	private void initView() {
		refreshClassRecycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
		refreshClassRecycleview.setHasFixedSize(true);
		datas = new ArrayList<>();
		// The row binder reads the bean fields in the order initData filled them: 2 class name, 3
		// photo path, 4 teacher name, 5 price, 6 creation time. Field 1, the class id, is used
		// only by the click handler.
		adapter = new AbsReAdapter<JavaBean>(refreshClassRecycleview, datas, R.layout.offline_programs_item) {
			@Override
			public void showData(ViewHolder viewHolder, JavaBean bean, int postion, boolean isScrolling) {
				ImageView imageView = viewHolder.getView(R.id.offline_programs_item_img);
				TextView tv_name = viewHolder.getView(R.id.offline_programs_tv_name);
				TextView tv_teacher_name = viewHolder.getView(R.id.offline_programs_tv_teacher_name);
				TextView tv_periods = viewHolder.getView(R.id.offline_programs_tv_periods);
				TextView tv_time = viewHolder.getView(R.id.offline_programs_tv_time);
				TextView tv_price = viewHolder.getView(R.id.offline_programs_item_tv_price);
				TextView tv_distance = viewHolder.getView(R.id.offline_programs_tv_distance);
				// The photo value is a relative path, appended to the image server base before it
				// is loaded as a rounded image.
				GlidLoad.SetRoundImagView(getActivity(), "http://203.0.113.10:8585/" + bean.getJavabean3(), imageView);
				tv_name.setText(bean.getJavabean2());
				tv_teacher_name.setText("主讲老师：" + bean.getJavabean4());
				// No period value is parsed, so this row element stays hidden.
				tv_periods.setVisibility(View.GONE);
				tv_time.setText(bean.getJavabean6());
				tv_price.setText("¥" + bean.getJavabean5());
			}
		};
		refreshClassRecycleview.setAdapter(adapter);
		adapter.setOnItemClickListener(new AbsReAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				Intent intent = new Intent(getActivity(), OfflineProgramsDetailsActivity.class);
				// The position indexes datas directly, so the list order must match the adapter
				// order. The class id is passed to the details screen under the extra id.
				intent.putExtra("id", datas.get(position).getJavabean1());
				startActivity(intent);
			}
		});
		refreshClassRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				// Clearing and notifying before the fetch empties the list at once, so the page-1
				// results replace the old rows rather than follow them.
				datas.clear();
				adapter.notifyDataSetChanged();
				page = 1;
				initData(page);
				// The indicator ends after a fixed 2000 ms delay, not when the response arrives.
				refreshlayout.finishRefresh(2000);
			}
		});
		refreshClassRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshlayout) {
				// The counter is incremented before fetching, so after page 1 the next call asks
				// for page 2 and appends its rows to datas.
				page++;
				initData(page);
				refreshlayout.finishLoadMore(2000);
			}
		});
		refreshClassLoadinglayout.setRetryListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retry shows the loading view, drops the old rows and restarts at page 1. It does
				// not notify the adapter here; the notify in the callback updates the list.
				refreshClassLoadinglayout.showLoading();
				datas.clear();
				page = 1;
				initData(1);
			}
		});
	}
}
