/*
 * Parses a raw payment result by splitting on ";" and, for the resultStatus and result parts,
 * keeping the text between the first "{" and the last "}". Other keys such as memo are ignored,
 * and fields not found stay "".
 */
package com.ralterix.education.jyms.alipay;

import android.text.TextUtils;

/**
 * 支付宝支付结果：解析 resultStatus={...};memo={...};result={...}
 */
public class PayResult {

    private String resultStatus = "";
    private String result = "";

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        // For example, "resultStatus={A};memo={x};result={B}" gives resultStatus "A" and result
        // "B".
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus=")) {
                resultStatus = value(part);
            } else if (part.startsWith("result=")) {
                result = value(part);
            }
        }
    }

    /**
     * 取 key={value} 中花括号里的值
     */
    private static String value(String part) {
        int start = part.indexOf('{');
        int end = part.lastIndexOf('}');
        // "result={}" gives "", because end is one past start; a part with no braces also gives
        // "".
        return start >= 0 && end > start ? part.substring(start + 1, end) : "";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
