/*
 * Dialog that collects one text entry and hands it to a Getvalue callback. Ok passes non-empty
 * text to the callback and then dismisses; cancel only dismisses. The handlers are attached in
 * initView, during the base constructor, before the callback field is set, which works because the
 * field is read only when ok is clicked. buildOkActivity and buildCancleActivity replace these
 * built-in handlers, so after buildOkActivity the callback is no longer called and ok no longer
 * dismisses.
 */
package com.pelneno.yunce.app.siji.common.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.pelneno.yunce.app.siji.R;
import com.pelneno.yunce.app.siji.utilty.Utilty;

public class InputMoneyDialog extends BaseDialog {


    private TextView title;
    private TextView content;
    private TextView ok;
    private TextView cancle;
    private EditText input;
    private Getvalue getvalue;
    /**
     * Context from the constructor argument, used to reach the input method service constant.
     */
    private Context conetxt;

    public InputMoneyDialog(Context context, Getvalue getvalue) {
        super(context);

        // Height becomes screen height / 3.5 instead of the base default of / 3.7.
        android.view.WindowManager.LayoutParams lp = dialog.getWindow()
                .getAttributes();
        lp.width = (int) (Utilty.getScreenWidth(context) / 1.08);
        lp.height = (int) (Utilty.getScreenHeight(context) / 3.5);
        dialog.getWindow().setAttributes(lp);
        this.getvalue = getvalue;
        conetxt = context;
    }

    @Override
    protected View initView() {
        View view = mLayoutInflater.inflate(R.layout.select_weight_dialog, null);

        title = (TextView) view.findViewById(R.id.title);
        ok = (TextView) view.findViewById(R.id.ok);
        cancle = (TextView) view.findViewById(R.id.cancle);
        input = (EditText) view.findViewById(R.id.num);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Empty text skips the callback but the dialog still closes.
               if(!TextUtils.isEmpty(input.getText().toString())){
                   getvalue.inputvalue(input.getText().toString());
               }
                dialog.dismiss();
            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Runs before the dialog is shown, so it only marks the field to focus; showkeyboard is
        // what asks for the soft keyboard.
        input.requestFocus();
        return view;

    }
    /**
     * Makes the field focusable, focuses it and asks the input method service to show the soft
     * keyboard for it; skipped if the field lookup returned null.
     */
    public void showkeyboard() {

        if (input != null) {
            //设置可获得焦点
            input.setFocusable(true);
            input.setFocusableInTouchMode(true);
            //请求获得焦点
            input.requestFocus();
            //调用系统输入法
            InputMethodManager inputManager = (InputMethodManager) input
                    .getContext().getSystemService(conetxt.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(input, 0);
        }
    }
    public void buildOkActivity(View.OnClickListener click) {
        ok.setOnClickListener(click);
    }

    public void  buildCancleActivity(View.OnClickListener click){
        cancle.setOnClickListener(click);
    }

    public void buildSetTitle(String str){
        title.setText(str);
    }

    public interface Getvalue {
        void inputvalue(String value);
    }
}
