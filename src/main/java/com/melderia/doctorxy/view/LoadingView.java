/*
 * Keeps one static progress dialog that cannot be cancelled. show closes any current dialog before
 * opening a new one on the given context, and dismisss closes it and clears the reference.
 */
package com.melderia.doctorxy.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 全局的加载框，同一时间只显示一个
 */
public class LoadingView {

    private static Dialog dialog;

    public static void show(Context context) {
        dismisss();
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        // Neither the back key nor an outside tap closes it, so callers must call dismisss.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void dismisss() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                // 所属的Activity已经关闭
            }
        }
        // Cleared even when the dialog was not showing, so isShow returns false afterwards.
        dialog = null;
    }

    public static boolean isShow() {
        return dialog != null && dialog.isShowing();
    }
}
