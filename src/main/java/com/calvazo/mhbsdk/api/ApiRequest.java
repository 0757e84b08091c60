/*
 * Sends HTTP requests on behalf of a Context and reports the outcome through a ResultCallback,
 * optionally behind a ProgressDialog. The static send and fetchData methods build an instance and
 * can show a dialog. They then store the URL and serialize the params with Gson into a one-entry
 * replacement map keyed "json". After the callback is stored, a GET passes through processContent,
 * which substitutes replacements into the URL before requestGet, while a POST passes through
 * sendContent, which posts the JSON body to the unchanged URL. The instance registers itself as
 * BaseRequest's listener, so completion returns to onRequestComplete or onRequestResult, which
 * hide the dialog before calling the callback. The URL, replacements and callback must all be set
 * before a request starts, because the send paths read all three.
 */
package com.calvazo.mhbsdk.api;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Matcher;

/**
 * Acts as its own BaseRequest.RequestListener, so each request's completion comes back to the
 * instance that sent it and can dismiss that instance's dialog.
 */
public final class ApiRequest extends BaseRequest implements BaseRequest.RequestListener {

	// Counters mutated on every call; their parity decides the (never expected) throwing branches.
	private static int sequence;
	/**
	 * Both counters are static, so every instance and every call shares them.
	 */
	private static int lastSequence = 1;
	/**
	 * Holds the URL. When it is null or empty, no request is made and onFailure is called at once.
	 */
	private String content;

	/**
	 * Set to true by showProgress(String, String) and never cleared here. showProgress() and
	 * hideProgress() only touch the dialog while it is true.
	 */
	private boolean loading;
	/**
	 * A dialog is only created for an Activity context. hideProgress therefore casts to Activity
	 * only after finding a non-null dialog.
	 */
	private Context context;

	/**
	 * Stays null when the context is not an Activity or when send received null messages. The
	 * later show and dismiss calls then do nothing.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Maps a regular-expression key to the literal text that replaces each match in the URL on the
	 * GET path.
	 */
	private HashMap<String, String> replacements;
	/**
	 * Static and replaced on every send or fetchData call, so all instances share the most recent
	 * Gson.
	 */
	private static Gson gson;
	private ResultCallback callback;

	/**
	 * Registers the listener first, so the listener is in place before any request method of
	 * BaseRequest runs.
	 */
	private ApiRequest(Context context) {
		this.setListener(this);
		this.context = context;
	}

	/**
	 * Creates and shows an indeterminate dialog, using "Processing" and "Please wait..." when the
	 * title or message is empty. It returns this for chaining.
	 */
	private ApiRequest showProgress(String title, String message) {
		int seq = sequence;
		int i = seq & ~0x2b | ~seq & 0x2b;
		int i1 = (seq & 0x2b) << 1;
		int i2 = ((i | i1) << 1) - (i1 ^ i);
		lastSequence = i2 % 128;
		int i3 = i2 % 2 == 0 ? 13 : 24;
		loading = true;
		// Both arms reduce to whether the context is an Activity. The parity value only chooses
		// which pair of constants is compared.
		if (i3 != 13 ? (context instanceof Activity ? 86 : 48) != 48 : (context instanceof Activity ? 50 : 62) != 62) {
			if (TextUtils.isEmpty(title)) {
				int last = lastSequence;
				int i4 = last & 0x43;
				int i5 = i4 + (last ^ 0x43 | i4);
				sequence = i5 % 128;
				int i6 = i5 % 2;
				int i7 = ((last | 0x53) << 1) - (last ^ 0x53);
				sequence = i7 % 128;
				int i8 = i7 % 2;
				title = "Processing";
			}
			if (TextUtils.isEmpty(message)) {
				int seq1 = sequence;
				int i4 = seq1 & ~0x79 | ~seq1 & 0x79;
				int i5 = (seq1 & 0x79) << 1;
				int i6 = (i4 ^ i5) + ((i5 & i4) << 1);
				int i7 = i6 % 128;
				lastSequence = i7;
				int i8 = i6 % 2;
				int i9 = i7 & ~0x45 | ~i7 & 0x45;
				int i10 = -(-((i7 & 0x45) << 1));
				int i11 = (i9 & i10) + (i10 | i9);
				sequence = i11 % 128;
				int i12 = i11 % 2;
				message = "Please wait...";
			}
			// ProgressDialog.show displays the dialog immediately. showProgress() later re-shows
			// the same dialog before the request.
			progressDialog = ProgressDialog.show(context, title, message, true);
			int last = lastSequence;
			int i4 = last & 0x43;
			int i5 = -(-(last ^ 0x43 | i4));
			int i6 = (i4 & i5) + (i5 | i4);
			sequence = i6 % 128;
			int i7 = i6 % 2;
		}
		int i4 = sequence + 67;
		lastSequence = i4 % 128;
		int i5 = i4 % 2;
		return this;
	}

