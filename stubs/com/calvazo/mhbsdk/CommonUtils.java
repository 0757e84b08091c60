// Stand-in for the health-bank SDK's landing screen, which is not in the tree: MHB opens it once
// the SDK's process has started. It shows the app's name and closes on a tap.
package com.calvazo.mhbsdk;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class CommonUtils extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER);
        title.setText(getApplicationInfo().loadLabel(getPackageManager()));
        title.setOnClickListener(v -> finish());
        setContentView(title);
    }
}
