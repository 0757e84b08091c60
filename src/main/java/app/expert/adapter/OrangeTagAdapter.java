/*
 * Shows ExpertGenderTagModel names in a FlowLayout as tags that always look selected. Every tag
 * gets the orange background and white text, whatever the model's isSelected flag holds. Tapping
 * changes nothing visible, because the select and unselect callbacks only call the library's own
 * handlers and keep no state here.
 */
package app.expert.adapter;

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

public class OrangeTagAdapter extends TagAdapter<ExpertGenderTagModel> {

    private Context context;
    private List<ExpertGenderTagModel> models;

    // 螢幕資料
    private DeviceDao screenHelper;
    private int screenHeight = 0;
    private int screenWidth = 0;


    public OrangeTagAdapter(Context context, List<ExpertGenderTagModel> models) {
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
        // Only a minimum height is set, scaled against an 800-pixel reference height (for example
        // 40 * 1600 / 800 = 80); the width follows the text.
        tv.setMinHeight(40 * screenHeight / 800);
        tv.setBackgroundResource(R.drawable.button_rounded_orange);
        tv.setTextColor(Color.parseColor("#ffffff"));
        return tv;
    }

    /**
     * No repaint and no model change, unlike GenderTagAdapter and LanguageTagAdapter.
     */
    @Override
    public void onSelected(int position, View view) {
        super.onSelected(position, view);
    }

    @Override
    public void unSelected(int position, View view) {
        super.unSelected(position, view);
    }
}
