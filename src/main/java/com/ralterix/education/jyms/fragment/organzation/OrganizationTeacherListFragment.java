/*
 * Lists the teachers of an organization with pull-to-refresh and load-more. initView creates the
 * adapter over the shared datas list, and initData fetches a page for organizationId and appends
 * the parsed JavaBeans. Refresh, load-more and retry adjust page before calling initData again.
 * Each bean carries nine values, which the row binder turns into name, sex, photo, subject,
 * teaching years, service count, price and a status icon; tapping a row opens that teacher's
 * details.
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
import com.ralterix.education.jyms.activity.home.OneononeDetailsActivity;
import com.ralterix.education.jyms.adapter.AbsReAdapter;
import com.ralterix.education.jyms.bean.JavaBean;
import com.ralterix.education.jyms.utils.GlidLoad;
import com.ralterix.education.jyms.utils.LazyFragment;
import com.ralterix.education.jyms.utils.LoadingLayout;
import com.ralterix.education.jyms.utils.OkHttpUtil;
import com.ralterix.education.jyms.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
机构下的老师
 */
public class OrganizationTeacherListFragment extends LazyFragment {
	@BindView(R.id.refresh_class_recycleview)
	RecyclerView refreshClassRecycleview;
	@BindView(R.id.refresh_class_refreshLayout)
	SmartRefreshLayout refreshClassRefreshLayout;
	@BindView(R.id.refresh_class_loadinglayout)
	LoadingLayout refreshClassLoadinglayout;

	/**
	 * The adapter is backed by datas: initData appends to the list and then notifies the adapter.
	 */
	private AbsReAdapter<JavaBean> adapter;
	private List<JavaBean> datas;
	/**
	 * The page to request next. Refresh and retry reset it to 1, and load-more increments it.
	 */
	private int page = 1;

	@Override
	protected void onCreateViewLazy(Bundle savedInstanceState) {
		super.onCreateViewLazy(savedInstanceState);
		setContentView(R.layout.refresh_class_recycleview);
		ButterKnife.bind(this, getRootView());
		// initView must run first, because the callback writes to datas and notifies the adapter.
		initView();
		initData(page);
	}

