/*
 * A text view that, when tapped, opens a family-related screen chosen from the attached
 * UserInfoModel and the isFamily flag. Every constructor installs the same click listener and
 * fetches the WaCareCore singleton. The listener then uses that singleton for the emptiness
 * checks, the client model's ID and the extra key. Callers set the model and flag before the tap;
 * if neither is set, the default empty model is used and isFamily stays false.
 */
package com.selvedex.wacare.OverridePalette;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.selvedex.wacare.Family.FamilyChartAndShareMain.FamilyChartAndShareMain;
import com.selvedex.wacare.Family.FamilyChartAndShareMain.FamilyInformationHealthActivity;
import com.selvedex.wacare.Family.FamilyShareDataSetting.FamilyShareDataSetting;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.MainPage.WaCareCore;

public class PersonalInfoTextView extends AppCompatTextView
{
    private WaCareCore waCareCore;
    /**
     * Starts as an empty model rather than null, so the listener can call its getters before
     * setFamilyUserInfoModel is ever used.
     */
    private UserInfoModel familyUserInfo = new UserInfoModel();
    private boolean isFamily = false;
    /**
     * Kept so the click listener can build and start its intents.
     */
    private Context context;
    public PersonalInfoTextView(Context context)
    {
        super(context);
        this.context = context;
        setOnClickListener(clickListener);
        init();
    }
    public PersonalInfoTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        setOnClickListener(clickListener);
        init();
    }
    public PersonalInfoTextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setOnClickListener(clickListener);
        init();
    }
    private void init()
    {
        waCareCore = WaCareCore.getInstance();
    }

    public UserInfoModel getFamilyUserInfoModel() {
        return familyUserInfo;
}

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setFamilyUserInfoModel(UserInfoModel familyUserInfo) {
            this.familyUserInfo = familyUserInfo;
    }

    public void setIsFamily(boolean isFamily) {
        this.isFamily = isFamily;
    }

    private View.OnClickListener clickListener = view ->
    {
        // In family mode the ID, nickname and picture URI must all be non-empty; otherwise the tap
        // does nothing.
        if(isFamily)
        {
            if(waCareCore.isNotEmpty(familyUserInfo.getUserId())
            && waCareCore.isNotEmpty(familyUserInfo.getUserNickName())
            && waCareCore.isNotEmpty(familyUserInfo.getUserPicUri()))
            {
                Intent intent = new Intent();
                // A model whose ID equals the client model's ID opens FamilyChartAndShareMain with
                // no extra. Any other member's model is passed under the key from the extra-tag
                // model.
                if(familyUserInfo.getUserId().equals(waCareCore.getClientModel().getClientID()))
                {
                    intent.setClass(context, FamilyChartAndShareMain.class);
                }
                else
                {
                    intent.setClass(context, FamilyInformationHealthActivity.class);
                    String DATA = waCareCore.getExtraTagModel().getUserInfoTag();
                    intent.putExtra(DATA, familyUserInfo);
                }
                context.startActivity(intent);
            }
        }
        else
        {
            // Outside family mode only the user ID is checked, and the model is sent under the
            // fixed key "familyInfo".
            if(waCareCore.isNotEmpty(familyUserInfo.getUserId()))
            {
                Intent intent = new Intent();
                intent.setClass(context, FamilyShareDataSetting.class);
                intent.putExtra("familyInfo", familyUserInfo);
                context.startActivity(intent);
            }
        }
    };
}
