/*
 * Runs a tutoring-request screen with three panels. The first is a form: school stage, a subject
 * loaded from the server for that stage, teacher level, a price range and up to nine photos. The
 * second is a waiting panel with a countdown, and the third lists the teachers who responded.
 * Publishing uploads the photos first, keeps the returned path, then posts the order and stores
 * the returned id in orderId, which the cancel button and the timer tick both use. On view
 * creation the server is asked for an unfinished order, and the matching panel is restored. A
 * daemon Timer sends messages to handler: its first tick only advances tag, the second shows the
 * teacher panel and loads the list, and the third cancels the timer.
 */
package com.ralterix.education.jyms.fragment.main;

import android.Manifest;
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.activity.home.OneononeDetailsActivity;
import com.ralterix.education.jyms.adapter.AbsReAdapter;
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
 * 辅导fragment
 */

public class CoachFragment extends LazyFragment implements BGASortableNinePhotoLayout.Delegate {

    @BindView(R.id.fg_coach_fl_off_hint)
    FrameLayout fgCoachFlOffHint;
    @BindView(R.id.fg_coach_tv_off_hint)
    TextView fgCoachTvOffHint;
    @BindView(R.id.fg_coach_tv_phase)
    TextView fgCoachTvPhase;
    @BindView(R.id.fg_coach_ll_phase)
    LinearLayout fgCoachLlPhase;
    @BindView(R.id.fg_coach_tv_project)
    TextView fgCoachTvProject;
    @BindView(R.id.fg_coach_ll_project)
    LinearLayout fgCoachLlProject;
    @BindView(R.id.fg_coach_tv_type)
    TextView fgCoachTvType;
    @BindView(R.id.fg_coach_ll_type)
    LinearLayout fgCoachLlType;
    @BindView(R.id.fg_coach_tv_teacher_level)
    TextView fgCoachTvTeacherLevel;
    @BindView(R.id.fg_coach_ll_teacher_level)
    LinearLayout fgCoachLlTeacherLevel;
    @BindView(R.id.fg_coach_tv_left_minus)
    TextView fgCoachTvLeftMinus;
    @BindView(R.id.fg_coach_tv_left_num)
    TextView fgCoachTvLeftNum;
    @BindView(R.id.fg_coach_tv_left_add)
    TextView fgCoachTvLeftAdd;
    @BindView(R.id.fg_coach_tv_right_minus)
    TextView fgCoachTvRightMinus;
    @BindView(R.id.fg_coach_tv_right_num)
    TextView fgCoachTvRightNum;
    @BindView(R.id.fg_coach_tv_right_add)
    TextView fgCoachTvRightAdd;
    @BindView(R.id.fg_coach_et_question)
    EditText fgCoachEtQuestion;
    @BindView(R.id.fg_coach_photolayout)
    BGASortableNinePhotoLayout fgCoachPhotolayout;
    @BindView(R.id.fg_coach_tv_publish)
    TextView fgCoachTvPublish;
    @BindView(R.id.coach_three_tv_coach)
    TextView coachThreeTvCoach;
    @BindView(R.id.coach_countdown)
    CountdownView coachCountdown;
    @BindView(R.id.coach_three_listview)
    RecyclerView coachThreeListview;
    @BindView(R.id.myinfo_three_btn)
    Button myinfoThreeBtn;

    /**
     * Shared backing list for every options picker (stage, subject, teacher level); each caller
     * clears it before refilling, so selectBottom always reads the options of the latest picker.
     */
    private List<JavaBean> selectLists;

