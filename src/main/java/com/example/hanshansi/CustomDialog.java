/*
 * Builds a centered dialog with a title, link-aware content text and two buttons. builderProtocol
 * must run first: it inflates the layout, wires the buttons and creates the Dialog in mDialog,
 * which the chaining setters, show, unShow and setDismissListener all act on. A button tap
 * dismisses the dialog through unShow, then reports the side to the OnLeftRightBtnListener.
 */
package com.example.hanshansi;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CustomDialog {
    private final Context mContext;
    private final Display mDisplay;
    private Dialog  mDialog;

    public CustomDialog(Context context) {
        mContext = context;
        mDisplay = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    //加一个点击否消失
    public CustomDialog  setCancelable(boolean b){
        // Must follow builderProtocol, since mDialog is only created there; returns this for
        // chaining.
        mDialog.setCancelable(b);
        return this;
    }
    //加一个点击外部消失
    public CustomDialog  setTouchOutSide(boolean b){
        mDialog.setCanceledOnTouchOutside(b);
        return this;
    }

    public void show() {
        mDialog.show();
    }

    public void unShow() {
        // Does nothing when no dialog has been built or it is already hidden, so it can be called
        // in any state.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public void setDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        // A listener set before builderProtocol is dropped, and a later builderProtocol call makes
        // a new Dialog without it.
        if (mDialog != null) {
            mDialog.setOnDismissListener(onDismissListener);
        }
    }

    /**
     * 处理一个协议性质提示框的 点击左右按钮的情况
     */
    public CustomDialog builderProtocol(String textButtonColor, CharSequence title, CharSequence content, String btnTxtLeft, String btnTxtRight, OnLeftRightBtnListener onLeftRightBtnListener) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_custom_alert, null);

        TextView tv_title = view.findViewById(R.id.title);
        tv_title.setText(title);

        TextView tv_content = view.findViewById(R.id.content);
        // Lifts any line limit the layout sets, so long content is shown in full.
        tv_content.setMaxLines(Integer.MAX_VALUE);
        tv_content.setGravity(Gravity.NO_GRAVITY);
        tv_content.setTextSize(14);
        tv_content.setLineSpacing(12, 1.1f);
        // Makes ClickableSpans inside content respond to taps, which a plain TextView ignores.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_content.setText(content);

        Button btn_left = view.findViewById(R.id.btnLeft);
        btn_left.setText(btnTxtLeft);


        Button bt_right = view.findViewById(R.id.btnRight);
        bt_right.setText(btnTxtRight);
        // textButtonColor must be a Color.parseColor string such as "#FF3B30", otherwise this
        // throws IllegalArgumentException.
        bt_right.setTextColor(Color.parseColor(textButtonColor));


        btn_left.setOnClickListener(v -> {
            // Dismissing first means the listener runs with the dialog already dismissed.
            unShow();
            onLeftRightBtnListener.onLeftClick();
        });
        bt_right.setOnClickListener(v -> {
            unShow();
            onLeftRightBtnListener.onRightClick();
        });


        LinearLayout lLayout_bg = view.findViewById(R.id.dialog0);
        // Each call creates a new Dialog and replaces mDialog, so the other methods act only on
        // the latest one.
        mDialog = new Dialog(mContext, R.style.AlertDialogStyle);
        mDialog.setContentView(view);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        DisplayMetrics dm = new DisplayMetrics();

        mDisplay.getMetrics(dm);
        // Fixes the dialog body at three quarters of the screen width: a 1080 px wide display
        // gives (int)(1080 * 0.75) = 810 px.
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (dm.widthPixels * 0.75), FrameLayout.LayoutParams.WRAP_CONTENT));

        return this;
    }


    public interface OnLeftRightBtnListener {
        void onLeftClick();
        void onRightClick();
    }

    public interface OnUpDownBtnListener {
        void onUpClick();
        void onDownClick();
    }


    public interface OnUpCnterDownBtnListener {
        void onUpClick();
        void onCenterClick();
        void onDownClick();
    }

    public interface OnOneBtnListener {
        void onClick();
    }

    public interface OnShareBtnListener {
        void onMomentsClick();

        void onCircleClick();

        void onSaveClick();

        void onCancelClick();
    }

}
