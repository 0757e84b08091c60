/*
 * Activity subclass whose only state is a Context handed to its constructor and stored unchanged.
 */
package com.selvedex.wacare.Expert;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

public class ExpertBarChart extends AppCompatActivity {
    private Context context;

    public ExpertBarChart(Context context) {
        this.context = context;
    }

}
