/*
 * Builds a loading dialog from the dialog_loading layout with the caller's message and turns off
 * cancelling.
 */
package com.ralterix.education.jyms.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralterix.education.jyms.R;

/**
 * 加载框
 */
public class LoadingUtils {

    /**
     * 返回未显示的加载框，由调用方show和dismiss
     */
    public static Dialog createLoadingDialog(Context context, String message) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        ((TextView) view.findViewById(R.id.dialog_loading_tv)).setText(message);
        Dialog dialog = new Dialog(context);
        dialog.setContentView(view);
        // Back presses are ignored, so the caller has to dismiss the dialog itself once the work
        // ends or fails.
        dialog.setCancelable(false);
        return dialog;
    }
}
