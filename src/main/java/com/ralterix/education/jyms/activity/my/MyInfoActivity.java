/*
 * Shows and edits the signed-in user's profile. On create it fetches the profile from the server,
 * fills the labels and the nickname field, and caches a few values in shared preferences; it also
 * parses the bundled province asset into three parallel lists for the region picker. Taps open
 * bottom pickers for sex, stage, grade, subject, birth date and region. Stage, grade and subject
 * must be chosen in that order, because each choice gates or resets the next. A new avatar goes
 * through camera or gallery, then a crop, then an upload whose returned path is kept in photo, and
 * submitting validates the fields and posts them together with the cached ids.
 */
package com.ralterix.education.jyms.activity.my;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.ralterix.education.jyms.MainActivity;
import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.activity.BaseActivity;
import com.ralterix.education.jyms.bean.JavaBean;
import com.ralterix.education.jyms.bean.JsonBean;
import com.ralterix.education.jyms.utils.ActionSheetDialog;
import com.ralterix.education.jyms.utils.DefaultShared;
import com.ralterix.education.jyms.utils.GetJsonDataUtil;
import com.ralterix.education.jyms.utils.GlidLoad;
import com.ralterix.education.jyms.utils.OkHttpUtil;
import com.ralterix.education.jyms.utils.StringUtil;
import com.ralterix.education.jyms.utils.ToastUtils;
import com.ralterix.education.jyms.view.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the string extra "type": the value "2" makes a successful submit open MainActivity before
 * closing, and any other value, including a missing extra, just closes this screen.
 */
public class MyInfoActivity extends BaseActivity {

    @BindView(R.id.myinfo_cir_photo)
    CircleImageView myinfoCirPhoto;
    @BindView(R.id.myinfo_ll_photo)
    LinearLayout myinfoLlPhoto;
    @BindView(R.id.myinfo_et_nickname)
    EditText myinfoEtNickname;
    @BindView(R.id.myinfo_et_ranking)
    EditText myinfoEtRanking;
    @BindView(R.id.myinfo_ll_age)
    LinearLayout myinfoLlAge;
    @BindView(R.id.myinfo_ll_sex)
    LinearLayout myinfoLlSex;
    @BindView(R.id.myinfo_ll_address)
    LinearLayout myinfoLlAddress;
    @BindView(R.id.myinfo_tv_address)
    TextView myinfoTvAddress;
    @BindView(R.id.myinfo_tv_grade)
    TextView myinfoTvGrade;
    @BindView(R.id.myinfo_ll_grade)
    LinearLayout myinfoLlGrade;
    @BindView(R.id.myinfo_rl)
    RelativeLayout myinfoRl;
    @BindView(R.id.myinfo_ll_project)
    LinearLayout myinfoLlProject;
    @BindView(R.id.myinfo_tv_project)
    TextView myinfoTvProject;
    @BindView(R.id.myinfo_ll_school)
    LinearLayout myinfoLlSchool;
    @BindView(R.id.myinfo_tv_sex)
    TextView myinfoTvSex;
    @BindView(R.id.myinfo_tv_age)
    TextView myinfoTvAge;
    @BindView(R.id.myinfo_tv_school)
    TextView myinfoTvSchool;
    @BindView(R.id.myinfo_tv_sumbit)
    TextView myinfoTvSumbit;
    private Uri uritempFile = null;
    /**
     * Shared by every bottom picker: each caller clears and refills it, and the picker callback
     * indexes into the same list, so the rows a callback reads are those of the most recent fill.
     */
    private List<JavaBean> selectLists;

