/*
 * Asks the server for the latest Android version and compares it with the running version name.
 * When they differ, it shows a dialog whose confirm button hands the download address to the
 * system as a view intent. The request goes through OkHttpUtil, and only the success callback
 * acts, so the start and error callbacks do nothing.
 */
package com.ralterix.education.jyms.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查更新：向服务器取最新的安卓版本，有新版本时弹窗，确认后把下载地址交给系统打开
 */
public class UpdateManager {

    private final Context context;

    public UpdateManager(Context context) {
        this.context = context;
    }

    /**
     * @param versionName 当前版本
     * @param flag        "0"为手动检查，已是最新版本时也提示
     */
    public void checkUpdate(final String versionName, final String flag) {
        new OkHttpUtil(context).get("http://203.0.113.1/app/findAppVersionInfo?type=1", new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String response) throws JSONException {
                // A body of "-1" ends the check with no dialog and no toast, even for a manual
                // check.
                if ("-1".equals(response)) {
                    return;
                }
                JSONObject result = new JSONObject(response).getJSONObject("result");
                String latest = result.getString("versionName");
                // This is a plain string comparison, so any difference counts as an update, not
                // only a higher server version. For example, "1.2.0" against "1.2" shows the
                // dialog.
                if (!latest.equals(versionName)) {
                    showDialog(latest, result.getString("content"), result.getString("downloadUrl"));
                } else if ("0".equals(flag)) {
                    ToastUtils.show(context, "当前已是最新版本");
                }
            }

            // Failed requests give no feedback, for manual checks as well.
            @Override
            public void onError(String message) {
            }
        });
    }

    private void showDialog(String latest, String content, final String downloadUrl) {
        new AlertDialog.Builder(context)
                .setTitle("发现新版本V" + latest)
                .setMessage(content)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The relative download path from the response is appended to the fixed
                        // server base, then passed through OkHttpUtil.serverUrl before parsing.
                        Uri uri = Uri.parse(OkHttpUtil.serverUrl("http://203.0.113.1:8585/" + downloadUrl));
                        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}
