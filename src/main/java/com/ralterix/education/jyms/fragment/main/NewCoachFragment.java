/*
 * Lets a student post a timed tutoring request and then watch teachers accept it. On lazy creation
 * it binds both panels, sets up the photo grid and the teacher list, and asks the server for the
 * user's unfinished order: status "1" shows the waiting panel (view_two) with a countdown, and
 * status "2" shows the request form (view_one). Publishing checks the form, uploads the photos,
 * then posts the order with the returned photo path. On success it switches to the waiting panel
 * and starts a 30-minute countdown and a Timer that ticks every 5 seconds. Each tick reaches the
 * main-thread handler, which reloads the teacher list for orderId, and the timer is stopped on
 * cancel, on opening a teacher or when the view is destroyed.
 */
package com.ralterix.education.jyms.fragment.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.activity.coach.HistoryCoachActivity;
import com.ralterix.education.jyms.activity.home.OneononeDetailsActivity;
import com.ralterix.education.jyms.adapter.AbsAdapter;
import com.ralterix.education.jyms.bean.JavaBean;
import com.ralterix.education.jyms.chat.ui.ChatActivity;
import com.ralterix.education.jyms.utils.DateUtil;
import com.ralterix.education.jyms.utils.DefaultShared;
import com.ralterix.education.jyms.utils.GlidLoad;
import com.ralterix.education.jyms.utils.LazyFragment;
import com.ralterix.education.jyms.utils.LoadingUtils;
import com.ralterix.education.jyms.utils.OkHttpUtil;
import com.ralterix.education.jyms.utils.StringUtil;
import com.ralterix.education.jyms.utils.ToastUtils;
import com.ralterix.education.jyms.view.CircleImageView;
import com.ralterix.education.jyms.view.InnerListview;
import com.ralterix.education.jyms.view.bag.BGAPhotoPickerActivity;
import com.ralterix.education.jyms.view.bag.BGAPhotoPickerPreviewActivity;
import com.ralterix.education.jyms.view.bag.BGASortableNinePhotoLayout;
import com.ralterix.education.jyms.view.countdownview.CountdownView;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 新的辅导
 */
public class NewCoachFragment extends LazyFragment implements BGASortableNinePhotoLayout.Delegate {
    /**
     * Request codes that let onActivityResult tell the picker's result (add photos) from the
     * preview's result (replace photos).
     */
    private static final int RC_CHOOSE_PHOTO = 1;
    private static final int RC_PHOTO_PREVIEW = 2;

    @BindView(R.id.fg_coach_tv_left_minus)
    TextView fgCoachTvLeftMinus;
    /**
     * Holds the lower bound of the expected price range as one-decimal text; the stepper methods
     * parse it as a double, and httpPublish sends it unchanged as startPrice.
     */
    @BindView(R.id.fg_coach_tv_left_num)
    TextView fgCoachTvLeftNum;
    @BindView(R.id.fg_coach_tv_left_add)
    TextView fgCoachTvLeftAdd;
    @BindView(R.id.fg_coach_tv_right_minus)
    TextView fgCoachTvRightMinus;
    /**
     * Holds the upper bound of the price range, kept by right_minus/right_add between 10.0 and
     * 15.0 and sent as endPrice.
     */
    @BindView(R.id.fg_coach_tv_right_num)
    TextView fgCoachTvRightNum;
    @BindView(R.id.fg_coach_tv_right_add)
    TextView fgCoachTvRightAdd;
    /**
     * Hint banner that is hidden when its own close text is tapped in onViewClicked.
     */
    @BindView(R.id.fg_coach_fl_off_hint)
    FrameLayout fgCoachFlOffHint;
    @BindView(R.id.fg_coach_new_history)
    ImageView fgCoachNewHistory;
    @BindView(R.id.fg_coach_tv_off_hint)
    TextView fgCoachTvOffHint;
    @BindView(R.id.fg_coach_ll_phase)
    LinearLayout fgCoachLlPhase;
    @BindView(R.id.fg_coach_ll_project)
    LinearLayout fgCoachLlProject;
    @BindView(R.id.fg_coach_ll_type)
    LinearLayout fgCoachLlType;
    @BindView(R.id.fg_coach_ll_teacher_level)
    LinearLayout fgCoachLlTeacherLevel;
    @BindView(R.id.fg_coach_et_question)
    EditText fgCoachEtQuestion;
    @BindView(R.id.fg_coach_photolayout)
    BGASortableNinePhotoLayout fgCoachPhotolayout;
    @BindView(R.id.fg_coach_tv_publish)
    TextView fgCoachTvPublish;
    @BindView(R.id.fg_coach_tv_phase)
    TextView fgCoachTvPhase;
    @BindView(R.id.fg_coach_tv_project)
    TextView fgCoachTvProject;
    @BindView(R.id.fg_coach_tv_type)
    TextView fgCoachTvType;
    @BindView(R.id.fg_coach_tv_teacher_level)
    TextView fgCoachTvTeacherLevel;
    /**
     * The two top-level panels are looked up by id rather than bound: view_one is the request
     * form, view_two the waiting panel, and every state change shows one and hides the other.
     */
    private View view_one;
    private View view_two;