    /**
     * Request codes for onActivityResult; the camera, crop and gallery codes must stay distinct so
     * each result reaches its own branch.
     */
    private static final int REQUEST_TAKE_PHOTO = 0;
    private static final int REQUEST_CROP = 1;
    /**
     * Request code for the storage-and-camera permission dialog, checked in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSION = 100;
    private static final int SCAN_OPEN_PHONE = 2;
    /**
     * Set only by checkPermissions when both permissions are already held, or by the permission
     * result; it never resets on its own.
     */
    private boolean hasPermission = false;
    private static final String PHOTO_FILE_NAME = "jyms_photo.jpg";
    private File tempFile;
    /**
     * Camera output file created in takePhoto; for camera shots it is also reused as the crop's
     * output file.
     */
    private File imgFile;
    /**
     * Uri handed to the camera app (a FileProvider content Uri on Android 7.0 and later) and then
     * passed to the crop step.
     */
    private Uri imgUri;
    private Uri mCutUri;
    //地址选择器
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    /**
     * Indexed as [province][city]; must have one entry per element of options1Items so the
     * three-level picker indexes line up.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * Indexed as [province][city][area]; each city holds at least one entry (possibly "") so an
     * area index of 0 always exists.
     */
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Filled either from the server profile or from the region picker, and sent as province, city
     * and area on submit.
     */
    private String province = "", city = "", county = "";//省  市  县/区

    //进来的类型
    private String type = "";
    //用户id
    private String userId = "";
    //用户头像
    private String photo = "";
    //用户昵称
    private String nickName = "";
    //用户出生年月
    private String age = "";
    //用户性别 1男 2女
    private String sex = "1";
    //所在学段
    private String schoolId = "";
    //意向科目id
    private String gradeSubjectInfo = "";
    //所选年级id
    private String parentId = "";
    //所在年级
    private String gradeId = "";

