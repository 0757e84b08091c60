/*
 * Shows the user's chosen medical categories and their checked year-months as rows. On download,
 * it builds a CategoryGroup, turns it into JSON with Gson and starts DataDownloadActivity for a
 * result. onCreate reads the MedicalInfoData list and the download-all flag from the launching
 * intent, then sets the layout, binds views and wires listeners before populateDetails adds rows,
 * so every view exists by then. The row builder and the download listener both read the same
 * medicalInfoList field. onActivityResult turns the download outcome into dialogs that go home,
 * return to the caller with a continue flag, or finish.
 */
package com.calvazo.mhbsdk;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selvarel.stream.CharState;
import com.selvarel.stream.FlagsHolder;
import com.google.gson.Gson;
import com.calvazo.mhbsdk.domain.CategoryGroup;
import com.calvazo.mhbsdk.domain.DataItem;
import com.calvazo.mhbsdk.domain.DataYearMonth;
import com.calvazo.mhbsdk.domain.MedicalDataHistory;
import com.calvazo.mhbsdk.domain.MedicalInfoData;
import com.calvazo.mhbsdk.util.DialogUtils;
import com.calvazo.mhbsdk.util.IntentUtils;

import java.util.ArrayList;
import java.util.List;

public class DataProductionDetailActivity extends AppCompatActivity {

	private Gson gson;
	private Activity activity;
	/**
	 * When true, the download request carries no per-category items, leaving the selection to the
	 * receiving side.
	 */
	private boolean isDownloadAll;
	private List<MedicalInfoData> medicalInfoList;
	private boolean hasDetailItems = false;

	/* page */
	private TextView logoutView;

	private LinearLayout detailContainer;
	private RelativeLayout downloadButton;

	/**
	 * Request code for DataDownloadActivity; onActivityResult reacts only to results carrying this
	 * value.
	 */
	private static int requestCode = 5005;

	private void bindViews() {
		logoutView = (TextView) findViewById(R.id.nhisdk_data_logout);

		detailContainer = (LinearLayout) findViewById(R.id.nhisdk_data_production_detail_layout);
		downloadButton = (RelativeLayout) findViewById(R.id.nhisdk_data_production_detail_download_btn);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activity = this;
		gson = new Gson();

		// Without extras, medicalInfoList stays null, so no rows are added and the download button
		// does nothing past the fetch-limit check.
		if (getIntent().getExtras() != null) {
			// 取得就醫分頁物件及就醫清單
			medicalInfoList = (List<MedicalInfoData>) getIntent().getExtras()
					.getSerializable(decode("", 22 - (ViewConfiguration.getTouchSlop() >> 8)).intern());

			isDownloadAll = getIntent().getExtras()
					.getBoolean(decode("", (ViewConfiguration.getPressedStateDuration() >> 16) + 26).intern());
		}

		setContentView(R.layout.activity_data_production_detail);

		bindViews();
		setupListeners();

		// Rows are built only after bindViews, because addDetailItem writes into detailContainer.
		if (medicalInfoList != null &&
				(medicalInfoList.size() > 0)) {
			populateDetails();
		}
	}

	private void populateDetails() {
		// One candidate row per MedicalInfoData, in list order; addDetailItem may still drop it
		// when it has nothing to show.
		for (MedicalInfoData medicalInfoData : medicalInfoList) {

			addDetailItem(detailContainer,
					medicalInfoData.getoCtgyName(),
					medicalInfoData.getoDataHistory(),
					medicalInfoData.isAllSelect());
		}
	}

