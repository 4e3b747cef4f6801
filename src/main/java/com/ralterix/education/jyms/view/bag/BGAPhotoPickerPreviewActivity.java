/*
 * Pages through a copy of the given photo paths in a ViewPager, starting at a given index, and
 * keeps its own copy of the selection. Deleting removes the current photo from both lists. Every
 * change is written back as the activity result at once, so the submit button only needs to
 * finish. The title shows the page number over the remaining count.
 */
package com.ralterix.education.jyms.view.bag;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.activity.BaseActivity;

import java.util.ArrayList;

/**
 * 图片预览：左右滑动查看给定的图片，可删掉当前这张；无论怎样退出都返回剩下的选中图片
 */
public class BGAPhotoPickerPreviewActivity extends BaseActivity {

    private static final String EXTRA_PREVIEW_PHOTOS = "EXTRA_PREVIEW_PHOTOS";
    /**
     * Same key string as the picker's, so a count put by either builder reads the same.
     */
    private static final String EXTRA_MAX_CHOOSE_COUNT = "EXTRA_MAX_CHOOSE_COUNT";
    private static final String EXTRA_CURRENT_POSITION = "EXTRA_CURRENT_POSITION";

    private ArrayList<String> previewPhotos;
    private ArrayList<String> selectedPhotos;
    private ViewPager pager;
    private TextView tvSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_preview);
        // Both lists must be in the intent. Copying them keeps deletions here from touching the
        // caller's lists.
        previewPhotos = new ArrayList<>(getIntent().getStringArrayListExtra(EXTRA_PREVIEW_PHOTOS));
        selectedPhotos = new ArrayList<>(getIntent().getStringArrayListExtra(BGAPhotoPickerActivity.EXTRA_SELECTED_PHOTOS));
        pager = findViewById(R.id.photo_preview_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return previewPhotos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView img = new ImageView(container.getContext());
                // fitCenter shows the whole photo, unlike the cropped cells in the picker grid.
                Glide.with(BGAPhotoPickerPreviewActivity.this).load(previewPhotos.get(position)).placeholder(R.mipmap.bga_pp_ic_holder_light).fitCenter().into(img);
                container.addView(img);
                return img;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // 删除后全部重建
                return POSITION_NONE;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle();
            }
        });
        // Jumps straight to the starting page without a scroll animation.
        pager.setCurrentItem(getIntent().getIntExtra(EXTRA_CURRENT_POSITION, 0), false);
        findViewById(R.id.photo_preview_tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete();
            }
        });
        tvSubmit = findViewById(R.id.photo_preview_tv_submit);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // keepSelection has already set the result, so finishing is enough.
                finish();
            }
        });
        // Sets the first result before any deletion, so even an untouched preview returns the
        // selection. It runs after tvSubmit is found because it writes the button label.
        keepSelection();
        showTitle();
    }

    private void delete() {
        // Removes by index, so the photo on the current page goes. Removing it from the selection
        // by value does nothing if that photo was not selected.
        String photo = previewPhotos.remove(pager.getCurrentItem());
        selectedPhotos.remove(photo);
        keepSelection();
        // Deleting the last photo closes the screen, with the emptied selection already set as the
        // result.
        if (previewPhotos.isEmpty()) {
            finish();
            return;
        }
        // Rebuilds every page, as getItemPosition forces. The current index now points at the
        // photo after the deleted one: deleting page 2 of 5 shows the former third photo, titled
        // "2/4".
        pager.getAdapter().notifyDataSetChanged();
        showTitle();
    }

    /**
     * 调用方不看结果码，返回键退出也带上当前的选择
     */
    private void keepSelection() {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(BGAPhotoPickerActivity.EXTRA_SELECTED_PHOTOS, selectedPhotos));
        // The limit defaults to 0 in the label when none was given. A typical label reads
        // "完成(3/9)".
        tvSubmit.setText("完成(" + selectedPhotos.size() + "/" + getIntent().getIntExtra(EXTRA_MAX_CHOOSE_COUNT, 0) + ")");
    }

    private void showTitle() {
        // One-based page number, so the first of three pages reads "1/3".
        setTitelContent((pager.getCurrentItem() + 1) + "/" + previewPhotos.size());
    }

    /**
     * 预览后选中的图片（图片路径）
     */
    public static ArrayList<String> getSelectedPhotos(Intent intent) {
        // Uses the same extra key as the picker, so one reader serves both screens.
        return BGAPhotoPickerActivity.getSelectedPhotos(intent);
    }

    public static class IntentBuilder {

        private final Intent intent;

        public IntentBuilder(Context context) {
            intent = new Intent(context, BGAPhotoPickerPreviewActivity.class);
        }

        public IntentBuilder previewPhotos(ArrayList<String> previewPhotos) {
            intent.putStringArrayListExtra(EXTRA_PREVIEW_PHOTOS, previewPhotos);
            return this;
        }

        public IntentBuilder selectedPhotos(ArrayList<String> selectedPhotos) {
            intent.putStringArrayListExtra(BGAPhotoPickerActivity.EXTRA_SELECTED_PHOTOS, selectedPhotos);
            return this;
        }

        public IntentBuilder maxChooseCount(int maxChooseCount) {
            intent.putExtra(EXTRA_MAX_CHOOSE_COUNT, maxChooseCount);
            return this;
        }

        public IntentBuilder currentPosition(int currentPosition) {
            intent.putExtra(EXTRA_CURRENT_POSITION, currentPosition);
            return this;
        }

        /**
         * 拍照后的预览与选图后的预览在这里一样处理
         */
        public IntentBuilder isFromTakePhoto(boolean isFromTakePhoto) {
            return this;
        }

        public Intent build() {
            return intent;
        }
    }
}