	/**
	 * Re-shows the stored dialog just before a request, but only when one exists, loading is set,
	 * and the Activity is not finishing.
	 */
	private void showProgress() {
		int seq = sequence;
		int i = seq & 0x4b;
		int i1 = (~i & (seq | 0x4b)) + (i << 1);
		lastSequence = i1 % 128;
		int i2 = i1 % 2;
		if (progressDialog != null) {
			seq += 86;
			int i4 = ((seq | 0xffffffff) << 1) - ~seq;
			int i5 = i4 % 128;
			lastSequence = i5;
			int i6 = i4 % 2;
			if (loading) {
				int i8 = (i5 ^ 0x79 | i5 & 0x79) << 1;
				int i9 = -(i5 & ~0x79 | ~i5 & 0x79);
				int i10 = (i8 ^ i9) + ((i8 & i9) << 1);
				sequence = i10 % 128;
				if (i10 % 2 != 0) {
					boolean isActivity = context instanceof Activity;
					throw null;
				}
				if (context instanceof Activity) {
					int i11 = i5 & ~0x49 | ~i5 & 0x49;
					int i12 = (i5 & 0x49) << 1;
					int i13 = ((i11 | i12) << 1) - (i12 ^ i11);
					sequence = i13 % 128;
					int i14 = i13 % 2;
					// Showing a dialog on a finishing Activity would attach a window to a dying
					// one, so that case is skipped.
					if (!((Activity) context).isFinishing()) {
						int seq1 = sequence;
						int i15 = (seq1 ^ 0x11) + ((seq1 & 0x11) << 1);
						lastSequence = i15 % 128;
						int i16 = i15 % 2;
						progressDialog.show();
						int seq2 = sequence;
						int i17 = seq2 & 0x29;
						int i18 = seq2 ^ 0x29 | i17;
						int i19 = ((i17 | i18) << 1) - (i18 ^ i17);
						lastSequence = i19 % 128;
						int i20 = i19 % 2;
					}
				}
			}
		}
		int i4 = lastSequence + 110 - 1;
		sequence = i4 % 128;
		if (i4 % 2 == 0) {
			return;
		}
		throw null;
	}

