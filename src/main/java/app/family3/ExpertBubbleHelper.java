package app.family3;

import android.content.Intent;

import com.selvedex.wacare.ChatRoomBubble.BubbleLayout;
import com.selvedex.wacare.Expert.expertDetail.ExpertDetailActivity;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;

/** A tap on an expert's chat-room bubble opens that expert's detail screen. */
public class ExpertBubbleHelper {

    public static void bindExpert(Expert expert, BubbleLayout bubbleLayout) {
        if (bubbleLayout == null || expert == null) {
            return;
        }
        bubbleLayout.setOnClickListener(view -> {
            Intent intent = new Intent(view.getContext(), ExpertDetailActivity.class);
            intent.putExtra("expertInfo", expert);
            view.getContext().startActivity(intent);
        });
    }
}
