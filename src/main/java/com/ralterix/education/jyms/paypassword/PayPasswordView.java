/*
 * Builds the payment-password panel in code: the amount, a row of six masked boxes and a
 * twelve-key pad. Every key tap goes through press, which edits the buffered digits and redraws
 * the boxes. At six digits it empties the buffer and hands the password to the listener. The
 * cancel text calls the listener directly.
 */
package com.ralterix.education.jyms.paypassword;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralterix.education.jyms.R;

/**
 * 支付密码键盘：显示金额、六个密码框和数字键盘，输满六位回调onSurePay，点取消回调onCancelPay
 */
public class PayPasswordView {

    private static final int LENGTH = 6;
    /**
     * Read three per row, this forms a 4x3 pad; the blank entry at index 9 is a spacer whose tap
     * is ignored, and "删除" removes the last digit.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除"};

    private final View view;
    private final TextView[] boxes = new TextView[LENGTH];
    /**
     * Holds the digits typed so far; its length never passes LENGTH, because press clears it on
     * reaching six.
     */
    private final StringBuilder password = new StringBuilder();
    private final OnPayListener listener;

    private PayPasswordView(String amount, Context context, OnPayListener listener) {
        this.listener = listener;
        view = LayoutInflater.from(context).inflate(R.layout.item_paypassword, null);
        ((TextView) view.findViewById(R.id.pay_tv_money)).setText("¥" + amount);
        view.findViewById(R.id.pay_tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayPasswordView.this.listener.onCancelPay();
            }
        });
        LinearLayout boxRow = view.findViewById(R.id.pay_ll_boxes);
        for (int i = 0; i < LENGTH; i++) {
            boxes[i] = cell(context, R.drawable.bg_pay_box);
            // Width 0 with weight 1 makes the six boxes share the row equally; the height is 44dp
            // converted to pixels.
            boxRow.addView(boxes[i], new LinearLayout.LayoutParams(0, dp(context, 44), 1));
        }
        LinearLayout keyboard = view.findViewById(R.id.pay_ll_keys);
        LinearLayout row = null;
        for (int i = 0; i < KEYS.length; i++) {
            // A new row starts at indices 0, 3, 6 and 9, so row is never null when a key is added.
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                keyboard.addView(row);
            }
            // Copied into a final local so each click listener keeps its own key text.
            final String key = KEYS[i];
            TextView keyView = cell(context, R.drawable.bg_pay_key);
            keyView.setText(key);
            keyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    press(key);
                }
            });
            row.addView(keyView, new LinearLayout.LayoutParams(0, dp(context, 52), 1));
        }
    }

    public static PayPasswordView getInstance(String amount, Context context, OnPayListener listener) {
        return new PayPasswordView(amount, context, listener);
    }

    public View getView() {
        return view;
    }

    private void press(String key) {
        if ("删除".equals(key)) {
            if (password.length() > 0) {
                password.deleteCharAt(password.length() - 1);
            }
        } else if (!key.isEmpty() && password.length() < LENGTH) {
            password.append(key);
        }
        // All six boxes are redrawn after every press; with three digits, boxes 0–2 show a dot and
        // boxes 3–5 are blank.
        for (int i = 0; i < LENGTH; i++) {
            boxes[i].setText(i < password.length() ? "●" : "");
        }
        if (password.length() == LENGTH) {
            String entered = password.toString();
            // The buffer is emptied before the callback, so new input starts from zero; the boxes
            // keep showing six dots until the next press redraws them.
            password.setLength(0);
            listener.onSurePay(entered);
        }
    }

    private static TextView cell(Context context, int background) {
        TextView cell = new TextView(context);
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(20);
        cell.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        cell.setBackgroundResource(background);
        return cell;
    }

    private static int dp(Context context, int dp) {
        // The result is truncated toward zero: 52dp at density 2.625 gives 136.5, stored as 136.
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    public interface OnPayListener {
        void onSurePay(String password);

        void onCancelPay();
    }
}
