// Stand-in for the health-bank SDK's download screen (not in the tree): the health bank can't be reached, so it answers RESULT_CANCELED.
package com.calvazo.mhbsdk;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class DataDownloadActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
