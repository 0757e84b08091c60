/*
 * Supplies language tags for a FlowLayout, one text view per Language, sized to the screen and
 * colored by each Language's isSelected flag. Select and unselect callbacks from the library flip
 * that flag and repaint the tapped view. The models therefore carry the selection, which
 * getSelectedDialectCodes reads back as dialect codes. selectAll marks every model and asks the
 * layout to rebuild its views.
 */
package app.expert.adapter;

import static com.selvedex.wacare.CommonUtility.CommonHelper.booleanOrDefault;
import static com.selvedex.wacare.CommonUtility.CommonHelper.isNotNull;
import static com.selvedex.wacare.CommonUtility.CommonHelper.isNull;
import static com.selvedex.wacare.CommonUtility.CommonHelper.optionalBoolean;
import static com.selvedex.wacare.CommonUtility.CommonHelper.setTextAsync;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import app.display2.DeviceDao;

import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Language.data.Language;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import stream.ListStream;
import stream.IntRange;
import java.util.stream.Collectors;

public class LanguageTagAdapter extends TagAdapter<Language> {

    private Context context;
    private List<Language> models;

    // 螢幕資料
    private DeviceDao screenHelper;
    /**
     * Pixel size of the screen, loaded once in the constructor, with loadDevice called once per
     * dimension.
     */
    private int screenHeight = 0;
    private int screenWidth = 0;


    public LanguageTagAdapter(Context context, List<Language> models) {
        super(models);
        this.context = context;
        this.models = models;

        // 取得螢幕資訊
        screenHelper = new DeviceDao(context.getApplicationContext());
        screenHeight = screenHelper.loadDevice().getScreenHeight();
        screenWidth = screenHelper.loadDevice().getScreenWidth();
    }

    @Override
    public View getView(FlowLayout parent, int position, Language value) {
        AppCompatTextView tv = (AppCompatTextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_expert_tag_item, parent, false);
        // Minimum size scales from a 480 by 800 reference, multiplying before dividing. A 720 by
        // 1280 screen gives 40 * 1280 / 800 = 64 high and 100 * 720 / 480 = 150 wide.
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

        // Text is set last, through the shared setTextAsync helper, after size and colors are
        // applied.
        setTextAsync(tv, value.getDisplayText());
        return tv;
    }

    @Override
    public void onSelected(int position, View view) {
        super.onSelected(position, view);
        // Flips the flag rather than setting it, so the flag tracks the library only while each
        // callback matches a real change of selection.
        changeColor(position, view);
    }

    @Override
    public void unSelected(int position, View view) {
        super.unSelected(position, view);
        changeColor(position, view);
    }

    private static boolean isSelectedLanguage(Language it) {
        // A null flag counts as not selected.
        return booleanOrDefault(it.getIsSelected(), false);
    }

    private static String dialectCodeOf(Language it) {
        return it.getDialectCode();
    }

    /**
     * Changes only the model; the caller must refresh the views afterwards.
     */
    private void selectAt(int index) {
        Language selectedModel = models.get(index);
        selectedModel.setIsSelected(Boolean.TRUE);
        setSelected(index, selectedModel);
    }

    // 顏色選取
    private void changeColor(@NotNull int position, @NotNull View View) {
        if (isNull(position) || isNull(isNull(View))) {
            return;
        }
        // Null or false is read as false, so the tag is painted orange and stored as true. A true
        // flag is painted grey and stored as false.
        Boolean value = optionalBoolean(models
                .get(position)
                .getIsSelected())
                .orElse(Boolean.FALSE);
        // The cast holds because getView inflates an AppCompatTextView for every tag.
        applyColor((AppCompatTextView) View, !value);
        models.get(position).setIsSelected(!value);
    }

    // 標籤顏色
    private void applyColor(AppCompatTextView tv, Boolean isSelect) {
        if (isNotNull(isSelect) && isSelect) {
            tv.setBackgroundResource(R.drawable.button_rounded_orange);
            tv.setTextColor(Color.parseColor("#ffffff"));
        } else {
            tv.setBackgroundResource(R.drawable.button_rounded_898989);
            tv.setTextColor(Color.parseColor("#898989"));
        }
    }

    /**
     * Codes follow the order of the models and come in a new list on each call; an empty list
     * means nothing is selected.
     */
    public List<String> getSelectedDialectCodes() {
        return ListStream.of(models)
                .filter(LanguageTagAdapter::isSelectedLanguage)
                .map(LanguageTagAdapter::dialectCodeOf)
                .collect(Collectors.toList());
    }

    public void selectAll() {
        LanguageTagAdapter self = this;
        IntRange.range(
                0,
                models.size()).forEach(self::selectAt
        );
        // Needed because selectAt does not touch the views already shown.
        notifyDataChanged();
    }
}