	/**
	 * With null messages no dialog is created, and the later show and hide calls find nothing to
	 * act on. Otherwise missing "title" or "msg" entries fall back to the built-in texts.
	 */
	public static void send(Context context, String url, HashMap<String, String> params, ResultCallback callback, HttpConnectType connectType, HashMap<String, String> messages) {
		ApiRequest request = new ApiRequest(context);
		if (messages != null) {
			int last = lastSequence;
			int i1 = (last & 0x6f) + (last | 0x6f);
			sequence = i1 % 128;
			if (i1 % 2 != 0) {
				TextUtils.isEmpty(messages.get("title"));
				throw null;
			}
			String title;
			if (TextUtils.isEmpty(messages.get("title"))) {
				int seq = sequence;
				int i2 = (seq ^ 0x4e) + ((seq & 0x4e) << 1) - 1;
				lastSequence = i2 % 128;
				int i3 = i2 % 2;
				title = "處理中";
			} else {
				title = messages.get("title");
				int seq = sequence;
				int i2 = (seq ^ 0x5d | seq & 0x5d) << 1;
				int i3 = -(~seq & 0x5d | seq & ~0x5d);
				int i4 = (i2 & i3) + (i3 | i2);
				lastSequence = i4 % 128;
				int i5 = i4 % 2;
			}
			String message;
			if (!TextUtils.isEmpty(messages.get("msg"))) {
				message = messages.get("msg");
				int seq = sequence;
				int i2 = seq & 0x1b;
				int i3 = -(-(seq | 0x1b));
				int i4 = ((i2 | i3) << 1) - (i3 ^ i2);
				lastSequence = i4 % 128;
				int i5 = i4 % 2;
			} else {
				int last1 = lastSequence;
				int i2 = last1 & 0x6f;
				int i3 = (last1 | 0x6f) & ~i2;
				int i4 = -(-(i2 << 1));
				int i5 = ((i3 | i4) << 1) - (i3 ^ i4);
				int i6 = i5 % 128;
				sequence = i6;
				int i7 = i5 % 2;
				int i8 = i6 & 0x7b;
				int i9 = (i6 | 0x7b) & ~i8;
				int i10 = -(-(i8 << 1));
				int i11 = (i9 & i10) + (i9 | i10);
				lastSequence = i11 % 128;
				int i12 = i11 % 2;
				message = "請稍後...";
			}
			request.showProgress(title, message);
			int last2 = lastSequence;
			int i2 = last2 & 0x1b;
			int i3 = -(-(last2 ^ 0x1b | i2));
			int i4 = ((i2 | i3) << 1) - (i3 ^ i2);
			sequence = i4 % 128;
			int i5 = i4 % 2;
		}
		request.setContent(url);

		// Replaces the original params with a single "json" entry. For example, params {id=7}
		// become {json={"id":"7"}}.
		HashMap<String, String> param = new HashMap<>();
		gson = new Gson();
		try {
			param.put("json", gson.toJson(params));
			int last = lastSequence;
			int i1 = last & 0x37;
			int i2 = -(-(last ^ 0x37 | i1));
			int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
			sequence = i3 % 128;
			int i4 = i3 % 2;
		} catch (Exception e) {
			// If serialization throws, the raw params become the replacements, so each param key
			// in the URL is replaced by its own value.
			param = params;
		}
		request.setReplacements(param);
		request.setCallback(callback);
		// A connectType that is neither GET nor POST, such as null, sends nothing and never calls
		// the callback.
		if (connectType != HttpConnectType.HTTP_GET) {
			if (connectType == HttpConnectType.HTTP_POST) {
				int seq = sequence;
				int i1 = (seq & 0x47) + (seq | 0x47);
				lastSequence = i1 % 128;
				boolean odd = i1 % 2 != 0;
				// The POST body is the JSON of params, and the URL is posted without any
				// replacement.
				request.sendContent(gson.toJson(params));
				if (!odd) {
					throw null;
				}
				int seq1 = sequence;
				int i3 = seq1 & 0x35;
				int i4 = i3 + (seq1 ^ 0x35 | i3);
				lastSequence = i4 % 128;
				int i5 = i4 % 2;
			}
			int i1 = lastSequence + 87;
			sequence = i1 % 128;
			int i2 = i1 % 2;
			return;
		}
		int last = lastSequence;
		int i1 = (last & ~0x51 | ~last & 0x51) + ((last & 0x51) << 1);
		sequence = i1 % 128;
		boolean even = i1 % 2 == 0;
		request.processContent();
		if (even) {
			return;
		}
		throw null;
	}

