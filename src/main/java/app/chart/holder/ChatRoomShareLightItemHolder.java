/*
 * Binds one recycler row that shows a share name and a share button inside a content layout, with
 * each view looked up by id once at construction. The constructor sizes the row from the screen
 * height read through DeviceDao.loadDevice(). equals, hashCode and toString cover the three views
 * in the order content, name, button, after the base holder's own equality and hash.
 */
package app.chart.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.R;

import org.jetbrains.annotations.NotNull;

import app.display2.DeviceDao;

public class ChatRoomShareLightItemHolder extends RecyclerView.ViewHolder {
    private TextView tvShareBtn;
    private TextView tvShareName;
    private LinearLayout linContent;

    /**
     * Only lin_content is used during construction, so it must exist in the inflated layout; the
     * name and button views are just stored.
     */
    public ChatRoomShareLightItemHolder(@NotNull View view, @NotNull DeviceDao deviceDao) {
        super(view);
        linContent = (LinearLayout) view.findViewById(R.id.lin_content);
        tvShareName = (TextView) view.findViewById(R.id.tv_share_name);
        tvShareBtn = (TextView) view.findViewById(R.id.tv_share_btn);

        // For a 1280-pixel screen the minimum height becomes 1280 * 60 / 800 = 96, with the
        // product taken before the integer division.
        int screenHeight = deviceDao.loadDevice().getScreenHeight();
        // The width is read but not used.
        deviceDao.loadDevice().getScreenWidth();
        // Minimum row height scaled to the screen, 60 per 800 pixels of height.
        linContent.setMinimumHeight(screenHeight * 60 / 800);
    }

    /**
     * equals calls this on the other object, letting a subclass that overrides it decline to equal
     * a base instance.
     */
    protected boolean canEqual(Object other) {
        return other instanceof ChatRoomShareLightItemHolder;
    }

    public LinearLayout getLinContent() {
        return this.linContent;
    }

    public TextView getTvShareBtn() {
        return this.tvShareBtn;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ChatRoomShareLightItemHolder)) {
            return false;
        }
        ChatRoomShareLightItemHolder chatRoomShareLightItemHolder = (ChatRoomShareLightItemHolder) obj;
        if (!chatRoomShareLightItemHolder.canEqual(this)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        LinearLayout linContent = getLinContent();
        LinearLayout otherLinContent = chatRoomShareLightItemHolder.getLinContent();
        if (linContent == null ? otherLinContent != null : !linContent.equals(otherLinContent)) {
            return false;
        }
        TextView tvShareName = getTvShareName();
        TextView otherTvShareName = chatRoomShareLightItemHolder.getTvShareName();
        if (tvShareName == null ? otherTvShareName != null : !tvShareName.equals(otherTvShareName)) {
            return false;
        }
        TextView tvShareBtn = getTvShareBtn();
        TextView otherTvShareBtn = chatRoomShareLightItemHolder.getTvShareBtn();
        if (tvShareBtn == null) {
            if (otherTvShareBtn != null) {
                return false;
            }
        } else if (!tvShareBtn.equals(otherTvShareBtn)) {
            return false;
        }
        return true;
    }

    public TextView getTvShareName() {
        return this.tvShareName;
    }

    @Override
    public int hashCode() {
        int hashCode = super.hashCode();
        LinearLayout linContent = getLinContent();
        int hashCode2 = (hashCode * 59) + (linContent == null ? 43 : linContent.hashCode());
        TextView tvShareName = getTvShareName();
        // A null view contributes 43, so two holders with null name views hash alike, just as
        // equals treats them as equal.
        int hashCode3 = (hashCode2 * 59) + (tvShareName == null ? 43 : tvShareName.hashCode());
        TextView tvShareBtn = getTvShareBtn();
        return (hashCode3 * 59) + (tvShareBtn != null ? tvShareBtn.hashCode() : 43);
    }

    @Override
    public String toString() {
        return "ChatRoomShareLightItemHolder(linContent=" + getLinContent() + ", tvShareName=" + getTvShareName() + ", tvShareBtn=" + getTvShareBtn() + ")";
    }
}
