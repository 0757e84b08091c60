/*
 * Static helpers that open the system share chooser for plain text and turn add-friend status
 * codes into localized toast messages. Toasts are posted through BackgroundExecutor's main-thread
 * executor, so callers on any thread can report errors.
 */
package app.sharing;

import android.content.Context;
import android.content.Intent;

import com.selvedex.wacare.CommonUtility.BackgroundExecutor;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.R;

import org.jetbrains.annotations.Nullable;

public class ShareIntentUtil {
	/**
	 * String.valueOf turns a null message into the text "null" rather than passing null on.
	 */
	private static void showToast(Context c, String msg) {
		CommonHelper.showToast(c, String.valueOf(msg), 0);
	}

	/**
	 * Returns early when CommonHelper.isNull holds for the context. Otherwise it wraps an
	 * ACTION_SEND text/plain intent in a chooser titled with the given title and starts it.
	 */
	public static void shareText(Context context, @Nullable String text, @Nullable String title) {
		if (CommonHelper.isNull(context)) {
			return;
		}
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.putExtra(Intent.EXTRA_TEXT, text);
		shareIntent.setType("text/plain");
		context
				.startActivity(Intent.createChooser(shareIntent, title));
	}

	/**
	 * Code -15 selects the inviting-message string, -16 the already-friend string and -34 the
	 * message-self string. Any other code, for example 0, falls to the generic add-friend error.
	 */
	public static void showAddFriendError(Context context, int statusCode) {
		if (CommonHelper.isNull(context)) {
			return;
		}
		int messageStringRes;
		switch (statusCode) {
			case -15:
				messageStringRes = R.string.familyAddFriendNewFriend_toast_invitingMessage;
				break;
			case -16:
				messageStringRes = R.string.familyAddFriendNewFriend_toast_isFriend;
				break;
			case -34:
				messageStringRes = R.string.familyAddFriendNewFriend_toast_messageSelf;
				break;
			default:
				messageStringRes = R.string.familyAddFriendNewFriend_toast_errorAddFriend;
		}
		String message = context.getString(messageStringRes);
		showToastInBackground(context, message);
	}

	/**
	 * Posts the toast through the executor returned by mainThread(), so showing it does not depend
	 * on the caller's thread.
	 */
	private static void showToastInBackground(Context context,
			@Nullable String message) {
		Runnable task = () -> ShareIntentUtil.showToast(context, message);
		new BackgroundExecutor().mainThread().execute(task);
	}
}
