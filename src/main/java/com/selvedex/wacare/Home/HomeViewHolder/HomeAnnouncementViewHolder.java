/*
 * Holds the views of one announcement card in a RecyclerView list. It sizes parts of the card in
 * proportion to the device screen stored in DeviceDao, using a 480-by-800 reference. ButterKnife
 * fills the view fields through the generated binding when the holder is built. Equality, hash
 * code and text form are built field by field over the eight bound views, on top of the base
 * class's equality and hash code.
 */
package com.selvedex.wacare.Home.HomeViewHolder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.display2.DeviceDao;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvedex.wacare.R;

//公告區
public class HomeAnnouncementViewHolder extends RecyclerView.ViewHolder {
    /**
     * Each view field is set by ButterKnife.bind in the constructor; it is null before that and
     * again after the binding's unbind.
     */
    @BindView(
        R.id.tv_announcementAskRecord
    )
    AppCompatTextView tvAnnouncementAskRecord;

    @BindView(
        R.id.iv_announcementImage
    )
    AppCompatImageView ivAnnouncementImage;

    @BindView(
        R.id.tv_announcementTitle
    )
    AppCompatTextView tvAnnouncementTitle;

    @BindView(
        R.id.tv_announcementSubtitle
    )
    AppCompatTextView tvAnnouncementSubtitle;

    @BindView(
        R.id.iv_announcementSubscribe
    )
    AppCompatImageView ivAnnouncementSubscribe;

    @BindView(
        R.id.fl_announcementLayout
    )
    FrameLayout flAnnouncementLayout;

    @BindView(
        R.id.ll_announcementAskRecordLayout
    )
    LinearLayout llAnnouncementAskRecordLayout;

    @BindView(
        R.id.ll_announcementMain
    )
    LinearLayout llAnnouncementMain;

    /**
     * deviceDao must return a stored device, because its screen size is read right after binding.
     */
    public HomeAnnouncementViewHolder(View itemView, DeviceDao deviceDao) {
        super(itemView);
        // Must run before the sizing below, which reads the bound fields.
        ButterKnife.bind(this, itemView);

        // The screen size comes from the stored device record, not from the measured view.
        int height = deviceDao.loadDevice().getScreenHeight();//設備高度
        // The sizes below scale fixed dimensions from an 800-high, 480-wide reference. Multiplying
        // before dividing keeps precision, and integer division truncates. Example: height 1600
        // gives a card of 1600*250/800 = 500 and an ask-record text of 100; height 1000 gives 312
        // rather than 312.5.
        int width = deviceDao.loadDevice().getScreenWidth();//設備寬度

        //設定公告區塊大小
        flAnnouncementLayout.getLayoutParams().height = height * 250 / 800;
        //設定公告區的高度
        tvAnnouncementAskRecord.getLayoutParams().height = height * 50 / 800;
        // The subscribe icon takes its height from the screen height and its width from the screen
        // width, so it is square only on a 480:800 screen. Example: 1080 by 1600 gives a width of
        // 135 and a height of 120.
        ivAnnouncementSubscribe.getLayoutParams().height = height * 60 / 800;
        //設定公告區的寬度
        ivAnnouncementSubscribe.getLayoutParams().width = width * 60 / 480;
    }

    /**
     * Lets a subclass refuse equality with this class; equals calls it on the other object to keep
     * the comparison symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof HomeAnnouncementViewHolder;
    }

    /**
     * Returns the bound view, or null once the binding has been unbound.
     */
    public FrameLayout getFlAnnouncementLayout() {
        return this.flAnnouncementLayout;
    }

    public AppCompatImageView getIvAnnouncementImage() {
        return this.ivAnnouncementImage;
    }

