/*
 * Shows two child pages in a ViewPager kept in step with a two-tab TabLayout, plus a look-back
 * view that opens the playback activity. When LazyFragment builds the view, the layout is set and
 * bound, and then initView creates the pages and tabs in matching order. A page listener and a tab
 * listener link the two controls. reflex then resizes each tab to its text width with fixed side
 * margins, deferred through post so it runs after the tabs are added.
 */
package com.ralterix.education.jyms.fragment.main;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.activity.study.ClassPlayBackActivity;
import com.ralterix.education.jyms.adapter.ViewPageAdapter;
import com.ralterix.education.jyms.fragment.StudyClassifyMoreFragment;
import com.ralterix.education.jyms.fragment.StudyClassifyOneFragment;
import com.ralterix.education.jyms.utils.LazyFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Bound fields are package-visible because the binding class assigns them directly.
 */
public class StudyFragment extends LazyFragment {

    @BindView(R.id.fg_study_tv_lookback)
    TextView fgStudyTvLookback;
    @BindView(R.id.fg_study_tablayout)
    TabLayout fgStudyTablayout;
    @BindView(R.id.fg_study_viewPage)
    ViewPager fgStudyViewPage;

    /**
     * Holds the child pages in display order; index i here must correspond to tab i.
     */
    private List<Fragment> fragments;
    private ViewPageAdapter adapter;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_study);
        // Binding must follow setContentView so the views exist, and it must precede initView,
        // which reads the bound fields.
        ButterKnife.bind(this, getRootView());
        initView();

    }

    private void initView() {
        // The page order here must match the tab order below, because both listeners map a tab
        // position to the page index with the same number.
        fragments = new ArrayList<>();
        fragments.add(new StudyClassifyOneFragment());
        fragments.add(new StudyClassifyMoreFragment());

        //关联tablayout和Viewpage
        fgStudyTablayout.addTab(fgStudyTablayout.newTab().setText("一对一"));
        fgStudyTablayout.addTab(fgStudyTablayout.newTab().setText("一对多"));

        adapter = new ViewPageAdapter(getChildFragmentManager(), fragments);
        fgStudyViewPage.setAdapter(adapter);
        // A limit equal to the page count, 2 here, keeps both child fragments' views alive while
        // the other page is shown.
        fgStudyViewPage.setOffscreenPageLimit(fragments.size());

        // Queues the tab-width adjustment on the main thread; it runs after this method returns
        // and the tabs are in place.
        reflex(fgStudyTablayout,60,60);

        //监听
        //滑动监听
        fgStudyViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // getTabAt returns null for a position with no tab, so the tab count must stay
                // equal to the page count.
                fgStudyTablayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        //点击监听
        fgStudyTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a tab that is already selected is reported as a reselect, so the
                // select call in the page listener does not fire this method again and the two
                // listeners cannot loop.
                fgStudyViewPage.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Queues a second, identical adjustment; both compute the same widths and margins, so the
        // final layout is the same.
        reflex(fgStudyTablayout,60,60);
    }

    /**
     * Public and static so it can serve any TabLayout; leftDip and rightDip are the margins, in
     * dp, put on each side of every tab.
     */
    public static void reflex(final TabLayout tabLayout,final int leftDip,final int rightDip) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

                    // Converts dp to pixels with the system display metrics and truncates the
                    // result; at density 2.0, the 60 dp passed here becomes 120 pixels.
                    int dp10 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            leftDip, Resources.getSystem().getDisplayMetrics());
                    int dp10Right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            rightDip, Resources.getSystem().getDisplayMetrics());

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的textView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("textView");
                        // Reads the private textView field of each tab view by reflection. If that
                        // class has no such field, the exception is caught below and the loop
                        // stops, so the remaining tabs are left unchanged.
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        // Padding is cleared so the tab width set below matches the text width
                        // exactly.
                        tabView.setPadding(0, 0, 0, 0);

                        //测量mTextView的宽度，使tab与文字等宽
                        int width = 0;
                        width = mTextView.getWidth();
                        if (width == 0) {
                            // Before layout the text width is 0; measuring with spec 0, which
                            // means UNSPECIFIED, gives the text's natural width instead.
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab左右间距 注意这里不能使用Padding 因为源码中线的宽度是根据 tabView的宽度来设置的
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // Example: text measured at 96 pixels, with 60 dp at density 2, gives a
                        // tab 96 pixels wide with 120 pixels of margin on each side, 336 pixels in
                        // all.
                        params.width = width;
                        params.leftMargin = dp10;
                        params.rightMargin = dp10Right;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }



    @OnClick({R.id.fg_study_tv_lookback})
    public void onViewClicked() {
        // Opens the playback screen from the host activity. The binding calls this with no
        // argument, so it cannot tell views apart, and only the look-back view is bound to it.
        startActivity(new Intent(getActivity(), ClassPlayBackActivity.class));

    }

}
