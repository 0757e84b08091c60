/*
 * Turns the data URI of the intent that opened this activity into an in-app broadcast, then closes
 * the activity. onCreate shows the layout, binds views and calls sendPaymentResultAndFinish. That
 * method reads the transactionId query parameter and the last path segment, and sends both on
 * action "expert.detail.video.payment".
 */
package com.selvedex.wacare.Expert.expertDetail.ExpertDetailVideoPaymentWebFinish;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import base.AppInjectBaseActivity;

import butterknife.ButterKnife;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.R;

public class ExpertDetailVideoPaymentWebFinishActivity extends AppInjectBaseActivity {

    /**
     * 回傳結果方法
     */
    private boolean sendPaymentResultAndFinish(){

        // If the intent has no data URI, nothing is broadcast and the activity stays open.
        Uri data = getIntent().getData();
        Bundle bundle = getIntent().getExtras();
        try{
            if (CommonHelper.isNotNull(data)){
                //參數解析
                String transactionId = data.getQueryParameter("transactionId");
                String status = data.getLastPathSegment();

                Intent intent = new Intent("expert.detail.video.payment");
                // setPackage restricts delivery to receivers inside this app.
                intent.setPackage(getPackageName());
                intent.putExtra("transactionId", transactionId);
                // "Confirm" sets eventCode 1 and "Cancel" sets -1. Any other segment is still
                // broadcast but has no eventCode. A URI with no path segments gives a null status,
                // so the switch throws and the catch block finishes without broadcasting.
                switch (status){
                    case "Confirm":
                        intent.putExtra("eventCode", 1);
                        break;
                    case "Cancel":
                        intent.putExtra("eventCode", -1);
                        break;
                }

                sendBroadcast(intent);
                finish();
                return false;
            }
        }
        catch (Exception e){
            e.printStackTrace();
            finish();
        }
        // Returns false on every path, and onCreate ignores the result.
        return false;
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.expert_detail_video_payment_finish);
        ButterKnife.bind(this);
        sendPaymentResultAndFinish();
    }
}