    private int tag = 0;
    /**
     * Read from shared preferences in initView, with "" when nothing is stored; used for the
     * status query and the teacher-list query.
     */
    private String userId = "";

    /**
     * Created with no Looper argument, so it uses the looper of the thread that builds the
     * fragment; this lets MyTask, running on the Timer's thread, hand UI work back to that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 1 is the only message, sent by MyTask; each one forces the waiting panel
            // visible and re-queries teachers with the current orderId.
            if (msg.what == 1) {
                //刷新
                Log.e("handleMessageTAG","===="+tag);
                view_one.setVisibility(View.GONE);
                view_two.setVisibility(View.VISIBLE);
                getTeacherInfo(orderId);
            }
        }
    };
    /**
     * A non-null timer means polling is active; each stop path cancels, purges and nulls it, so
     * the null checks keep a second stop from touching a cancelled Timer.
     */
    private Timer timer = null;
    private TimerTask task = null;
    /**
     * Replaced with the photo grid's current paths when publish is tapped; http_update uploads
     * exactly this list.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    private ArrayList<String> urls = new ArrayList<>();

    /**
     * Loading dialog created anew for each publish and dismissed in both the success and error
     * callbacks.
     */
    private Dialog dialog = null;
    /**
     * Set from the upload response's result.path just before httpPublish runs, so it always
     * carries the latest upload.
     */
    private String photo = "";  //上传照片返回的字符串

    /**
     * Filled by the picker in selectBottom; an empty parentId makes the subject row show a toast
     * instead of loading subjects.
     */
    private String parentId = "";  //学段ID
    private  String subjectId = "";  //科目ID
    private String teacherLevel = ""; //老师等级
    /**
     * Set by both initStauts and a successful publish; used by cancel (editStauts) and by every
     * polling tick.
     */
    private String orderId = "";   //订单ID