    @Override
    public boolean equals(final Object o) {
        // The same instance is equal without comparing any fields.
        if (o == this) {
            return true;
        } else if (!(o instanceof HomeAnnouncementViewHolder)) {
            return false;
        } else {
            HomeAnnouncementViewHolder other = (HomeAnnouncementViewHolder)o;
            // canEqual is called on the other object, so a subclass that narrows canEqual never
            // compares equal to a plain holder.
            if (!other.canEqual(this)) {
                return false;
            } else if (!super.equals(o)) {
                return false;
            } else {
                // Each of the eight views is compared with its own equals, and two null fields
                // count as equal.
                AppCompatTextView this$tvAnnouncementAskRecord = this.getTvAnnouncementAskRecord();
                AppCompatTextView other$tvAnnouncementAskRecord = other
                    .getTvAnnouncementAskRecord();
                if (this$tvAnnouncementAskRecord == null) {
                    if (other$tvAnnouncementAskRecord != null) {
                        return false;
                    }
                } else if (!this$tvAnnouncementAskRecord
                    .equals(other$tvAnnouncementAskRecord)) {
                    return false;
                }

                AppCompatImageView this$ivAnnouncementImage = this.getIvAnnouncementImage();
                AppCompatImageView other$ivAnnouncementImage = other.getIvAnnouncementImage();
                if (this$ivAnnouncementImage == null) {
                    if (other$ivAnnouncementImage != null) {
                        return false;
                    }
                } else if (!this$ivAnnouncementImage.equals(other$ivAnnouncementImage)) {
                    return false;
                }

                AppCompatTextView this$tvAnnouncementTitle = this.getTvAnnouncementTitle();
                AppCompatTextView other$tvAnnouncementTitle = other.getTvAnnouncementTitle();
                if (this$tvAnnouncementTitle == null) {
                    if (other$tvAnnouncementTitle != null) {
                        return false;
                    }
                } else if (!this$tvAnnouncementTitle.equals(other$tvAnnouncementTitle)) {
                    return false;
                }

                AppCompatTextView this$tvAnnouncementSubtitle = this.getTvAnnouncementSubtitle();
                AppCompatTextView other$tvAnnouncementSubtitle = other
                    .getTvAnnouncementSubtitle();
                if (this$tvAnnouncementSubtitle == null) {
                    if (other$tvAnnouncementSubtitle != null) {
                        return false;
                    }
                } else if (!this$tvAnnouncementSubtitle
                    .equals(other$tvAnnouncementSubtitle)) {
                    return false;
                }

                AppCompatImageView this$ivAnnouncementSubscribe = this
                    .getIvAnnouncementSubscribe();
                AppCompatImageView other$ivAnnouncementSubscribe = other
                    .getIvAnnouncementSubscribe();
                if (this$ivAnnouncementSubscribe == null) {
                    if (other$ivAnnouncementSubscribe != null) {
                        return false;
                    }
                } else if (!this$ivAnnouncementSubscribe
                    .equals(other$ivAnnouncementSubscribe)) {
                    return false;
                }

                FrameLayout this$flAnnouncementLayout = this.getFlAnnouncementLayout();
                FrameLayout other$flAnnouncementLayout = other.getFlAnnouncementLayout();
                if (this$flAnnouncementLayout == null) {
                    if (other$flAnnouncementLayout != null) {
                        return false;
                    }
                } else if (!this$flAnnouncementLayout.equals(other$flAnnouncementLayout)) {
                    return false;
                }

                LinearLayout this$llAnnouncementAskRecordLayout = this
                    .getLlAnnouncementAskRecordLayout();
                LinearLayout other$llAnnouncementAskRecordLayout = other
                    .getLlAnnouncementAskRecordLayout();
                if (this$llAnnouncementAskRecordLayout == null) {
                    if (other$llAnnouncementAskRecordLayout != null) {
                        return false;
                    }
                } else if (!this$llAnnouncementAskRecordLayout
                    .equals(other$llAnnouncementAskRecordLayout)) {
                    return false;
                }

                LinearLayout this$llAnnouncementMain = this.getLlAnnouncementMain();
                LinearLayout other$llAnnouncementMain = other.getLlAnnouncementMain();
                if (this$llAnnouncementMain == null) {
                    if (other$llAnnouncementMain != null) {
                        return false;
                    }
                } else if (!this$llAnnouncementMain.equals(other$llAnnouncementMain)) {
                    return false;
                }

                // Reached only when every field has matched.
                return true;
            }
        }
    }

