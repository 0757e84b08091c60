/*
 * Keeps per-mission red-dot records in a local store and uses them to hide mission indicators.
 * initRedDots seeds one record per configured mission id when the store is empty. hideRedDots
 * reads the finished flag of the first two configured ids to hide the matching images. Both rely
 * on the order of the string-array resources.
 */
package app.reddot;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Setting.Model.RedDotModel;

import java.util.ArrayList;
import java.util.Arrays;

import reddot.RedDotDao;

public class RedDotChecker {
    private Context context;
    private WaCareCore waCareCore;
    private RedDotDao redDotDb;

    public RedDotChecker(Context context, WaCareCore waCareCore) {
        this.context = context;
        this.waCareCore = waCareCore;
        redDotDb = new RedDotDao(context.getApplicationContext());
    }

    public void initRedDots(){
        // Seeding happens only while the store has no rows, so calling this again adds no
        // duplicate records.
        boolean hasData = redDotDb.count() > 0;
        if (!hasData) {
            ArrayList<String> redDotId = new ArrayList<String>(Arrays.asList(context.getResources().getStringArray(R.array.settingMain_textView_redDotId)));
            ArrayList<String> redDotCategoryId = new ArrayList<String>(Arrays.asList(context.getResources().getStringArray(R.array.settingMain_textView_redDotCategoryId)));
            String userId = waCareCore.getClientModel().getClientID();
            // The category array needs at least two entries, or get(1) throws before anything is
            // inserted.
            String missionCategoryA = redDotCategoryId.get(0);
            String missionCategoryB = redDotCategoryId.get(1);
            for (int i = 0; i < redDotId.size(); i++) {
                RedDotModel redDotModel = new RedDotModel();
                redDotModel.setUserId(userId);
                redDotModel.setTaskId(redDotId.get(i));
                // Category is chosen by substring: an id containing category A's text gets A even
                // if it also contains B's, and an id matching neither is stored with no category
                // set.
                if (redDotId.get(i).contains(missionCategoryA)) {
                    redDotModel.setTaskCategoryId(missionCategoryA);
                } else if (redDotId.get(i).contains(missionCategoryB)) {
                    redDotModel.setTaskCategoryId(missionCategoryB);
                }
                redDotDb.insert(redDotModel);
            }
        } else {
            ArrayList<RedDotModel> redDotModels = new ArrayList<RedDotModel>();
            redDotModels = redDotDb.listAll();
        }
    }

    /**
     * Mission A is the first id and B the second; a finished record makes its image INVISIBLE,
     * which keeps its layout space.
     */
    public void hideRedDots(ImageView ivMissionA, ImageView ivMissionB){
        // 取得小紅點狀態
        try {
            if(redDotDb == null)
                redDotDb = new RedDotDao(context.getApplicationContext());
            ArrayList<String> redDotId = new ArrayList<String>(Arrays.asList(context.getResources().getStringArray(R.array.settingMain_textView_redDotId)));
            // Any exception, such as a missing second id, ends the loop and is ignored, leaving
            // the remaining images as they were.
            for(String id : redDotId){
                boolean missionFinishA = id.equals(redDotId.get(0)) &&
                        redDotDb.findByMissionId(id).getFinish();
                boolean missionFinishB = id.equals(redDotId.get(1)) &&
                        redDotDb.findByMissionId(id).getFinish();
                if(missionFinishA && ivMissionA != null) {
                    ivMissionA.setVisibility(View.INVISIBLE);
                } else if(missionFinishB && ivMissionB != null) {
                    ivMissionB.setVisibility(View.INVISIBLE);
                }
            }
        }catch(Exception ex){
        }
    }
}
