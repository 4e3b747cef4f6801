/*
 * Frame that shows one of four states in the same area: the first child inflated from XML as
 * content, a centered spinner, an empty message or a tappable error message. The three state views
 * are added in code after inflation. show hides every view except the chosen one.
 */
package com.ralterix.education.jyms.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralterix.education.jyms.R;

/**
 * 页面状态：加载中、内容、空、出错四选一。内容是布局里的子View，初始为加载中
 */
public class LoadingLayout extends FrameLayout {

    private View contentView;
    private View loadingView;
    private TextView emptyView;
    private TextView errorView;

    public LoadingLayout(Context context) {
        super(context);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // If the XML declares no child, contentView is null and showContent hides every view.
        contentView = getChildAt(0);
        loadingView = new ProgressBar(getContext());
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        emptyView = stateText("暂无数据");
        errorView = stateText("加载失败，点击重试");
        // Starts in the loading state, so the content stays hidden until showContent is called.
        showLoading();
    }

    private TextView stateText(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextNorm));
        view.setGravity(Gravity.CENTER);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    private void show(View shown) {
        for (View view : new View[]{contentView, loadingView, emptyView, errorView}) {
            if (view != null) {
                view.setVisibility(view == shown ? VISIBLE : GONE);
            }
        }
    }

    public void showLoading() {
        show(loadingView);
    }

    public void showContent() {
        show(contentView);
    }

    public void showEmpty() {
        show(emptyView);
    }

    public void showError() {
        show(errorView);
    }

    /**
     * 点击出错页时回调，状态由调用方切换
     */
    public void setRetryListener(View.OnClickListener listener) {
        // errorView exists only after onFinishInflate, so this must be called after inflation.
        errorView.setOnClickListener(listener);
    }
}
