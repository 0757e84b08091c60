/*
 * Drives a download through the MHB SDK and turns the result into a backend post. startProcess
 * gives the SDK a start callback. fetchPelvoLixData then picks a stored key from shared
 * preferences and asks the SDK for that data through a PelvoLixFetchCallback. On success the
 * callback derives a PBKDF2 password from the server key, writes the stream to the private file
 * MyPelvoLix, extracts it into the folder FinalPelvoLix, reads the first extracted file as JSON
 * and posts it through ApiUtil. Both locations under filesDir are reused on every fetch.
 */
package app.pelvolix

import android.content.Context
import android.util.Base64
import android.widget.Toast
import app.family3.ErrorUtil
import app.display2.UserInfoDao
import net.lingala.zip4j.ZipFile as FileZipper
import com.selvedex.wacare.CommonUtility.CommonHelper
import com.selvedex.wacare.CommonUtility.NullChecks as NullChecker
import app.pelvolix.ErrorUtil as PelvoLixErrorHandler
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R
import com.selvedex.wacare.Setting.PelvoLixLogin.PelvoLixModel
import com.calvazo.mhbsdk.MHB
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec

/**
 * Stateless helpers for the PelvoLix SDK flow: start, fetch the latest ticket, save and unzip
 * the download, read its JSON and post it.
 */
object PelvoLixModelUtil {
    /**
     * Log tag that the nested callbacks read through the enclosing object.
     */
    private val TAG = "===ModelUtil"

    // 列出資料夾中所有檔案的路徑
    private fun listFilePaths(directory: File): List<String> {
        // Only direct children are collected. listFiles returns null for a missing or
        // non-directory path, which gives an empty list instead of an exception.
        val paths = mutableListOf<String>()
        directory.listFiles()?.forEach { file ->
            paths.add(file.absolutePath)
        }
        return paths
    }

    private fun buildPelvoLixModel(
        mContext: Context,
        waCareCore: WaCareCore,
        uitString: String
    ): PelvoLixModel {
        // UserInfo
        val userInfoDao = UserInfoDao(mContext)
        // The post's identity comes from the locally stored user, and its uid becomes userId.
        val userInfo = userInfoDao.getUserInfo()
        // 組 JsonArray
        val jsonArray = JSONArray()
        try {
            // If uitString is not a JSON object, the JSONException is rethrown to the caller.
            // Otherwise it is a one-element array such as [{...}].
            jsonArray.put(JSONObject(uitString))
        } catch (e: JSONException) {
            e.printStackTrace()
            throw e
        }
        // 組 Model
        return PelvoLixModel().apply {
            userId = userInfo.uid
            isConsent = false
            signaturePic = ""
            // Stores the array text, so the backend receives a list that wraps the single
            // extracted object.
            data = jsonArray.toString()
            // Uses the current UTC time, formatted down to seconds with no fraction or zone
            // suffix.
            datadateTime = waCareCore.formatNowUtc("yyyy-MM-dd'T'HH:mm:ss")
        }
    }
    // 讀取文字檔
    @Throws(IOException::class)
    private fun readTextFile(inputFile: String, encoding: String): String {
        // Charset.forName throws for an unknown or unsupported name before the file is opened.
        return readTextFileWithCharset(inputFile, Charset.forName(encoding))
    }

    @Throws(IOException::class)
    private fun readTextFileWithCharset(inputFile: String, charset: Charset): String {
        // use closes the file stream on success and on failure. The reader reads through that same
        // stream.
        return FileInputStream(inputFile).use { fis ->
            val reader = BufferedReader(InputStreamReader(fis, charset))
            val builder = StringBuilder()
            val buffer = CharArray(8192)
            var read: Int
            // Reads in chunks of 8192 chars until read returns -1 at end of stream, so the whole
            // file ends up in memory.
            while ((reader.read(buffer, 0, buffer.size).also { read = it }) > 0) {
                builder.appendRange(buffer, 0, read)
            }
            builder.toString()
        }
    }

    private fun unzipFile(
        myPath: String?,
        unzipPath: String?,
        key: String?
    ) {
        try {
            val fileZipper = FileZipper(myPath)
            // A password is set only for encrypted archives. Any failure is rethrown to the
            // caller.
            if (fileZipper.isEncrypted()) {
                fileZipper.setPassword(key?.toCharArray())
            }
            // Extracts every entry under unzipPath and recreates the paths stored in the archive.
            // Entries in subfolders therefore appear as nested directories, and listFilePaths sees
            // only the top level.
            fileZipper.extractAll(unzipPath)
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }
    }

