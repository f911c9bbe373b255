/*
 * Builds and shows the app's dialogs and adjusts the windows of dialogs. The three param helpers
 * read a dialog's window attributes, change the gravity or size, and write them back. The custom
 * dialogs share one pattern: inflate a layout, create an AlertDialog with a transparent style,
 * wire click handlers that dismiss it and then act, show it, swap in the inflated view, and resize
 * the window. The customer-service path first fetches contact data through a Retrofit observable
 * and opens its dialog only in the success action. The error dialogs report back through the first
 * optional listener when they are closed, returned from or cancelled, but not when the user goes
 * on to account recovery.
 */
package com.evnevo.edu.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.tauth.Tencent;
import com.evnevo.edu.App;
import com.evnevo.edu.R;
import com.evnevo.edu.UIHelper;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.JWebViewActivity;
import com.evnevo.edu.ui.LoginActivity;
import com.evnevo.edu.ui.reset.account.FindbackAccountActivity;
import com.evnevo.edu.ui.reset.account.ResetAccountSuccessActivity;
import com.evnevo.edu.ui.reset.account.bean.CustomerServiceDataBean;

import rx.functions.Action1;

public class JDialogUtils {
    /**
     * Shows a ProgressDialog at once and returns it, so the caller owns dismissing it. The Context
     * must be able to host a window, such as an Activity.
     */
    public static Dialog showLoadDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.show();
        return dialog;
    }

    /**
     * Moves the dialog window to the bottom edge. The attributes are read and written back
     * unchanged apart from gravity, so width and height stay as they were.
     */
    public static void setBottomDialogParams(Dialog dialog) {
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);
    }

    /**
     * Centers the window and fixes its width to the dp280 dimension in pixels, leaving the height
     * as it is.
     */
    public static void setCenterDialogParams(Dialog dialog) {
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = dialog.getContext().getResources().getDimensionPixelSize(R.dimen.dp280);
        dialogWindow.setAttributes(lp);
    }

    /**
     * Applies a custom size. Passing MATCH_PARENT for either value leaves that dimension at its
     * current setting instead of writing it, so for example (MATCH_PARENT, 400) changes only the
     * height, to 400 px.
     */
    public static void setBottomDialogParamsWidthAndHeight(Dialog dialog, int width, int height) {
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        if (height != WindowManager.LayoutParams.MATCH_PARENT)
            lp.height = height;
        if (width != WindowManager.LayoutParams.MATCH_PARENT)
            lp.width = width;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Shows the account-error dialog with a find-account button, a close icon and a return button.
     * Only the first listener in the varargs is used, and it may be omitted.
     */
    public static void showLoginErrorDialog(final Activity activity, final LoginActivity.onLoginForUnUser... listeners) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.JDialog_Transparent);
        final View view = LayoutInflater.from(activity).inflate(R.layout.dialog_new_error_view, null);
        final AlertDialog dialog = builder.create();
        view.findViewById(R.id.btn_new_error_find).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                activity.startActivity(new Intent(activity, FindbackAccountActivity.class));
                // The host is finished only when it is ResetAccountSuccessActivity; any other
                // caller stays on the back stack under the recovery screen.
                if (activity instanceof ResetAccountSuccessActivity) {
                    activity.finish();
                }
            }
        });
        view.findViewById(R.id.iv_error_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The close icon, the return button and a cancel all end in onUnUser on the first
                // listener, so the caller hears about every way out except the find-account
                // button.
                if (listeners != null && listeners.length > 0) {
                    listeners[0].onUnUser();
                }
            }
        });
        view.findViewById(R.id.btn_new_error_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listeners != null && listeners.length > 0) {
                    listeners[0].onUnUser();
                }
            }
        });
        // Runs when the dialog is cancelled, for example by the back key. Dismissing it from a
        // button does not fire this listener, so onUnUser runs once per close.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                if (listeners != null && listeners.length > 0) {
                    listeners[0].onUnUser();
                }
            }
        });
        // show must come before setContentView, because AlertDialog installs its own layout when
        // it is first shown and that would replace a view set earlier. The size is then applied to
        // the shown window: 250 by 270 dp from resources.
        dialog.show();
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.height = activity.getResources().getDimensionPixelSize(R.dimen.dp250);
            params.width = activity.getResources().getDimensionPixelSize(R.dimen.dp270);
            window.setAttributes(params);
        }
    }

    public static void showContactCustomerService(final Activity activity) {
        // Fetches the customer-service contact data, then shows the contact dialog with its data
        // part. The compose step applies the shared Rx setup with an error message for this
        // request.
        JRetrofitHelper.fetchGetCustomerService().compose(JRxUtils.rxRetrofitHelper("获取客服信息出错")).subscribe(new Action1<CustomerServiceDataBean>() {
            @Override
            public void call(CustomerServiceDataBean customerServiceDataBean) {
                showContactCustomerServiceDialog(activity, customerServiceDataBean.getData());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    /**
     * Offers phone and chat contact from the fetched data; each button dismisses the dialog before
     * it leaves the app.
     */
    private static void showContactCustomerServiceDialog(final Activity activity, final CustomerServiceDataBean.DataBean customerServiceData) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.JDialog_Transparent);
        final View view = LayoutInflater.from(activity).inflate(R.layout.dialog_contact_customer_service, null);
        final AlertDialog dialog = builder.create();
        view.findViewById(R.id.ctv_custom_service_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                UIHelper.toTelephone(activity, customerServiceData.getMobile());
            }
        });
        view.findViewById(R.id.ctv_custom_service_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // A qqType of 0 opens the chat URI. Any other value goes through the Tencent SDK's
                // WPA conversation with the same number.
                if (customerServiceData.getQqType() == 0) {
                    try {
                        String url = "mqqwpa://im/chat?chat_type=crm&uin=" + customerServiceData.getQq() + "&version=1&src_type=web&web_src=http:://wpa.b.qq.com";
                        // If no app handles the URI, startActivity throws and the fallback
                        // launches the chat app's launcher activity directly. If that also fails,
                        // a toast asks the user to install it.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        try {
                            Intent intent = new Intent();
                            ComponentName cmp = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.HomeActivity");
                            intent.setAction(Intent.ACTION_MAIN);
                            intent.addCategory(Intent.CATEGORY_LAUNCHER);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setComponent(cmp);
                            activity.startActivityForResult(intent, 0);
                        } catch (Exception e1) {
                            JToastUtils.show("请先安装QQ");
                        }
                    }
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Tencent.createInstance("YOUR_QQ_APP_ID", App.getApp()).startWPAConversation(activity, customerServiceData.getQq(), "");
                        }
                    });
                }
            }
        });
        view.findViewById(R.id.iv_customer_service_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Same order as the error dialog: show first, then set the content, then size the window
        // to 200 by 270 dp.
        dialog.show();
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.height = activity.getResources().getDimensionPixelSize(R.dimen.dp200);
            params.width = activity.getResources().getDimensionPixelSize(R.dimen.dp270);
            window.setAttributes(params);
        }
    }

    public static void showContactUsDialog(final Activity activity) {
        // Uses the support-library AlertDialog with a message and two buttons. The positive button
        // opens the contact page in JWebViewActivity through the url extra, and the null negative
        // listener only dismisses the dialog.
        new android.support.v7.app.AlertDialog.Builder(activity).setMessage("您所在的学校没有设置考勤管理员，您可以联系客服帮忙处理").setPositiveButton("联系客服", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setClass(activity, JWebViewActivity.class);
                intent.putExtra("url", "https://mapi.campus-app.example/Api/ContactUs/index.html");
                activity.startActivity(intent);
            }
        }).setNegativeButton("取消", null).create().show();
    }

    /**
     * Shows the identity-verification failure dialog, whose size follows two image resources
     * rather than fixed dimensions. Only the first listener is called, on return or close.
     */
    public static void showVerifyFailedDialog(final Activity activity, final LoginActivity.onLoginForUnUser... listeners) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.JDialog_Transparent);
        final View view = LayoutInflater.from(activity).inflate(R.layout.dialog_verify_identify_failed, null);
        final AlertDialog dialog = builder.create();
        TextView msg2 = (TextView) view.findViewById(R.id.msg2);
        msg2.setMovementMethod(LinkMovementMethod.getInstance());//加此句ClickableSpan才能点击
        SpannableString spannableString = new SpannableString("有疑问？戳这里咨询客服吧！");
        // The span range 7 to 11, end exclusive, covers the four characters from index 7 of the
        // string above. Editing the text means moving both this range and the color span below.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent();
                intent.setClass(activity, JWebViewActivity.class);
                intent.putExtra("url", "https://mapi.campus-app.example/Api/ContactUs/index.html?type=1");
                activity.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, 7, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.jtoolbar_color)), 7, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msg2.setText(spannableString);
        view.findViewById(R.id.btn_new_error_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listeners != null && listeners.length > 0) {
                    listeners[0].onUnUser();
                }
            }
        });
        view.findViewById(R.id.iv_error_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listeners != null && listeners.length > 0) {
                    listeners[0].onUnUser();
                }
            }
        });

        // These decodes are used only for their sizes, read after decoding with the density
        // scaling of the current resources.
        BitmapFactory.Options verifyOpt = new BitmapFactory.Options();
        BitmapFactory.decodeResource(activity.getResources(), R.mipmap.verify_identify_failed, verifyOpt);
        BitmapFactory.Options finishOpt = new BitmapFactory.Options();
        BitmapFactory.decodeResource(activity.getResources(), R.mipmap.dialog_finsh, finishOpt);

        // Same show-then-setContentView order as the other custom dialogs.
        dialog.show();
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            // The height stacks both decoded heights and the width follows the first image. For
            // example, images of 600x400 and 600x120 px give a 600 by 520 px window.
            params.height = verifyOpt.outHeight + finishOpt.outHeight;
            params.width = verifyOpt.outWidth;
            window.setAttributes(params);
        }
    }
}
