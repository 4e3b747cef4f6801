/*
 * Shows a paged list of live-broadcast courses fetched by POST, filtered by a side popup and
 * sorted from a drop-down menu, and opens a detail screen when a row is tapped. onCreate binds the
 * views, sets up the list, refresh and filter handlers and the menu, then loads page 1.
 * Pull-to-refresh, retry, the popup's confirm button and a sort pick each clear datas, set page
 * back to 1 and call initData, while load-more raises page and appends. School, subject and
 * difficulty ids come from the checked Classify entries when the popup is confirmed, and the one
 * active sort value comes from the FilterUrl singleton. The subject choices depend on the chosen
 * school and are refetched by initProject, with selectKm keeping the chosen subject's index so it
 * can be checked again.
 */
package com.ralterix.education.jyms.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.activity.BaseActivity;
import com.ralterix.education.jyms.adapter.AbsReAdapter;
import com.ralterix.education.jyms.adapter.DropMenuAdapter;
import com.ralterix.education.jyms.adapter.GridviewAdapter;
import com.ralterix.education.jyms.bean.Classify;
import com.ralterix.education.jyms.bean.JavaBean;
import com.ralterix.education.jyms.utils.GlidLoad;
import com.ralterix.education.jyms.utils.LoadingLayout;
import com.ralterix.education.jyms.utils.OkHttpUtil;
import com.ralterix.education.jyms.utils.StringUtil;
import com.ralterix.education.jyms.view.SimpleRatingBar;
import com.ralterix.education.jyms.view.filter.DropDownMenu;
import com.ralterix.education.jyms.view.filter.FilterUrl;
import com.ralterix.education.jyms.view.filter.OnFilterDoneListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the OnFilterDoneListener for the drop-down sort menu, so sort picks arrive in
 * onFilterDone.
 */
public class OneOnManyActivity extends BaseActivity implements OnFilterDoneListener {

    @BindView(R.id.home_menu_loadinglayout)
    LoadingLayout homeMenuLoadinglayout;
    @BindView(R.id.home_menu_recycleview)
    RecyclerView homeMenuRecycleview;
    @BindView(R.id.home_menu_refreshLayout)
    SmartRefreshLayout homeMenuRefreshLayout;
    @BindView(R.id.home_menu_dropDownMenu)
    DropDownMenu homeMenuDropDownMenu;
    @BindView(R.id.mFilterContentView)
    LinearLayout mFilterContentView;

    /**
     * Backing list shared by the adapter, the click handler and every load path; clearing it and
     * calling initData is how a reload starts over.
     */
    private List<JavaBean> datas;
    private AbsReAdapter<JavaBean> adapter;
    /**
     * Next page to request, starting at 1; load-more raises it before the request and every reload
     * resets it.
     */
    private int page = 1;
    private PopupWindow popupWindow;
    private TextView tv_right;
    /**
     * Read from the Intent extra "type" in initView and sent as liveType with every list request.
     */
    private String type = "";
    private String title = "";

    private View popupWindow_view;
    private GridView gridView1, gridView2, gridView3;
    private GridviewAdapter mydapter, mydapter2, mydapter3;

