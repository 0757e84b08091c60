/*
 * Shows a two-page screen, a note page and an about page, switched by two tab buttons so that only
 * one page is visible at a time, plus a close button that finishes the activity. The about text
 * comes from the static record list MHB.subRecords: it is the message of a record with type
 * "B010", with literal backslash-n sequences turned into line breaks. The showNote flag is the
 * only tab state. Each tab click that changes it calls updateTabs, which restyles both buttons and
 * swaps the page visibility.
 */
package com.calvazo.mhbsdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calvazo.mhbsdk.util.LinkSpanHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class DataNoteActivity extends AppCompatActivity {

    private Activity	 activity;
    private TextView noteTabButton;
    private TextView aboutTabButton;
    private LinearLayout noteView;
    private LinearLayout aboutView;
    private TextView closeButton;
    private TextView contentText;
    private TextView aboutContentText;
    /**
     * True while the note page is selected; onCreate sets it to true, so the screen always opens
     * on the note page.
     */
    boolean showNote;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        activity = this;
        showNote = true;

        setContentView(R.layout.activity_data_note);

        noteTabButton = (TextView) findViewById(R.id.nhisdk_data_note_tab_note_btn);
        aboutTabButton = (TextView) findViewById(R.id.nhisdk_data_note_tab_about_btn);
        closeButton = (TextView) findViewById(R.id.nhisdk_data_note_close_btn);
        contentText = (TextView) findViewById(R.id.nhisdk_data_note_txt_content01);
        aboutContentText = (TextView) findViewById(R.id.nhisdk_data_note_about_txt_content);
        noteView = (LinearLayout) findViewById(R.id.nhisdk_data_note_note_view);
        aboutView = (LinearLayout) findViewById(R.id.nhisdk_data_note_about_view);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        noteTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checking the current state first makes a click on the already selected tab do
                // nothing.
                if (!showNote) {
                    showNote = true;
                    updateTabs();
                }
            }
        });

        aboutTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (showNote) {
                    showNote = false;
                    updateTabs();
                }
            }
        });


        LinkSpanHelper.setupLink(activity, contentText);

        ArrayList< HashMap<String, String> > fetchDataHistory = MHB.subRecords;

        if( fetchDataHistory != null ) {
            String medicalMessage;
            for (HashMap<String, String> oRecord : fetchDataHistory) {
                // The loop runs to the end with no break, so when several records have type "B010"
                // the last one's message ends up in the about text.
                if (oRecord.get("oType").equals("B010")) {
                    // The stored message contains the two-character sequence backslash-n;
                    // replacing it with a real newline makes the TextView break lines there.
                    medicalMessage = oRecord.get("oMsg").replace("\\n", "\n");
                    aboutContentText.setText(medicalMessage);
                }
            }

            // Any exception thrown while adding the link is swallowed, and the about text stays as
            // plain text.
            try {
                LinkSpanHelper.applyLink(activity, aboutContentText, aboutContentText.getText().toString(),"健保快易通", getString(R.string.open_app_package_name));
            } catch( Exception e ) {}
        }


        // Called last, after every view has been looked up, so the tab colors and page visibility
        // match showNote no matter what the layout's initial visibility is.
        updateTabs();
    }

    /**
     * Update the tabs UI to match the currently selected page.
     */
    final void updateTabs() {

        // Both branches set all six properties (two text colors, two backgrounds, two
        // visibilities), so the result depends only on showNote and not on the previous state.
        if (showNote) {
            noteTabButton.setTextColor(getResources().getColor(android.R.color.white));
            aboutTabButton.setTextColor(getResources().getColor(R.color.color_bottom_blue));
            noteTabButton.setBackgroundResource(R.drawable.top_tab_left_selected);
            aboutTabButton.setBackgroundResource(R.drawable.top_tab_right_unselected);
            noteView.setVisibility(View.VISIBLE);
            aboutView.setVisibility(View.GONE);
        } else {
            noteTabButton.setTextColor(getResources().getColor(R.color.color_bottom_blue));
            aboutTabButton.setTextColor(getResources().getColor(android.R.color.white));
            noteTabButton.setBackgroundResource(R.drawable.top_tab_left_unselected);
            aboutTabButton.setBackgroundResource(R.drawable.top_tab_right_selected);
            noteView.setVisibility(View.GONE);
            aboutView.setVisibility(View.VISIBLE);
        }
    }
}