	private void initData(int page) {
		Bundle bundle = getArguments();
		Map<String, Object> maps = new HashMap<>();
		// The organization id is sent under the dotted key teacherMechanismInfo.id, and the
		// arguments must carry organizationId.
		maps.put("teacherMechanismInfo.id", bundle.getString("organizationId"));//机构Id
		maps.put("pageIndex", String.valueOf(page));
		// The page size is sent as the string 999. A later page returns rows only when more than
		// 999 teachers precede it; otherwise it comes back empty and leaves the list and the view
		// unchanged.
		maps.put("pageSize", "999");
		new OkHttpUtil(getActivity()).post("http://203.0.113.10/app/channelMechanismInfo/listTeacherInfo", maps, new OkHttpUtil.HttpCallback() {
			@Override
			public void onSuccess(String s) throws JSONException {
				Log.e("机构教师", "=====" + s);
				JSONObject object = new JSONObject(s);
				// Only errorCode "0" counts as success; any other code shows the error view.
				if ("0".equals(object.getString("errorCode"))) {
					JSONArray array = object.getJSONArray("result");
					for (int i = 0; i < array.length(); i++) {
						JSONObject object1 = array.getJSONObject(i);
						JavaBean bean = new JavaBean();
						bean.setJavabean1(object1.getString("id"));//老师id
						bean.setJavabean2(object1.getString("name"));//老师名字
						bean.setJavabean3(object1.getString("sex"));//老师性别
						bean.setJavabean4(object1.getString("photo"));//老师头像
						// The subject comes from the nested gradeSubjectInfo object. A missing key
						// or object makes getString or getJSONObject throw JSONException.
						JSONObject gradeSubjectInfo = object1.getJSONObject("gradeSubjectInfo");
						bean.setJavabean5(gradeSubjectInfo.getString("subject"));//老师课程
						bean.setJavabean6(object1.getString("teachTime"));//老师教龄
						bean.setJavabean7(object1.getString("serviceNumber"));//老师服务人次
						bean.setJavabean8(object1.getString("moneyCoach"));//老师价格
						bean.setJavabean9(object1.getString("status"));//老师状态
						datas.add(bean);
					}
					adapter.notifyDataSetChanged();
					// An empty array shows the empty view only on page 1. An empty page 2 keeps
					// the teachers already listed.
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

			@Override
			public void onStart() {

			}
		});
	}

	private void initView() {
		refreshClassRecycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
		refreshClassRecycleview.setHasFixedSize(true);
		datas = new ArrayList<>();
		// The row binder reads the bean fields as initData set them: 2 name, 3 sex code, 4 photo
		// path, 5 subject, 6 teaching years, 7 service count, 8 price, 9 status.
		adapter = new AbsReAdapter<JavaBean>(refreshClassRecycleview, datas, R.layout.oneonone_item) {
			@Override
			public void showData(ViewHolder viewHolder, JavaBean bean, int postion, boolean isScrolling) {
				CircleImageView cir = viewHolder.getView(R.id.oneonone_item_cir);
				TextView tv_sex = viewHolder.getView(R.id.oneonone_item_tv_sex);
				TextView tv_name = viewHolder.getView(R.id.oneonone_item_tv_name);
				TextView tv_age = viewHolder.getView(R.id.oneonone_item_tv_age);
				TextView tv_introduce = viewHolder.getView(R.id.oneonone_item_tv_project);
				TextView tv_personTime = viewHolder.getView(R.id.oneonone_item_tv_person_time);
				TextView tv_price = viewHolder.getView(R.id.oneonone_item_tv_price);
				ImageView img_status = viewHolder.getView(R.id.oneonone_img_stauts);
				tv_name.setText(bean.getJavabean2());
				// Sex code 1 shows 男 and 2 shows 女; any other code sets no text.
				if ("1".equals(bean.getJavabean3())) {
					tv_sex.setText("男");
				} else if ("2".equals(bean.getJavabean3())) {
					tv_sex.setText("女");
				}
				// The photo path is appended to the image server base and loaded as a circular
				// image.
				GlidLoad.CircleImage(getActivity(), "http://203.0.113.10:8585/" + bean.getJavabean4(), cir);
				tv_introduce.setText(bean.getJavabean5());
				// For example, teachTime 5 reads as 教龄5年, serviceNumber 12 as 12人次, and moneyCoach
				// 100 as ¥100/元.
				tv_age.setText("教龄" + bean.getJavabean6() + "年");
				tv_personTime.setText(bean.getJavabean7() + "人次");
				tv_price.setText("¥" + bean.getJavabean8() + "/元");
				String status = bean.getJavabean9();
				// Any status other than 0, 1 or 2 sets no icon.
				if ("0".equals(status)) {
					//下线
					img_status.setImageResource(R.mipmap.yixiaxian);
				} else if ("1".equals(status)) {
					//在线
					img_status.setImageResource(R.mipmap.zaixianzhong);
				} else if ("2".equals(status)) {
					//忙碌
					img_status.setImageResource(R.mipmap.mangluzhong);
				}
			}
		};
		refreshClassRecycleview.setAdapter(adapter);
		refreshClassRecycleview.setAdapter(adapter);
		adapter.setOnItemClickListener(new AbsReAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// The position indexes datas directly, so the row order must match the list order.
				Intent intent = new Intent(getActivity(), OneononeDetailsActivity.class);
				intent.putExtra("teacherId", datas.get(position).getJavabean1()); //传递老师Id过去
				intent.putExtra("liveType", "xuexi");//传递传递什么类型过去
				intent.putExtra("type", "1");
				startActivity(intent);
			}
		});
		refreshClassRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				// Clearing and notifying before the fetch empties the list at once, so the page-1
				// results replace the old rows.
				datas.clear();
				adapter.notifyDataSetChanged();
				page = 1;
				initData(page);
				// The indicator ends after a fixed 2000 ms, not when the response arrives.
				refreshlayout.finishRefresh(2000);
			}
		});
		refreshClassRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshlayout) {
				// The counter is incremented before fetching, so page 2 follows page 1 and its
				// rows are appended to datas.
				page++;
				initData(page);
				refreshlayout.finishLoadMore(2000);
			}
		});
		refreshClassLoadinglayout.setRetryListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retry shows the loading view, drops the old rows and restarts at page 1. The
				// notify in the callback then redraws the list.
				refreshClassLoadinglayout.showLoading();
				datas.clear();
				page = 1;
				initData(1);
			}
		});
	}

}
