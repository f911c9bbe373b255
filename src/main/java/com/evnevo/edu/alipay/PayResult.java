/*
 * Splits the raw string on semicolons and keeps the text between the braces of the resultStatus
 * and result parts. The memo part is dropped, and null or empty input leaves both fields null.
 */
package com.evnevo.edu.alipay;

import android.text.TextUtils;

/**
 * The result string that Alipay's PayTask.pay returns, in the form
 * resultStatus={9000};memo={...};result={...}: its status and result parts.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String resultParam : rawResult.split(";")) {
            // This test must come before the "result" test, because "resultStatus" also starts
            // with "result".
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = getValue(resultParam, "resultStatus");
            } else if (resultParam.startsWith("result")) {
                result = getValue(resultParam, "result");
            }
        }
    }

    /**
     * For "resultStatus={9000}" the prefix is 14 characters and the last brace is at index 18,
     * which gives "9000".
     */
    private String getValue(String content, String key) {
        String prefix = key + "={";
        int end = content.lastIndexOf("}");
        if (!content.startsWith(prefix) || end < prefix.length()) {
            return "";
        }
        return content.substring(prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
