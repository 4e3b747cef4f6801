/*
 * Fragment base that puts off building its content until the user can see the fragment.
 * onCreateView returns an empty frame and builds content at once only if the visibility hint is
 * already true; otherwise the first true hint builds it. onResumeLazy runs after a late build if
 * the fragment is already resumed, and on each resume while content is built, visible and not
 * hidden. Destroying the view resets this state, so the next view is built again.
 */
package com.ralterix.education.jyms.utils;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 懒加载Fragment：在ViewPager里第一次可见时才创建内容，不在ViewPager里则立即创建。
 * 内容创建后及每次在可见状态下恢复时调用onResumeLazy
 */
public abstract class LazyFragment extends Fragment {

    private FrameLayout rootView;
    private boolean isLazyCreated;
    private Bundle savedState;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = new FrameLayout(inflater.getContext());
        // Kept so that a build started later by setUserVisibleHint still receives the saved state.
        savedState = savedInstanceState;
        if (getUserVisibleHint()) {
            createLazy();
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // rootView is null before onCreateView and after onDestroyView; a hint that arrives then
        // is handled by onCreateView, which checks getUserVisibleHint itself.
        if (isVisibleToUser && rootView != null && !isLazyCreated) {
            createLazy();
            if (isResumed()) {
                onResumeLazy();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isLazyCreated && getUserVisibleHint() && !isHidden()) {
            onResumeLazy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isLazyCreated = false;
        rootView = null;
    }

    private void createLazy() {
        isLazyCreated = true;
        onCreateViewLazy(savedState);
    }

    protected void onCreateViewLazy(Bundle savedInstanceState) {
    }

    protected void onResumeLazy() {
    }

    public void setContentView(@LayoutRes int layoutResID) {
        // Clears earlier content, so calling this twice does not stack layouts.
        rootView.removeAllViews();
        LayoutInflater.from(rootView.getContext()).inflate(layoutResID, rootView, true);
    }

    public View getRootView() {
        return rootView;
    }
}
