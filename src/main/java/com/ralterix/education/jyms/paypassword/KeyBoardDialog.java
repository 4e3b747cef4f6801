/*
 * Bottom-anchored, full-width dialog with no title that hosts a view built by the caller and
 * ignores back presses, so only that view can close it.
 */
package com.ralterix.education.jyms.paypassword;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 支付密码弹框：从底部弹出密码键盘，只能由键盘上的取消或输完密码关闭
 */
public class KeyBoardDialog extends Dialog {

    public KeyBoardDialog(Context context, View view) {
        super(context);
        // The title feature has to be requested before setContentView, because Android rejects
        // window feature requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        setCancelable(false);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
