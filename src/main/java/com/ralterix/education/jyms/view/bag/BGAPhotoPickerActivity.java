/*
 * Shows the device's album images in a four-column grid, newest first. The user can toggle up to a
 * given number of them or take one new photo. Callers build the start intent with IntentBuilder
 * and read the chosen paths back with getSelectedPhotos, both through EXTRA_SELECTED_PHOTOS, which
 * the preview screen shares. Confirming returns the toggled selection. A camera shot returns only
 * the new file and ignores the grid selection.
 */
package com.ralterix.education.jyms.view.bag;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.activity.BaseActivity;
import com.ralterix.education.jyms.adapter.AbsReAdapter;
import com.ralterix.education.jyms.utils.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 选择图片：列出本机相册里的图片，最多选给定张数，也可拍照存到给定目录；返回所选图片的路径
 */
public class BGAPhotoPickerActivity extends BaseActivity {

    /**
     * Package-visible so the preview screen reads and writes the selection under the same key.
     */
    static final String EXTRA_SELECTED_PHOTOS = "EXTRA_SELECTED_PHOTOS";
    private static final String EXTRA_CAMERA_FILE_DIR = "EXTRA_CAMERA_FILE_DIR";
    private static final String EXTRA_MAX_CHOOSE_COUNT = "EXTRA_MAX_CHOOSE_COUNT";
    private static final String EXTRA_PAUSE_ON_SCROLL = "EXTRA_PAUSE_ON_SCROLL";
    private static final int RC_TAKE_PHOTO = 1;