	private void setupListeners() {
		logoutView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Context context = activity;
				Intent intent = new Intent();
				intent.setClass(context, HomeActivity.class);
				// CLEAR_TOP returns to an existing HomeActivity and closes the activities stacked
				// above it, including this one.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent);
			}
		});

		downloadButton.setOnClickListener(new View.OnClickListener() {
			private static final int keyOffset = 0;
			private static final long keyMask = 3466861614845644254L;
			private static final char keyChar = 0;

			// Decodes an obfuscated string with a rolling key state
			private String decodeKey(int shift, char seed, String data, String state, String key) {
				char[] keyChars = key != null ? key.toCharArray() : null;
				char[] stateChars = state != null ? state.toCharArray() : null;
				char[] dataChars = data != null ? data.toCharArray() : null;
				// The loop index and current value live in shared static fields of FlagsHolder, so
				// the whole decode runs under its lock to keep concurrent calls from interleaving
				// them.
				synchronized (FlagsHolder.lock) {
					// Working copies keep the caller's arrays untouched while the seed and shift
					// are folded in.
					char[] keys = keyChars.clone();
					char[] states = stateChars.clone();
					keys[0] = (char) (seed ^ keys[0]);
					states[2] += (char) shift;
					int length = dataChars.length;
					char[] out = new char[length];
					FlagsHolder.index = 0;
					while (FlagsHolder.index < length) {
						int index = FlagsHolder.index;
						int next = (index + 2) % 4;
						int prev = (index + 3) % 4;
						char stateChar = states[next];
						// Each step mixes the previous key char with a state char two positions
						// ahead; the quotient feeds the state and the result replaces the key, so
						// every output char depends on all earlier ones.
						char mixed = (char) ((keys[index % 4] * 32718 + stateChar) % 65535);
						FlagsHolder.current = mixed;
						states[prev] = (char) ((keys[prev] * 32718 + stateChar) / 65535);
						keys[prev] = mixed;
						// keyOffset and keyChar are zero and leave the value unchanged; only the
						// low 16 bits of keyMask survive the final char cast.
						out[index] = (char) (int) (mixed ^ dataChars[index] ^ keyMask ^ keyOffset ^ keyChar);
						FlagsHolder.index = index + 1;
					}
					return new String(out);
				}
			}

			@Override
			public void onClick(View v) {

				// This check runs before the selection is read, so nothing is built once the limit
				// is reached.
				if (!MHB.canFetch()) {
					//點擊[檢視資料]若申請檔已到達最高產檔次數，則顯示提示訊息
					showLoginFailedDialog(getString(R.string.nhisdk_over_produce_number));
					return;
				}

				if (medicalInfoList != null && medicalInfoList.size() > 0) {
					//下載物件
					CategoryGroup categoryGroups = new CategoryGroup();

					//無申請資料點【檢視資料】，直接下載……
					if (isDownloadAll) {

						categoryGroups.setAllCategory("");
						categoryGroups.setDataItems(null);

						//群組 -> 就醫分頁/年月份
					} else {

						// Partial selection: one DataItem per category, holding either an
						// all-months marker or the list of checked year-months.
						categoryGroups.setAllCategory("");

						//遍歷醫療資料(多個就醫分頁)
						// ->(就醫年月)
						for (MedicalInfoData medicalInfoData : medicalInfoList) {

							DataItem dataItem = new DataItem();
							dataItem.setCategory(medicalInfoData.getoCtgy());

							//一個就醫分頁全部年月份
							if (medicalInfoData.isAllSelect()) {

								dataItem.setAllData("");
								dataItem.setDataYearMonths(null);

								// 取得該就醫分頁【勾選】的就醫年月
							} else {

								dataItem.setAllData("");

								/* ------------ 非全選就產生就醫年份月份清單 ------*/
								boolean isObjListNotEmpty = (null!= medicalInfoData.getoDataHistory() ?
																true:false)
															&&
															(medicalInfoData.getoDataHistory().size() > 0);

								if (isObjListNotEmpty) {

									//就醫年月
									List<String> dataYearMonthList = new ArrayList<>();

									//只取勾選的就醫年月至dataYearMonthList
									for (MedicalDataHistory medicalDataHistory : medicalInfoData.getoDataHistory()) {
										for (DataYearMonth dataYearMonth : medicalDataHistory.getDataYearMonthList()) {
											// A checked entry maps to 3 and is kept; an unchecked
											// one maps to 58 and is skipped, so only checked
											// months are added.
											if (58 == (dataYearMonth.getCheck() ?
													3 :
													58)) {
												continue;
											}
											dataYearMonthList.add(dataYearMonth.getYearMonth());
										}
									}

									dataItem.setDataYearMonths(dataYearMonthList);
								}
							}

							// The group starts with no item list, so the first pass creates one
							// and later passes append to it.
							List<DataItem> values = categoryGroups.getDataItems();
							if (values == null || values.size() == 0) {
								values = new ArrayList<>();
							}
							values.add(dataItem);
							categoryGroups.setDataItems(values);
						}
					}

					Bundle args = new Bundle();
					// The extra's key comes from decodeKey and its value is the JSON of the whole
					// CategoryGroup, which DataDownloadActivity reads.
					args.putString(decodeKey(android.os.Process.myPid() >> 22,
							(char) (20459 - ImageFormat.getBitsPerPixel(0)),
							"",
							"", "").intern(), gson.toJson(categoryGroups));

					Intent intent = new Intent();

					intent.putExtras(args);
					intent.setClass(activity, DataDownloadActivity.class);
					activity.startActivityForResult(intent, requestCode);
				}
			}
		});
	}

	/**
	 * Fills one row with the category name and its checked year-months, and adds it to
	 * parentLayout only when there is something to show.
	 */
	private void addDetailItem(LinearLayout parentLayout,
							   String ctgyName,
							   List<MedicalDataHistory> dataList,
							   Boolean isSelectAll) {

		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		// Inflating with a null parent drops any layout params from the XML, so fixed MATCH_PARENT
		// width and WRAP_CONTENT height are applied below.
		View rowView = activity.getLayoutInflater().inflate(R.layout.medical_data_detail_item, null);
		LinearLayout detailItemLayout = (LinearLayout)rowView.findViewById(R.id.nhisdk_data_detail_item_layout);
		TextView titleView = (TextView)rowView.findViewById(R.id.nhisdk_data_detail_item_title);	//title ctgyName
		TextView contentView = (TextView)rowView.findViewById(R.id.nhisdk_data_detail_item_content);
		String contentStr = "";
		boolean isFullChoice = false;

		titleView.setText(ctgyName);

		//如果non 全選的就去抓年月顯示
		if (dataList != null && !(dataList.size() <= 0)) {
			// Counts histories whose year is null or empty; when the category is select-all and
			// every history is like this, the row shows the all-data text instead of months.
			int noEmptyDataCount = 0;
			for (MedicalDataHistory medicalDataHistory : dataList) {
				if (medicalDataHistory.getoYear() == null || "".equals(medicalDataHistory.getoYear())) {
					noEmptyDataCount += 1;
				}

				if (medicalDataHistory.getDataYearMonthList() != null &&
						(medicalDataHistory.getDataYearMonthList().size() > 0)) {

					for (DataYearMonth dataYearMonthDate : medicalDataHistory.getDataYearMonthList()) {

						boolean isChecked = dataYearMonthDate.getCheck();
						if (isChecked) {

							//就醫年月
							contentStr += dataYearMonthDate.getYearMonth() + "";
						}
					}
				}
			}

			if (isSelectAll && noEmptyDataCount == dataList.size()) {
				isFullChoice = true;
				contentStr = getString(R.string.nhisdk_data_production_detail_all_data);
			}
		}

		contentStr += "";
		contentStr = contentStr.replace("", "");
		contentStr = contentStr.replace("", "");
		contentView.setText(contentStr);

		detailItemLayout.setLayoutParams(p);

		//就醫類別有資料
		if (isFullChoice || !TextUtils.isEmpty(contentStr)) {

			if(!hasDetailItems){
				hasDetailItems = true;
			}

			parentLayout.addView(rowView);
		}
	}

	/**
	 * Shows the given message with one confirm button; the callback passed in declares no members
	 * of its own.
	 */
	private void showLoginFailedDialog(String message) {

		DialogUtils.showDialogWithCallback(activity, null,
							  message,
							  getString(R.string.nhisdk_login_failed_check),
							  new DialogCallbackImpl());

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The parameter hides the static field, so this.requestCode is needed to read 5005.
		if (requestCode == this.requestCode) {
			// 下載成功
			if (resultCode == Activity.RESULT_OK) {
				//確認繼續選擇或登出
				DialogInterface.OnClickListener logoutAppOnClick = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						IntentUtils.startActivity(activity, HomeActivity.class);
					}
				};

				//繼續選擇資料
				DialogInterface.OnClickListener continueOnClick = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intent intent = new Intent();
						Bundle args = new Bundle();
						args.putBoolean("isContinueChoiceData", true);

						intent.putExtras(args);
						// Hands RESULT_OK back to the caller with isContinueChoiceData true, so it
						// can let the user pick more data.
						setResult(Activity.RESULT_OK, intent);
						finish();
					}
				};

				DialogUtils.showTwoButtonDialog(activity, null,
									getString(R.string.nhisdk_data_download_dialog_msg),
									getString(R.string.nhisdk_data_download_dialog_logout_app),
									getString(R.string.nhisdk_data_download_dialog_continue),
									logoutAppOnClick,
									continueOnClick);
			} else if (resultCode == Activity.RESULT_CANCELED){
				// Missing data or extras count as false, and then the cancellation is shown as an
				// error dialog.
				boolean isContinueChoiceData = data == null || data.getExtras() == null
											   ? false
											   : data.getExtras()
													 .getBoolean("isContinueChoiceData", false);

				if(!isContinueChoiceData){
					String timeoutRtnMsg = "";
					if (null != data &&
							(data.getExtras() != null)) {

						// May be null if the child sent no message; the dialog then shows no
						// message text.
						timeoutRtnMsg = data.getExtras().getString("timeoutRtnMsg");
					}

					DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							Context context = activity;
							Intent intent = new Intent();
							intent.setClass(context, HomeActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							context.startActivity(intent);
						}
					};

					DialogUtils.showOneButtonDialog(activity, null, timeoutRtnMsg,
										  getString(R.string.nhisdk_data_production_dialog_ok),
										  onClick);
				}
			}

			else {
				// Any other result code, such as the 1 sent from a back press, just closes this
				// screen too.
				finish();
			}
		}
	}

	// Decodes an obfuscated string, two chars per block, and keeps the first 'key' chars
	private static String decode(String str, int key) {
		char[] data = (str != null ? str.toCharArray() : null);
		// CharState's index is a shared static, so decoding is serialised on its lock.
		synchronized (CharState.lock) {
			char[] out = new char[data.length];
			CharState.index = 0;
			char[] in = new char[2];
			// Works on two chars at a time and reads data[x + 1], so the input length must be
			// even.
			while (CharState.index < data.length) {
				int x = CharState.index;
				in[0] = data[x];
				in[1] = data[x + 1];
				int i = 58224;
				// Sixteen rounds undo the pairwise mixing, using all four static keys, which must
				// be set before any call.
				for (int round = 0; round < 16; round++, i -= 40503) {
					in[1] -= (in[0] + i ^ (in[0] << 4) + keyC ^ (in[0] >>> 5) + keyD);
					in[0] -= (in[1] + i ^ (in[1] << 4) + keyA ^ (in[1] >>> 5) + keyB);
				}
				out[x] = in[0];
				out[x + 1] = in[1];
				CharState.index = x + 2;
			}
			// Only the first key chars are returned, so key must not exceed the input length.
			return new String(out, 0, key);
		}
	}

	/**
	 * Key chars for decode, set once by initKeys from the static initializer.
	 */
	private static char keyA;
	private static char keyB;
	private static char keyC;
	private static char keyD;

	// Sets the keys used by decode
	static void initKeys() {
		keyA = 7835;
		keyD = 37567;
		keyB = 27721;
		keyC = 44517;
	}

	@Override
	public void onBackPressed() {
		// Result code 1 differs from RESULT_OK and RESULT_CANCELED, so the caller can tell a back
		// press apart from both.
		setResult(1);
		finish();
	}

	static {
		// Runs at class load, so the keys are set before onCreate can call decode.
		initKeys();
	}
}
