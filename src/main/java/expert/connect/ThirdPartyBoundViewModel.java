/*
 * Lifecycle ViewModel holding one ThirdPartyBoundModel: it starts with a new model, and setModel
 * or a direct write to the public field replaces it.
 */
package expert.connect;

import androidx.lifecycle.ViewModel;

import com.selvedex.wacare.Expert.model.ThirdPartyBoundModel;

/**
 * 保存 expert 第三方登入綁定詳細資料
 */
public class ThirdPartyBoundViewModel extends ViewModel {
    public ThirdPartyBoundModel model;

    public ThirdPartyBoundViewModel() {
        model = new ThirdPartyBoundModel();
    }

    public void setModel(ThirdPartyBoundModel model) {
        this.model = model;
    }
}
