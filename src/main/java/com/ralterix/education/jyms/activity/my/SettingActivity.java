/*
 * Runs the settings screen. onCreate sets the layout, binds the views, registers the activity with
 * JymsApplication and fills in the version and cache-size labels. One click handler routes the
 * rows by view id to cache clearing, an update check, the about page, the pay-password page or a
 * logout confirmation. Confirming logout clears stored preferences, opens LoginActivity and then
 * calls JymsApplication.clearActivity().
 */
package com.ralterix.education.jyms.activity.my;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralterix.education.jyms.JymsApplication;
import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.activity.BaseActivity;
import com.ralterix.education.jyms.activity.login.LoginActivity;
import com.ralterix.education.jyms.utils.DataCleanManager;
import com.ralterix.education.jyms.utils.DefaultShared;
import com.ralterix.education.jyms.utils.ToastUtils;
import com.ralterix.education.jyms.utils.UpdateManager;

/*
 * 设置
 */
public class SettingActivity extends BaseActivity {
	/**
	 * These fields are filled by ButterKnife.bind in onCreate and stay null until then.
	 */
	@BindView(R.id.setting_img_wifi)
    ImageView settingImgWifi;
    @BindView(R.id.setting_ll_wifi)
    LinearLayout settingLlWifi;
    @BindView(R.id.setting_tv_cache)
    TextView settingTvCache;
    @BindView(R.id.setting_ll_cache)
    LinearLayout settingLlCache;
    @BindView(R.id.setting_tv_version)
    TextView settingTvVersion;
    @BindView(R.id.setting_ll_version)
    LinearLayout settingLlVersion;
    @BindView(R.id.setting_ll_about)
    LinearLayout settingLlAbout;
    @BindView(R.id.setting_tv_exit)
    TextView settingTvExit;
    @BindView(R.id.setting_ll_paypassword)
    LinearLayout settingLlPaypassword;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		// Binding must follow setContentView, because the lookups search the layout that call
		// installs.
		ButterKnife.bind(this);
		// Registering here lets the clearActivity call made at logout reach this screen as well.
		JymsApplication.addActivity(this);

		initView();
	}

	private void initView() {
		setTitelContent("设置");
		setLineVisibility();
		// If getVersionName returns null, string concatenation makes the label read "Vnull".
		settingTvVersion.setText("V" + getVersionName(this));
		// If reading the cache size throws, the trace is printed and the cache label keeps its
		// layout text.
		try {
			settingTvCache.setText(DataCleanManager.getTotalCacheSize(getApplicationContext()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * One handler serves all six clickable views and tells them apart by id.
     */
    @OnClick({R.id.setting_ll_about, R.id.setting_ll_wifi, R.id.setting_ll_cache, R.id.setting_ll_version, R.id.setting_tv_exit,R.id.setting_ll_paypassword})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.setting_ll_wifi:
                break;
            case R.id.setting_ll_cache:
				clean();
                break;
            case R.id.setting_ll_version:
				// The installed version name is handed to UpdateManager, which does the check.
				new UpdateManager(this).checkUpdate(getVersionName(this), "0");
                break;
            case R.id.setting_ll_about:
                startActivity(new Intent(this,AboutAsActivity.class));
                break;
			case R.id.setting_tv_exit:
				showDialog();
				break;
			case R.id.setting_ll_paypassword:
				startActivity(new Intent(this,SettingPayPasswordActivity.class));
				break;
        }
    }

	/**
	 * Clears the caches, then reads the size again so the label shows what is left. The completion
	 * toast appears only if that second read succeeds.
	 */
	private void clean() {
		// 清除缓存
		DataCleanManager.clearAllCache(getApplicationContext());
		// 清理后取出缓存信息，以确认是否清理干净
		try {
			settingTvCache.setText(DataCleanManager.getTotalCacheSize(getApplicationContext()));
			ToastUtils.show(SettingActivity.this, "清理完成");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * Static so other code can call it with any Context. It reads the versionName of this app's
     * own package from PackageManager with no extra flags, and returns null if the package lookup
     * raises NameNotFoundException.
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Builds and shows a confirm dialog. Only the positive button logs out; the negative button
     * just closes the dialog.
     */
    private void showDialog() {
		new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage("确定要退出吗？")
				.setPositiveButton("确定",  new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 清空sp
						DefaultShared.clear(SettingActivity.this);
						// 跳转登陆页面
						Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
						// The login screen is started before clearActivity is called, and this
						// activity was registered in onCreate, so it is among those cleared.
						startActivity(intent);
						// 关闭所有打开页面
						JymsApplication.clearActivity();
					}

				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						//点击取消按钮
						dialog.dismiss();
					}
				})
				.create()
				.show();
    }
}
