/*
 * Dialog that collects one text entry and returns it, with the position given at construction, to
 * a GetInputValuevalue callback. Ok forwards non-empty text and the position and then dismisses;
 * cancel only dismisses. Its layout is inflated from its own resource, but its flow matches the
 * other input dialogs: handlers are attached in initView during the base constructor and read the
 * callback and position fields later, when clicked. buildOkActivity or buildCancleActivity replace
 * these handlers, dropping the callback and the dismiss.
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

public class InputTypeDialog extends BaseDialog {

    private TextView title;
    private TextView content;
    private TextView ok;
    private TextView cancle;
    private EditText input;
    private GetInputValuevalue getvalue;
    /**
     * Set from the constructor argument and passed back unchanged with the entered text.
     */
    private int po = 0;

    public InputTypeDialog(Context context, GetInputValuevalue getvalue, int postion) {
        super(context);

        // Height becomes screen height / 3.5 instead of the base default of / 3.7.
        android.view.WindowManager.LayoutParams lp = dialog.getWindow()
                .getAttributes();
        lp.width = (int) (Utilty.getScreenWidth(context) / 1.08);
        lp.height = (int) (Utilty.getScreenHeight(context) / 3.5);
        dialog.getWindow().setAttributes(lp);
        this.getvalue = getvalue;
        po = postion;
    }

    @Override
    protected View initView() {

        View view = mLayoutInflater.inflate(R.layout.input_type_dialog, null);

        title = (TextView) view.findViewById(R.id.title);
        ok = (TextView) view.findViewById(R.id.ok);
        cancle = (TextView) view.findViewById(R.id.cancle);
        input = (EditText) view.findViewById(R.id.num);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text skips the callback but the dialog still closes.
                if (!TextUtils.isEmpty(input.getText().toString())) {
                    getvalue.inputvalue(input.getText().toString(), po);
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

        return view;

    }

    /**
     * Makes the field focusable, focuses it and asks the input method service to show the soft
     * keyboard; skipped if the field lookup returned null.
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
                    .getContext().getSystemService(context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(input, 0);
        }
    }

    public void buildOkActivity(View.OnClickListener click) {
        ok.setOnClickListener(click);
    }

    public void buildCancleActivity(View.OnClickListener click) {
        cancle.setOnClickListener(click);
    }

    public interface GetInputValuevalue {
        void inputvalue(String value, int pos);
    }

    public void buildSetTitle(String str) {
        title.setText(str);
    }
}
