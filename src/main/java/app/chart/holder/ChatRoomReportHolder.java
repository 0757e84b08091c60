/*
 * Binds one recycler row holding a content layout and a title, looking both views up by id once
 * when the holder is built. The constructor reads the screen height through DeviceDao.loadDevice()
 * to set the row's minimum height. equals and hashCode first apply the base holder's own equality
 * and hash, then compare or fold in the two views in the same order.
 */
package app.chart.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.R;

import org.jetbrains.annotations.NotNull;

import app.display2.DeviceDao;

public class ChatRoomReportHolder extends RecyclerView.ViewHolder {
    private LinearLayout linContent;
    private TextView tvTitle;

    /**
     * lin_content must exist in the inflated view, since its minimum height is set below, while
     * the title view is only stored.
     */
    public ChatRoomReportHolder(@NotNull View view, @NotNull DeviceDao deviceDao) {
        super(view);
        linContent = (LinearLayout) view.findViewById(R.id.lin_content);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);

        // The product is taken before the integer division so little is lost: a 1600-pixel screen
        // gives 1600 * 60 / 800 = 120, and 1000 gives 75.
        int screenHeight = deviceDao.loadDevice().getScreenHeight();
        // The width is read but not used.
        deviceDao.loadDevice().getScreenWidth();
        // Minimum row height scaled to the screen, 60 per 800 pixels of height.
        linContent.setMinimumHeight(screenHeight * 60 / 800);
    }

    /**
     * equals calls this on the other object, so a subclass can override it to refuse equality with
     * a plain ChatRoomReportHolder and keep equals symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof ChatRoomReportHolder;
    }

    public LinearLayout getLinContent() {
        return this.linContent;
    }

    public TextView getTvTitle() {
        return this.tvTitle;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ChatRoomReportHolder)) {
            return false;
        }
        ChatRoomReportHolder chatRoomReportHolder = (ChatRoomReportHolder) obj;
        if (!chatRoomReportHolder.canEqual(this)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        LinearLayout linContent = getLinContent();
        LinearLayout otherLinContent = chatRoomReportHolder.getLinContent();
        if (linContent == null ? otherLinContent != null : !linContent.equals(otherLinContent)) {
            return false;
        }
        TextView tvTitle = getTvTitle();
        TextView otherTvTitle = chatRoomReportHolder.getTvTitle();
        if (tvTitle == null) {
            if (otherTvTitle != null) {
                return false;
            }
        } else if (!tvTitle.equals(otherTvTitle)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hashCode = super.hashCode();
        LinearLayout linContent = getLinContent();
        // Each step multiplies the running value by 59 and adds the view's hash, or 43 for a null
        // view, over the same fields equals compares.
        int hashCode2 = (hashCode * 59) + (linContent == null ? 43 : linContent.hashCode());
        TextView tvTitle = getTvTitle();
        return (hashCode2 * 59) + (tvTitle != null ? tvTitle.hashCode() : 43);
    }

    @Override
    public String toString() {
        return "ChatRoomReportHolder(linContent=" + getLinContent() + ", tvSharePermissionItemTitle=" + getTvTitle() + ")";
    }
}