    /**
     * Filter ids sent with each request; an empty string means no filter on that field.
     */
    private String schoolId = "";
    private String projectId = "";
    private String difficultId = "";
    /**
     * Sort values from the drop-down menu; onFilterDone keeps at most one of the three non-empty.
     */
    private String starSort = "";
    private String buySort = "";
    private String priceSort = "";
    private List<Classify> schools;
    private List<Classify> projects;
    private List<Classify> difficults;
    /**
     * Index of the checked subject in projects, or -1 when none, used to check that subject again
     * after initProject refills the list.
     */
    private int selectKm = -1;
    private LinearLayout linearLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initView uses them, and initView must create datas and the
        // adapter before initData's callback appends rows.
        setContentView(R.layout.home_menu_recycleview);
        ButterKnife.bind(this);
        initView();
        initMenu();
        initData(page, schoolId, projectId, difficultId);
    }

    /**
     * Reads the "type" and "title" extras, so initData, which sends type as liveType, depends on
     * this running first.
     */
    private void initView() {
        //初始化topbar
        type = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("title");
        setTitelContent(title);
        tv_right = findViewById(R.id.title_tv_shaxuan);
        tv_right.setVisibility(View.VISIBLE);
        // getPopupWindow builds the popup only when the field is null; when a popup object already
        // exists it is dismissed and then shown again here, so its check states carry over.
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPopupWindow();
                popupWindow.showAtLocation(view, Gravity.RIGHT, 0, 0);
                // Dims the activity window behind the popup; the popup's dismiss listener restores
                // alpha 1.
                backgroundAlpha(OneOnManyActivity.this, 0.5f);
            }
        });

        //初始化popupwindow的选项

        schools = new ArrayList<Classify>();
        // The school and difficulty choices are fixed here with ids "1" upward; subjects start
        // empty and are filled by initProject.
        schools.add(new Classify("1", "小学"));
        schools.add(new Classify("2", "初中"));
        schools.add(new Classify("3", "高中"));

        projects = new ArrayList<Classify>();

        difficults = new ArrayList<Classify>();
        difficults.add(new Classify("1", "简单"));
        difficults.add(new Classify("2", "一般"));
        difficults.add(new Classify("3", "复杂"));
        difficults.add(new Classify("4", "很难"));

        //初始化recycleview
        homeMenuRecycleview.setLayoutManager(new LinearLayoutManager(this));
        homeMenuRecycleview.setHasFixedSize(true);
        datas = new ArrayList<>();

        adapter = new AbsReAdapter<JavaBean>(homeMenuRecycleview, datas, R.layout.oneonmany_item) {
            @Override
            public void showData(ViewHolder holder, JavaBean javaBean, int position, boolean isScrolling) {
                ImageView img = holder.getView(R.id.oneomany_item_img);
                ImageView status = holder.getView(R.id.oneonmany_img_stauts);
                TextView name = holder.getView(R.id.oneonmany_item_tv_name);
                TextView periods = holder.getView(R.id.oneonmany_item_tv_periods);
                TextView time = holder.getView(R.id.oneonmany_item_tv_time);
                TextView price = holder.getView(R.id.oneonmany_item_tv_price);
                name.setText(javaBean.getJavabean2());
                periods.setText("课程期数：" + javaBean.getJavabean5() + "期");
                time.setText(javaBean.getJavabean6());
                price.setText("¥" + javaBean.getJavabean8());
                // The row image URL is built by prefixing the server address to the "photo" value
                // stored in javabean3.
                GlidLoad.SetRoundImagView(OneOnManyActivity.this, "http://203.0.113.1:8585/" + javaBean.getJavabean3(), img);

                SimpleRatingBar ratingBar = holder.getView(R.id.oneonmany_item_ratingbar);
                // javabean4 holds the "difficult" value from the response, so it must be a numeric
                // string or Float.valueOf throws NumberFormatException.
                ratingBar.setRating(Float.valueOf(javaBean.getJavabean4()));
                // Returning true consumes every touch, so the rating bar only displays the value
                // and cannot be changed by the user.
                ratingBar.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
                // broadcastType "0", "1" and "2" each pick a status image; any other value hides
                // it, which also clears an image left by a recycled holder.
                String broadcastType = javaBean.getJavabean7();
                if ("0".equals(broadcastType)) {
                    status.setVisibility(View.VISIBLE);
                    status.setImageResource(R.mipmap.baomingzhong);
                } else if ("1".equals(broadcastType)) {
                    status.setVisibility(View.VISIBLE);
                    status.setImageResource(R.mipmap.zhibozhong);
                } else if ("2".equals(broadcastType)) {
                    status.setVisibility(View.VISIBLE);
                    status.setImageResource(R.mipmap.yijiesu);
                } else {
                    status.setVisibility(View.GONE);
                }
            }
        };
        homeMenuRecycleview.setAdapter(adapter);
        adapter.setOnItemClickListener(new AbsReAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(OneOnManyActivity.this, ClassDetailsActivity.class);
                // javabean1 holds the course "id" from the response, passed on as classId.
                intent.putExtra("classId", datas.get(position).getJavabean1());
                intent.putExtra("type", "1");
                startActivity(intent);
            }
        });
        homeMenuRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clears the list before resetting to page 1 so the new first page does not stack
                // on top of the old rows.
                datas.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                initData(page, schoolId, projectId, difficultId);
                //结束刷新
                refreshlayout.finishRefresh(2000);
            }
        });
        homeMenuRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Page is raised before the request and datas is not cleared, so the next page is
                // appended to the rows already shown.
                page++;
                initData(page, schoolId, projectId, difficultId);
                refreshlayout.finishLoadMore(2000);
            }
        });
        homeMenuLoadinglayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the loading state again and restarts from page 1 with the current filters
                // after an error.
                homeMenuLoadinglayout.showLoading();
                datas.clear();
                page = 1;
                initData(page, schoolId, projectId, difficultId);
            }
        });
    }

    /**
     * 获取数据
     * @param page
     */
    private void initData(final int page, String schoolId, String projectId, String difficultId) {
        // The page parameter shadows the field and is final so the callback can read it when
        // deciding whether an empty result means an empty list.
        Map<String, Object> map = new HashMap<>();
        map.put("pageIndex", String.valueOf(page));
        // Filter ids are sent even when empty, but each sort key is added only when it is set, so
        // at most one sort reaches the server after onFilterDone.
        map.put("pageSize", 15);
        map.put("liveType", type);
        map.put("school", schoolId);
        map.put("difficult", difficultId);
        map.put("gradeSubjectInfo.id", projectId);
        map.put("authStatus", "1");
        if (!StringUtil.isNull(priceSort)) {
            map.put("priceSort", priceSort);
        }
        if (!StringUtil.isNull(buySort)) {
            map.put("buySort", buySort);
        }
        if (!StringUtil.isNull(starSort)) {
            map.put("starSort", starSort);
        }
        //构建请求
        new OkHttpUtil(this).post("http://203.0.113.1/app/broadcast/listLiveBroadcastInfo", map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String body) throws JSONException {
                JSONObject jsonObject = new JSONObject(body);
                // Rows are only parsed when errorCode is "0"; any other code shows the error view
                // without touching datas.
                String errorCode = jsonObject.getString("errorCode");
                if ("0".equals(errorCode)) {
                    JSONArray array = jsonObject.getJSONArray("result");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject1 = array.getJSONObject(i);
                        JavaBean java = new JavaBean();
                        // Each result object is mapped to a JavaBean in field order; a missing key
                        // makes getString throw JSONException out of onSuccess.
                        java.setJavabean1(jsonObject1.getString("id"));
                        java.setJavabean2(jsonObject1.getString("name"));
                        java.setJavabean3(jsonObject1.getString("photo"));
                        java.setJavabean4(jsonObject1.getString("difficult"));
                        java.setJavabean5(jsonObject1.getString("classNumber"));
                        java.setJavabean6(jsonObject1.getString("createTime"));
                        java.setJavabean7(jsonObject1.getString("broadcastType"));
                        java.setJavabean8(jsonObject1.getString("price"));
                        datas.add(java);
                    }
                    adapter.notifyDataSetChanged();
                    // An empty first page shows the empty view; an empty later page changes
                    // nothing, leaving the rows already loaded on screen.
                    if (array.length() == 0) {
                        if (page == 1) {
                            homeMenuLoadinglayout.showEmpty();
                        }
                    } else {
                        homeMenuLoadinglayout.showContent();
                    }
                } else {
                    homeMenuLoadinglayout.showError();
                }
            }

            @Override
            public void onError(String error) {
                homeMenuLoadinglayout.showError();
            }


        });

    }


    /**
     * 获取framepopupwindow
     */
    private void getPopupWindow() {
        // A non-null popup is only dismissed here; it is rebuilt only after the confirm button, an
        // outside touch or the back key has set the field back to null.
        if (popupWindow != null) {
            popupWindow.dismiss();
            return;
        } else {
            initPopuptWindow();
        }
    }

    public void initPopuptWindow() {
        //获取自定义布局文件的视图
        popupWindow_view = View.inflate(this, R.layout.popupwindow_right, null);

        //创建PopupWindow对象，指定宽度和高度
        popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        //设置动画
        popupWindow.setAnimationStyle(R.style.AnimationFade);
        //设置popwindow背景
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(OneOnManyActivity.this, 1f);   //取消背景遮罩
            }
        });

        gridView1 = popupWindow_view.findViewById(R.id.gridview1);
        gridView2 = popupWindow_view.findViewById(R.id.gridview2);
        gridView3 = popupWindow_view.findViewById(R.id.gridview3);

        linearLayout = popupWindow_view.findViewById(R.id.popupwindow_right_ll3);
        // The third filter section, the difficulty grid, is made visible on this screen.
        linearLayout.setVisibility(View.VISIBLE);

        Button ok = popupWindow_view.findViewById(R.id.btn_ok);
        Button reset = popupWindow_view.findViewById(R.id.btn_cancal);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last checked entry wins, but the item click handlers keep at most one entry
                // checked per list. If no school or subject is checked, that id is cleared; if no
                // difficulty is checked, the previous id is kept until reset clears it.
                schoolId = "";
                for (int i = 0; i < schools.size(); i++) {
                    if (schools.get(i).isChecked()) {
                        schoolId = schools.get(i).getId();
                    }
                }
                // selectKm is reset together with projectId so that, if no subject is checked, no
                // stale index is checked again after a later subject reload.
                selectKm = -1;
                projectId = "";
                for (int i = 0; i < projects.size(); i++) {
                    if (projects.get(i).isChecked()) {
                        selectKm = i;
                        projectId = projects.get(i).getId();
                    }
                }
                for (int i = 0; i < difficults.size(); i++) {
                    if (difficults.get(i).isChecked()) {
                        difficultId = difficults.get(i).getId();
                    }
                }
                // Confirming always reloads from page 1 with the new ids, keeping the sort values
                // already chosen.
                datas.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                initData(page, schoolId, projectId, difficultId);
                if (popupWindow != null && popupWindow.isShowing()) {
                    //确定后，pop收起
                    popupWindow.dismiss();
                    // Setting the field to null makes the next tap on the title button build a new
                    // popup, which fetches subjects again for the new schoolId.
                    popupWindow = null;
                }
            }
        });

        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset only clears checks and ids in memory; the list is not reloaded until the
                // confirm button is pressed.
                for (int i = 0; i < schools.size(); i++) {
                    schools.get(i).setChecked(false);
                }
                for (int i = 0; i < projects.size(); i++) {
                    projects.get(i).setChecked(false);
                }
                for (int i = 0; i < difficults.size(); i++) {
                    difficults.get(i).setChecked(false);
                }
                // The grid adapters keep their own saved selections, which must be cleared as well
                // or their cells would still appear selected.
                mydapter.getSaveList().clear();
                mydapter.notifyDataSetChanged();
                mydapter2.getSaveList().clear();
                mydapter2.notifyDataSetChanged();
                mydapter3.getSaveList().clear();
                mydapter3.notifyDataSetChanged();
                schoolId = "";
                projectId = "";
                difficultId = "";
                selectKm = -1;
            }
        });

        mydapter = new GridviewAdapter(schools, this);
        gridView1.setAdapter(mydapter);
        gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The subject list is reloaded before the tapped school's check is toggled: for that
                // school, or for school "1", shown when none is chosen, when the tap unchecks it.
                initProject(schools.get(position).isChecked() ? "1" : schools.get(position).getId());
                schools.get(position).setChecked(!schools.get(position).isChecked());
                for (int i = 0; i < schools.size(); i++) {
                    if (i != position) {
                        schools.get(i).setChecked(false);
                    }
                }
                // The subject list is being replaced for another school, so the remembered subject
                // index would point at a different entry.
                if (-1 != selectKm) {
                    selectKm = -1;
                }
                mydapter.notifyDataSetChanged();
            }
        });
        mydapter2 = new GridviewAdapter(projects, this);
        gridView2.setAdapter(mydapter2);
        gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggling the tapped entry and unchecking all others keeps at most one subject
                // checked; the school and difficulty grids use the same rule.
                projects.get(position).setChecked(!projects.get(position).isChecked());
                for (int i = 0; i < projects.size(); i++) {
                    if (i != position) {
                        projects.get(i).setChecked(false);
                    }
                }
                mydapter2.notifyDataSetChanged();
            }
        });
        // The first subject list shown matches the last confirmed school, or school "1" when none
        // has been confirmed.
        if (StringUtil.isNull(schoolId)) {
            initProject("1");
        } else {
            initProject(schoolId);
        }

        mydapter3 = new GridviewAdapter(difficults, this);
        gridView3.setAdapter(mydapter3);
        gridView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                difficults.get(position).setChecked(!difficults.get(position).isChecked());
                for (int i = 0; i < difficults.size(); i++) {
                    if (i != position) {
                        difficults.get(i).setChecked(false);
                    }
                }
                mydapter3.notifyDataSetChanged();
            }
        });

        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches inside the popup view are consumed here; touches outside it make
                // inRangeOfView dismiss the popup and clear the field.
                if (inRangeOfView(popupWindow_view, event)) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Compares the touch's raw screen coordinates against the view's screen bounds, edges
     * included: for a view at x 600 with width 480, rawX 600 to 1080 counts as inside and rawX 500
     * as outside.
     */
    private boolean inRangeOfView(View view, MotionEvent ev) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        if (ev.getRawX() < x ||
                ev.getRawX() > (x + view.getWidth()) ||
                ev.getRawY() < y ||
                ev.getRawY() > (y + view.getHeight())
                ) {
            if (popupWindow != null && popupWindow.isShowing()) {
                //当点击了屏幕后，pop收起
                popupWindow.dismiss();
                popupWindow = null;
            }
            return false;
        }
        return true;
    }

    /**
     * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        // Changes the alpha of the whole activity window, so 0.5 dims everything behind the popup
        // and 1 restores full opacity.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    @Override
    public void onBackPressed() {
        // Clearing the field lets the next tap build a fresh popup.
        if (popupWindow != null && popupWindow.isShowing()) {
            //按返回键后，pop收起
            popupWindow.dismiss();
            popupWindow = null;
        }
        super.onBackPressed();
    }

    /**
     * 获取科目列表
     */
    private void initProject(String gradeId) {
        // The list is emptied before the request, so the grid shows no subjects once it next
        // redraws, and stays empty if the request fails.
        projects.clear();
        // 构建请求
        new OkHttpUtil(this).get("http://203.0.113.1/app/findGradeSubjectInfoByGradeToSchool?grade=" + gradeId, new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String body) throws JSONException {
                Log.e("科目", "=====" + body);
                JSONObject jsonObject = new JSONObject(body);
                JSONArray array = jsonObject.getJSONArray("result");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject1 = array.getJSONObject(i);
                    // Each subject becomes a Classify entry of its id and subject name, unchecked.
                    projects.add(new Classify(jsonObject1.getString("id"), jsonObject1.getString("subject")));
                }
                // Checks again the subject chosen before the popup was rebuilt, by its position in
                // the newly fetched list.
                if (-1 != selectKm) {
                    projects.get(selectKm).setChecked(true);
                }
                mydapter2.notifyDataSetChanged();
            }

            @Override
            public void onError(String error) {
            }
        });
    }


    private void initMenu() {
        String[] titles = {"星级", "销量", "价格"};
        // The activity is passed both as the context and as the listener that receives filter
        // results.
        homeMenuDropDownMenu.setMenuAdapter(new DropMenuAdapter(this, titles, this));
    }


    @Override
    public void onFilterDone(int position, String positionTitle, String urlValue) {
        // 更新菜单标题，只保留当前选中的排序条件并重新加载
        homeMenuDropDownMenu.setPositionIndicatorText(FilterUrl.instance().position, FilterUrl.instance().positionTitle);
        homeMenuDropDownMenu.close();
        // Only the tapped tab's sort is kept and the other two tabs get their default titles back;
        // for example picking tab 1 sets buySort from singleTwoPosition, clears starSort and
        // priceSort, and relabels tabs 0 and 2.
        if (FilterUrl.instance().position == 0) {
            starSort = FilterUrl.instance().singleOnePosition;
            homeMenuDropDownMenu.setPositionIndicatorText(1, "销量");
            homeMenuDropDownMenu.setPositionIndicatorText(2, "价格");
            buySort = "";
            priceSort = "";
        } else if (FilterUrl.instance().position == 1) {
            buySort = FilterUrl.instance().singleTwoPosition;
            homeMenuDropDownMenu.setPositionIndicatorText(0, "星级");
            homeMenuDropDownMenu.setPositionIndicatorText(2, "价格");
            starSort = "";
            priceSort = "";
        } else if (FilterUrl.instance().position == 2) {
            priceSort = FilterUrl.instance().singleThreePosition;
            homeMenuDropDownMenu.setPositionIndicatorText(0, "星级");
            homeMenuDropDownMenu.setPositionIndicatorText(1, "销量");
            starSort = "";
            buySort = "";
        }

        // A sort change clears the list and shows the loading view before reloading from page 1
        // with the current filter ids.
        datas.clear();
        adapter.notifyDataSetChanged();
        homeMenuLoadinglayout.showLoading();
        page = 1;
        initData(page, schoolId, projectId, difficultId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // FilterUrl is a shared singleton, so it is cleared here to keep this screen's sort choice
        // from carrying into the next instance.
        FilterUrl.instance().clear();
    }

}