    /**
     * Counts timer ticks since the last schedule: 0 before the first tick, 1 after it, 2 after the
     * teacher panel has been shown.
     */
    private int tag = 0;
    /**
     * Adapter for the teacher list in the third panel; it renders the rows in datas.
     */
    private AbsReAdapter<JavaBean> adapter;
    /**
     * Rows built from the teacher-list response; cleared and refilled on each getTeacherInfo
     * success before the adapter is notified.
     */
    private List<JavaBean> datas;
    /**
     * The three mutually exclusive panels: view_one is the request form, view_two the waiting
     * countdown, view_three the teacher list; each transition sets all three visibilities.
     */
    private View view_one, view_two, view_three;
    /**
     * Receives MyTask messages so the panel changes run on the thread that owns the views rather
     * than on the Timer's own thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 1 is handled; it is the only value MyTask sends.
            if (msg.what == 1) {
                Log.e("handleMessageTAG", "====" + tag);
                // The first tick fires immediately (delay 0 at every schedule call), so it only
                // moves tag to 1; the real switch happens one full period later.
                if (tag == 0) {
                    tag++;
                } else if (tag == 1) {
                    // Second tick: the waiting period is over, so the teacher panel is shown and
                    // loaded for the stored orderId.
                    view_one.setVisibility(View.GONE);
                    view_two.setVisibility(View.GONE);
                    view_three.setVisibility(View.VISIBLE);
                    getTeacherInfo(orderId);
                    tag++;
                } else {
                    // Any later tick stops the repeating timer, so the teacher list is fetched
                    // once per schedule.
                    Log.e("handleMessage", "====取消了");
                    timer.cancel();
                }
            }
        }
    };
    /**
     * Daemon timer, so its thread does not keep the process alive; every reschedule cancels it and
     * builds a new one, because a cancelled Timer rejects further schedule calls.
     */
    private Timer timer = new Timer(true);
    /**
     * Holds the current MyTask; a new instance is made for each schedule because a TimerTask
     * cannot be scheduled twice.
     */
    private TimerTask task = null;

    /**
     * Timer job that does no work itself; it only forwards a what == 1 message to handler.
     */
    class MyTask extends TimerTask {
        public void run() {
            // A fresh Message per run, since a Message that has been sent must not be reused.
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    }

    /**
     * Single ButterKnife click handler for the form, the hint banner, the publish button and the
     * two buttons of the later panels; views are told apart by id.
     */
    @OnClick({R.id.fg_coach_ll_phase, R.id.fg_coach_tv_off_hint, R.id.fg_coach_ll_project, R.id.fg_coach_ll_type, R.id.fg_coach_ll_teacher_level, R.id.fg_coach_tv_left_minus, R.id.fg_coach_tv_left_add, R.id.fg_coach_tv_right_minus, R.id.fg_coach_tv_right_add, R.id.fg_coach_tv_publish, R.id.coach_three_tv_coach, R.id.myinfo_three_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fg_coach_ll_phase:
                // Stage options are fixed locally; javabean1 carries the id sent as school and
                // javabean2 the label shown.
                selectLists.clear();
                JavaBean primaryJavaBean = new JavaBean();
                primaryJavaBean.setJavabean1("1");
                primaryJavaBean.setJavabean2("小学");
                JavaBean middleJavaBean = new JavaBean();
                middleJavaBean.setJavabean1("2");
                middleJavaBean.setJavabean2("初中");
                JavaBean heightJavaBean = new JavaBean();
                heightJavaBean.setJavabean1("3");
                heightJavaBean.setJavabean2("高中");
                selectLists.add(primaryJavaBean);
                selectLists.add(middleJavaBean);
                selectLists.add(heightJavaBean);
                // The title string is also the key selectBottom uses to decide which id field to
                // set, so it must match exactly.
                selectBottom(selectLists, "选择学段", fgCoachTvPhase);
                break;
            case R.id.fg_coach_tv_off_hint:
                fgCoachFlOffHint.setVisibility(View.GONE);
                break;
            case R.id.fg_coach_ll_project:
                // Subjects depend on the chosen stage, so the list is fetched only once parentId
                // holds a stage id.
                if (StringUtil.isNull(parentId)) {
                    ToastUtils.show(getActivity(), "请先选择学段");
                } else {
                    initProject();
                }
                break;
            case R.id.fg_coach_ll_teacher_level:
                selectLists.clear();
                JavaBean oneJavaBean = new JavaBean();
                oneJavaBean.setJavabean1("1");
                oneJavaBean.setJavabean2("初级");
                JavaBean twoJavaBean = new JavaBean();
                twoJavaBean.setJavabean1("2");
                twoJavaBean.setJavabean2("中级");
                JavaBean threeJavaBean = new JavaBean();
                threeJavaBean.setJavabean1("3");
                threeJavaBean.setJavabean2("高级");
                selectLists.add(oneJavaBean);
                selectLists.add(twoJavaBean);
                selectLists.add(threeJavaBean);
                selectBottom(selectLists, "选择教师等级", fgCoachTvTeacherLevel);
                break;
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
            case R.id.fg_coach_tv_publish:
                // Validation compares each label with its placeholder text; a label still showing
                // the placeholder means nothing was picked. Choosing a new stage puts the subject
                // placeholder back.
                if ("请选择学段".equals(fgCoachTvPhase.getText().toString())) {
                    ToastUtils.show(getActivity(), "请选择学段");
                } else if ("请选择科目".equals(fgCoachTvProject.getText().toString())) {
                    ToastUtils.show(getActivity(), "请选择科目");
                } else if (TextUtils.isEmpty(fgCoachEtQuestion.getText().toString())) {
                    ToastUtils.show(getActivity(), "请输入问题描述");
                } else if ("请选择教师等级".equals(fgCoachTvTeacherLevel.getText().toString())) {
                    ToastUtils.show(getActivity(), "请选择教师等级");
                } else {
                    // Photos come from the nine-photo layout at submit time. At least one is
                    // required, because the order is posted only after the upload succeeds.
                    selectedPhotos = fgCoachPhotolayout.getData();
                    if (selectedPhotos.size() > 0) {
                        dialog = LoadingUtils.createLoadingDialog(getActivity(), "正在提交...");
                        http_update();
                    } else {
                        ToastUtils.show(getActivity(), "请上传照片，以方便老师解答");
                    }
                }
                break;
            case R.id.coach_three_tv_coach:
                // Going back to the form hides the teacher list and the countdown panel.
                view_one.setVisibility(View.VISIBLE);
                view_two.setVisibility(View.GONE);
                view_three.setVisibility(View.GONE);
                break;
            case R.id.myinfo_three_btn:
                // Status "0" asks the server to cancel the current order; the success branch for
                // "0" returns to the form and stops the timer.
                editStauts("0", orderId);
                break;
        }
    }

