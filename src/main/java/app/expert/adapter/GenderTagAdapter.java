/*
 * Supplies the gender filter tags of a FlowLayout, one TextView per ExpertGenderTagModel. Each
 * model's isSelected flag holds the selection state. getView paints a tag orange with white text
 * when the flag is true and grey otherwise. Each library select or unselect callback flips that
 * flag and repaints the tapped view. Callers read the result through getSelectedGenderIds or
 * getSingleSelection, and selectAll marks every model and asks the layout to rebuild.
 */
package app.expert.adapter;

import static com.selvedex.wacare.CommonUtility.CommonHelper.booleanOrDefault;
import static com.selvedex.wacare.CommonUtility.CommonHelper.isNotEmptyCollection;
import static com.selvedex.wacare.CommonUtility.CommonHelper.isNotNull;
import static com.selvedex.wacare.CommonUtility.CommonHelper.isNull;
import static com.selvedex.wacare.CommonUtility.CommonHelper.optionalBoolean;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.display2.DeviceDao;

import com.selvedex.wacare.Expert.model.ExpertGenderTagModel;
import com.selvedex.wacare.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import stream.ListStream;
import stream.IntRange;
import java.util.stream.Collectors;

public class GenderTagAdapter extends TagAdapter<ExpertGenderTagModel> {

    private Context context;
    private List<ExpertGenderTagModel> models;

    // 螢幕資料
    private DeviceDao screenHelper;
    /**
     * Screen size in pixels, read once in the constructor and used to scale each tag's minimum
     * size.
     */
    private int screenHeight = 0;
    private int screenWidth = 0;


    public GenderTagAdapter(Context context, List<ExpertGenderTagModel> models) {
        super(models);
        this.context = context;
        this.models = models;

        // 取得螢幕資訊
        screenHelper = new DeviceDao(context.getApplicationContext());
        screenHeight = screenHelper.loadDevice().getScreenHeight();
        screenWidth = screenHelper.loadDevice().getScreenWidth();
    }

    @Override
    public View getView(FlowLayout parent, int position, ExpertGenderTagModel value) {
        TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_expert_tag_item, parent, false);
        tv.setText(value.getTagName());
        // Scales against a 480 by 800 reference screen, multiplying before dividing to keep
        // integer precision. A height of 1600 gives 40 * 1600 / 800 = 80, and a width of 1080
        // gives 100 * 1080 / 480 = 225.
        tv.setMinHeight(40 * screenHeight / 800);
        tv.setMinWidth(100 * screenWidth / 480);

        // 點到詳細標籤變色
        if (isNotNull(value.getIsSelected()) && value.getIsSelected()) {
            tv.setBackgroundResource(R.drawable.button_rounded_orange);
            tv.setTextColor(Color.parseColor("#ffffff"));
        } else {
            tv.setBackgroundResource(R.drawable.button_rounded_898989);
            tv.setTextColor(Color.parseColor("#898989"));
        }

        return tv;
    }

    @Override
    public void onSelected(int position, View view) {
        super.onSelected(position, view);
        // Both callbacks flip the model flag instead of setting it. The flag therefore stays
        // correct only while every library select and unselect call matches a real change.
        changeColor(position, view);
    }

    @Override
    public void unSelected(int position, View view) {
        super.unSelected(position, view);
        changeColor(position, view);
    }

    private static boolean isSelected(ExpertGenderTagModel it) {
        // A null flag counts as unselected.
        return booleanOrDefault(it.getIsSelected(), false);
    }

    private static String genderIdOf(ExpertGenderTagModel it) {
        return it.getGenderId();
    }

    /**
     * Marks one model selected without repainting; selectAll relies on the notifyDataChanged that
     * follows to redraw.
     */
    private void selectAt(int index) {
        ExpertGenderTagModel selectedModel = models.get(index);
        selectedModel.setIsSelected(Boolean.TRUE);
        setSelected(index, selectedModel);
    }

    // 顏色選取
    private void changeColor(@NotNull int position, @NotNull View View) {
        if (isNull(position) || isNull(isNull(View))) {
            return;
        }
        // Reads the current flag, treating null as false. For null or false the view is painted
        // orange and the model stored as true; for true it is painted grey and stored as false.
        Boolean value = optionalBoolean(models
                .get(position)
                .getIsSelected())
                .orElse(Boolean.FALSE);
        // The cast holds because getView inflates a TextView for every tag.
        applyColor((TextView) View, !value);
        // Storing the new flag keeps later getView calls, such as those after notifyDataChanged,
        // drawing the same colors.
        models.get(position).setIsSelected(!value);
    }

    // 標籤顏色
    private void applyColor(TextView tv, Boolean isSelect) {
        if (isNotNull(isSelect) && isSelect) {
            tv.setBackgroundResource(R.drawable.button_rounded_orange);
            tv.setTextColor(Color.parseColor("#ffffff"));
        } else {
            tv.setBackgroundResource(R.drawable.button_rounded_898989);
            tv.setTextColor(Color.parseColor("#898989"));
        }
    }

    /**
     * Returns an id only when exactly one tag is selected. No selection and two or more selections
     * both give null, so the result alone cannot tell those cases apart.
     */
    public String getSingleSelection() {
        List<String> genderIDs = getSelectedGenderIds();
        if (isNotEmptyCollection(genderIDs) && genderIDs.size() >= 2) {
            return null;
        } else if (isNotEmptyCollection(genderIDs) && genderIDs.size() == 1) {
            return genderIDs.get(0);
        } else {
            return null;
        }
    }

    /**
     * Ids come back in model order, in a new list on each call.
     */
    public List<String> getSelectedGenderIds() {
        return ListStream.of(models)
                .filter(GenderTagAdapter::isSelected)
                .map(GenderTagAdapter::genderIdOf)
                .collect(Collectors.toList());
    }

    /**
     * Runs selectAt for each index from 0 up to models.size() and then notifies. The notify is
     * needed because selectAt changes only the models, not the views already on screen.
     */
    public void selectAll() {
        GenderTagAdapter self = this;
        IntRange.range(
                0,
                models.size()).forEach(self::selectAt
        );
        notifyDataChanged();
    }
}
