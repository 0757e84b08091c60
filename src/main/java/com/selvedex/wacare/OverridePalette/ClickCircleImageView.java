package com.selvedex.wacare.OverridePalette;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.selvedex.wacare.Family.FamilyChartAndShareMain.FamilyChartAndShareMain;
import com.selvedex.wacare.Family.FamilyChartAndShareMain.FamilyInformationHealthActivity;
import com.selvedex.wacare.Family.FamilyShareDataSetting.FamilyShareDataSetting;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.MainPage.WaCareCore;

/**
 * Round picture that opens a family-related screen when tapped, as PersonalInfoTextView does for
 * the name beside it.
 */
public class ClickCircleImageView extends CircleImageView
{
    private WaCareCore waCareCore;
    private UserInfoModel familyUserInfo = new UserInfoModel();
    private boolean isFamily = false;

    public ClickCircleImageView(Context context)
    {
        this(context, null);
    }

    public ClickCircleImageView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ClickCircleImageView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        waCareCore = WaCareCore.getInstance();
        setOnClickListener(clickListener);
    }

    public UserInfoModel getFamilyUserInfoModel()
    {
        return familyUserInfo;
    }

    public void setFamilyUserInfoModel(UserInfoModel familyUserInfo)
    {
        this.familyUserInfo = familyUserInfo;
    }

    public void setIsFamily(boolean isFamily)
    {
        this.isFamily = isFamily;
    }

    private final View.OnClickListener clickListener = view ->
    {
        Context context = getContext();
        if (isFamily)
        {
            if (waCareCore.isNotEmpty(familyUserInfo.getUserId())
                    && waCareCore.isNotEmpty(familyUserInfo.getUserNickName())
                    && waCareCore.isNotEmpty(familyUserInfo.getUserPicUri()))
            {
                Intent intent = new Intent();
                if (familyUserInfo.getUserId().equals(waCareCore.getClientModel().getClientID()))
                {
                    intent.setClass(context, FamilyChartAndShareMain.class);
                }
                else
                {
                    intent.setClass(context, FamilyInformationHealthActivity.class);
                    intent.putExtra(waCareCore.getExtraTagModel().getUserInfoTag(), familyUserInfo);
                }
                context.startActivity(intent);
            }
        }
        else if (waCareCore.isNotEmpty(familyUserInfo.getUserId()))
        {
            Intent intent = new Intent();
            intent.setClass(context, FamilyShareDataSetting.class);
            intent.putExtra("familyInfo", familyUserInfo);
            context.startActivity(intent);
        }
    };
}