    /**
     * 取消
     */
    private void editStauts(final String stauts, String id) {
        // Posts the new status for order id; on a reply other than "-1" the panels and the timer
        // follow the status. For "1" a one-minute period is used, so the teacher list appears
        // about 60 000 ms after the call.
        Map<String, Object> param = new HashMap<>();
        param.put("orderStatus", stauts);
        param.put("id", id);
        new OkHttpUtil(getActivity()).post("http://203.0.113.1/app/order/updateTimeOrderInfoStatus",
                param, new OkHttpUtil.HttpCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String s) throws JSONException {
                        Log.e("修改辅导订单状态1111", "=====" + s);
                        // A body of "-1" is treated as failure and leaves the screen untouched.
                        if (!"-1".equals(s)) {
                            if ("1".equals(stauts)) {
                                view_one.setVisibility(View.GONE);
                                view_two.setVisibility(View.VISIBLE);
                                view_three.setVisibility(View.GONE);
                                // Cancel before rebuilding, so no tick from an earlier schedule
                                // can reach handler after tag is reset.
                                timer.cancel();
                                timer = new Timer(true);
                                task = new MyTask();
                                tag = 0;
                                // Period 60000 ms: tick at 0 sets tag to 1, tick at 60 s shows the
                                // teacher list, tick at 120 s cancels the timer.
                                timer.schedule(task, 0, 60000);
                            } else if ("0".equals(stauts)) {
                                // Back on the form, no further ticks are wanted, so the timer is
                                // cancelled without being rebuilt.
                                view_one.setVisibility(View.VISIBLE);
                                view_two.setVisibility(View.GONE);
                                view_three.setVisibility(View.GONE);
                                timer.cancel();
                            }
                        }
                    }

                    @Override
                    public void onError(String s) {

                    }
                });
    }


    private void left_minus() {
        // Lower price bound, stepped by 0.1 between 0.0 and 10.0. The current value is always
        // re-read from the label.
        String left = fgCoachTvLeftNum.getText().toString();
        double leftvalue = Double.valueOf(left);
        // At "0.0" the value stays put with a toast; at "0.1" the test 0.1 < 0.1 is false, so it
        // drops to 0.0.
        if (leftvalue < 0.1) {
            ToastUtils.show(getActivity(), "起始金额不能小于0.0");
        } else {
            leftvalue -= 0.1;
        }
        // Rounding to one decimal each time removes drift, for example 0.30000000000000004 becomes
        // "0.3". Locale.US keeps a dot separator that Double.valueOf can parse on the next click.
        fgCoachTvLeftNum.setText(String.format(Locale.US, "%.1f", leftvalue));
    }

    private void left_add() {
        // Raises the lower bound by 0.1 up to 10.0. From 9.9 the sum is about 10.0 and shows as
        // "10.0"; the next click meets >= 10 and only shows the toast.
        double leftvalue = Double.valueOf(fgCoachTvLeftNum.getText().toString());
        if (leftvalue >= 10) {
            ToastUtils.show(getActivity(), "起始金额不能大于10.0");
        } else {
            leftvalue += 0.1;
        }
        fgCoachTvLeftNum.setText(String.format(Locale.US, "%.1f", leftvalue));
    }

    private void right_minus() {
        // Upper price bound, stepped between 10.0 and 15.0.
        double rightvalue = Double.valueOf(fgCoachTvRightNum.getText().toString());
        // From 10.1 the test 10.1 < 10.1 is false, so the value becomes 10.0; from 10.0 only the
        // toast is shown.
        if (rightvalue < 10.1) {
            ToastUtils.show(getActivity(), "起始金额不能小于10.0");
        } else {
            rightvalue -= 0.1;
        }
        fgCoachTvRightNum.setText(String.format(Locale.US, "%.1f", rightvalue));
    }

    private void right_add() {
        // Raises the upper bound up to 15.0; at 14.9 it becomes 15.0, and after that the >= 15
        // check blocks further growth.
        double rightvalue = Double.valueOf(fgCoachTvRightNum.getText().toString());
        if (rightvalue >= 15) {
            ToastUtils.show(getActivity(), "起始金额不能大于15.0");
        } else {
            rightvalue += 0.1;
        }
        fgCoachTvRightNum.setText(String.format(Locale.US, "%.1f", rightvalue));
    }

    private void selectBottom(final List<JavaBean> lists, final String title, final TextView textView) {
        // The picker shows javabean2 labels in list order, so the selected index options1 maps
        // straight back into lists to get the matching id.
        List<String> strings = new ArrayList<>();
        for (int a = 0; a < lists.size(); a++) {
            strings.add(lists.get(a).getJavabean2());
        }
        //选项选择器
        OptionsPickerView pvNoLinkOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            // The title passed in decides which of parentId, subjectId or teacherLevel receives
            // the selected javabean1; any other title only updates the label.
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if ("选择学段".equals(title)) {
                    parentId = lists.get(options1).getJavabean1();
                    textView.setText(lists.get(options1).getJavabean2());
                    // A new stage makes the previous subject meaningless, so the subject label
                    // returns to its placeholder and publish validation asks for a subject again.
                    fgCoachTvProject.setText("请选择科目");
                } else if ("选择科目".equals(title)) {
                    subjectId = lists.get(options1).getJavabean1();
                    textView.setText(lists.get(options1).getJavabean2());
                } else if ("选择教师等级".equals(title)) {
                    teacherLevel = lists.get(options1).getJavabean1();
                    textView.setText(lists.get(options1).getJavabean2());
                } else {
                    textView.setText(lists.get(options1).getJavabean2());
                }

            }
        })
                .setTitleText(title)//标题
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("完成")//确认按钮文字
                .setDecorView((RelativeLayout) getRootView().findViewById(R.id.fg_coach_rl))//添加PickerView
                .setDividerColor(ContextCompat.getColor(getActivity(), R.color.colorTheme))
                .setTextColorCenter(ContextCompat.getColor(getActivity(), R.color.colorTheme))
                .setTitleColor(Color.BLACK)
                .setSubmitColor(ContextCompat.getColor(getActivity(), R.color.colorTheme))
                .setCancelColor(ContextCompat.getColor(getActivity(), R.color.colorTheme))
                .setContentTextSize(16)
                .build();
        // The picker is rebuilt on each call and attached to the fragment's root layout through
        // setDecorView.
        pvNoLinkOptions.setPicker(strings);
        pvNoLinkOptions.show();
    }

    /**
     * Ids picked in the options pickers, sent by httpPublish; empty until chosen. parentId empty
     * is what blocks opening the subject picker.
     */
    private String parentId = "", subjectId = "", teacherLevel = "";

    private void initProject() {
        // Cleared now, before the request returns; the parsed subjects are added in onSuccess.
        selectLists.clear();
        // The stage id goes in the query string; the reply's result array supplies id and subject
        // for each entry.
        new OkHttpUtil(getActivity()).get("http://203.0.113.1/app/findGradeSubjectInfoByGradeToSchool?grade=" + parentId, new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String s) throws JSONException {
                Log.e("科目", "=====" + s);
                // A missing result array or field throws JSONException from onSuccess, so no
                // picker is shown for that reply.
                JSONArray jsonArray = new JSONObject(s).getJSONArray("result");
                for (int a = 0; a < jsonArray.length(); a++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(a);
                    JavaBean javaBean = new JavaBean();
                    javaBean.setJavabean1(jsonObject.getString("id"));
                    javaBean.setJavabean2(jsonObject.getString("subject"));
                    selectLists.add(javaBean);
                }
                // The picker opens only after the subjects have arrived, so it never shows a
                // partial list.
                selectBottom(selectLists, "选择科目", fgCoachTvProject);
            }

            @Override
            public void onError(String s) {

            }
        });
    }

    private static final int PRC_PHOTO_PICKER = 1;
    /**
     * Activity request code for the picker. It shares the value 1 with PRC_PHOTO_PICKER without
     * conflict, because permission results and activity results arrive through different
     * callbacks.
     */
    private static final int RC_CHOOSE_PHOTO = 1;
    private static final int RC_PHOTO_PREVIEW = 2;
    /**
     * Local photo paths taken from the nine-photo layout at publish time and handed to the upload.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    private ArrayList<String> urls = new ArrayList<>();
    private Dialog dialog = null;
    /**
     * Server path of the uploaded photo, read from result.path in the upload reply and sent as the
     * photo parameter of the order.
     */
    private String photo = "";

    //上传照片
    private void http_update() {
        // Uploads every selected file with no extra form fields. The order is published only from
        // this callback's success, so the two requests always run in that order.
        new OkHttpUtil(getActivity()).FileSend(selectedPhotos, new HashMap<String, Object>(), "http://203.0.113.1/app/fileUpload", new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {
                dialog.dismiss();
            }

            @Override
            public void onSuccess(String s) throws JSONException {
                Log.e("上传照片返回", "=======" + s);
                // The reply must hold a result object with a path; otherwise JSONException ends
                // the chain before httpPublish.
                JSONObject jsonObject = new JSONObject(s).getJSONObject("result");
                photo = jsonObject.getString("path");
                httpPublish();
            }

            @Override
            public void onError(String s) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Id of the current order, set by a successful publish or by initStauts. The cancel button,
     * the timer's teacher-list fetch and the restored panel all read it.
     */
    private String orderId = "";

    //提交老师辅导需求
    private void httpPublish() {
        // Builds the order from the picked ids, the two price labels as displayed, the question
        // text, the uploaded photo path and the user id stored in shared preferences.
        Map<String, Object> param = new HashMap<>();
        param.put("school", parentId);
        param.put("gradeSubjectInfo.id", subjectId);
        param.put("startPrice", fgCoachTvLeftNum.getText().toString());
        param.put("endPrice", fgCoachTvRightNum.getText().toString());
        param.put("teacherLevel", teacherLevel);
        param.put("problemDescription", fgCoachEtQuestion.getText().toString());
        param.put("photo", photo);
        param.put("userInfo.id", DefaultShared.getStringValue(getActivity(), "id", ""));
        // classType "2" and orderStatus "1" are fixed for every order created here; "1" is the
        // status initStauts treats as waiting.
        param.put("classType", "2");
        param.put("orderStatus", "1");
        new OkHttpUtil(getActivity()).post("http://203.0.113.1/app/order/addTimeOrderInfo", param, new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String s) throws JSONException {
                Log.e("发布需求", "======" + s);
                dialog.dismiss();
                // Any body except "-1" counts as success, and the body's result field is taken as
                // the new order id.
                if (!"-1".equals(s)) {
                    ToastUtils.show(getActivity(), "发布成功");
                    view_one.setVisibility(View.GONE);
                    view_two.setVisibility(View.VISIBLE);
                    view_three.setVisibility(View.GONE);
                    JSONObject jsonObject = new JSONObject(s);
                    orderId = jsonObject.getString("result");
                    // The countdown runs for 660000 ms, eleven minutes, matching the 11 * 60 *
                    // 1000 window used when restoring a waiting order.
                    coachCountdown.setTag("test2");
                    //设置剩余时间
                    coachCountdown.start(660000);
                    // Rescheduled with the same eleven-minute period, so the tick at 0 sets tag to
                    // 1 and the tick at 660 s shows the teacher list as the countdown ends.
                    timer.cancel();
                    timer = new Timer(true);
                    task = new MyTask();
                    tag = 0;
                    timer.schedule(task, 0, 660000);
                }
            }

            @Override
            public void onError(String s) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 得到老师列表
     */
    private void getTeacherInfo(String timeOrderId) {
        // Loads the teachers linked to the given order and refreshes the third panel.
        Map<String, Object> param = new HashMap<>();
        param.put("timeOrderInfo.id", timeOrderId);
        // A single page of up to 99 rows is requested; no later pages are fetched.
        param.put("pageIndex", "1");
        param.put("pageSize", "99");
        new OkHttpUtil(getActivity()).post("http://203.0.113.1/app/order/listTeacherCoacherOrderInfo", param, new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String s) throws JSONException {
                Log.e("寻找老师列表", "======" + s);
                JSONObject jsonObject = new JSONObject(s);
                JSONArray jsonArray = jsonObject.getJSONArray("result");
                // Cleared only once the reply has parsed as JSON, so a malformed body leaves the
                // previous rows on screen.
                datas.clear();
                for (int a = 0; a < jsonArray.length(); a++) {
                    JSONObject object = jsonArray.getJSONObject(a);
                    JSONObject teacherInfo = object.getJSONObject("teacherInfo");
                    JavaBean javaBean = new JavaBean();
                    javaBean.setJavabean1(teacherInfo.getString("id"));//老师id
                    javaBean.setJavabean2(teacherInfo.getString("photo"));//头像
                    javaBean.setJavabean3(teacherInfo.getString("name"));
                    javaBean.setJavabean4(teacherInfo.getString("teachTime"));
                    javaBean.setJavabean5(teacherInfo.getJSONObject("gradeSubjectInfo").getString("subject"));
                    javaBean.setJavabean6(teacherInfo.getString("serviceNumber"));
                    javaBean.setJavabean7(teacherInfo.getString("moneyCoach"));
                    javaBean.setJavabean8(teacherInfo.getString("sex"));
                    // javabean9 holds the order id from each row's timeOrderInfo; the item click
                    // passes it on as orderId.
                    javaBean.setJavabean9(object.getJSONObject("timeOrderInfo").getString("id"));//订单id
                    // javabean10 is the chat user name, later passed to ChatActivity as userId.
                    javaBean.setJavabean10(teacherInfo.getString("easemobUserName"));
                    datas.add(javaBean);
                }
                adapter.notifyDataSetChanged();
                // The empty-state view is toggled from the array length, so an empty result shows
                // it in place of the list.
                if (jsonArray.length() == 0) {
                    coachThreeLlNodata.setVisibility(View.VISIBLE);
                } else {
                    coachThreeLlNodata.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String s) {
            }
        });
    }

    /**
     * Empty-state view of the teacher panel, bound like the fields at the top.
     */
    @BindView(R.id.coach_three_ll_nodata)
    LinearLayout coachThreeLlNodata;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the scheduled ticks when the view goes away, so the Timer thread stops posting to
        // handler.
        timer.cancel();
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // The layout must be set before ButterKnife binds against getRootView(), or the @BindView
        // lookups would find no views.
        setContentView(R.layout.fragment_coach);
        ButterKnife.bind(this, getRootView());
        // The three panels are looked up by hand rather than bound; they must exist before
        // initStauts can switch between them.
        view_one = getRootView().findViewById(R.id.fg_coach_one);
        view_two = getRootView().findViewById(R.id.fg_coach_two);
        view_three = getRootView().findViewById(R.id.fg_coach_three);
        // initView runs before initStauts so that datas, adapter and selectLists exist before any
        // reply calls getTeacherInfo.
        initView();
        // Restores the screen from the server's unfinished order, if any.
        initStauts();
    }

    /**
     * 请求是否有待完成订单
     */
    private void initStauts() {
        // Asks for the user's unfinished order; the result object's orderStatus picks the panel:
        // "0" form, "1" waiting, "2" teacher list.
        Map<String, Object> param = new HashMap<>();
        param.put("userInfo.id", DefaultShared.getStringValue(getActivity(), "id", ""));
        new OkHttpUtil(getActivity()).post("http://203.0.113.1/app/order/findTimeOrderInfoUndone",
                param, new OkHttpUtil.HttpCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String s) throws JSONException {
                        Log.e("获取当前辅导状态", "=====" + s);
                        JSONObject jsonObject1 = new JSONObject(s);
                        JSONObject jsonObject = jsonObject1.getJSONObject("result");
                        String orderStatus = jsonObject.getString("orderStatus");
                        // Stored for every status, so the cancel button and timer ticks act on
                        // this order after a restore.
                        orderId = jsonObject.getString("id");
                        if ("0".equals(orderStatus)) {
                            view_one.setVisibility(View.VISIBLE);
                            view_two.setVisibility(View.GONE);
                            view_three.setVisibility(View.GONE);
                        } else if ("1".equals(orderStatus)) {
                            view_one.setVisibility(View.GONE);
                            view_two.setVisibility(View.VISIBLE);
                            view_three.setVisibility(View.GONE);
                            String createTime = jsonObject.getString("createTime");
                            // The eleven-minute waiting window, 660 000 ms, measured from the
                            // order's createTime.
                            Long time = 11 * 60 * 1000L;
                            try {
                                long timeGet = DateUtil.stringParserLong(createTime);
                                long currentTime = DateUtil.currentDateParserLong();
                                long endTime = timeGet + time;
                                // Remaining wait = createTime + 660 000 − now. An order created 3
                                // minutes ago gives 480 000 ms.
                                long goTime = endTime - currentTime;
                                Log.e("createTime", "====" + endTime);
                                Log.e("当前时间", "====" + goTime);
                                // A window that has already passed gives goTime <= 0; the waiting
                                // panel then shows without a countdown or timer.
                                if (goTime > 0) {
                                    coachCountdown.start(goTime);
                                    timer.cancel();
                                    timer = new Timer(true);
                                    task = new MyTask();
                                    tag = 0;
                                    // The remaining time is used as both countdown and period:
                                    // with 480 000 ms the teacher list appears 8 minutes later,
                                    // matching the countdown.
                                    timer.schedule(task, 0, goTime);
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        } else if ("2".equals(orderStatus)) {
                            // Teachers have already responded, so the list is loaded straight away
                            // for this order's id.
                            view_one.setVisibility(View.GONE);
                            view_two.setVisibility(View.GONE);
                            view_three.setVisibility(View.VISIBLE);
                            getTeacherInfo(jsonObject.getString("id"));
                        }
                    }

                    @Override
                    public void onError(String s) {
                    }
                });
    }

    private void initView() {
        // Up to nine photos, which can be added, removed and reordered; delegate events come back
        // to the callbacks below.
        fgCoachPhotolayout.setMaxItemCount(9);
        fgCoachPhotolayout.setEditable(true);
        fgCoachPhotolayout.setSortable(true);
        fgCoachPhotolayout.setPlusEnable(true);
        fgCoachPhotolayout.setDelegate(this);
        // Created here rather than at declaration; the stage and level clicks rely on initView
        // having run.
        selectLists = new ArrayList<>();
        coachThreeListview.setLayoutManager(new LinearLayoutManager(getActivity()));
        coachThreeListview.setHasFixedSize(true);

        datas = new ArrayList<>();
        // Rows use the oneonone_item layout; in showData the chat button is shown and the status
        // image is hidden for every row.
        adapter = new AbsReAdapter<JavaBean>(coachThreeListview, datas, R.layout.oneonone_item) {
            @Override
            public void showData(ViewHolder holder, final JavaBean data, int position, boolean isSelect) {
                CircleImageView circleImageView = holder.getView(R.id.oneonone_item_cir);
                TextView sex = holder.getView(R.id.oneonone_item_tv_sex);
                TextView name = holder.getView(R.id.oneonone_item_tv_name);
                TextView age = holder.getView(R.id.oneonone_item_tv_age);
                TextView project = holder.getView(R.id.oneonone_item_tv_project);
                TextView personTime = holder.getView(R.id.oneonone_item_tv_person_time);
                TextView price = holder.getView(R.id.oneonone_item_tv_price);
                ImageView img_status = holder.getView(R.id.oneonone_img_stauts);
                LinearLayout ll_zixun = holder.getView(R.id.oneonone_ll_zixun);
                ll_zixun.setVisibility(View.VISIBLE);
                img_status.setVisibility(View.GONE);

                // javabean8 "1" shows as male; any other value, including empty, shows as female.
                if ("1".equals(data.getJavabean8())) {
                    sex.setText("男");
                } else {
                    sex.setText("女");
                }
                // javabean2 holds a relative photo path, joined to the server's image base address
                // before loading.
                GlidLoad.CircleImage(getActivity(), "http://203.0.113.1:8585/" + data.getJavabean2(), circleImageView);
                name.setText(data.getJavabean3());
                age.setText("教龄" + data.getJavabean4() + "年");
                project.setText(data.getJavabean5());
                personTime.setText(data.getJavabean6() + "/人次");
                price.setText("¥" + data.getJavabean7() + "元/分");
                // The chat button opens a one-to-one chat (chatType 1) with the teacher's chat
                // user name, not the teacher id.
                ll_zixun.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), ChatActivity.class);
                            intent.putExtra("chatType", 1);
                            intent.putExtra("userId", data.getJavabean10());
                            startActivity(intent);

                    }
                });
            }
        };
        coachThreeListview.setAdapter(adapter);
        // Opening a teacher's details passes both the teacher id and the order id from the row,
        // fixed as a tutoring request.
        adapter.setOnItemClickListener(new AbsReAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), OneononeDetailsActivity.class);
                intent.putExtra("teacherId", datas.get(position).getJavabean1());
                intent.putExtra("type", "2");
                intent.putExtra("liveType", "fudao");
                intent.putExtra("orderId", datas.get(position).getJavabean9());
                startActivity(intent);
                // After handing over to the detail screen, this fragment returns to the form
                // panel.
                view_one.setVisibility(View.VISIBLE);
                view_two.setVisibility(View.GONE);
                view_three.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        // The plus tile goes through the permission wrapper, so the picker opens only with storage
        // and camera access.
        choicePhotoWrapper();
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Deletion takes effect in the layout at once; publish reads the layout's data, so removed
        // photos are not uploaded.
        fgCoachPhotolayout.removeItem(position);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Previews all current photos starting at the tapped one; the result under
        // RC_PHOTO_PREVIEW can replace the layout's list.
        Intent photoPickerPreviewIntent = new BGAPhotoPickerPreviewActivity.IntentBuilder(getActivity())
                .previewPhotos(models) // 当前预览的图片路径集合
                .selectedPhotos(models) // 当前已选中的图片路径集合
                .maxChooseCount(fgCoachPhotolayout.getMaxItemCount()) // 图片选择张数的最大值
                .currentPosition(position) // 当前预览图片的索引
                .isFromTakePhoto(false) // 是否是拍完照后跳转过来
                .build();
        startActivityForResult(photoPickerPreviewIntent, RC_PHOTO_PREVIEW);
    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {
        // The reorder itself is done by the layout; this only shows a toast.
        ToastUtils.show(getActivity(), "排序发生变化");
    }

    /**
     * EasyPermissions calls this method again once both permissions are granted under request code
     * PRC_PHOTO_PICKER, so the picker then opens without another tap.
     */
    @AfterPermissionGranted(PRC_PHOTO_PICKER)
    private void choicePhotoWrapper() {
        // 使用 EasyPermission 判断是否已经获取相关权限
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // Photos taken with the camera go into a JYMSTakePhoto folder on external storage.
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            // 拍照后照片的存放目录
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "JYMSTakePhoto");
            // Only the free slots can be chosen: with 3 photos already in the nine-slot layout, at
            // most 6 more are allowed.
            Intent photoPickerIntent = new BGAPhotoPickerActivity.IntentBuilder(getActivity())
                    .cameraFileDir(takePhotoDir)
                    .maxChooseCount(fgCoachPhotolayout.getMaxItemCount() - fgCoachPhotolayout.getItemCount())
                    .selectedPhotos(null) // 当前已选中的图片路径集合
                    .pauseOnScroll(false) // 滚动列表时是否暂停加载图片
                    .build();
            startActivityForResult(photoPickerIntent, RC_CHOOSE_PHOTO);
        } else {
            // Without both permissions, a request is made with a rationale text; the result is
            // routed back through onRequestPermissionsResult.
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", PRC_PHOTO_PICKER, perms);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwarding to EasyPermissions is what triggers the @AfterPermissionGranted method once
        // access is granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // New picks are appended to the photos already in the layout.
        if (resultCode == Activity.RESULT_OK && requestCode == RC_CHOOSE_PHOTO) {
            ArrayList<String> photos = BGAPhotoPickerActivity.getSelectedPhotos(data);
            Log.e("RC_CHOOSE_PHOTO", "=======" + photos);
            fgCoachPhotolayout.addMoreData(photos);
        } else if (requestCode == RC_PHOTO_PREVIEW) {
            // After a preview, the layout's list is replaced by the preview's selection, so photos
            // unchecked there drop out.
            ArrayList<String> photos = BGAPhotoPickerPreviewActivity.getSelectedPhotos(data);
            Log.e("RC_PHOTO_PREVIEW", "=======" + BGAPhotoPickerActivity.getSelectedPhotos(data));
            fgCoachPhotolayout.setData(photos);
        }
    }
}