    /**
     * Like the other getters, this returns null before binding and after unbind.
     */
    public AppCompatImageView getIvAnnouncementSubscribe() {
        return this.ivAnnouncementSubscribe;
    }

    public LinearLayout getLlAnnouncementAskRecordLayout() {
        return this.llAnnouncementAskRecordLayout;
    }

    public LinearLayout getLlAnnouncementMain() {
        return this.llAnnouncementMain;
    }


    @Override
    public int hashCode() {
        // Starts from the base hash, then folds in each field in the same order that equals
        // compares them, as result * 59 + field hash, using 43 for a null field. Int overflow
        // wraps silently. Example: a base hash of 1 and a null first field give 1*59+43 = 102.
        int result = super.hashCode();
        AppCompatTextView $tvAnnouncementAskRecord = this.getTvAnnouncementAskRecord();
        result = result * 59 + ($tvAnnouncementAskRecord == null ? 43 : $tvAnnouncementAskRecord
            .hashCode());
        AppCompatImageView $ivAnnouncementImage = this.getIvAnnouncementImage();
        result = result * 59 + ($ivAnnouncementImage == null ? 43 : $ivAnnouncementImage
            .hashCode());
        AppCompatTextView $tvAnnouncementTitle = this.getTvAnnouncementTitle();
        result = result * 59 + ($tvAnnouncementTitle == null ? 43 : $tvAnnouncementTitle
            .hashCode());
        AppCompatTextView $tvAnnouncementSubtitle = this.getTvAnnouncementSubtitle();
        result = result * 59 + ($tvAnnouncementSubtitle == null ? 43 : $tvAnnouncementSubtitle
            .hashCode());
        AppCompatImageView $ivAnnouncementSubscribe = this.getIvAnnouncementSubscribe();
        result = result * 59 + ($ivAnnouncementSubscribe == null ? 43 : $ivAnnouncementSubscribe
            .hashCode());
        FrameLayout $flAnnouncementLayout = this.getFlAnnouncementLayout();
        result = result * 59 + ($flAnnouncementLayout == null ? 43 : $flAnnouncementLayout
            .hashCode());
        LinearLayout $llAnnouncementAskRecordLayout = this.getLlAnnouncementAskRecordLayout();
        result = result * 59 + ($llAnnouncementAskRecordLayout == null ? 43 : $llAnnouncementAskRecordLayout.hashCode());
        LinearLayout $llAnnouncementMain = this.getLlAnnouncementMain();
        result = result * 59 + ($llAnnouncementMain == null ? 43 : $llAnnouncementMain.hashCode());
        return result;
    }

    public AppCompatTextView getTvAnnouncementAskRecord() {
        return this.tvAnnouncementAskRecord;
    }

    public AppCompatTextView getTvAnnouncementSubtitle() {
        return this.tvAnnouncementSubtitle;
    }

    public AppCompatTextView getTvAnnouncementTitle() {
        return this.tvAnnouncementTitle;
    }

    @Override
    public String toString() {
        // Lists all eight bound views in declaration order, using each view's own toString; a null
        // field prints as "null".
        return "HomeAnnouncementViewHolder(tvAnnouncementAskRecord=" + this
            .getTvAnnouncementAskRecord() + ", ivAnnouncementImage=" + this
            .getIvAnnouncementImage() + ", tvAnnouncementTitle=" + this
            .getTvAnnouncementTitle() + ", tvAnnouncementSubtitle=" + this
            .getTvAnnouncementSubtitle() + ", ivAnnouncementSubscribe=" + this
            .getIvAnnouncementSubscribe() + ", flAnnouncementLayout=" + this
            .getFlAnnouncementLayout() + ", llAnnouncementAskRecordLayout=" + this
            .getLlAnnouncementAskRecordLayout() + ", llAnnouncementMain=" + this.getLlAnnouncementMain() + ")";
    }
}
