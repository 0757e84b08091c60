package app.family3;

import androidx.fragment.app.Fragment;

import com.selvedex.wacare.MainPage.WaCareCore;

/**
 * The family tab's mission part. refreshMissions works from the application, so it also runs on
 * an instance that was never attached: it makes sure the signed-in client's beginner missions
 * are stored, preparing them when none are.
 */
public class FamilyFragment extends Fragment {

    public void refreshMissions() {
        WaCareCore waCareCore = WaCareCore.getInstance();
        new FamilyUtil(waCareCore).initBeginnerMissions(null, waCareCore, waCareCore);
    }
}
