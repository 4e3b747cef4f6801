/*
 * Shows a teacher's details and a grid of that teacher's course packages, and reports the chosen
 * package to the host activity. After binding, the host activity is cast to the callback
 * interface. initView then reads the arguments and sets up the grid. Two requests follow: one
 * fills the introduction, content and aims texts, and the other appends package rows to the list
 * behind the grid. A tap on a grid item sends that package's id, class count and discounted price
 * to the host, then marks the item as selected.
 */
package com.ralterix.education.jyms.fragment.course;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.adapter.ClassTimeSelectionAdapter;
import com.ralterix.education.jyms.bean.JavaBean;
import com.ralterix.education.jyms.utils.LazyFragment;
import com.ralterix.education.jyms.utils.OkHttpUtil;
import com.ralterix.education.jyms.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 *师资-教师信息
 */
public class OneTeacherInfoFragment extends LazyFragment {
    //教学目标
    @BindView(R.id.fg_one_info_tv_jxmb)
    TextView fgOneInfoTvJxmb;
    //教学内容
    @BindView(R.id.fg_one_info_tv_jxnr)
    TextView fgOneInfoTvJxnr;
    //教师简介
    @BindView(R.id.fg_one_info_tv_jsjj)
    TextView fgOneInfoTvJsjj;
    //课程包表格
    @BindView(R.id.one_info_gridview)
    MyGridView oneInfoGridview;
    //课程包布局
    @BindView(R.id.one_info_ll_classpackage)
    LinearLayout oneInfoLlClasspackage;
    /**
     * Grid adapter that also tracks the selected position.
     */
    private ClassTimeSelectionAdapter adapter;
    private List<JavaBean> datas;
    /**
     * Taken from the "type" argument.
     */
    private String type = "";//类型，为"2"时隐藏课程包布局
    /**
     * The host activity, cast in onCreateViewLazy; it receives the tapped package.
     */
    private GetClassPackIdValue getClassPackIdValue;//课程包内容
    private String teacherId = "";//教师id

    //课程包id传值接口
    public interface GetClassPackIdValue {
        void SendMessageValue(String id,String classNumber,Double price);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_one_info);
        ButterKnife.bind(this, getRootView());
        // The host activity must implement GetClassPackIdValue, or this cast throws
        // ClassCastException.
        getClassPackIdValue = (GetClassPackIdValue) getActivity();
        initView();
        initData();
        // Both requests depend on teacherId, datas and the adapter set in initView.
        initClassPack();
    }

    //初始化课程包
    private void initClassPack() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageIndex","1");
        // Asks for one page of up to 99 packages, so the grid loads once with no paging.
        map.put("pageSize","99");
        map.put("teacherInfo.id",teacherId);
        map.put("commodityStatus","1");
        new OkHttpUtil(getActivity()).post("http://203.0.113.1/app/teacher/listTeacherPackageInfo", map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) throws JSONException {
                Log.e("教师课程包","======"+response);
                JSONObject jsonObject=new JSONObject(response);
                // No errorCode check is made here; a response without "result" throws
                // JSONException.
                JSONArray jsonArray=jsonObject.getJSONArray("result");
                for (int i=0;i<jsonArray.length();i++){
                    JSONObject jb=jsonArray.getJSONObject(i);
                    JavaBean javaBean=new JavaBean();
                    javaBean.setJavabean1(jb.getString("id"));
                    javaBean.setJavabean2(jb.getString("classNumbers"));//课程课时
                    // The discounted price is kept as a double and passed to the host on click.
                    javaBean.setDoubleBean1(jb.getDouble("discountPrice"));//优惠价格
                    datas.add(javaBean);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    private void initData() {
        Map<String,Object> map =new HashMap<>();
        map.put("id",teacherId);
        new OkHttpUtil(getActivity()).post("http://203.0.113.1/app/broadcast/findTeacherInfo", map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) throws JSONException {
                Log.e("教师详情","==="+response);
                JSONObject jsonObject=new JSONObject(response);
                // Reads the nested result object and fills the three text fields.
                JSONObject jb=jsonObject.getJSONObject("result");
                fgOneInfoTvJsjj.setText(jb.getString("teacherIntroduction"));
                fgOneInfoTvJxnr.setText(jb.getString("teacherContent"));
                fgOneInfoTvJxmb.setText(jb.getString("teacherAims"));
            }
            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    private void initView() {
        Bundle bundle=getArguments();
        teacherId=bundle.getString("teacherId");
        type=bundle.getString("type");
        // Only hides the package layout; the package request still runs.
        if ("2".equals(type)){
            oneInfoLlClasspackage.setVisibility(View.GONE);
        }
        datas = new ArrayList<>();
        adapter = new ClassTimeSelectionAdapter(getActivity(), datas);
        oneInfoGridview.setAdapter(adapter);
        // Starts the selection at -1; a click replaces it with the clicked position.
        adapter.setSelect(-1);

        //点击事件
        oneInfoGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The host receives the package data before the selection mark is redrawn.
                getClassPackIdValue.SendMessageValue(datas.get(position).getJavabean1(),datas.get(position).getJavabean2(),datas.get(position).getDoubleBean1());
                adapter.setSelect(position);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