	/**
	 * Unlike send, messages must not be null, and a progress dialog is always requested.
	 */
	public static void fetchData(Context context, String url, HashMap<String, Object> params, ResultCallback callback, HttpConnectType connectType, HashMap<String, String> messages) {
		// Reading messages.get directly means a null messages map throws here, before any request
		// is made.
		ApiRequest request = new ApiRequest(context);
		String title;
		if (TextUtils.isEmpty(messages.get("title"))) {
			int seq = sequence;
			int i2 = ((seq | 0x15) << 1) - (seq ^ 0x15);
			lastSequence = i2 % 128;
			int i3 = i2 % 2;
			int i4 = (seq & 0x14) + (seq | 0x14);
			int i5 = ~i4 + ((i4 & ~0) << 1);
			lastSequence = i5 % 128;
			int i6 = i5 % 2;
			title = "處理中";
		} else {
			title = messages.get("title");
			int seq = sequence;
			int i2 = ((seq | 0x5d) << 1) - (seq ^ 0x5d);
			lastSequence = i2 % 128;
			int i3 = i2 % 2;
		}
		String message;
		if (TextUtils.isEmpty(messages.get("msg"))) {
			int last = lastSequence;
			int i2 = (last ^ 0x2f) + ((last & 0x2f) << 1);
			int i3 = i2 % 128;
			sequence = i3;
			int i4 = i2 % 2;
			int i5 = (i3 & 0x4d) + (i3 | 0x4d);
			lastSequence = i5 % 128;
			int i6 = i5 % 2;
			message = "請稍後...";
		} else {
			message = messages.get("msg");
			int i2 = sequence + 122 - 1;
			lastSequence = i2 % 128;
			int i3 = i2 % 2;
		}
		request.showProgress(title, message);
		request.setContent(url);

		HashMap<String, String> param = new HashMap<>();
		gson = new Gson();
		// On a serialization failure, the method prints the stack trace and returns, so no request
		// is sent and the callback is never called.
		try {
			param.put("json", gson.toJson(params));
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		int i2 = lastSequence + 82 - 1;
		int i3 = sequence = i2 % 128;
		int i4 = i2 % 2;
		int i5 = i3 + 6 - 1;
		lastSequence = i5 % 128;
		int i6 = i5 % 2;
		// Same setup order as send: the replacements and callback are stored before either request
		// path reads them.
		request.setReplacements(param);
		request.setCallback(callback);
		// The GET path substitutes the "json" entry into the URL inside processContent.
		if (connectType == HttpConnectType.HTTP_GET) {
			int seq = sequence;
			int i7 = seq & 0x2d;
			int i8 = ((seq | 0x2d) & ~i7) + (i7 << 1);
			lastSequence = i8 % 128;
			int i9 = i8 % 2;
			request.processContent();
			int seq1 = sequence;
			int i10 = (seq1 ^ 0x5e) + ((seq1 & 0x5e) << 1);
			int i11 = (i10 & ~0) + (i10 | 0xffffffff);
			lastSequence = i11 % 128;
			int i12 = i11 % 2;
			return;
		}
		// The POST path serializes params a second time for the body; the "json" replacement is
		// not used.
		if (connectType == HttpConnectType.HTTP_POST) {
			int seq = sequence;
			int i7 = ((seq | 0x56) << 1) - (seq ^ 0x56);
			int i8 = ((i7 | 0xffffffff) << 1) - ~i7;
			lastSequence = i8 % 128;
			int i9 = i8 % 2;
			request.sendContent(gson.toJson(params));
			int last = lastSequence;
			int i10 = last & 0x51;
			int i11 = last ^ 0x51 | i10;
			int i12 = (i10 ^ i11) + ((i11 & i10) << 1);
			sequence = i12 % 128;
			int i13 = i12 % 2;
		}
		int seq = sequence;
		int i7 = seq & 0x4d;
		int i8 = (seq ^ 0x4d | i7) << 1;
		int i9 = -((seq | 0x4d) & ~i7);
		int i10 = ((i8 | i9) << 1) - (i9 ^ i8);
		lastSequence = i10 % 128;
		if (i10 % 2 == 0) {
			int unused = 89 / 0;
		}
	}

	/**
	 * An empty URL completes at once: the dialog is hidden and onFailure fires without any
	 * request. The callback must already be set.
	 */
	private void sendContent(String body) {
		int i = sequence + 92;
		int i1 = (i & ~0) + (i | 0xffffffff);
		lastSequence = i1 % 128;
		int i2 = i1 % 2;
		// Only a non-empty URL leads to a request; the dialog is re-shown first so it stays
		// visible while the post runs.
		if (!TextUtils.isEmpty(content)) {
			showProgress();
			requestPost(context, content, body);
			int last = lastSequence;
			int i4 = (last ^ 3 | last & 3) << 1;
			int i5 = -(~last & 3 | last & ~3);
			int i6 = (i4 ^ i5) + ((i5 & i4) << 1);
			sequence = i6 % 128;
			int i7 = i6 % 2;
			return;
		}
		int seq = sequence;
		int i4 = (seq ^ 0x7d) + ((seq & 0x7d) << 1);
		lastSequence = i4 % 128;
		boolean even = i4 % 2 == 0;
		hideProgress();
		callback.onFailure();
		if (!even) {
			return;
		}
		throw null;
	}

	/**
	 * Every completion path calls this callback without a null check, so it must be set before
	 * processContent or sendContent.
	 */
	private ApiRequest setCallback(ResultCallback callback) {
		int last = lastSequence;
		int i = last & 0x33;
		int i1 = (last | 0x33) & ~i;
		int i2 = -(-(i << 1));
		int i3 = (i1 & i2) + (i1 | i2);
		sequence = i3 % 128;
		boolean even = i3 % 2 == 0;
		this.callback = callback;
		if (even) {
			return this;
		}
		throw null;
	}

	/**
	 * Stores the request URL that processContent and sendContent check for emptiness.
	 */
	private ApiRequest setContent(String param) {
		int seq = sequence;
		int i = seq & 0x4b;
		int i1 = seq ^ 0x4b | i;
		int i2 = ((i | i1) << 1) - (i1 ^ i);
		lastSequence = i2 % 128;
		boolean odd = i2 % 2 != 0;
		content = param;
		if (odd) {
			return this;
		}
		throw null;
	}

	/**
	 * Runs the GET. An empty URL fails synchronously; otherwise each replacement is applied to a
	 * local copy of the URL, and the result goes to requestGet.
	 */
	private void processContent() {
		int last = lastSequence;
		int i = (last | 0x1b) << 1;
		int i1 = -(~last & 0x1b | last & ~0x1b);
		int i2 = ((i | i1) << 1) - (i1 ^ i);
		sequence = i2 % 128;
		int i3 = i2 % 2;
		if (TextUtils.isEmpty(content)) {
			int seq = sequence;
			int i5 = seq & 7;
			int i6 = (seq | 7) & ~i5;
			int i7 = -(-(i5 << 1));
			int i8 = (i6 & i7) + (i6 | i7);
			lastSequence = i8 % 128;
			boolean even = i8 % 2 == 0;
			hideProgress();
			if (even) {
				callback.onFailure();
				int unused = 21 / 0;
			} else {
				callback.onFailure();
			}
			int last1 = lastSequence;
			int i10 = last1 & 0x41;
			int i11 = -(-(last1 | 0x41));
			int i12 = ((i10 | i11) << 1) - (i11 ^ i10);
			sequence = i12 % 128;
			if (i12 % 2 != 0) {
				int unused = 34 / 0;
				return;
			}
			return;
		}
		showProgress();
		String data = content;
		// The field itself keeps the unsubstituted URL; only the local copy is changed.
		HashMap<String, String> replacements = this.replacements;
		// Substitutes every replacement key in the URL before the GET request.
		if (replacements != null) {
			int last1 = lastSequence;
			int i5 = (last1 & ~9 | ~last1 & 9) + ((last1 & 9) << 1);
			sequence = i5 % 128;
			int i6 = i5 % 2;
			// An empty map skips substitution, and the URL is requested as stored.
			if (replacements.size() > 0) {
				int seq = sequence;
				int i7 = (seq & 0x3b) + (seq | 0x3b);
				lastSequence = i7 % 128;
				int i8 = i7 % 2;
				Iterator<String> it = this.replacements.keySet().iterator();
				int last2 = lastSequence;
				int i9 = (last2 & 0x42) + (last2 | 0x42);
				int i10 = ~i9 + ((i9 & ~0) << 1);
				sequence = i10 % 128;
				int i11 = i10 % 2;
				while (it.hasNext()) {
					int last3 = lastSequence;
					int i12 = last3 & 0x55;
					int i13 = last3 | 0x55;
					int i14 = ((i12 | i13) << 1) - (i13 ^ i12);
					sequence = i14 % 128;
					if (i14 % 2 == 0) {
						String key = it.next();
						// Each key is a regular expression and each value is inserted literally, so
						// "$" and "\" in a value are kept as is. With key "json", the URL "/q?d=json"
						// and params {a=1}, this becomes "/q?d={"a":"1"}".
						data = data.replaceAll(key, Matcher.quoteReplacement(this.replacements.get(key)));
						int seq1 = sequence;
						int i15 = (seq1 & 0x27) - ~-(-(seq1 | 0x27)) - 1;
						lastSequence = i15 % 128;
						int i16 = i15 % 2;
						continue;
					}
					String key = it.next();
					data.replaceAll(key, this.replacements.get(key));
					throw null;
				}
			}
		}
		// Receives the URL after every key has been substituted. HashMap order decides which key
		// is applied first when the keys overlap.
		requestGet(context, data);
		int i5 = lastSequence + 90 - 1;
		sequence = i5 % 128;
		if (i5 % 2 == 0) {
			return;
		}
		throw null;
	}

	/**
	 * Stores the map by reference, so processContent iterates over the caller's map rather than a
	 * snapshot.
	 */
	private ApiRequest setReplacements(HashMap<String, String> param) {
		int last = lastSequence;
		int i = last & 5;
		int i1 = i - ~(last ^ 5 | i) - 1;
		int i2 = i1 % 128;
		sequence = i2;
		replacements = param;
		if (i1 % 2 != 0) {
			int unused = 31 / 0;
		}
		int i4 = i2 ^ 0x17;
		int i5 = (i2 & 0x17 | i4) << 1;
		int i6 = -i4;
		int i7 = (i5 ^ i6) + ((i6 & i5) << 1);
		lastSequence = i7 % 128;
		if (i7 % 2 != 0) {
			return this;
		}
		throw null;
	}

	/**
	 * Dismisses the dialog only when one exists, loading is set, and the Activity is not
	 * finishing. It is called before every callback.
	 */
	private void hideProgress() {
		int last = lastSequence;
		int i = last & 0x33;
		int i1 = (last ^ 0x33 | i) << 1;
		int i2 = -((last | 0x33) & ~i);
		int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
		int i4 = i3 % 128;
		sequence = i4;
		int i5 = i3 % 2;
		if (progressDialog != null) {
			int i7 = i4 & 0x39;
			int i8 = ~i7 & (i4 | 0x39);
			int i9 = -(-(i7 << 1));
			int i10 = (i8 ^ i9) + ((i9 & i8) << 1);
			lastSequence = i10 % 128;
			int i11 = i10 % 2;
			if (loading) {
				i4 += 110;
				int i12 = i4 - 1;
				lastSequence = i12 % 128;
				int i13 = i12 % 2;
				// The cast holds because a dialog only exists when it was created with an Activity
				// context.
				if (!((Activity) context).isFinishing()) {
					int last1 = lastSequence;
					int i14 = last1 & 3;
					int i15 = ((last1 | 3) & ~i14) + (i14 << 1);
					sequence = i15 % 128;
					boolean even = i15 % 2 == 0;
					progressDialog.dismiss();
					if (!even) {
						throw null;
					}
				}
			}
		}
		int i7 = sequence + 101 - 1;
		int i8 = ~i7 + ((i7 & ~0) << 1);
		lastSequence = i8 % 128;
		int i9 = i8 % 2;
	}

	@Override
	public final void onRequestComplete() {
		int i = lastSequence + 6 - 1;
		sequence = i % 128;
		boolean odd = i % 2 != 0;
		hideProgress();
		if (!odd) {
			callback.onFailure();
			return;
		}
		callback.onFailure();
		throw null;
	}

	/**
	 * Delivers the response text after hiding the dialog. onFailure is not called on this path.
	 */
	@Override
	public final void onRequestResult(String value) {
		int last = lastSequence;
		int i = last | 0x49;
		int i1 = i << 1;
		int i2 = -(~(last & 0x49) & i);
		int i3 = (i1 ^ i2) + ((i2 & i1) << 1);
		sequence = i3 % 128;
		int i4 = i3 % 2;
		hideProgress();
		callback.onSuccess(value);
		int seq = sequence;
		int i5 = seq ^ 0x55;
		int i6 = (seq & 0x55 | i5) << 1;
		int i7 = -i5;
		int i8 = ((i6 | i7) << 1) - (i6 ^ i7);
		lastSequence = i8 % 128;
		if (i8 % 2 != 0) {
			return;
		}
		int unused = 96 / 0;
	}

	/**
	 * onFailure also fires for an empty URL, when no request was made.
	 */
	public interface ResultCallback {
		/**
		 * Called when the URL is empty or when BaseRequest reports completion without a result.
		 */
		void onFailure();

		/**
		 * Receives the response text passed to onRequestResult, after the dialog is hidden.
		 */
		void onSuccess(String data);
	}

	/**
	 * Selects requestGet with URL substitution or requestPost with a JSON body. Any other value,
	 * including null, sends nothing.
	 */
	public enum HttpConnectType {
		HTTP_GET,
		HTTP_POST
	}
}
