/*
 * Shows a contract passed as HTML in the intent and, unless it is opened as already agreed, lets
 * the user accept or decline it. With boolContract true only a single OK button is shown and it
 * just closes the screen; otherwise "no" closes the screen and "yes" posts the order id to
 * agreeContract. On a successful agreement it sends the contract-result broadcast and finishes.
 */
package com.pelneno.yunce.app.siji.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.pelneno.yunce.app.siji.R;
import com.pelneno.yunce.app.siji.api.OrderService;
import com.pelneno.yunce.app.siji.bean.Result;
import com.pelneno.yunce.app.siji.inteface.LoadDatahandler;
import com.pelneno.yunce.app.siji.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.siji.webview.MyWebViewClient;

import java.util.HashMap;
import java.util.Map;

public class ContractActivity extends Activity {
    /**
     * True hides the accept and decline pair and leaves only the close button.
     */
    private Boolean boolContract;
    private long orderId;
    private String contractHtml;
    private WebView contractInfoWeb;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_contract);
        boolContract = getIntent().getBooleanExtra("boolContract", false);
        contractHtml = getIntent().getStringExtra("contractHtml");
        // A missing orderId extra becomes 0 and would be sent as "0" when agreeing.
        orderId = getIntent().getLongExtra("orderId", 0);

        contractInfoWeb = (WebView) findViewById(R.id.contract_info);
        contractInfoWeb.setOnClickListener(null);
        // A null base URL loads the HTML with no origin, so relative links in it have nothing to
        // resolve against.
        contractInfoWeb.loadDataWithBaseURL(null, contractHtml, "text/html", "UTF-8",
                null);
        contractInfoWeb.setWebViewClient(new MyWebViewClient(this));

        LinearLayout btnLayout = (LinearLayout) findViewById(R.id.btn_layout);
        Button btnOk = (Button) findViewById(R.id.btn_ok);
        if (boolContract) {
            btnLayout.setVisibility(View.GONE);
            btnOk.setVisibility(View.VISIBLE);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            Button btnNo = (Button) findViewById(R.id.btn_no);
            Button btnYes = (Button) findViewById(R.id.btn_yes);
            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> params = new HashMap<String, String>();
                    // Appending to "" turns the long into its decimal string for the request
                    // parameters.
                    params.put("order_id", orderId + "");
                    OrderService.agreeContract(params, new YunCeAsyncHttpResponseHandler(
                            ContractActivity.this, true, new TypeToken<Result<Object>>() {
                    }.getType(), new LoadDatahandler() {
                        @Override
                        public void onSuccess(@SuppressWarnings("rawtypes") Result result) {
                            Intent sendContractBroadcast = new Intent();
                            // Any receiver registered for this action learns the contract was
                            // accepted; the intent carries no extras, not even the order id.
                            sendContractBroadcast.setAction("yunce.action.contract.result");
                            sendBroadcast(sendContractBroadcast);
                            finish();
                        }
                    }));
                }
            });
        }
    }

}