    private final ArrayList<String> photos = new ArrayList<>();
    /**
     * Replaced by a copy of the incoming selection when one is given, so toggling never changes
     * the caller's list.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    private int maxChooseCount;
    /**
     * Kept from takePhoto until onActivityResult, so the path of the file the camera wrote can be
     * returned.
     */
    private File cameraFile;
    private TextView tvSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_picker);
        setTitelContent("选择图片");
        // With no count given, only one photo can be chosen.
        maxChooseCount = getIntent().getIntExtra(EXTRA_MAX_CHOOSE_COUNT, 1);
        if (getIntent().getStringArrayListExtra(EXTRA_SELECTED_PHOTOS) != null) {
            selectedPhotos = new ArrayList<>(getIntent().getStringArrayListExtra(EXTRA_SELECTED_PHOTOS));
        }
        RecyclerView recyclerView = findViewById(R.id.photo_picker_rv);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        final AbsReAdapter<String> adapter = new AbsReAdapter<String>(recyclerView, photos, R.layout.item_photo_picker) {
            @Override
            public void showData(ViewHolder holder, String item, int position, boolean isScrolling) {
                ImageView img = holder.getView(R.id.photo_picker_item_img);
                Glide.with(BGAPhotoPickerActivity.this).load(item).placeholder(R.mipmap.bga_pp_ic_holder_light).centerCrop().into(img);
                // The check mark follows membership in the selection, so redrawing a cell is
                // enough to show a toggle.
                holder.getView(R.id.photo_picker_item_check).setSelected(selectedPhotos.contains(item));
            }
        };
        adapter.setOnItemClickListener(new AbsReAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                choose(photos.get(position));
                // The selection changes in choose; only the tapped cell is redrawn.
                adapter.notifyItemChanged(position);
            }
        });
        recyclerView.setAdapter(adapter);
        // Glide loads pause while the grid is dragged or flinging and resume once it comes to
        // rest.
        if (getIntent().getBooleanExtra(EXTRA_PAUSE_ON_SCROLL, false)) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        Glide.with(BGAPhotoPickerActivity.this).resumeRequests();
                    } else {
                        Glide.with(BGAPhotoPickerActivity.this).pauseRequests();
                    }
                }
            });
        }
        View tvCamera = findViewById(R.id.photo_picker_tv_camera);
        // The camera entry appears only when a target directory was supplied, because takePhoto
        // builds its file inside that directory.
        tvCamera.setVisibility(getIntent().hasExtra(EXTRA_CAMERA_FILE_DIR) ? View.VISIBLE : View.GONE);
        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
        tvSubmit = findViewById(R.id.photo_picker_tv_submit);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnPhotos(selectedPhotos);
            }
        });
        // Album paths are added after the adapter was built over this list, so the refresh follows
        // the load. showCount then needs tvSubmit, which is set above.
        loadPhotos();
        adapter.notifyDataSetChanged();
        showCount();
    }

    /**
     * 相册图片，新的在前
     */
    private void loadPhotos() {
        // Reads only the file path column, sorted by date added with the newest first. A null
        // cursor leaves the grid empty.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                photos.add(cursor.getString(0));
            }
            cursor.close();
        }
    }

    private void choose(String photo) {
        // Tapping a selected photo always removes it. A new one is refused with a toast once the
        // limit is reached: with a limit of 1 and A chosen, tapping B does nothing until A is
        // tapped again.
        if (selectedPhotos.contains(photo)) {
            selectedPhotos.remove(photo);
        } else if (selectedPhotos.size() >= maxChooseCount) {
            ToastUtils.show(this, "最多只能选择" + maxChooseCount + "张图片");
        } else {
            selectedPhotos.add(photo);
        }
        showCount();
    }

    private void showCount() {
        // For example, "确定(2/9)" with two of nine chosen. The button stays disabled while nothing
        // is chosen.
        tvSubmit.setText("确定(" + selectedPhotos.size() + "/" + maxChooseCount + ")");
        tvSubmit.setEnabled(!selectedPhotos.isEmpty());
    }

    private void takePhoto() {
        File dir = new File(getIntent().getStringExtra(EXTRA_CAMERA_FILE_DIR));
        dir.mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            // a file of its own for each photo, even when two are taken within a second
            cameraFile = File.createTempFile("JYMS_" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + "_", ".jpg", dir);
            // getUriForFile needs a FileProvider registered under this authority, with paths
            // covering the directory. The content URI lets the camera app write the file.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.ralterix.education.jyms.fileProvider", cameraFile));
            // Gives the camera app write access to that URI.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, RC_TAKE_PHOTO);
        } catch (IOException | ActivityNotFoundException e) {
            ToastUtils.show(this, "没有可用的相机");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled shot returns nothing, and the picker stays open.
        if (requestCode == RC_TAKE_PHOTO && resultCode == RESULT_OK) {
            ArrayList<String> taken = new ArrayList<>();
            taken.add(cameraFile.getAbsolutePath());
            returnPhotos(taken);
        }
    }

    private void returnPhotos(ArrayList<String> result) {
        // The result carries only the given list, under the shared key, and the screen closes at
        // once so the caller receives it.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, result));
        finish();
    }

    /**
     * 选择结果（图片路径）
     */
    public static ArrayList<String> getSelectedPhotos(Intent intent) {
        // Returns null when the intent carries no selection.
        return intent.getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
    }

    /**
     * Fills the extras one by one. build returns the same Intent instance, so later setter calls
     * change an intent already built.
     */
    public static class IntentBuilder {

        private final Intent intent;

        public IntentBuilder(Context context) {
            intent = new Intent(context, BGAPhotoPickerActivity.class);
        }

        /**
         * 拍照后照片的存放目录
         */
        public IntentBuilder cameraFileDir(File cameraFileDir) {
            // Stores the path rather than the File; the mere presence of this extra decides
            // whether the camera entry is shown.
            intent.putExtra(EXTRA_CAMERA_FILE_DIR, cameraFileDir.getAbsolutePath());
            return this;
        }

        public IntentBuilder maxChooseCount(int maxChooseCount) {
            intent.putExtra(EXTRA_MAX_CHOOSE_COUNT, maxChooseCount);
            return this;
        }

        /**
         * 进入时已选中的图片，可为null
         */
        public IntentBuilder selectedPhotos(ArrayList<String> selectedPhotos) {
            intent.putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, selectedPhotos);
            return this;
        }

        /**
         * 滚动列表时是否暂停加载图片
         */
        public IntentBuilder pauseOnScroll(boolean pauseOnScroll) {
            intent.putExtra(EXTRA_PAUSE_ON_SCROLL, pauseOnScroll);
            return this;
        }

        public Intent build() {
            return intent;
        }
    }
}
