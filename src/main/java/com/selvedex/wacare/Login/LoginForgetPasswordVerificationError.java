package com.selvedex.wacare.Login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selvedex.wacare.R;

/**
 * Shown once the SMS code was entered wrongly too many times. The only way on is back to the
 * start screen, where the user can ask for a new code.
 */
public class LoginForgetPasswordVerificationError extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_pwd_verification_error);

        TextView tvBack = findViewById(R.id.tv_verification_error_back);
        tvBack.setOnClickListener(this::backToPreview);
    }

    @Override
    public void onBackPressed() {
        backToPreview(null);
    }

    private void backToPreview(View view) {
        Intent intent = new Intent();
        intent.setClass(this, PreviewHomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