    //当前选中的项
    private String selectSex = "";
    /**
     * Display labels of the current choices, used only to preselect the matching row when a picker
     * opens; they are set from the server profile.
     */
    private String selectSchool = "";
    private String selectGrade = "";
    private String selectProject = "";
    //底部选择器默认选中位置
    private int selectNumber = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Binding must come before initView because the profile request's callback writes into the
        // bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myinfo);
        ButterKnife.bind(this);
        initView();
        // Parses the asset synchronously on the main thread, so the region lists are ready before
        // any tap can open the picker.
        initJsonData();
    }

    private void initView() {
        setTitelContent("个人信息");
        selectLists = new ArrayList<>();

        // An absent id yields "", and the refresh request is then sent with an empty id.
        userId = DefaultShared.getStringValue(this,"id","");
        // Asynchronous: fields and labels fill in later, and the type extra is read right after
        // the request starts, not after it finishes.
        updateInfoData();

        //获取传值来判断哪里进来
        type = getIntent().getStringExtra("type");

    }

    /**
     * 更新个人显示信息
     */
    private void updateInfoData() {
        // Empty onError and onStart mean a failed load leaves every label at its layout default
        // and every id field empty.
        new OkHttpUtil(this).get("http://203.0.113.1/app/user/refreshUserInfo?id=" + userId, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String json) throws JSONException {
                Log.e("刷新用户", "======" + json);
                JSONObject jsonObject = new JSONObject(json);
                JSONObject result = jsonObject.getJSONObject("result");
                // Caches these four values in preferences so other screens can read them without
                // another request.
                DefaultShared.putStringValue(MyInfoActivity.this,"photo",result.getString("photo"));
                DefaultShared.putStringValue(MyInfoActivity.this,"nickName",result.getString("nickName"));
                DefaultShared.putStringValue(MyInfoActivity.this,"wxOpenId",result.getString("openId"));
                DefaultShared.putStringValue(MyInfoActivity.this,"qqOpenId",result.getString("qqOpenId"));

                //昵称
                nickName = result.getString("nickName");
                // An empty nickname only sets the hint, so submit still sees empty text and
                // rejects it.
                if (TextUtils.isEmpty(nickName)) {
                    myinfoEtNickname.setHint("请输入昵称");
                } else {
                    myinfoEtNickname.setText(nickName);
                }

                //所在学段
                schoolId = result.getString("school");
                // Maps stage codes 1/2/3 to their labels; any other value leaves the label and
                // selectSchool unchanged while schoolId still keeps that value.
                if ("1".equals(schoolId)) {
                    selectSchool = "小学";
                    myinfoTvSchool.setText("小学");
                } else if ("2".equals(schoolId)) {
                    myinfoTvSchool.setText("初中");
                    selectSchool = "初中";
                } else if ("3".equals(schoolId)) {
                    myinfoTvSchool.setText("高中");
                    selectSchool = "高中";
                }

                //性别-- 1-男，2-女
                String sex = result.getString("sex");
                if (TextUtils.isEmpty(sex)) {
                    myinfoTvSex.setText("请选择性别");
                } else {
                    // Any non-empty value other than "1" is shown as 女.
                    if ("1".equals(sex)) {
                        selectSex = "男";
                        myinfoTvSex.setText("男");
                    } else {
                        selectSex = "女";
                        myinfoTvSex.setText("女");
                    }
                }

                // The birthday string is shown as received; submit reads it back from the label.
                age = result.getString("birthday");
                if (TextUtils.isEmpty(age)) {
                    myinfoTvAge.setText("请选择出生年月");
                } else
                    myinfoTvAge.setText(age);
                photo = result.getString("photo");
                // The full image address is the fixed server prefix plus the relative path, while
                // photo keeps only the relative path, which is what submit sends.
                GlidLoad.CircleImage(MyInfoActivity.this, "http://203.0.113.1:8585/" + photo, myinfoCirPhoto);

                //心仪年级
                if (TextUtils.isEmpty(result.getString("gradeView")))
                    myinfoTvGrade.setText("请选择年级");
                else {
                    // Kept so the grade picker preselects this row when it opens.
                    selectGrade = result.getString("gradeView");
                    myinfoTvGrade.setText(result.getString("gradeView"));
                }

                //意向科目信息
                if (!StringUtil.isNull(result.getString("gradeSubjectInfo"))) {
                    // The field's string form is checked first, then it is read as an object.
                    // parentId is taken from "grade" only inside this branch, so a profile without
                    // subject info leaves parentId empty and submit asks for a grade.
                    JSONObject gradeSubjectInfo = result.getJSONObject("gradeSubjectInfo");
                    selectProject = gradeSubjectInfo.getString("subject");
                    myinfoTvProject.setText(gradeSubjectInfo.getString("subject"));
                    parentId = result.getString("grade");
                    MyInfoActivity.this.gradeSubjectInfo = gradeSubjectInfo.getString("id");
                } else
                    myinfoTvProject.setText("请选择意向科目");
                //存储位置信息
                province = result.getString("province");

                // province is read twice; city and area are read only when a province exists, so
                // otherwise they stay "".
                if (TextUtils.isEmpty(province))
                    myinfoTvAddress.setText("请选择所在地区");
                else {
                    province = result.getString("province");
                    city = result.getString("city");
                    county = result.getString("area");
                    myinfoTvAddress.setText(province + city + county);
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
     * One handler for all tappable rows; the view id chooses the picker or action.
     */
    @OnClick({R.id.myinfo_ll_photo, R.id.myinfo_ll_age, R.id.myinfo_ll_grade, R.id.myinfo_ll_address, R.id.myinfo_ll_sex, R.id.myinfo_ll_school, R.id.myinfo_ll_project, R.id.myinfo_tv_sumbit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.myinfo_ll_age:
                //选择出生年月
                initTimePicker();
                break;
            case R.id.myinfo_ll_address:
                //选择地址
                showPickerView();
                break;
            // Grades are listed per stage, so a stage must exist first; schoolId is empty until
            // the server or the stage picker sets it.
            case R.id.myinfo_ll_grade:
                //选择年级
                if (StringUtil.isNull(schoolId))
                    ToastUtils.show(this, "请先选择学段");
                else
                    initGrade();
                break;
            case R.id.myinfo_ll_photo:
                //选择头像
                selectPhoto();
                break;
            // The ids 1/2 match the sex codes submit sends. The picker's fallback branch only sets
            // the label, and http_sumbit maps 男/女 back to 1/2.
            case R.id.myinfo_ll_sex:
                //选择性别
                selectLists.clear();
                JavaBean javaBean = new JavaBean();
                javaBean.setJavabean1("1");
                javaBean.setJavabean2("男");
                JavaBean javaBean_two = new JavaBean();
                javaBean_two.setJavabean1("2");
                javaBean_two.setJavabean2("女");
                selectLists.add(javaBean);
                selectLists.add(javaBean_two);
                selectBottom(selectLists, "选择性别", myinfoTvSex, selectSex);
                break;
            // Stage ids 1/2/3 are the same codes the server returns in "school" and the ones
            // submit sends back.
            case R.id.myinfo_ll_school:
                //选择学段
                selectLists.clear();
                JavaBean javaBean_one = new JavaBean();
                javaBean_one.setJavabean1("1");
                javaBean_one.setJavabean2("小学");
                JavaBean javaBean_two_school = new JavaBean();
                javaBean_two_school.setJavabean1("2");
                javaBean_two_school.setJavabean2("初中");
                JavaBean javaBean_three = new JavaBean();
                javaBean_three.setJavabean1("3");
                javaBean_three.setJavabean2("高中");
                selectLists.add(javaBean_one);
                selectLists.add(javaBean_two_school);
                selectLists.add(javaBean_three);
                selectBottom(selectLists, "选择学段", myinfoTvSchool, selectSchool);
                break;
            // Subjects need both a stage and a grade; the first missing one is named in a toast
            // and no request is made.
            case R.id.myinfo_ll_project:
                //选择科目
                if (StringUtil.isNull(schoolId))
                    ToastUtils.show(this, "请先选择学段");
                else if (StringUtil.isNull(parentId))
                    ToastUtils.show(this, "请先选择年级");
                else
                    initProject();
                break;
            case R.id.myinfo_tv_sumbit:
                //提交个人信息
                http_sumbit();
                break;
        }
    }

    /**
     * 初始化科目
     */
    private void initProject() {
        // Cleared before the request and filled in the callback, so the picker only opens after
        // the response arrives. The query passes schoolId, so the subject list depends on the
        // stage, not on the chosen grade.
        selectLists.clear();
        new OkHttpUtil(this).get("http://203.0.113.1/app/findGradeSubjectInfoByGradeToSchool?grade=" + schoolId, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String json) throws JSONException {
                Log.e("科目", "=====" + json);
                JSONObject jsonObject = new JSONObject(json);
                JSONArray result = jsonObject.getJSONArray("result");
                for (int i = 0; i < result.length(); i++) {
                    JSONObject project = result.getJSONObject(i);
                    JavaBean javaBean = new JavaBean();
                    javaBean.setJavabean1(project.getString("id"));
                    javaBean.setJavabean2(project.getString("subject"));
                    selectLists.add(javaBean);
                }
                // Each row's id (javabean1) becomes gradeSubjectInfo when it is picked.
                selectBottom(selectLists, "选择科目", myinfoTvProject, selectProject);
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
     * 初始化年级
     */
    private void initGrade() {
        // Same pattern as initProject: clear, fetch by stage, fill, then open the picker from the
        // callback.
        selectLists.clear();
        new OkHttpUtil(this).get("http://203.0.113.1/app/findGradeBySchool?school=" + schoolId, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String json) throws JSONException {
                Log.e("所有年级", "=====" + json);
                JSONObject jsonObject = new JSONObject(json);
                JSONArray result = jsonObject.getJSONArray("result");
                for (int i = 0; i < result.length(); i++) {
                    JSONObject grade = result.getJSONObject(i);
                    JavaBean javaBean = new JavaBean();
                    javaBean.setJavabean1(grade.getString("id"));
                    javaBean.setJavabean2(grade.getString("name"));
                    // parentId is stored in javabean3, but the picker callback assigns javabean1,
                    // the grade's own id, to the parentId field.
                    javaBean.setJavabean3(grade.getString("parentId"));
                    selectLists.add(javaBean);
                }
                selectBottom(selectLists, "选择年级", myinfoTvGrade, selectGrade);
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
     * 出生年月
     */
    private void initTimePicker() {

        // Calendar months start at 0, so set(1900, 1, 1) means 1 February 1900. The range runs
        // from that date up to the current moment, and the default selection is today.
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        endDate.set(1900, 1, 1);
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Only the label changes; http_sumbit reads the birthday back from this text, for
                // example "2010-05-03".
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                myinfoTvAge.setText(sdf.format(date));
            }
        }).setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setRangDate(endDate, startDate)//设置开始时间和结束时间
                .setDate(startDate)//设置默认选中时间
                .setTitleText("出生年月")
                .setDecorView(myinfoRl)
                .setDividerColor(ContextCompat.getColor(this, R.color.colorTheme))
                .setTextColorCenter(ContextCompat.getColor(this, R.color.colorTheme))
                .setTitleColor(Color.BLACK)
                .setSubmitColor(ContextCompat.getColor(this, R.color.colorTheme))
                .setCancelColor(ContextCompat.getColor(this, R.color.colorTheme))
                .setContentTextSize(16)
                .build();
        pvTime.show();

    }

    //提交修改个人信息
    private void http_sumbit() {
        // Nickname and birthday are taken from the views at submit time, not from the fields
        // loaded earlier.
        nickName = myinfoEtNickname.getText().toString();
        age = myinfoTvAge.getText().toString();
        // The prompt shows until a birthday is chosen; then no birthday is sent.
        if ("请选择出生年月".equals(age)) {
            age = "";
        }
        // If the label still shows the prompt, neither branch matches and the field keeps its
        // previous value, initially "1".
        String sex = myinfoTvSex.getText().toString();
        if ("男".equals(sex))
            MyInfoActivity.this.sex = "1";
        else if ("女".equals(sex)) {
            MyInfoActivity.this.sex = "2";
        }
        // Checks run in this order and the first failure shows a toast and returns before any
        // request is sent; birthday, photo and region may be empty.
        if (TextUtils.isEmpty(nickName)) {
            ToastUtils.show(this, "请输入昵称");
            return;
        }
        if (TextUtils.isEmpty(schoolId)) {
            ToastUtils.show(this, "请选择学段");
            return;
        }
        if (TextUtils.isEmpty(parentId)) {
            ToastUtils.show(this, "请选择年级");
            return;
        }
        if (TextUtils.isEmpty(gradeSubjectInfo)) {
            ToastUtils.show(this, "请选择意向科目");
            return;
        }

        // Keys are the server's form names; "gradeSubjectInfo.id" is a literal key containing a
        // dot.
        Map<String, Object> params = new HashMap<>();
        params.put("id", userId);
        params.put("nickName", nickName);
        params.put("sex", MyInfoActivity.this.sex);
        params.put("birthday", age);
        params.put("photo", photo);
        params.put("grade", parentId);
        params.put("province", province);
        params.put("city", city);
        params.put("school", schoolId);
        params.put("area", county);
        // Always sends "1"; the status the server returns in the response is what gets cached.
        params.put("updateStatus","1");
        params.put("gradeSubjectInfo.id", gradeSubjectInfo);
        new OkHttpUtil(this).post("http://203.0.113.1/app/user/updateUserInfo", params, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String json) throws JSONException {
                Log.e("修改信息", "=======" + json);
                // Shown for every successful callback, including the "-1" body, which skips
                // parsing and keeps the screen open.
                ToastUtils.show(MyInfoActivity.this, "提交成功");
                if (!"-1".equals(json)) {
                    JSONObject jsonObject1 = new JSONObject(json);
                    JSONObject result = jsonObject1.getJSONObject("result");
                    // Cached so other screens can see that the profile was filled in.
                    DefaultShared.putStringValue(MyInfoActivity.this,"updateStatus",result.getString("updateStatus"));
                    //判断是刚注册进来填写信息还是手动点击进来的
                    if ("2".equals(type)) {
                        Intent intent = new Intent(MyInfoActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else
                        finish();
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

    //筛选器底部
    private void selectBottom(final List<JavaBean> javaBeanList, final String title, final TextView view, String select) {
        // Collects the labels and sets selectNumber to the last row whose label equals select; for
        // example, with the stage list and select "初中" it becomes 1. With no match, selectNumber
        // keeps whatever the previous picker left.
        List<String> options1Items = new ArrayList<>();
        for (int i = 0; i < javaBeanList.size(); i++) {
            options1Items.add(javaBeanList.get(i).getJavabean2());
            //传过来的选中项等于集合中的项
            if (select.equals(javaBeanList.get(i).getJavabean2())) {
                selectNumber = i;
            }
        }

        //选项选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if ("选择学段".equals(title)) {
                    // A new stage clears parentId and gradeSubjectInfo and resets both labels, so
                    // submit then demands a new grade and subject.
                    schoolId = javaBeanList.get(options1).getJavabean1();
                    view.setText(javaBeanList.get(options1).getJavabean2());
                    parentId = "";
                    gradeSubjectInfo = "";
                    myinfoTvProject.setText("请选择意向科目");
                    myinfoTvGrade.setText("请选择所在年级");
                } else if ("选择年级".equals(title)) {
                    // The grade row's own id becomes parentId and is sent as "grade"; the subject
                    // label is reset to its prompt.
                    parentId = javaBeanList.get(options1).getJavabean1();
                    view.setText(javaBeanList.get(options1).getJavabean2());
                    myinfoTvProject.setText("请选择意向科目");
                } else if ("选择科目".equals(title)) {
                    gradeSubjectInfo = javaBeanList.get(options1).getJavabean1();
                    view.setText(javaBeanList.get(options1).getJavabean2());
                } else {
                    // Used by the sex picker: only the label changes, and submit derives the code
                    // from it.
                    view.setText(javaBeanList.get(options1).getJavabean2());
                }
            }
        }).setTitleText(title)
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("完成")//确认按钮文字
                .setDecorView(myinfoRl)
                .setDividerColor(ContextCompat.getColor(this, R.color.colorTheme))
                .setTextColorCenter(ContextCompat.getColor(this, R.color.colorTheme))
                .setTitleColor(Color.BLACK)
                .setSubmitColor(ContextCompat.getColor(this, R.color.colorTheme))
                .setCancelColor(ContextCompat.getColor(this, R.color.colorTheme))
                .setContentTextSize(16)
                .setSelectOptions(selectNumber)
                .build();

        // A single level: only options1 is meaningful in the callback.
        pvOptions.setPicker(options1Items);

        pvOptions.show();
    }

    /**
     * 选择头像
     */
    private void selectPhoto() {
        new ActionSheetDialog(this).builder().setTitle("选择头像")
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // On Android 6.0 and later the camera opens only if permission was already
                        // held at tap time. When the dialog is shown instead, hasPermission is set
                        // later in onRequestPermissionsResult, so the user has to tap again.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            checkPermissions();
                            if (hasPermission) {
                                takePhoto();
                            }
                        } else {
                            takePhoto();
                        }

                    }
                })
                .addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // Same permission flow as the camera item: a grant from the dialog only
                        // takes effect on the next tap.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            checkPermissions();
                            if (hasPermission) {
                                openGallery();
                            }
                        } else {
                            openGallery();
                        }
                    }
                })
                .show();
    }
    /**
     * 上传头像
     *
     * @param path
     */
    private void update_photo(String path) {
        // Uploads a single file with no extra form fields.
        List<String> fileUrls = new ArrayList<>();
        fileUrls.add(path);

        new OkHttpUtil(MyInfoActivity.this).FileSend(fileUrls, new HashMap<>(), "http://203.0.113.1/app/fileUpload", new OkHttpUtil.HttpCallback() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String json) throws JSONException {
                JSONObject jsonObject = new JSONObject(json);
                JSONObject result = jsonObject.getJSONObject("result");
                // The response holds an array of stored paths; only the first is used because one
                // file is sent.
                JSONArray jsonArray = result.getJSONArray("path");
                Log.e("上传头像返回", "========http://203.0.113.1:8585/" + jsonArray.get(0));
                GlidLoad.CircleImage(MyInfoActivity.this, "http://203.0.113.1:8585/" + jsonArray.get(0), myinfoCirPhoto);
                // photo changes only after a successful upload, so a failed upload submits the
                // previous path.
                photo = jsonArray.get(0).toString();
            }

            @Override
            public void onError(String error) {

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, leaving the avatar as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_TAKE_PHOTO:
                    //调用剪裁
                    cropPhoto(imgUri, true);
                    break;
                case REQUEST_CROP:
                    // Shows the cropped file at once, before the upload finishes.
                    myinfoCirPhoto.setImageURI(mCutUri);
                    //把剪裁后的图片上传到服务器
                    update_photo(mCutUri.getPath());
                    break;
                // The gallery returns the picked image's Uri in data and is cropped into a new
                // file.
                case SCAN_OPEN_PHONE:
                    //从相册里面取照片
                    cropPhoto(data.getData(), false);
            }
        }

    }

    /**
     * 联动地址筛选器
     */
    private void showPickerView() {        // 弹出选择器


        // The three indices address the parallel lists built in initJsonData: options1 selects the
        // province, option2 the city within it, and options3 the area within that city.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText()
                        + options2Items.get(options1).get(option2)
                        + options3Items.get(options1).get(option2).get(options3);

                ///存储地址
                province = options1Items.get(options1).getPickerViewText();
                // Stored separately so that submit can send province, city and area as distinct
                // fields.
                city = options2Items.get(options1).get(option2);
                county = options3Items.get(options1).get(option2).get(options3);
                myinfoTvAddress.setText(tx);
            }
        })
                .setTitleText("城市选择")
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("完成")//确认按钮文字
                .setDecorView(myinfoRl)
                .setDividerColor(ContextCompat.getColor(this, R.color.colorTheme))
                .setTextColorCenter(ContextCompat.getColor(this, R.color.colorTheme))
                .setTitleColor(Color.BLACK)
                .setSubmitColor(ContextCompat.getColor(this, R.color.colorTheme))
                .setCancelColor(ContextCompat.getColor(this, R.color.colorTheme))
                .setContentTextSize(16)
                .build();
        // Passing all three lists links the wheels, so each level lists only the children of the
        // current choice above it.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    /**
     * Flattens the parsed provinces into the name lists the linked picker needs, keeping the
     * province, city and area indices aligned.
     */
    private void initJsonData() {//解析数据

        // Reads the JSON array from the app's assets.
        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");//获取assets目录下的json文件数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = jsonBean;

        // For each province, one city-name list and one list of area lists are built, so
        // options2Items and options3Items grow in step with options1Items.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    // Gives an area-less city one "" entry, so that options3Items[p][c].get(0)
                    // exists and the picker's index 0 stays valid.
                    City_AreaList.add("");
                } else {

                    for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) {//该城市对应地区所有数据
                        String AreaName = jsonBean.get(i).getCityList().get(c).getArea().get(d);

                        City_AreaList.add(AreaName);//添加该城市所有地区数据
                    }
                }
                // Appended once per city, in the same order as CityList.
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }


    }

    /**
     * Parses each element into a JsonBean. Any exception, such as a non-object element or bad
     * JSON, stops the loop and returns the entries parsed up to that point, which may be none.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        //设置文件名
        String sDateFormat = "photo_" + (new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA)).format(new Date());
        //保存图片的文件夹
        String mRecAudioPath = Environment.getExternalStorageDirectory() + "/" + System.currentTimeMillis();
        // Creates a new folder, named by the current milliseconds, in the external storage root on
        // each call.
        File mRecAudioFile = new File(mRecAudioPath);
        if (!mRecAudioFile.exists()) {
            mRecAudioFile.mkdirs();// 创建文件夹
        }
        // The file name carries a timestamp at second precision, for example
        // photo_20240101123000.jpeg.
        imgFile = new File(mRecAudioFile, sDateFormat + ".jpeg");
        // The same file, seen through the Uri matching the Android version.
        imgUri = getUriForFile(MyInfoActivity.this, imgFile);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes its full image to EXTRA_OUTPUT instead of returning a thumbnail.
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
        intent.putExtra("return-data", false);
        // The result is handled in onActivityResult under REQUEST_TAKE_PHOTO.
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    /**
     * 裁剪
     *
     * @param fromCamera
     */
    private void cropPhoto(Uri uri, boolean fromCamera) {
        // Uses the system crop action; source and output Uris are passed as extras, with read and
        // write grants.
        final Intent intent = new Intent("com.android.camera.action.CROP");
        //设置剪裁资源
        intent.setDataAndType(uri, "image/*");
        //设置状态可以剪裁
        intent.putExtra("crop", "true");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//读取Uri所包含的内容
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("scale", true);
        //设置宽、高的比例
        intent.putExtra("aspectX", 5);
        intent.putExtra("aspectY", 4);
        //设置需要图片的大小
        intent.putExtra("outputX", 500);
        intent.putExtra("outputY", 400);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("return-data", false);

        // Camera crops write back over the captured file. Gallery crops get a new file in a new
        // timestamp folder, because the picked Uri need not be a writable file.
        if (fromCamera) {
            mCutUri = Uri.fromFile(imgFile);
        } else {
            //设置文件名
            String sDateFormat = "photo_" + (new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA)).format(new Date());
            //要保存的图片文件
            File f = new File(Environment.getExternalStorageDirectory() + "/" + System.currentTimeMillis() + "/" + sDateFormat + ".jpeg");
            // The parent folder must exist before the crop app can write into it.
            if (!f.getParentFile().exists()) {
                f.getParentFile().mkdirs();
            }
            mCutUri = Uri.fromFile(f);//必须使用剪裁后的Uri否则得到的是原始图片，也就得到的是全图而不是剪裁后的图
        }

        // The crop app writes its result here, which is what REQUEST_CROP later reads through
        // mCutUri.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCutUri);// 输出文件
        Toast.makeText(this, "剪裁图片", Toast.LENGTH_SHORT).show();

        // Asks the media scanner to index the source image before the crop opens.
        Intent intentBc = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intentBc.setData(uri);
        this.sendBroadcast(intentBc);//通知媒体库扫描该文件，更新图库
        startActivityForResult(intent, REQUEST_CROP);
    }

    //适配android7.0
    private static Uri getUriForFile(Context context, File file) {
        // Null input fails immediately instead of producing a bad Uri.
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context.getApplicationContext(), "com.ralterix.education.jyms.fileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * 打开相册
     */
    private void openGallery() {
        // The result arrives under SCAN_OPEN_PHONE with the picked image's Uri in data.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, SCAN_OPEN_PHONE);
    }

    /**
     * Both storage write and camera access are needed, since the capture and crop files are
     * written to external storage.
     */
    private void checkPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                hasPermission = true;
            } else {
                // Asynchronous: hasPermission stays false until onRequestPermissionsResult runs.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, REQUEST_PERMISSION);
            }
        } else {
            ToastUtils.show(this, "请在设置里面打开应用权限");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSION:
                // The results follow the order of the request array, storage first and then
                // camera, and both must be granted.
                if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    hasPermission = true;
                } else {
                    Toast.makeText(this, "权限授予失败！", Toast.LENGTH_SHORT).show();
                    hasPermission = false;
                }
                break;
        }
    }
}
