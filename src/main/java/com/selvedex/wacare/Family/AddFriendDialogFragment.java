/*
 * Shows a full-width dialog anchored to the bottom of the screen, holding a horizontal list of
 * add-friend menu entries built from a string array of labels and a typed array of icons.
 * onCreateView inflates the layout, sets the panel to a quarter of the screen height, fills the
 * list and slides the root in from below. onStart then sets the window's gravity, width and
 * transparent background. The close button slides the root back down and dismisses the dialog only
 * when that animation ends. The icon TypedArray is held from onCreateView until onDestroyView
 * recycles it, so the adapter must not read it after the view is gone.
 */
package com.selvedex.wacare.Family;

import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.family.adapter.AddFriendMenuAdapter;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import java.util.ArrayList;
import java.util.Arrays;

public class AddFriendDialogFragment extends DialogFragment {
    private WaCareCore waCareCore;

    private LinearLayout dialogLayout;
    private ImageView closeButton;

    private RecyclerView recyclerView;

    private LinearLayoutManager layoutManager;

    private AddFriendMenuAdapter adapter;

    private ArrayList<String> iconNames;
    private TypedArray iconImages;

    /**
     * Empty public constructor; the framework re-creates the fragment through it, so any arguments
     * would have to travel in a Bundle rather than as constructor parameters.
     */
    public AddFriendDialogFragment() {
        //empty
    }


    public static AddFriendDialogFragment newInstance() {

        AddFriendDialogFragment fragment = new AddFriendDialogFragment();

        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A window feature can only be requested before the dialog's content is set, which is why
        // this runs first.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        final View root = inflater.inflate(R.layout.my_snackbar, container, false);

        // The application context is cast to WaCareCore, so the app must run with that Application
        // class; it supplies the screen height used below.
        waCareCore = (WaCareCore) getActivity().getApplicationContext();

        dialogLayout = root.findViewById(R.id.dialog_Layout);
        closeButton = root.findViewById(R.id.popUpDialoag_close);
        recyclerView = root.findViewById(R.id.popUpDialoag_RecyclerView);


        iconNames = new ArrayList<>(Arrays.asList(getActivity().getResources().getStringArray(R.array.familyAddFriendMain_textView_addFriendIconName)));
        iconImages = getActivity().getResources().obtainTypedArray(R.array.iconImages);
        // Example: on a screen 1920 pixels tall the panel height becomes 480 pixels; integer
        // division drops any remainder.
        dialogLayout.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() / 4;

        // Must come after iconNames and iconImages are loaded, because the adapter is built from
        // both.
        setupRecyclerView();

        //Close Dialog
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v != null) {
                    animateOutAndDismiss(root);
                }
            }
        });

        animateIn(root);

        return root;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A TypedArray may be recycled only once. Setting the field to null makes a later call
        // skip the block instead of recycling it a second time.
        if (iconImages != null) {
            iconImages.recycle();
            iconImages = null;
        }
    }


    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();

        // Anchor the dialog to the bottom of the screen at full width
        windowParams.gravity = Gravity.BOTTOM;
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(windowParams);

        // Context.getColor exists only from API 23 (M), so older devices use the Resources method;
        // both give the transparent colour that replaces the default dialog background.
        int transparent = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            transparent = getActivity().getColor(android.R.color.transparent);
        } else {
            transparent = getActivity().getResources().getColor(android.R.color.transparent);
        }
        window.setBackgroundDrawable(new ColorDrawable(transparent));

    }


    /**
     * Slides the view down by its own height over 400 ms. Fill-after keeps the view at the end
     * position, so it does not jump back up before onAnimationEnd calls dismiss().
     */
    private void animateOutAndDismiss(View view) {
        Animation animSlide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                                                     Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        animSlide.setDuration(400);
        animSlide.setFillAfter(true);
        animSlide.setFillEnabled(true);

        //make animation listener for action after animation
        animSlide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        view.startAnimation(animSlide);
    }


    /**
     * Mirror of the exit animation: the view starts one view height below its place and moves up
     * into its normal position over 400 ms.
     */
    private void animateIn(View view) {
        TranslateAnimation animSlide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                                                              Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        animSlide.setDuration(400);
        animSlide.setFillAfter(true);
        animSlide.setFillEnabled(true);

        view.startAnimation(animSlide);

    }

    /**
     * setHasFixedSize tells the RecyclerView that adapter changes do not alter its own size, so it
     * can skip re-measuring. The layout manager is made horizontal before the adapter is attached.
     */
    private void setupRecyclerView() {
        adapter = new AddFriendMenuAdapter(getActivity(), iconNames, iconImages);

        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setAdapter(adapter);
    }

}