    @Override
    protected void onCreateViewLazy(Bundle bundle) {
        super.onCreateViewLazy(bundle);
        setContentView(R.layout.fragment_new_coach);
        ButterKnife.bind(this, getRootView());
        view_one = getRootView().findViewById(R.id.fg_coach_one);
        view_two = getRootView().findViewById(R.id.fg_coach_new_two);
        initView();
        initStauts();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Cancelling here stops new ticks once the view is gone, since each tick would touch views
        // and start a request.
        super.onDestroyView();
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    /**
     * Views of the waiting panel; they sit under the same root, so the single ButterKnife.bind in
     * onCreateViewLazy fills them too.
     */
    @BindView(R.id.coach_new_two_publish_tv_number)
    TextView coachNewTwoPublishTvNumber;
    @BindView(R.id.coach_new_two_publish_tv_close)
    TextView coachNewTwoPublishTvClose;
    @BindView(R.id.coach_new_two_publish_countdown)
    CountdownView coachNewTwoPublishCountdown;
    @BindView(R.id.coach_new_two_publish_tv_details)
    LinearLayout coachNewTwoPublishTvDetails;
    @BindView(R.id.coach_new_two_ll_publish)
    LinearLayout coachNewTwoLlPublish;
    @BindView(R.id.coach_new_two_details_ll_back)
    LinearLayout coachNewTwoDetailsLlBack;
    @BindView(R.id.coach_new_two_details_tv_school)
    TextView coachNewTwoDetailsTvSchool;
    @BindView(R.id.coach_new_two_details_tv_price)
    TextView coachNewTwoDetailsTvPrice;
    @BindView(R.id.coach_new_two_details_tv_name)
    TextView coachNewTwoDetailsTvName;
    @BindView(R.id.coach_new_two_details_tv_project)
    TextView coachNewTwoDetailsTvProject;
    @BindView(R.id.coach_new_two_ll_details)
    LinearLayout coachNewTwoLlDetails;
    @BindView(R.id.coach_three_ll_nodata)
    LinearLayout coachThreeLlNodata;
    @BindView(R.id.coach_two_listview)
    InnerListview coachTwoListview;
    /**
     * datas backs the teacher list adapter and is refilled in getTeacherInfo; selectLists is one
     * option list shared by all pickers and cleared before each refill.
     */
    private List<JavaBean> datas;
    private AbsAdapter<JavaBean> adapter;
    private List<JavaBean> selectLists;

    private void initView() {
        userId = DefaultShared.getStringValue(getActivity(), "id", "");
        // Caps the grid at 9 photos; the picker is then allowed 9 minus the current count, e.g. 4
        // photos already present leaves 5 more.
        fgCoachPhotolayout.setMaxItemCount(9);
        fgCoachPhotolayout.setEditable(true);
        fgCoachPhotolayout.setSortable(true);
        fgCoachPhotolayout.setPlusEnable(true);
        fgCoachPhotolayout.setDelegate(this);
        selectLists = new ArrayList<>();

        datas = new ArrayList<>();
        // Binds one teacher row using the field layout filled in getTeacherInfo: 2 avatar path, 3
        // name, 4 teaching years, 5 subject, 6 service count, 7 price, 8 sex, 10 chat user name.
        adapter = new AbsAdapter<JavaBean>(getActivity(), datas, R.layout.oneonone_item) {
            @Override
            public void showData(AbsAdapter.ViewHolder holder, final JavaBean list, int position) {
                CircleImageView mImageView = holder.getView(R.id.oneonone_item_cir);
                TextView tv_sex = holder.getView(R.id.oneonone_item_tv_sex);
                TextView tv_name = holder.getView(R.id.oneonone_item_tv_name);
                TextView tv_age = holder.getView(R.id.oneonone_item_tv_age);
                TextView tv_project = holder.getView(R.id.oneonone_item_tv_project);
                TextView tv_person_time = holder.getView(R.id.oneonone_item_tv_person_time);
                TextView tv_price = holder.getView(R.id.oneonone_item_tv_price);
                ImageView img_status = holder.getView(R.id.oneonone_img_stauts);
                LinearLayout ll_zixun = holder.getView(R.id.oneonone_ll_zixun);

                ll_zixun.setVisibility(View.VISIBLE);
                img_status.setVisibility(View.GONE);

                // Sex "1" shows 男; any other value, including an empty string, shows 女.
                if ("1".equals(list.getJavabean8())) {
                    tv_sex.setText("男");
                } else {
                    tv_sex.setText("女");
                }
                // The avatar field is a relative path, so it is prefixed with the server base
                // before loading into the round image.
                GlidLoad.CircleImage(getActivity(), "http://203.0.113.1:8585/" + list.getJavabean2(), mImageView);
                tv_name.setText(list.getJavabean3());
                tv_age.setText("教龄" + list.getJavabean4() + "年");  //教龄
                tv_project.setText(list.getJavabean5());  //科目
                tv_person_time.setText(list.getJavabean6() + "/人次");
                tv_price.setText("¥" + list.getJavabean7() + "元/分");
                // The consult button opens a one-to-one chat (chatType 1) with the teacher's chat
                // user name from the row.
                ll_zixun.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), ChatActivity.class);
                        intent.putExtra("chatType", 1);
                        intent.putExtra("userId", list.getJavabean10());
                        startActivity(intent);
                    }
                });
            }
        };
        coachTwoListview.setAdapter(adapter);
        // A row tap opens teacher details with the teacher id, type "2", liveType "fudao" and the
        // row's order id, then stops the countdown and the polling timer.
        coachTwoListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), OneononeDetailsActivity.class);
                intent.putExtra("teacherId", datas.get(position).getJavabean1());
                intent.putExtra("type", "2");
                intent.putExtra("liveType", "fudao");
                intent.putExtra("orderId", datas.get(position).getJavabean9());
                startActivity(intent);
                if (timer != null) {
                    coachNewTwoPublishCountdown.stop();
                    timer.cancel();
                    timer.purge();
                    timer = null;
                }
            }
        });

    }

    /**
     * 初始化状态
     */
    private void initStauts() {
        // Asks the server for the user's unfinished timed order, keyed by userInfo.id, to decide
        // which panel to show on entry.
        Map<String, Object> map = new HashMap<>();
        map.put("userInfo.id", userId);
        new OkHttpUtil(getActivity()).post("http://203.0.113.1/app/order/findTimeOrderInfoUndone", map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String data) throws JSONException {
                Log.e("获取当前辅导状态", "=====" + data);
                JSONObject object = new JSONObject(data);
                JSONObject jo_result = object.getJSONObject("result");
                // Only "1" and "2" change the panels; any other status leaves visibility as the
                // layout defines it.
                String orderStatus = jo_result.getString("orderStatus");
                // orderId is stored before branching, so both the waiting and form states keep the
                // server's id.
                orderId = jo_result.getString("id");
                if ("1".equals(orderStatus)) {
                    view_one.setVisibility(View.GONE);
                    view_two.setVisibility(View.VISIBLE);
                    String createTime = jo_result.getString("createTime");
                    try {
                        // Remaining time is the creation time plus 30 minutes minus now, e.g.
                        // created at 10:00 and now 10:12 gives 18 minutes, 1,080,000 ms. When none
                        // is left, the waiting panel still shows but no countdown or polling
                        // starts.
                        long startTime = DateUtil.stringParserLong(createTime);
                        long endTime = startTime + (30 * 60 * 1000);
                        long leftTime = endTime - DateUtil.currentDateParserLong();
                        Log.e("createTime","===="+endTime);
                        Log.e("当前时间","===="+leftTime);
                        if (leftTime>0){
                            coachNewTwoPublishCountdown.start(leftTime);
                            timer = new Timer(true);
                            task = new MyTask();
                            // Daemon timer with delay 0, so the first teacher-list refresh happens
                            // at once and then every 5000 ms.
                            timer.schedule(task, 0, 5000);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Phase codes 1, 2 and 3 map to 小学, 初中 and 高中; other values leave the label
                    // unchanged.
                    String school = jo_result.getString("school");
                    if ("1".equals(school)) {
                        coachNewTwoDetailsTvSchool.setText("学段：小学");
                    } else if ("2".equals(school)) {
                        coachNewTwoDetailsTvSchool.setText("学段：初中");
                    } else if ("3".equals(school)) {
                        coachNewTwoDetailsTvSchool.setText("学段：高中");
                    }
                    String startPrice = jo_result.getString("startPrice");
                    String endPrice = jo_result.getString("endPrice");
                    coachNewTwoDetailsTvPrice.setText("期望价格区间：" + startPrice + "元~" + endPrice + "元/分钟");
                    JSONObject jo_userInfo = jo_result.getJSONObject("userInfo");
                    coachNewTwoDetailsTvName.setText("姓名：" + jo_userInfo.getString("nickName"));
                    JSONObject jo_gradeSubjectInfo = jo_result.getJSONObject("gradeSubjectInfo");
                    coachNewTwoDetailsTvProject.setText("科目：" + jo_gradeSubjectInfo.getString("subject"));
                } else if ("2".equals(orderStatus)) {
                    view_one.setVisibility(View.VISIBLE);
                    view_two.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onStart() {

            }
        });
    }


    /**
     * One listener serves the form's buttons and rows as well as the waiting panel's cancel,
     * details and back controls.
     */
    @OnClick({R.id.fg_coach_tv_left_minus, R.id.fg_coach_tv_left_add, R.id.fg_coach_tv_right_minus,
            R.id.fg_coach_tv_right_add, R.id.fg_coach_new_history, R.id.fg_coach_tv_off_hint,
            R.id.fg_coach_ll_phase, R.id.fg_coach_ll_project, R.id.fg_coach_ll_type, R.id.fg_coach_ll_teacher_level, R.id.fg_coach_tv_publish,
            R.id.coach_new_two_publish_tv_close, R.id.coach_new_two_publish_tv_details, R.id.coach_new_two_details_ll_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fg_coach_tv_left_minus:
                left_minus();
                break;
            case R.id.fg_coach_tv_left_add:
                left_add();
                break;
            case R.id.fg_coach_tv_right_minus:
                right_minus();
                break;
            case R.id.fg_coach_tv_right_add:
                right_add();
                break;
            case R.id.fg_coach_new_history:
                startActivity(new Intent(getActivity(), HistoryCoachActivity.class));
                break;
            case R.id.fg_coach_tv_off_hint:
                fgCoachFlOffHint.setVisibility(View.GONE);
                break;
            case R.id.fg_coach_ll_phase:
                // Phase options are built locally as ids 1 to 3 with their labels; the shared list
                // is cleared first so only these three are shown.
                selectLists.clear();
                JavaBean bean1=new JavaBean();
                bean1.setJavabean1("1");
                bean1.setJavabean2("小学");
                JavaBean bean2=new JavaBean();
                bean2.setJavabean1("2");
                bean2.setJavabean2("初中");
                JavaBean bean3=new JavaBean();
                bean3.setJavabean1("3");
                bean3.setJavabean2("高中");
                selectLists.add(bean1);
                selectLists.add(bean2);
                selectLists.add(bean3);
                selectBottom(selectLists, "选择学段", fgCoachTvPhase);
                break;
            case R.id.fg_coach_ll_project:
                // Subjects are fetched per phase, so without a chosen phase only a toast appears.
                if (StringUtil.isNull(parentId)) {
                    ToastUtils.show(getActivity(), "请先选择学段");
                } else {
                    initProject();
                }
                break;
            case R.id.fg_coach_ll_teacher_level:
                // Teacher levels are ids 0 to 3, where 0 means no preference.
                selectLists.clear();
                JavaBean level_0=new JavaBean();
                level_0.setJavabean1("0");
                level_0.setJavabean2("不限");
                JavaBean level_1=new JavaBean();
                level_1.setJavabean1("1");
                level_1.setJavabean2("初级");
                JavaBean level_2=new JavaBean();
                level_2.setJavabean1("2");
                level_2.setJavabean2("中级");
                JavaBean level_3=new JavaBean();
                level_3.setJavabean1("3");
                level_3.setJavabean2("高级");
                selectLists.add(level_0);
                selectLists.add(level_1);
                selectLists.add(level_2);
                selectLists.add(level_3);
                selectBottom(selectLists, "选择教师等级", fgCoachTvTeacherLevel);
                break;
            case R.id.fg_coach_tv_publish:
                // Each check compares the label with its placeholder text, so a field counts as
                // filled once the picker has replaced the placeholder; choosing a new phase
                // restores the subject placeholder and trips the second check again.
                if ("请选择学段".equals(fgCoachTvPhase.getText().toString())) {
                    ToastUtils.show(getActivity(), "请选择学段");
                    return;
                }
                if ("请选择科目".equals(fgCoachTvProject.getText().toString())) {
                    ToastUtils.show(getActivity(), "请选择科目");
                    return;
                }
                if (TextUtils.isEmpty(fgCoachEtQuestion.getText().toString())) {
                    ToastUtils.show(getActivity(), "请输入问题描述");
                    return;
                }
                if ("请选择教师等级".equals(fgCoachTvTeacherLevel.getText().toString())) {
                    ToastUtils.show(getActivity(), "请选择教师等级");
                    return;
                }
                // At least one photo is required; publishing is chained, with the upload running
                // first and httpPublish called from its success callback.
                selectedPhotos = fgCoachPhotolayout.getData();
                if (selectedPhotos.size() > 0) {
                    http_update();
                } else {
                    ToastUtils.show(getActivity(), "请上传照片，以方便老师解答");
                }
                break;
            case R.id.coach_new_two_publish_tv_close:
                //取消发布
                editStauts("2", orderId);
                break;
            case R.id.coach_new_two_publish_tv_details:
                // Details and back swap the two sub-panels inside the waiting panel.
                coachNewTwoLlDetails.setVisibility(View.VISIBLE);
                coachNewTwoLlPublish.setVisibility(View.GONE);
                break;
            case R.id.coach_new_two_details_ll_back:
                coachNewTwoLlDetails.setVisibility(View.GONE);
                coachNewTwoLlPublish.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 发布
     */
    private void httpPublish() {
        // Posts the order and, on success, moves the screen into the waiting state.
        dialog = LoadingUtils.createLoadingDialog(getActivity(), "正在提交...");
        dialog.show();
        Map<String, Object> map = new HashMap<>();
        // Prices are sent as the displayed one-decimal text; classType "2" and orderStatus "1" are
        // fixed, and the user id is read again from preferences.
        map.put("school", parentId);
        map.put("gradeSubjectInfo.id", subjectId);
        map.put("startPrice", fgCoachTvLeftNum.getText().toString());
        map.put("endPrice", fgCoachTvRightNum.getText().toString());
        map.put("teacherLevel", teacherLevel);
        map.put("problemDescription", fgCoachEtQuestion.getText().toString());
        map.put("photo", photo);
        map.put("userInfo.id", DefaultShared.getStringValue(getActivity(), "id", ""));
        map.put("classType", "2");
        map.put("orderStatus", "1");
        new OkHttpUtil(getActivity()).post("http://203.0.113.1/app/order/addPushTimeOrderInfo", map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String data) throws JSONException {
                Log.e("发布需求", "======" + data);
                dialog.dismiss();
                // A body of exactly "-1" counts as failure and changes nothing; any other body is
                // parsed as JSON with a result object.
                if (!"-1".equals(data)) {
                    ToastUtils.show(getActivity(), "发布成功");
                    view_one.setVisibility(View.GONE);
                    view_two.setVisibility(View.VISIBLE);
                    JSONObject object = new JSONObject(data);
                    JSONObject jo_result = object.getJSONObject("result");
                    orderId = jo_result.getString("id");

                    coachNewTwoPublishCountdown.setTag("test2");
                    // A new order gets the full 30 minutes, the same window initStauts later
                    // recomputes from createTime.
                    coachNewTwoPublishCountdown.start(30 * 60 * 1000);

                    timer = new Timer(true);
                    task = new MyTask();
                    // As in initStauts, the first refresh is immediate and then repeats every 5
                    // seconds.
                    timer.schedule(task, 0, 5000);  //5秒刷新一次

                    // Fills the details sub-panel from the created order, using the same field
                    // mapping as initStauts.
                    String school = jo_result.getString("school");
                    if ("1".equals(school)) {
                        coachNewTwoDetailsTvSchool.setText("学段：小学");
                    } else if ("2".equals(school)) {
                        coachNewTwoDetailsTvSchool.setText("学段：初中");
                    } else if ("3".equals(school)) {
                        coachNewTwoDetailsTvSchool.setText("学段：高中");
                    }
                    String startPrice = jo_result.getString("startPrice");
                    String endPrice = jo_result.getString("endPrice");
                    coachNewTwoDetailsTvPrice.setText("期望价格区间：" + startPrice + "元~" + endPrice + "元/分钟");
                    JSONObject jo_userInfo = jo_result.getJSONObject("userInfo");
                    coachNewTwoDetailsTvName.setText("姓名：" + jo_userInfo.getString("nickName"));
                    JSONObject jo_gradeSubjectInfo = jo_result.getJSONObject("gradeSubjectInfo");
                    coachNewTwoDetailsTvProject.setText("科目：" + jo_gradeSubjectInfo.getString("subject"));
                }
            }

            @Override
            public void onError(String error) {
                dialog.dismiss();
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * 修改订单的状态，id为订单id
     */
    private void editStauts(String type, String id) {
        // Sends orderStatus "0" for the given order id; any reply other than "-1" returns to the
        // form and stops polling.
        Map<String, Object> map = new HashMap<>();
        map.put("orderStatus", "0");
        map.put("id", id);
        new OkHttpUtil(getActivity()).post("http://203.0.113.1/app/order/updatePushTimeOrderInfoStatus", map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                Log.e("修改辅导订单状态1111", "=====" + data);
                if (!"-1".equals(data)) {
                    view_one.setVisibility(View.VISIBLE);
                    view_two.setVisibility(View.GONE);
                    if (timer != null) {
                        timer.cancel();
                        timer.purge();
                        timer = null;
                    }
                }
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * 设置金额减
     */
    private void left_minus() {
        // Lowers the start price by 0.1 with a floor of 0.0: 0.1 is not below 0.1, so it drops to
        // 0.0, and then 0.0 triggers the toast and stays. Formatting with one decimal hides
        // floating drift such as 0.30000000000000004, and Locale.US keeps the '.' separator that
        // Double.valueOf parses next time.
        double num = Double.valueOf(fgCoachTvLeftNum.getText().toString());
        if (num < 0.1) {
            ToastUtils.show(getActivity(), "起始金额不能小于0.0");
        } else {
            num -= 0.1;
        }
        fgCoachTvLeftNum.setText(String.format(Locale.US, "%.1f", num));
    }

    /**
     * 设置金额增
     */
    private void left_add() {
        double num = Double.valueOf(fgCoachTvLeftNum.getText().toString());
        // Ceiling of 10.0: 9.9 steps to 10.0, and 10.0 then shows the toast and stays.
        if (num >= 10) {
            ToastUtils.show(getActivity(), "起始金额不能大于10.0");
        } else {
            num += 0.1;
        }
        fgCoachTvLeftNum.setText(String.format(Locale.US, "%.1f", num));
    }

    /**
     * 设置金额减
     */
    private void right_minus() {
        double num = Double.valueOf(fgCoachTvRightNum.getText().toString());
        // Floor of 10.0 for the end price: 10.1 is not below 10.1, so it steps to 10.0 (shown as
        // "10.0"), and the next tap shows the toast.
        if (num < 10.1) {
            ToastUtils.show(getActivity(), "起始金额不能小于10.0");
        } else {
            num -= 0.1;
        }
        fgCoachTvRightNum.setText(String.format(Locale.US, "%.1f", num));
    }

    /**
     * 设置金额增
     */
    private void right_add() {
        double num = Double.valueOf(fgCoachTvRightNum.getText().toString());
        // Ceiling of 15.0, the same scheme as left_add.
        if (num >= 15) {
            ToastUtils.show(getActivity(), "起始金额不能大于15.0");
        } else {
            num += 0.1;
        }
        fgCoachTvRightNum.setText(String.format(Locale.US, "%.1f", num));
    }


    /**
     * Shows a bottom wheel of the options' labels; the chosen index maps back into the same list,
     * and the title decides which id field (phase, subject or level) is stored. The picker is
     * attached to fg_coach_rl so it overlays inside the fragment.
     */
    private void selectBottom(final List<JavaBean> data, final String title, final TextView tv) {
        List<String> items1 = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            items1.add(data.get(i).getJavabean2());
        }
        OptionsPickerView pv = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View view) {
                if ("选择学段".equals(title)) {
                    //学段
                    parentId = data.get(options1).getJavabean1();
                    tv.setText(data.get(options1).getJavabean2());
                    fgCoachTvProject.setText("请选择科目");
                } else if ("选择科目".equals(title)) {
                    //科目
                    subjectId = data.get(options1).getJavabean1();
                    tv.setText(data.get(options1).getJavabean2());
                } else if ("选择教师等级".equals(title)) {
                    //教师等级
                    teacherLevel = data.get(options1).getJavabean1();
                    tv.setText(data.get(options1).getJavabean2());
                } else {
                    tv.setText(data.get(options1).getJavabean2());
                }
            }
        })
                .setTitleText(title)
                .setCancelText("取消")
                .setSubmitText("完成")
                .setDecorView((ViewGroup) getRootView().findViewById(R.id.fg_coach_rl))
                .setDividerColor(ContextCompat.getColor(getActivity(), R.color.colorTheme))
                .setTextColorCenter(ContextCompat.getColor(getActivity(), R.color.colorTheme))
                .setTitleColor(Color.BLACK)
                .setSubmitColor(ContextCompat.getColor(getActivity(), R.color.colorTheme))
                .setCancelColor(ContextCompat.getColor(getActivity(), R.color.colorTheme))
                .setContentTextSize(16)
                .build();
        pv.setPicker(items1);
        pv.show();
    }

    /**
     * 网络请求科目
     */
    private void initProject() {
        // Loads the subjects for the chosen phase as {id, subject} items and opens the picker only
        // after the response arrives.
        selectLists.clear();
        new OkHttpUtil(getActivity()).get("http://203.0.113.1/app/findGradeSubjectInfoByGradeToSchool?grade=" + parentId, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String data) throws JSONException {
                Log.e("科目", "=====" + data);
                JSONObject object = new JSONObject(data);
                JSONArray ja_result = object.getJSONArray("result");
                for (int i = 0; i < ja_result.length(); i++) {
                    JSONObject jo_list = ja_result.getJSONObject(i);
                    JavaBean bean = new JavaBean();
                    bean.setJavabean1(jo_list.getString("id"));
                    bean.setJavabean2(jo_list.getString("subject"));
                    selectLists.add(bean);
                }
                selectBottom(selectLists, "选择科目", fgCoachTvProject);
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onStart() {

            }
        });
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        // The plus tile goes through the permission wrapper rather than opening the picker
        // directly.
        choicePhotoWrapper();
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Removes the tapped tile at its position from the grid.
        fgCoachPhotolayout.removeItem(position);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Previews all current photos with every one marked selected; the preview's result
        // replaces the grid's data in onActivityResult.
        startActivityForResult(new BGAPhotoPickerPreviewActivity.IntentBuilder(getActivity())
                .previewPhotos(models) // 当前预览的图片路径集合
                .selectedPhotos(models) // 当前已选中的图片路径集合
                .maxChooseCount(fgCoachPhotolayout.getMaxItemCount()) // 图片选择张数的最大值
                .currentPosition(position) // 当前预览图片的索引
                .isFromTakePhoto(false) // 是否是拍完照后跳转过来
                .build(), RC_PHOTO_PREVIEW);
    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {
        // Reordering is only announced; the grid keeps the new order itself, and publish reads it
        // through getData.
        ToastUtils.show(getActivity(), "排序发生变化");
    }

    /**
     * Request code for the permission request, separate from the activity request codes above.
     */
    private static final int PRC_PHOTO_PICKER = 1;

    /**
     * EasyPermissions calls this method again once all requested permissions are granted, so the
     * picker opens without a second tap; that depends on the forwarding in
     * onRequestPermissionsResult.
     */
    @AfterPermissionGranted(PRC_PHOTO_PICKER)
    private void choicePhotoWrapper() {
        // Both storage write and camera are required before the picker may open.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            // 拍照后照片的存放目录
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "JYMSTakePhoto");
            startActivityForResult(new BGAPhotoPickerActivity.IntentBuilder(getActivity())
                    .cameraFileDir(takePhotoDir)  // 拍照后照片的存放目录
                    .maxChooseCount(fgCoachPhotolayout.getMaxItemCount() - fgCoachPhotolayout.getItemCount()) // 图片选择张数的最大值
                    .selectedPhotos(null) // 当前已选中的图片路径集合
                    .pauseOnScroll(false) // 滚动列表时是否暂停加载图片
                    .build(), RC_CHOOSE_PHOTO);
        } else {
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n" +
                    "2.拍照", PRC_PHOTO_PICKER, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions rerun the annotated choicePhotoWrapper after a grant.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results are appended only on RESULT_OK; the preview branch replaces the whole
        // grid with the preview's selection.
        if (resultCode == Activity.RESULT_OK && requestCode == RC_CHOOSE_PHOTO) {
            Log.e("RC_CHOOSE_PHOTO", "=======" + BGAPhotoPickerActivity.getSelectedPhotos(data));
            fgCoachPhotolayout.addMoreData(BGAPhotoPickerActivity.getSelectedPhotos(data));
        } else if (requestCode == RC_PHOTO_PREVIEW) {
            Log.e("RC_PHOTO_PREVIEW", "=======" + BGAPhotoPickerActivity.getSelectedPhotos(data));
            fgCoachPhotolayout.setData(BGAPhotoPickerPreviewActivity.getSelectedPhotos(data));
        }
    }

    /**
     * 上传照片
     */
    private void http_update() {
        Map<String, Object> map = new HashMap<>();
        // Uploads all selected photos in one request with an empty form map; on success the
        // returned path is kept and publishing begins, while an upload error ends the chain with
        // no publish.
        new OkHttpUtil(getActivity()).FileSend(selectedPhotos, map, "http://203.0.113.1/app/fileUpload", new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String data) throws JSONException {
                Log.e("上传照片返回", "=======" + data);
                JSONObject object = new JSONObject(data);
                JSONObject jo_result = object.getJSONObject("result");
                photo = jo_result.getString("path");
                httpPublish();
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * 寻找老师
     */
    private void getTeacherInfo(String orderId) {
        // Requests page 1 with a page size of 99 teachers who took this order.
        Map<String, Object> map = new HashMap<>();
        map.put("pushTimeOrderInfo.id", orderId);
        map.put("pushTimeOrderInfo.userInfo.id", userId);
        map.put("pageIndex", "1");
        map.put("pageSize", "99");
        new OkHttpUtil(getActivity()).post("http://203.0.113.1/app/order/listTeacherCoacherOrderInfo", map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String data) throws JSONException {
                Log.e("寻找老师列表", "======" + data);
                JSONObject object = new JSONObject(data);
                JSONArray ja_result = object.getJSONArray("result");
                // The list is cleared before refilling, so each 5-second poll replaces the rows
                // rather than appending them.
                datas.clear();
                for (int i = 0; i < ja_result.length(); i++) {
                    JSONObject jo_list = ja_result.getJSONObject(i);
                    JSONObject jo_teacherInfo = jo_list.getJSONObject("teacherInfo");
                    JavaBean bean = new JavaBean();
                    bean.setJavabean1(jo_teacherInfo.getString("id"));  //老师ID
                    bean.setJavabean2(jo_teacherInfo.getString("photo"));  //老师头像
                    bean.setJavabean3(jo_teacherInfo.getString("name"));  //老师名字
                    bean.setJavabean4(jo_teacherInfo.getString("teachTime"));  //教龄
                    JSONObject jo_gradeSubjectInfo = jo_teacherInfo.getJSONObject("gradeSubjectInfo");
                    bean.setJavabean5(jo_gradeSubjectInfo.getString("subject"));  //科目
                    bean.setJavabean6(jo_teacherInfo.getString("serviceNumber"));  //服务次数
                    bean.setJavabean7(jo_teacherInfo.getString("moneyCoach"));  //辅导价格
                    bean.setJavabean8(jo_teacherInfo.getString("sex"));  //性别
                    JSONObject jo_pushTimeOrderInfo = jo_list.getJSONObject("pushTimeOrderInfo");
                    // The order id comes from each item's own order object, and a row tap passes
                    // it on to the details screen.
                    bean.setJavabean9(jo_pushTimeOrderInfo.getString("id"));  //订单ID
                    bean.setJavabean10(jo_teacherInfo.getString("easemobUserName"));  //环信ID
                    datas.add(bean);
                }
                adapter.notifyDataSetChanged();
                // The empty-state view follows the result count, and the header shows how many
                // teachers have taken the order.
                if (ja_result.length() == 0) {
                    coachThreeLlNodata.setVisibility(View.VISIBLE);
                } else {
                    coachThreeLlNodata.setVisibility(View.GONE);
                }
                coachNewTwoPublishTvNumber.setText("（已有" + datas.size() + "位老师接单）");
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Runs on the Timer's background thread and does no UI work itself; it only posts message 1
     * for the handler.
     */
    class MyTask extends TimerTask {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    }

}