    /**
     * 以 serverKey 為 salt，透過 PBKDF2 產生解壓縮用的金鑰
     */
    @Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class)
    fun deriveSecretKey(waCareCore: WaCareCore, serverKey: String): SecretKey {
        // The build flavor picks which SDK token becomes the PBKDF2 password. Any value other than
        // proWaCare falls back to the dev token.
        val isPro = waCareCore.apiPathModel.flavorEnv == "proWaCare"
        val apiPathModel = waCareCore.apiPathModel
        val nhiKey = if (isPro) apiPathModel.heathBankSDKToken else apiPathModel.heathBankDevSDKToken
        // serverKey becomes the salt as US-ASCII bytes, so non-ASCII characters turn into '?'
        // bytes.
        val salt = serverKey.toByteArray(StandardCharsets.US_ASCII)
        val factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
        // Uses 1000 iterations and a 256-bit output. The same token, salt and parameters always
        // give the same key bytes, which the fetch callback Base64-encodes as the archive
        // password.
        val spec = PBEKeySpec(nhiKey.toCharArray(), salt, 1000, 256)
        return factory.generateSecret(spec)
    }

    /**
     * PelvoLix SDK 取得下載資料（ProcessData）
     */
    fun fetchPelvoLixData(
        mContext: Context,
        waCareCore: WaCareCore,
        mhb: MHB,
        viewListenre: StatusCallback
    ) {
        try {
            // A failed check drops into the catch below, which shows the generic error toast and
            // logs.
            NullChecker.checkNotNull(mContext)
            NullChecker.checkNotNull(waCareCore)
            NullChecker.checkNotNull(mhb)
            NullChecker.checkNotNull(viewListenre)
            // Ticket Fun
            val TagIdString = if (waCareCore.apiPathModel.flavorEnv.equals("proWaCare"))
                // Same flavor switch as deriveSecretKey: production reads the main preference file
                // and any other flavor reads the dev one.
                waCareCore.sharePreferencesModel.selvedexTag else waCareCore.sharePreferencesModel.selvedexDevTag
            val sharedPreferences = mContext.getSharedPreferences(
                TagIdString,
                Context.MODE_PRIVATE
            )
            // Only the key names of this map are used.
            val tickIdMapdata = sharedPreferences.all
            // 把 key 是 File_Ticket1、File_Ticket2 ... 的 ID 都抓出來
            val idList: MutableList<String> =
                ArrayList()
            for (key in tickIdMapdata.keys) {
                // contains matches anywhere in the key. The fetch then takes the key with the
                // largest number after File_Ticket_. For File_Ticket_5 and File_Ticket_12 that is
                // 12. A key like File_Ticket1 has no File_Ticket_ part, so substringAfter returns
                // the whole key, toLongOrNull gives null, and it ranks as -1.
                if (key.contains("File_Ticket")) {
                    idList.add(key)
                }
            }
            // 如果有 ID，就把最後一個 File_Ticket 下載
            if (CommonHelper.isNotEmptyCollection(idList)) {
                // "Last" is the key with the latest time after File_Ticket_.
                mhb.fetchData(
                    idList.maxByOrNull { it.substringAfter("File_Ticket_").toLongOrNull() ?: -1L }
                        ?: idList[idList.size - 1],
                    PelvoLixFetchCallback(
                        waCareCore,
                        mContext,
                        viewListenre
                    )
                )
            } else {
                // 健康存摺步驟一：開啟同意下載健康存摺
                Toast.makeText(
                    mContext, mContext.getString(
                        R.string.SettingPelvoLix_TextView_toastStep1
                    ), Toast.LENGTH_SHORT
                ).show()
            }
        } catch (ex: Exception) {
            // Reached for exceptions raised here, such as failed null checks or preference access.
            // The fetch callback catches its own failures.
            Toast.makeText(
                mContext,
                mContext.getString(R.string.SettingPelvoLix_TextView_prompt_toastError),
                Toast.LENGTH_SHORT
            ).show()
            ErrorUtil.logError(ex)
        }
    }

    // Check if the file exists
    fun fileExists(file: File): Boolean {
        return file.exists()
    }

    /**
     * PelvoLix SDK 啟動程序
     */
    fun startProcess(mContext: Context, mhb: MHB) {
        try {
            NullChecker.checkNotNull(mContext)
            NullChecker.checkNotNull(mhb)
            // The start result arrives in PelvoLixStartCallback. Exceptions thrown here are only
            // logged, with no toast.
            mhb.startProc(
                PelvoLixStartCallback(mContext)
            )
        } catch (e: Exception) {
            ErrorUtil.logError(e)
        }
    }

    // 儲存資料到內部儲存空間
    fun saveFile(mContext: Context, filename: String, data: FileInputStream) {
        // Exceptions are printed and swallowed, so the caller carries on and depends on the
        // file-existence check that follows.
        try {
            // MODE_PRIVATE without append replaces any earlier MyPelvoLix file. The whole stream
            // is read into memory first.
            mContext.openFileOutput(filename, Context.MODE_PRIVATE).use { fos ->
                val by = data.readBytes()
                fos.write(by)
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * PelvoLix SDK 下載資料回傳
     */
    class PelvoLixFetchCallback(
        private val waCareCore: WaCareCore,
        private val context: Context,
        private val listenre: StatusCallback
    ) : MHB.FetchDataCallback {
        /**
         * subscribeDownloadStart runs before any work. subscribeDownloadFail is reached when an
         * exception escapes this block or no file is extracted.
         */
        override fun onFetchDataSuccess(fileInputStream: FileInputStream, serverKey: String) {// 下載資料回傳
            // Steps run in a fixed order: key derivation, save, folder reset, extraction, read,
            // model build, post.
            try {
                // APIUtil 開啟下載健康存摺
                val apiUtil = ApiUtil
                apiUtil.subscribeDownloadStart()
                // 1. Key
                val encoderKey: String = Base64.encodeToString(
                    deriveSecretKey(waCareCore, serverKey).encoded,
                    Base64.NO_WRAP
                )
                // 2. FileStream To File
                saveFile(context, "MyPelvoLix", fileInputStream)
                // MyPelvoLix is the file that saveFile just wrote, and FinalPelvoLix is the
                // extraction target.
                val zipFileStr = context.filesDir.absolutePath + "/" + "MyPelvoLix"
                val unzipStr = context.filesDir.absolutePath + "/" + "FinalPelvoLix"
                val unzipFold = File(unzipStr)
                // 3. UnZip
                // 3-1. 先判斷有沒有 FinalPelvoLix 資料夾
                if (!unzipFold.exists()) {
                    // mkdir creates only the last level. That is enough because getFilesDir
                    // creates filesDir when needed.
                    unzipFold.mkdir()
                }
                // Emptying the folder first keeps leftovers from an earlier fetch out of pathList,
                // since only one listed file is read below.
                unzipFold.listFiles()?.forEach { it.deleteRecursively() }
                // 3-2. 開始解壓縮
                val zipFile = File(zipFileStr)
                // If saveFile could not create the file, extraction is skipped and the empty
                // folder leads to subscribeDownloadFail.
                if (fileExists(zipFile)) {
                    unzipFile(zipFile.absolutePath, unzipFold.absolutePath, encoderKey)
                }
                // 4. Read Data
                val pathList = listFilePaths(unzipFold)
                if (pathList.isNotEmpty()) {
                    // Only the first path is read. listFiles gives no order guarantee, so with
                    // several top-level entries any one of them may be picked. A file that is not
                    // a JSON object makes buildPelvoLixModel throw, which ends in the catch below.
                    val json = readTextFile(pathList[0], "UTF-8")
                    // 5. Post To Backend
                    val pelvoLixModel = buildPelvoLixModel(context, waCareCore, json)
                    // API POST
                    apiUtil.postPelvoLix(context, pelvoLixModel, waCareCore, listenre)
                } else {
                    apiUtil.subscribeDownloadFail()
                }
            } catch (e: Exception) {
                // Covers failures in key derivation, extraction (including a wrong password),
                // reading and model building.
                ErrorUtil.logExceptionWithTag(TAG, "PelvoLixSDK Exception: ", e)
                // APIUtil 關閉下載健康存摺
                val apiUtil = ApiUtil
                apiUtil.subscribeDownloadFail()
            }
        }

        override fun onFetchDataFailure(errorCode: String) {
            // SDK fetch errors show a toast for errorCode. subscribeDownloadStart is not called on
            // this path.
            PelvoLixErrorHandler.showErrorToast(context, errorCode, true)
        }
    }

    /**
     * PelvoLix SDK 啟動程序回傳
     */
    class PelvoLixStartCallback(private val context: Context) : MHB.StartProcCallback {
        override fun onStarProcSuccess() {
            val tag = TAG
        }

        override fun onStartProcFailure(errorCode: String) {
            // Start failures also show a toast but pass false as the third argument, unlike the
            // fetch path.
            PelvoLixErrorHandler.showErrorToast(context, errorCode, false)
        }
    }
}
