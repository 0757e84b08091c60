/*
 * Runs a singleton client that checks its host and sends two parallel POST requests. It then
 * either opens an activity or downloads a Base64 file into app-private storage and returns an open
 * stream to the caller. configure builds the shared request map (API key, a device UUID stored
 * encrypted in preferences, package name, device model and OS release). startProc and fetchData
 * each run their gating checks, reset the countdown in stateC to 2 and fire fetchRemote and
 * fetchFile. Each response calls handleStep, and only the second one continues: type 0 ends in
 * dispatch, while type 1 goes on to sendRequest and then handleCachedFile. Failures travel as
 * short code strings through handleCode or notifyFailure to the static callback registered last.
 */
package com.calvazo.mhbsdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.selvarel.stream.BitPermuter;
import com.selvarel.stream.SboxTables;
import com.selvarel.stream.SizeHolder;
import com.guard.runtime.reflect.ReflectionLoader;
import com.calvazo.mhbsdk.api.ApiPaths;
import com.calvazo.mhbsdk.api.ApiRequest;
import com.calvazo.mhbsdk.network.NetworkChecker;
import com.calvazo.mhbsdk.util.DateUtils;
import com.calvazo.mhbsdk.util.JsonUtils;
import com.calvazo.mhbsdk.util.KeyStoreCipher;
import com.calvazo.mhbsdk.util.PreferenceStore;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class MHB {

	static int stateA = 1;

	static int stateB = 0;
	private Context context;
	private ProgressDialog progressDialog;
	private static StartProcCallback startProcCallback;
	private static FetchDataCallback fetchCallback;
	/**
	 * Error code left by the record-list request; empty means it succeeded, and sendRequest and
	 * dispatch branch on that.
	 */
	String pendingAction;
	private static MHB instance = null;
	/**
	 * Countdown of outstanding parallel requests: set to 2 before each pair is sent and
	 * decremented by handleStep, so the continuation runs once it reaches 0.
	 */
	private static int stateC = 2;
	/**
	 * Time of the last fetchData that passed its checks; null until then, it limits fetchData to
	 * one call per 60 seconds.
	 */
	private static Long lastFetchTime = null;
	/**
	 * Base parameters copied into every outgoing request; configure replaces the map, so requests
	 * already built keep their own copies.
	 */
	public static HashMap<String, String> requestParams;
	public static ArrayList<HashMap<String, String>> subRecords;
	public static String statusCode = "";
	public static String lastResult;
	public static String lastStartProc;

	private MHB(Context paramContext)
	{
		this.context = paramContext;
		pendingAction = "";

		// The preference store must be ready before configure reads the device UUID from it.
		PreferenceStore.init(this.context);

		try {
			// A failure while preparing the key store is only logged, and construction continues.
			new KeyStoreCipher();
		} catch (Exception e) {
			e.printStackTrace();
		}

		MHB.requestParams = new HashMap<>();

		try{
			// The dialog is shown and dismissed at once so showProgress can later re-show this
			// same instance; if creation fails the exception is swallowed and progressDialog stays
			// null.
			progressDialog = ProgressDialog.show(paramContext, "", "",
					true);
			progressDialog.dismiss();
		}catch (Exception e){
		}
	}

	private void dismissProgress()
	{
		try{
			// The unbraced ifs nest: the dialog is dismissed only when the activity is not
			// finishing and the dialog is showing; a failed cast or dismiss is ignored.
			if (isActive((Activity) context))

			if (progressDialog != null)
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
					return;

				}
		}catch (Exception e){
		}
	}

	/**
	 * Only an Activity is accepted; otherwise "091" is thrown unchecked through sneakyThrow. Each
	 * call discards the previous instance and parameter map.
	 */
	public static MHB configure(Context paramContext, String paramString)
	{
		try {
			if(paramContext instanceof Activity) {

				instance = null;
				instance = new MHB(paramContext);

				requestParams.put("sApiKey", paramString);

				String uuid = PreferenceStore.getInstance().getDeviceUuid();

				// On first run a random UUID is generated and saved RSA-encrypted under
				// HEALTH_DEVICE_UUID; later runs decrypt the saved value, so the same id is sent
				// every time.
				if((uuid == null) || (uuid.equals(""))) {
					uuid = UUID.randomUUID().toString();

					String dbUUID = KeyStoreCipher.encryptRsa(paramContext, uuid);

					PreferenceStore.getInstance().put("HEALTH_DEVICE_UUID", dbUUID);

				}else{

					uuid = KeyStoreCipher.decryptRsa(PreferenceStore.getInstance().getDeviceUuid());
				}

				requestParams.put("", uuid);

				requestParams.put("", "1");

				String str1 = paramContext.getPackageName();
				requestParams.put("", str1);

				String str2 = android.os.Build.MODEL;
				requestParams.put("sActType", str2);

				String str3 = android.os.Build.VERSION.RELEASE;
				requestParams.put("sActV", str3);

				requestParams.put("", "1.1.0");

				return instance;
			}else {
				throw new Exception("091");
			}
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	private FileInputStream writeCacheFile(String fileName, long size, String data) {
		try {
			StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
			long bytesAvailable = (long)stat.getBlockSizeLong() *(long) stat.getAvailableBlocksLong();

			// size is in kilobytes and is compared with free bytes divided by 1024; for example,
			// 4096-byte blocks with 1000 free gives 4000, so a size of 4001 throws "01".
			if(size > bytesAvailable/1024) throw new Exception("01");

			// Flag 0 is Base64.DEFAULT.
			byte[] pdfAsBytes = Base64.decode(data, 0);

			// The name comes from the server response, so it goes through the files-directory
			// containment check before anything is written.
			File f = resolveInFilesDir(fileName);

			FileOutputStream fileOuputStream = new FileOutputStream(f);

			BufferedOutputStream bos = new BufferedOutputStream(fileOuputStream);
			bos.write(pdfAsBytes);
			bos.flush();
			bos.close();

			// The file is reopened for reading, and this stream is what the fetch callback finally
			// receives.
			FileInputStream fis = new FileInputStream(f);

			return fis;

		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	private void sendRequest(final String paramString)
	{
		// Guards run in order: a pending record-list error, then the token stored under the ticket
		// key, then connectivity; only when all pass is the fileRequest call sent with the token
		// added.
		if (!TextUtils.isEmpty(pendingAction)) {

			handleCode(pendingAction);
			return;
		}

		final String token = PreferenceStore.getInstance().getString(paramString);

		if(TextUtils.isEmpty(token)) {
			handleCode("");
			return;
		}

		if (!NetworkChecker.isConnected(this.context)) {

			handleCode("");
			return;
		}
		final HashMap<String, String> localHashMap = new HashMap(requestParams);
		localHashMap.put(decrypt("", -ExpandableListView.getPackedPositionChild(0L)).intern(), token);

		ApiRequest.send(this.context, ApiPaths.fileRequest, localHashMap, new ApiRequest.ResultCallback() {

			private int[] keyTable = {};

			// Decodes an obfuscated string with a Feistel block cipher.
			private String decryptString(int[] data, int length) {
				// The shared lock is needed because block state lives in static SboxTables fields.
				// Each pass reads two ints as one 4-char block and runs 16 rounds over a cloned
				// key copy, so keyTable itself never changes.
				synchronized (SboxTables.lock) {
					char[] block = new char[4];
					char[] out = new char[data.length << 1];
					int[] keys = (int[]) keyTable.clone();
					SboxTables.index = 0;
					while (SboxTables.index < data.length) {
						int pos = SboxTables.index;
						block[0] = (char) (data[pos] >> 16);
						block[1] = (char) data[pos];
						block[2] = (char) (data[pos + 1] >> 16);
						block[3] = (char) data[pos + 1];
						SboxTables.left = (block[0] << 16) + block[1];
						SboxTables.right = (block[2] << 16) + block[3];
						// The keys are reversed before the rounds and again after the block, so
						// the copy is back in its first order for the next block.
						SboxTables.reverseKeys(keys);
						for (int round = 0; round < 16; round++) {
							SboxTables.left ^= keys[round];
							SboxTables.right = SboxTables.feistel(SboxTables.left) ^ SboxTables.right;
							int swap = SboxTables.left;
							SboxTables.left = SboxTables.right;
							SboxTables.right = swap;
						}
						int swap = SboxTables.left;
						SboxTables.left = SboxTables.right;
						SboxTables.right = swap;
						SboxTables.right = swap ^ keys[16];
						SboxTables.left ^= keys[17];
						block[0] = (char) (SboxTables.left >>> 16);
						block[1] = (char) SboxTables.left;
						block[2] = (char) (SboxTables.right >>> 16);
						block[3] = (char) SboxTables.right;
						SboxTables.reverseKeys(keys);
						int outPos = SboxTables.index;
						out[outPos << 1] = block[0];
						out[(outPos << 1) + 1] = block[1];
						out[(outPos << 1) + 2] = block[2];
						out[(outPos << 1) + 3] = block[3];
						SboxTables.index = outPos + 2;
					}
					// length trims the output to the wanted character count, dropping any padding
					// in the last block.
					return new String(out, 0, length);
				}
			}

			@Override
			public final void onSuccess(String paramAnonymousString)
			{
				try
				{
					AbstractMap mapResult = JsonUtils.toMap(paramAnonymousString);

					// The response status field is compared with the expected success value; a
					// mismatch forwards the server's own code to handleCode.
					if (((String) mapResult.get(decryptString(new int[]{}, (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 7).intern())).equals(decryptString(new int[]{}, (ViewConfiguration.getTouchSlop() >> 8) + 4).intern()))

					{

						String viewId = (String) mapResult.get("sub");

						ArrayList<HashMap<String,String>> listMap = JsonUtils.toMapList(viewId);

						// Only the first entry of the sub list is examined. oType "1" carries a
						// file, while "2", "3" and "4" map to codes 04, 05 and 206, and anything
						// else gives 095.
						if(listMap.get(0).get("oType")!=null && (listMap.get(0).get("oType")).equals("1")){

							// If oFileSize is missing or not a number, the size stays 0, which
							// always passes the free-space check.
							Number valueOfLong = 0L;
							try{
								valueOfLong = Long.valueOf(listMap.get(0).get("oFileSize"));
							}catch (Exception e){

							}

							Number fileSize = valueOfLong;
							// save cache file
							FileInputStream cacheFile = writeCacheFile(listMap.get(0).get("oFileName"), fileSize.longValue() , listMap.get(0).get("oFile"));

							handleCachedFile(paramString, cacheFile , listMap.get(0).get(""),listMap.get(0).get("oFileName"));
						}else if(listMap.get(0).get("oType")!=null && (listMap.get(0).get("oType")).equals("2")){

							handleCode("04");

						}else if(listMap.get(0).get("oType")!=null && (listMap.get(0).get("oType")).equals("3")){

							handleCode("05");

						}else if(listMap.get(0).get("oType")!=null && (listMap.get(0).get("oType")).equals("4")){

							handleCode("206");

						}else{
							handleCode("095");
						}

					}
					else
					{
						handleCode((String) mapResult.get(decryptString(new int[]{}, (ViewConfiguration.getJumpTapTimeout() >> 16) + 7).intern()));
					}
					return;
				}
				catch (Exception localException)
				{
					// Any parse error, missing field or empty list ends here and is reported as
					// 095.
					localException.printStackTrace();
					handleCode("095");
				}
				return;
			}

			@Override
			public final void onFailure()
			{
				handleCode("99");
			}

		}, ApiRequest.HttpConnectType.HTTP_POST, null);
	}

	private void fetchRemote(final int type, final String ticket) {
		final HashMap<String, String> localHashMap = new HashMap(requestParams);

		// The preCheck result is ignored: success and failure both advance handleStep, so this
		// request only counts toward the two-response wait.
		ApiRequest.send(this.context, ApiPaths.preCheck, localHashMap, new ApiRequest.ResultCallback() {

			@Override
			public final void onSuccess(String paramAnonymousString)
			{
				handleStep(type, ticket);
			}

			@Override
			public final void onFailure()
			{
				handleStep(type, ticket);
			}

		}, ApiRequest.HttpConnectType.HTTP_POST, null);
	}

	private void fetchFile(final int type, final String ticket) {
		final HashMap<String, String> localHashMap = new HashMap(requestParams);

		ApiRequest.send(this.context, ApiPaths.recordList, localHashMap, new ApiRequest.ResultCallback() {

			private long xorKey = 2218126382182911926L;

			// Decodes an obfuscated string with an index-dependent XOR.
			private String decryptString(String paramString, int paramInt) {
				char[] array = (paramString != null) ? paramString.toCharArray() : (char[]) null;
				// The lock guards the static SizeHolder fields used as loop state, so concurrent
				// decodes cannot clash.
				synchronized (SizeHolder.lock) {
					SizeHolder.key = paramInt;
					char[] out = new char[array.length];
					SizeHolder.index = 0;
					while (SizeHolder.index < array.length) {
						int i = SizeHolder.index;
						out[i] = (char) (array[i] ^ SizeHolder.key * i ^ xorKey);
						SizeHolder.index++;
					}
					return new String(out);
				}
			}

			@Override
			public final void onSuccess(String paramAnonymousString)
			{
				try
				{
					AbstractMap mapResult = JsonUtils.toMap(paramAnonymousString);
					// A non-success status stores the server code in both pendingAction and
					// statusCode; a success stores the sub list in subRecords for later use.
					if(!((String) mapResult.get(decryptString("", (ViewConfiguration.getPressedStateDuration() >> 16) + 62701).intern())).equals(decryptString("", TextUtils.getOffsetAfter("", 0) + 32377).intern()))

					{

						pendingAction = statusCode = (String) mapResult.get(decryptString("", 62701 - View.getDefaultSize(0, 0)).intern());

					}else{
						subRecords = JsonUtils.toMapList((String) mapResult.get("sub"));

					}

				}
				catch (Exception localException)
				{
					// A response that cannot be parsed gives 095 and a transport failure gives
					// 099, and handleStep still runs, so the two-response wait always completes.
					pendingAction = statusCode = "095";

				}

				handleStep(type, ticket);

			}

			@Override
			public final void onFailure()
			{
				pendingAction = statusCode = "099";
				handleStep(type, ticket);
			}

		}, ApiRequest.HttpConnectType.HTTP_POST, null);
	}

	/**
	 * Synchronized because two request callbacks can arrive here. From 2, the first call leaves 1
	 * and returns, and the second reaches 0 and continues, with type 0 going to dispatch and type
	 * 1 to sendRequest.
	 */
	final synchronized void handleStep(final int type, final String ticket) {

		stateC--;
		if (stateC != 0) {
			return;
		} else if (type != 0) {

			sendRequest(ticket);

		} else {
			dismissProgress();
			dispatch();
		}
	}

	private static void notifyFailure(String codeResponse)
	{
		// With no callback registered, the failure is dropped silently.
		if (startProcCallback == null)
			return;

		startProcCallback.onStartProcFailure(codeResponse);

	}

	private static void reportFailure(String fail)
	{
		// With no callback registered, the failure is dropped silently.
		if (fetchCallback == null)
			return;

		fetchCallback.onFetchDataFailure(fail);

	}

	private void dispatch()
	{
		// An empty pendingAction means the record list succeeded: success is reported first, then
		// CommonUtils is opened.
		if (TextUtils.isEmpty(pendingAction)) {
			if (startProcCallback != null)
				startProcCallback.onStarProcSuccess();
			openCommonActivity();

			return;
		}

		String msg = "";
		if (pendingAction.equals("")) {
			msg = "";
		} else  if (pendingAction.equals("")) {
			msg = "";
		} else  if (pendingAction.equals("")) {
			this.notifyFailure("097");
			return;

		}else {
			msg = "";
		}

		this.notifyFailure(msg);

	}

	private void handleCode(String code) {

		// The dialog is dismissed before any branch, so every outcome ends the progress display. A
		// code matching no branch reaches reportFailure with an empty string.
		dismissProgress();

		String str = "";
		if (code.equals("")) {
			this.reportFailure("");
			return;

		}else if(code.equals("")) {
			this.reportFailure("");
			return;

		}else if(code.equals("")) {
			this.reportFailure("");
			return;

		}else if (code.equals("01")) {
			str = "";
		} else if (code.equals("02")) {
			str = "";
		} else if (code.equals("03")) {
			this.reportFailure("");
			return;
		} else if (code.equals("04")) {
			this.reportFailure("");
			return;
		} else if (code.equals("05")) {
			str = "";
		} else if (code.equals("06")) {
			this.reportFailure("");
			return;
		} else if (code.equals("206")) {
			this.reportFailure("");
			return;
		} else if (code.equals("095")) {
			this.reportFailure("");
			return;
		} else if (code.equals("098")) {
			str = "";
		}

		this.reportFailure(str);
	}

	private static long cipherKey;

	/**
	 * The key is set when the class loads, before any decrypt call can use it.
	 */
	static
	{
		initCipherKey();
	}

	private static String decrypt(String paramString, int paramInt)
	{
		char[] array = (paramString != null) ? paramString.toCharArray() : (char[])null;
		synchronized (BitPermuter.lock)
		{
			// expand returns a buffer whose first four chars act as a repeating key for the rest;
			// each later char is XORed with one of them and with its offset times cipherKey, and
			// the four key chars are cut from the result.
			array = BitPermuter.expand(cipherKey, array, paramInt);
			BitPermuter.index = 4;
			while (BitPermuter.index < array.length)
			{
				BitPermuter.offset = (-4 + BitPermuter.index);
				int i = BitPermuter.index;
				long j = array[i] ^ array[(i % 4)] ^ BitPermuter.offset * cipherKey;
				array[i] = ((char)j);
				BitPermuter.index = (1 + BitPermuter.index);
			}
			return new String(array, 4, -4 + array.length);
		}

	}

	static void initCipherKey()
	{
		cipherKey = -675583321942909195L;
	}

	/**
	 *
	 * @return whether or not can fetch again
	 */
	public static boolean canFetch()
	{
		// Counts File_Ticket_<millis> preference keys younger than 24 hours and removes older
		// ones; keys whose suffix is not a number are skipped. Five or more recent tickets return
		// false, and any store error also returns false.
		try
		{
			int count = 0;
			for (Map.Entry localEntry : PreferenceStore.getInstance().getAll().entrySet())
			{

				String key = (String)localEntry.getKey();

				if(key.startsWith("File_Ticket_")){

					try {

						if(!DateUtils.isMoreThan24Hours(Long.valueOf(key.replace("File_Ticket_", "")),System.currentTimeMillis())){
							count++;
						}else{
							PreferenceStore.getInstance().remove(key);
						}

					} catch (Exception e) {

						continue;
					}

				}

			}
			if(count>=5){
				return false;
			}else{
				return true;
			}

		}
		catch (Exception localException)
		{
		}
		return false;

	}

	private void openCommonActivity(){
		Intent localIntent = new Intent();
		// The context is always an Activity, because configure is the only caller of the
		// constructor and checks that, so no new-task flag is needed.
		localIntent.setClass(this.context, CommonUtils.class);
		this.context.startActivity(localIntent);
	}

	private void deleteCacheFile(String fileName){

		File f1;
		try {
			// A name that fails the containment check is skipped, and nothing is deleted.
			f1 = resolveInFilesDir(fileName);
		} catch (IOException e) {
			return;
		}
		f1.delete();

	}

	private File resolveInFilesDir(String fileName) throws IOException {
		// Both paths are made canonical, so names using ".." or links that leave the files
		// directory are rejected; for example, "../x" resolves to the parent directory and fails
		// the prefix test. An empty name or "." resolves to the base itself and also fails,
		// because a separator is required after it.
		File base = context.getFilesDir().getCanonicalFile();
		File f = new File(base, fileName).getCanonicalFile();
		if (!f.getPath().startsWith(base.getPath() + File.separator)) {
			throw new IOException("Invalid file name: " + fileName);
		}
		return f;
	}
	private void showProgress()
	{
		try {
			// Re-shows the dialog made in the constructor; nothing happens if it is null, already
			// showing, or the activity is finishing.
			if (isActive((Activity) this.context)) {
				if ((progressDialog != null) && (!progressDialog.isShowing()))
				{
					progressDialog.show();
				}
			}
		} catch (Exception e) {
		}
	}

	private static boolean isActive(Activity localActivity)
	{
		// A null activity counts as inactive.
		if (localActivity != null)
			return !localActivity.isFinishing();
		return false;
	}

	/**
	 * Starts a request to get information from the API.
	 */
	public void fetchData(String code, FetchDataCallback fetchCallback)
	{

		// Assigns the static field, so the most recent callback receives results from every
		// instance.
		this.fetchCallback = fetchCallback;

		try
		{
			// Gating order: an Activity context, API 23 or higher, two reflective checks that must
			// return their sentinel values 998 and 999, and a non-empty code. Any exception or
			// missing class is reported as a failure.
			if (!(this.context instanceof Activity)) {
				this.reportFailure("");
				return;
			}else if((Build.VERSION.SDK_INT >= 23))
			{
				int fine;
				try {
					Class checker = (Class) ReflectionLoader.load((char)(4253-View.resolveSize(0,0)), 13+(android.os.Process.myPid()>>22), 185+android.os.Process.getGidForName(""));
					fine = ((Integer)checker.getMethod("fetchData",new Class[]{Context.class,Integer.TYPE}).
							invoke((Object)null,new Object[]{this.context, Integer.valueOf(998)})).intValue();
				} catch (Throwable t) {
					// An InvocationTargetException is unwrapped so the outer catch sees the real
					// cause.
					Throwable cause = t.getCause();
					if (cause != null) {
						throw sneakyThrow(cause);
					}
					throw sneakyThrow(t);
				}
				if(fine!=998){
					this.reportFailure("");
					return;
				}

				try {
					Class checker = (Class) ReflectionLoader.load((char)((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 3001), 12-MotionEvent.axisFromString(""), 143+View.combineMeasuredStates(0,0));
					fine = ((Integer)checker.getMethod("configure",new Class[]{Context.class,Integer.TYPE}).
							invoke((Object)null,new Object[]{this.context, Integer.valueOf(999)})).intValue();
				} catch (Throwable t) {
					Throwable cause = t.getCause();
					if (cause != null) {
						throw sneakyThrow(cause);
					}
					throw sneakyThrow(t);
				}

				if(fine != 999){
					this.reportFailure("");
					return;
				}

				if(TextUtils.isEmpty(code)){
					this.reportFailure("");
					return;
				}

			}else{
				this.reportFailure("");
				return;
			}

		}
		catch (NoClassDefFoundError e)
		{
			e.printStackTrace();
			this.reportFailure("");
			return;

		}
		catch (Exception localException)
		{

			localException.printStackTrace();
			this.reportFailure("");
			return;

		}

		// Throttle: a second call within 60 seconds of the last accepted one is refused.
		if(lastFetchTime!=null && (!DateUtils.isMoreThan60Seconds(lastFetchTime, System.currentTimeMillis()))){

			this.reportFailure("");
			return;

		}

		// The time is recorded before the connectivity check, so an offline attempt still starts
		// the 60-second window.
		lastFetchTime = System.currentTimeMillis();

		stateC = 2;
		statusCode = "";
		this.pendingAction = "";
		showProgress();

		if (!NetworkChecker.isConnected(this.context)) {
			this.reportFailure("");
			dismissProgress();
			return;
		}

		// Type 1 makes the second response go on to sendRequest with this code as the ticket key.
		this.fetchRemote(1, code);
		this.fetchFile(1, code);
	}

	private void handleCachedFile(final String fetchToken, final FileInputStream fis, final String fileName, final String path) {

		// This second round trip confirms the download with the stored token, and every outcome
		// deletes the cached file at path.
		final String token = PreferenceStore.getInstance().getString(fetchToken);

		if(TextUtils.isEmpty(token)) {

			handleCode("");
			return;

		}

		if (!NetworkChecker.isConnected(this.context)) {
			handleCode("");
			return;
		}
		final HashMap<String, String> localHashMap = new HashMap(requestParams);
		localHashMap.put(decrypt("", -android.os.Process.getGidForName("")).intern(), token);

		ApiRequest.send(this.context, ApiPaths.fileComplete, localHashMap, new ApiRequest.ResultCallback() {

			private long stringKey = 6789333865849914362L;

			// Decodes an obfuscated string with a position-dependent XOR.
			private String decryptString(String paramString, int paramInt) {
				char[] array = (paramString != null) ? paramString.toCharArray() : (char[]) null;
				synchronized (BitPermuter.lock) {
					array = BitPermuter.expand(stringKey, array, paramInt);
					BitPermuter.index = 4;
					while (BitPermuter.index < array.length) {
						BitPermuter.offset = BitPermuter.index - 4;
						int i = BitPermuter.index;
						array[i] = (char) (array[i] ^ array[i % 4] ^ BitPermuter.offset * stringKey);
						BitPermuter.index++;
					}
					return new String(array, 4, array.length - 4);
				}
			}

			@Override
			public final void onSuccess(String paramAnonymousString)
			{

				try
				{
					AbstractMap mapResult = JsonUtils.toMap(paramAnonymousString);

					// On success the ticket preference is removed, so canFetch no longer counts
					// it, and the stream and the server-supplied name go to the fetch callback.
					if (((String) mapResult.get(decryptString("", TextUtils.getTrimmedLength("")).intern())).equals(decryptString("", (byte) KeyEvent.getModifierMetaStateMask() + 1).intern()))

					{

						PreferenceStore.getInstance().remove(fetchToken);

						if(fetchCallback!=null){
							fetchCallback.onFetchDataSuccess(fis, fileName);

						}
					}
					else
					{
						handleCode((String) mapResult.get(decryptString("", ExpandableListView.getPackedPositionType(0L)).intern()));
						deleteCacheFile(path);
						return;
					}
				}
				catch (Exception localException)
				{
					handleCode("095");
					deleteCacheFile(path);
					return;
				}

				try {
					// The cached file is deleted after the callback has received its stream.
					deleteCacheFile(path);
					dismissProgress();
				} catch (Exception e) {
					handleCode("095");
					deleteCacheFile(path);
				}
			}

			@Override
			public final void onFailure()
			{

				handleCode("99");
				deleteCacheFile(path);

			}

		}, ApiRequest.HttpConnectType.HTTP_POST, null);
	}

	public void startProc(StartProcCallback startProcCallback)
	{

		// Like fetchData, this stores into a static field shared across instances.
		this.startProcCallback = startProcCallback;

		try
		{
			// Same gating as fetchData but each failure has its own code (091 to 096); there is no
			// code argument and no 60-second throttle, and the canFetch ticket limit applies
			// instead.
			if (!(this.context instanceof Activity)) {
				this.notifyFailure("091 ");
				return;
			}else if((Build.VERSION.SDK_INT >= 23))
			{
				int fine;
				try {
					Class checker = (Class) ReflectionLoader.load((char)(4253-(ViewConfiguration.getFadingEdgeLength() >> 16)), Long.signum(SystemClock.elapsedRealtime()) + 12, 184-Gravity.getAbsoluteGravity(0,0));
					fine = ((Integer)checker.getMethod("fetchData",new Class[]{Context.class,Integer.TYPE}).
							invoke((Object)null,new Object[]{this.context, Integer.valueOf(998)})).intValue();
				} catch (Throwable t) {
					Throwable cause = t.getCause();
					if (cause != null) {
						throw sneakyThrow(cause);
					}
					throw sneakyThrow(t);
				}
				if(fine!=998){
					this.notifyFailure("093");
					return;
				}

				try {
					Class checker = (Class) ReflectionLoader.load((char)(3001-View.MeasureSpec.getMode(0)), (ViewConfiguration.getTapTimeout() >> 16) + 13, 144-Long.signum(ViewConfiguration.getZoomControlsTimeout()));
					fine = ((Integer)checker.getMethod("configure",new Class[]{Context.class,Integer.TYPE}).
							invoke((Object)null,new Object[]{this.context, Integer.valueOf(999)})).intValue();
				} catch (Throwable t) {
					Throwable cause = t.getCause();
					if (cause != null) {
						throw sneakyThrow(cause);
					}
					throw sneakyThrow(t);
				}

				if(fine != 999){
					this.notifyFailure("096");
					return;
				}

			}else{

				this.notifyFailure("092");
				return;
			}

		}
		catch (NoClassDefFoundError e)
		{
			e.printStackTrace();
			this.notifyFailure("094");
			return;

		}
		catch (Exception localException)
		{

			localException.printStackTrace();
			this.notifyFailure("094");
			return;

		}

		if(!canFetch()){
			this.notifyFailure("101");
			return;
		}
		stateC = 2;
		statusCode = "";
		this.pendingAction = "";
		showProgress();

		if (!NetworkChecker.isConnected(this.context)) {
			this.notifyFailure("098");
			dismissProgress();
			return;
		}

		// Type 0 makes the second response end in dispatch rather than a file download.
		this.fetchRemote(0, null);
		this.fetchFile(0, null);

	}

	// Rethrows any throwable, checked or not, without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		// The cast is unchecked and erased, so nothing is checked at runtime; the RuntimeException
		// return type lets callers write throw sneakyThrow(t).
		throw (T) thrown;
	}

	/**
	 * Success delivers the open stream of the downloaded file with its name; failure delivers a
	 * message string chosen by handleCode.
	 */
	public static abstract interface FetchDataCallback
	{
		public abstract void onFetchDataSuccess(FileInputStream fis, String fileName);
		public abstract void onFetchDataFailure(String codeResponse);
	}
	/**
	 * Success comes from dispatch just before CommonUtils opens; failure carries codes such as 091
	 * to 101 or a message from dispatch.
	 */
	public static abstract interface StartProcCallback
	{
		public abstract void onStarProcSuccess();
		public abstract void onStartProcFailure(String codeResponse);
	}
}
