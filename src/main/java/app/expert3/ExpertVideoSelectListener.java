/*
 * Callback that receives the expert channel video the user picked.
 */
package app.expert3;

import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel;

import org.jetbrains.annotations.NotNull;

public interface ExpertVideoSelectListener {
    void onVideoSelected(@NotNull ChannelExpertVideoModel selectedVideo);
}
