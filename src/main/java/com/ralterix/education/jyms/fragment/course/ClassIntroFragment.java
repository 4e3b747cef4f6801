/*
 * Shows a class description. After inflating and binding, initView posts the "classId" argument to
 * the same broadcast info endpoint that ClassCoursesFragment uses, but without a user id. It then
 * puts the response's result.descrition string into the single text view. A failed request leaves
 * the text view unchanged, since onError does nothing.
 */
package com.ralterix.education.jyms.fragment.course;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.utils.LazyFragment;
import com.ralterix.education.jyms.utils.OkHttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassIntroFragment extends LazyFragment {
    @BindView(R.id.fg_intro_tv)
    TextView fgIntroTv;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_intro);
        ButterKnife.bind(this, getRootView());
        // initView runs after binding because the response callback writes into fgIntroTv.
        initView();

    }

    private void initView() {
        // Requires an arguments bundle with "classId"; getArguments() returns null when none was
        // set.
        String classId = getArguments().getString("classId");

        Map<String, Object> m = new HashMap<>();
        m.put("id", classId);

        new OkHttpUtil(getActivity())
                .post("http://203.0.113.10/app/broadcast/findLiveBroadcastInfo", m, new OkHttpUtil.HttpCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String result) throws JSONException {
                        Log.e("课程详情", "======" + result);
                        JSONObject jo = new JSONObject(result);
                        JSONObject jr = jo.getJSONObject("result");

                        // The key is read exactly as "descrition". getString throws JSONException
                        // if it or "result" is absent, and then the text is not set.
                        fgIntroTv.setText(jr.getString("descrition"));
                        Log.e("简介", "======" + jr.getString("descrition"));
                    }

                    @Override
                    public void onError(String error) {

                    }
                });

    }
}
