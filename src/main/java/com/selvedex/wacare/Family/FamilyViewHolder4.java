/*
 * Holds the views of one family member's row in a RecyclerView. Each view is looked up once, and a
 * horizontal status-light list with its own adapter is attached. Two Lottie animations, a concern
 * heart and a high-five, are prepared to play once. Their listeners stop each animation and drop
 * its drawing cache when it ends. The high-five view is shown only while it plays.
 */
package com.selvedex.wacare.Family;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import app.family.adapter.FamilyStatusBallAdapter;

import app.family3.FamilyUtil;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * Lombok generates a getter for each field, equals and hashCode that also take in the superclass's
 * through callSuper = true, and a toString over the fields.
 */
@Getter
@EqualsAndHashCode(callSuper = true)
@ToString
public class FamilyViewHolder4 extends RecyclerView.ViewHolder {


    private LinearLayout family4Item;
    private TextView familyNickName;
    private TextView familyLikeCount;
    private ImageView ivUserPic; //用戶大頭貼
    private AppCompatImageView ivGiveFive ; //給他大拇指
    private FrameLayout flFamily4Pic; //照片內容
    private LinearLayout llLike;
    private LottieAnimationView familyIvConcern;
    private LottieAnimationView familyHighFive;
    private RecyclerView rvStatusLights;
    /**
     * The adapter is kept as a field so the generated getter exposes it to whoever binds the row.
     */
    private FamilyStatusBallAdapter familyStatusLightsAdapter;



    public FamilyViewHolder4(@NonNull View itemView, WaCareCore core, Context context, FamilyUtil familyUtil) {
        super(itemView);

        family4Item = itemView.findViewById(R.id.family_4_item);
        familyNickName = itemView.findViewById(R.id.tv_family);
        familyLikeCount = itemView.findViewById(R.id.tv_like);
        familyIvConcern = itemView.findViewById(R.id.iv_concern);
        rvStatusLights = itemView.findViewById(R.id.rv_health_lights);

        ivUserPic = itemView.findViewById(R.id.iv_userPic);
        flFamily4Pic = itemView.findViewById(R.id.fl_family4_pic);
        ivGiveFive = itemView.findViewById(R.id.iv_giveFive);
        llLike = itemView.findViewById(R.id.ll_like);

        //生命跡象燈號
        setupStatusLights(context, familyUtil);

        //讚讚動畫
        familyHighFive = itemView.findViewById(R.id.familyHighFive);

        // Each name is a JSON animation loaded from the app's assets. A progress of 0.2 makes a
        // frame partway through the animation the resting image, rather than the first frame.
        familyIvConcern.setAnimation("TwitterHeart.json");
        familyIvConcern.loop(false);
        familyIvConcern.setProgress(0.2f);

        familyHighFive.setAnimation("highfive.json");
        familyHighFive.loop(false);
        familyHighFive.setProgress(0.2f);

        // When the heart animation finishes, it is cancelled and its drawing cache is destroyed;
        // start, cancel and repeat events are ignored.
        familyIvConcern.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                familyIvConcern.cancelAnimation();
                familyIvConcern.destroyDrawingCache();
            }

            @Override
            public void onAnimationCancel(Animator animation) {}
            @Override
            public void onAnimationRepeat(Animator animation) {}
        });

        familyHighFive.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The high-five view is made visible on start and set to GONE on end, so it takes
                // no layout space between plays.
                familyHighFive.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                familyHighFive.setVisibility(View.GONE);
                familyHighFive.cancelAnimation();
                familyHighFive.destroyDrawingCache();
            }

            @Override
            public void onAnimationCancel(Animator animation) {}
            @Override
            public void onAnimationRepeat(Animator animation) {}
        });

    }

    //生命跡象燈號
    private void setupStatusLights(Context context, FamilyUtil familyUtil){

        // Each row builds its own adapter from the given context and FamilyUtil. The horizontal
        // layout manager lines the status balls up in a single row.
        familyStatusLightsAdapter = new FamilyStatusBallAdapter(context, familyUtil);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvStatusLights.setLayoutManager(layoutManager);
        rvStatusLights.setAdapter(familyStatusLightsAdapter);

    }


}
