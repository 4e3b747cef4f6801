/*
 * Collects a star rating and a text comment for an order and posts them together with the IDs the
 * caller put in the intent. initView reads orderType, type, orderId and commentId from the intent
 * once. The submit click checks the text, builds the request from those values plus the stored
 * user id, and closes the screen when the server reply is not "-1".
 */
package com.ralterix.education.jyms.activity.my;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.activity.BaseActivity;
import com.ralterix.education.jyms.utils.DefaultShared;
import com.ralterix.education.jyms.utils.OkHttpUtil;
import com.ralterix.education.jyms.utils.ToastUtils;
import com.ralterix.education.jyms.view.SimpleRatingBar;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class CommentActivity extends BaseActivity {

    @BindView(R.id.comment_ratingbar)
    SimpleRatingBar commentRatingbar;
    @BindView(R.id.comment_edittext)
    EditText commentEdittext;
    @BindView(R.id.comment_tv_sumbit)
    TextView commentTvSumbit;
    /**
     * These defaults are replaced in initView by getStringExtra, which yields null for any extra
     * the caller did not set.
     */
    private String type = "";
    private String orderId = "";
    private String orderType = "";
    private String commentId = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        ButterKnife.bind(this);
        initView();
        setTitelContent("评论");
    }

    private void initView() {
        // Starts at zero stars, so a comment sent without touching the bar reports star 0.
        commentRatingbar.setRating(0f);
        orderType = getIntent().getStringExtra("orderType");
        type = getIntent().getStringExtra("type");
        orderId = getIntent().getStringExtra("orderId");
        commentId = getIntent().getStringExtra("commentId");
    }


    @OnClick(R.id.comment_tv_sumbit)
    public void onViewClicked() {
        String content = commentEdittext.getText().toString();
        // Only a completely empty field is rejected; text made only of spaces still passes.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(this, "评论不能为空");
            return;
        }
        Map<String, Object> data = new HashMap<>();
        data.put("orderId", orderId);
        data.put("commentId", commentId);
        data.put("content", content);
        data.put("userInfo.id", DefaultShared.getStringValue(this, "id", ""));
        data.put("type", type);
        data.put("orderType", orderType);
        // The rating is floored to a whole number, e.g. 3.5 stars is sent as 3.
        data.put("star", (int) Math.floor(commentRatingbar.getRating()));

        new OkHttpUtil(this).post("http://203.0.113.1/app/broadcast/addUserCommentInfo", data, new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) throws JSONException {
                // A "-1" reply neither shows a toast nor closes the screen, so the user can retry.
                // Any other reply counts as success.
                if (!"-1".equals(response)) {
                    ToastUtils.show(CommentActivity.this, "添加成功");
                    finish();
                }
            }

            @Override
            public void onError(String error) {
                // On failure the screen stays open and the typed text is kept.
                ToastUtils.show(CommentActivity.this, "添加失败");
            }
        });
    }
}
