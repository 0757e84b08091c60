/*
 * Collects an expert-course applicant's identity details (name, ID card number, gender, birth date
 * shown in Minguo years, professions, email and optional photos), fills them from saved data and
 * sends them back through the presenter. onCreate reads the course item from intent JSON, builds
 * the spinners, wires listeners and asks the presenter to load saved data. onCreditInfoLoaded then
 * fills the form and requests the profession list, which returns through showProfessionList. Each
 * field writes one slot of validityStates and calls updateSaveButtonState, so saving is enabled
 * only when all seven slots are true. Saving passes a confirm dialog, then uploadPhotos for local
 * images, and finally submitCreditInfo.
 */
package com.selvedex.wacare.Expert.expertDetail.CreditInfo

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.google.firebase.storage.FirebaseStorage
import com.google.gson.Gson
import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel
import com.selvedex.wacare.Expert.model.PointClassProfessionModel
import com.selvedex.wacare.Expert.model.PointCourseImageQuestionModel
import com.selvedex.wacare.Login.LoginRegisterInfoEmail
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R

import app.credit.CreditInfoInteractor
import app.credit.CreditInfoPresenter
import credit.CreditInfoView
import filepicker.FilePickerLauncher

import java.io.ByteArrayOutputStream
import java.util.Calendar
import java.util.Locale
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger

/**
 * Serves as the CreditInfoView of its presenter; the presenter reaches this screen through the
 * overridden methods finishWithResult, showUpdateFailed, onCreditInfoLoaded and
 * showProfessionList.
 */
class CreditInfoActivity : AppCompatActivity(), CreditInfoView {

    /**
     * Request codes that onActivityResult uses to tell the email registration screen's result from
     * the photo picker's result.
     */
    private val emailRequestCode = 1
    private val photoRequestCode = 2
    private var waCareCore: WaCareCore? = null
    private var channelExpertVideoItem = ChannelExpertVideoModel()
    /**
     * Created with this activity as its view, so presenter callbacks land in the override methods
     * of this class.
     */
    private val presenter = CreditInfoPresenter(this, CreditInfoInteractor())
    /**
     * Starts true, so the spinners' first onItemSelected callbacks leave the visible year, month,
     * day and gender labels untouched; only the gender listener clears it, at the end of each of
     * its callbacks.
     */
    var spinnerSuppressed: Boolean = true
    /**
     * Parallel to yearLabels: index i holds the Gregorian year as text, while yearLabels[i] holds
     * its Minguo label, and both are read through the year spinner's selected position.
     */
    private var yearValues: ArrayList<String> = ArrayList()
    private var yearLabels: ArrayList<String> = ArrayList()
    private var monthLabels: ArrayList<String> = ArrayList()
    private var dayLabels: ArrayList<String> = ArrayList()
    private var genderLabels: ArrayList<String> = ArrayList()
    /**
     * Keys of the checked professions. After loading it is the same list object as
     * creditInfo.profession, so checkbox changes also show up in the model and in the confirm
     * dialog.
     */
    private var selectedProfessions: ArrayList<String> = ArrayList()
    /**
     * Working model: replaced wholesale by onCreditInfoLoaded, edited by the photo handlers, and
     * filled from the form fields in submitCreditInfo.
     */
    private var creditInfo: CreditInfoModel = CreditInfoModel()
    /**
     * Last list shown by showProfessionList, kept so the confirm dialog can turn selected keys
     * back into profession names.
     */
    private var professionList: ArrayList<PointClassProfessionModel>? = null
    /**
     * Rebuilds one checkbox row per profession on the UI thread. Each checkbox is set from
     * selectedProfessions before its listener is attached, so that initial setting does not run
     * the add/remove logic. Later taps edit selectedProfessions, refresh the title and update
     * validity slot 4. With a null or empty list no rows are drawn, and slot 4 keeps its earlier
     * value.
     */
    override fun showProfessionList(professionList: ArrayList<PointClassProfessionModel>?) {
        runOnUiThread {
            findViewById<LinearLayout>(R.id.courseAttendancePointCourseProfessionLayout)
                ?.removeAllViews() // 刪除原來職業別的項目
            this.professionList = professionList
            professionList?.forEach { profession ->
                // 每個職業加一個 list item
                // 使用 inflator 來把 point_class_profession_item.xml 這個 resource 給實體化
                val itemProfession =
                    layoutInflater.inflate(R.layout.point_class_profession_item, null)
                // 找出item中的 checkbox 並且呼叫 setOnCheckedChangeListener 這能夠
                // 讓決定這個profession是否被選中
                itemProfession.findViewById<AppCompatCheckBox>(R.id.pointClassProfessionCheckBox)
                    .let { checkbox ->
                        // 這邊要取得每個profession的職業名稱並且顯示出來
                        itemProfession.findViewById<AppCompatTextView>(R.id.pointClassProfessionName)
                            ?.let {
                                it.text = profession.professionName
                            }
                        // 這邊如果 selectedProfession的有這個 profession 的話 就會被選中
                        if (selectedProfessions.contains(profession.key)) {
                            checkbox.isChecked = true
                        } else {
                            checkbox.isChecked = false
                        }
                        // 這個lamda，是checkbox被點選的時候，才會被呼叫
                        //  他帶進來的isCked這個參數，是checkbox的勾選狀態
                        checkbox.setOnCheckedChangeListener { _, isCked ->
                            if (!isCked) { // 如果不被選取的話 就會從selectedProfession 裡面移除
                                val idx = selectedProfessions.indexOf(profession.key)
                                selectedProfessions.removeAt(idx)
                            } else {
                                // 否則就會把被選的 profession 加到 selectedProfession裡面
                                selectedProfessions.add(profession.key)
                            }
                            updateProfessionTitle()
                            // Slot 4 is the profession check: at least one key must be selected.
                            validityStates[4] = this.selectedProfessions.count() > 0
                            updateSaveButtonState()
                        }
                    }
                // Evaluated once per row, so the slot matches the selection already loaded even
                // before any tap.
                validityStates[4] = this.selectedProfessions.count() > 0
                // 把item加到列表
                findViewById<LinearLayout>(R.id.courseAttendancePointCourseProfessionLayout)
                    ?.addView(itemProfession)
            }
        }

    }

    /**
     * Switches the profession heading between red prompt text and the normal black heading, based
     * only on whether selectedProfessions is empty.
     */
    fun updateProfessionTitle() {
        // 這個function，就是為了當選職業別的時候會顯示跟變色
        if (this.selectedProfessions.count() == 0) {
            // 如果沒有選任何職業別的話，就是用紅色顯示 沒有選擇職別
            findViewById<AppCompatTextView>(R.id.courseAttendancePointCourseProfessionTitle).text =
                "未選擇申請職別（可複選）"
            findViewById<AppCompatTextView>(R.id.courseAttendancePointCourseProfessionTitle)
                .setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.waCare_ff0000
                    )
                )
        } else {
            findViewById<AppCompatTextView>(R.id.courseAttendancePointCourseProfessionTitle).text =
                "申請職別（可複選）"
            findViewById<AppCompatTextView>(R.id.courseAttendancePointCourseProfessionTitle)
                .setTextColor(
                    ContextCompat.getColor(this, R.color.waCare_000000)
                )
        }
    }

    private var yearAdapter: ArrayAdapter<String>? = null
    private var monthAdapter: ArrayAdapter<String>? = null
    private var dayAdapter: ArrayAdapter<String>? = null
    private var genderAdapter: ArrayAdapter<String>? = null

    /**
     * Fills the year spinner with 71 entries, oldest first, running from 70 years before the
     * current year up to the current year. Each label uses the Minguo year, which is the Gregorian
     * year minus 1911, so 2000 is labelled year 89 while yearValues keeps "2000".
     */
    fun setupYearSpinner() {
        yearLabels = ArrayList()
        yearValues = ArrayList()
        for (i in 0..70) {
            // Index 0 is the current year minus 70; the last index, 70, is the current year.
            val comYear = (Calendar.getInstance().get(Calendar.YEAR) - 70 + i)
            val minguoYear = comYear - 1911
            yearLabels.add("民國$minguoYear" + "年")
            yearValues.add("" + (Calendar.getInstance().get(Calendar.YEAR) - 70 + i))
        }
        // 初始化Adapter
        yearAdapter =
            ArrayAdapter(this@CreditInfoActivity, R.layout.bth_spinner_item, yearLabels)
                .also {
                    // 指定下拉列表项布局
                    it.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                }
        findViewById<AppCompatSpinner>(R.id.bthYear).dropDownWidth = 500
        findViewById<AppCompatSpinner>(R.id.bthYear)?.adapter = yearAdapter
        yearAdapter?.notifyDataSetChanged()
        // Starts on index 0, the oldest year, with no animation.
        findViewById<AppCompatSpinner>(R.id.bthYear)?.setSelection(0, false)
    }

    /**
     * Twelve labels at indexes 0 to 11, so a month's position equals the zero-based month number
     * that Calendar expects; submitCreditInfo adds 1 to get the calendar month.
     */
    fun setupMonthSpinner() {
        monthLabels = ArrayList()
        // 每年有12个月份
        for (i in 1..12) {
            monthLabels.add("$i" + "月")
        }
        // 初始化Adapter
        monthAdapter =
            ArrayAdapter(this@CreditInfoActivity, R.layout.bth_spinner_item, monthLabels)
                .also {
                    // 指定下拉列表项布局
                    it.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                }
        findViewById<AppCompatSpinner>(R.id.bthMonth).dropDownWidth = 300
        findViewById<AppCompatSpinner>(R.id.bthMonth)?.adapter = monthAdapter
        monthAdapter?.notifyDataSetChanged()
        findViewById<AppCompatSpinner>(R.id.bthMonth)?.setSelection(-1)
    }

    /**
     * Index 0 is female and index 1 is male; both the gender listener and onCreditInfoLoaded
     * depend on this order. Each call appends two more labels to genderLabels, and onCreate calls
     * it once.
     */
    fun setupGenderSpinner() {
        genderLabels.add("女")
        genderLabels.add("男")
        // 初始化Adapter
        genderAdapter =
            ArrayAdapter(this@CreditInfoActivity, R.layout.bth_spinner_item, genderLabels)
                .also {
                    // 指定下拉列表项布局
                    it.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                }
        findViewById<AppCompatSpinner>(R.id.genderSpinner).dropDownWidth = 300
        findViewById<AppCompatSpinner>(R.id.genderSpinner)?.adapter = genderAdapter
        genderAdapter?.notifyDataSetChanged()
    }

    /**
     * Wires the visible text fields to their hidden spinners, and sets up the action buttons. The
     * year, month, day and gender texts open the matching spinner with performClick, and the
     * spinner listeners in setupTextWatchers write the chosen label back.
     */
    fun setupClickListeners() {

        findViewById<AppCompatImageView>(R.id.back)?.setOnClickListener {
            finish()
        }

        findViewById<AppCompatTextView>(R.id.openYearSpinner)?.setOnClickListener {
            // Prefills the first year label when it is empty, so the label and the birth-date
            // check that reads it are not left empty if the user keeps the already selected first
            // year.
            if (findViewById<AppCompatTextView>(R.id.openYearSpinner).text.isNullOrEmpty()) {
                findViewById<AppCompatTextView>(R.id.openYearSpinner).text = yearLabels[0]
            }
            findViewById<AppCompatSpinner>(R.id.bthYear)?.performClick()
        }
        findViewById<AppCompatTextView>(R.id.openMonthSpinner)?.setOnClickListener {
            findViewById<AppCompatSpinner>(R.id.bthMonth)?.performClick()
        }
        findViewById<AppCompatTextView>(R.id.openDaySpinner)?.setOnClickListener {
            findViewById<AppCompatSpinner>(R.id.bthDay)?.performClick()
        }

        findViewById<AppCompatTextView>(R.id.genderTx)?.setOnClickListener {
            // Same prefill for gender, using the index 0 label; creditInfo.identityCardGender
            // itself is set only by the gender spinner listener.
            if (findViewById<AppCompatTextView>(R.id.genderTx).text.isNullOrEmpty()) {
                findViewById<AppCompatTextView>(R.id.genderTx).text = genderLabels[0]
            }
            findViewById<AppCompatSpinner>(R.id.genderSpinner)?.performClick()
        }
        findViewById<AppCompatTextView>(R.id.saveCreditInfo)?.setOnClickListener {
            showConfirmDialog()
        }
        findViewById<AppCompatTextView>(R.id.emailTx)?.setOnClickListener {
            // Only a client without an email is sent to the registration screen; onActivityResult
            // then reads the email again from waCareCore.
            if (waCareCore?.clientModel?.email.isNullOrEmpty()) {
                val intent = Intent()
                intent.setClass(this, LoginRegisterInfoEmail::class.java)
                startActivityForResult(intent, emailRequestCode)
            }
        }

        findViewById<AppCompatTextView>(R.id.addImage)?.setOnClickListener {

            // At most five photos in total: with 3 already attached the picker opens for 2 more,
            // and with 5 it does not open at all.
            var maxNum = 5 - (creditInfo.pointCourseImageAnswer?.count() ?: 0)
            if (maxNum > 0) {
                FilePickerLauncher.launchFilePicker(this, maxNum, photoRequestCode, false)
            }
        }
    }


    /**
     * Draws one row per image into collectImagesListLayout. When isLoad is true, the images
     * already sit in creditInfo as loaded data, so they are only drawn. When it is false, they are
     * newly picked and are appended to creditInfo first. Ends by setting slot 6 from whether
     * creditInfo holds any images.
     */
    fun addPhotoItems(
        pointCourseImageAnswer: ArrayList<PointCourseImageQuestionModel>,
        isLoad: Boolean
    ) {
        if (!isLoad) {
            creditInfo.pointCourseImageAnswer?.addAll(pointCourseImageAnswer)
        }
        pointCourseImageAnswer.forEach { image ->
            val itemImage = layoutInflater.inflate(R.layout.collect_images_list_item, null)
            val photoImageView = itemImage.findViewById<AppCompatImageView>(R.id.photoImg)
            photoImageView.adjustViewBounds = true

            // 如果图片URL是本地文件名格式
            if (WaCareCore.isImageFileName(image.imageUrl)) {
                // A local file name is decoded directly as a small bitmap; anything else is
                // treated as a remote URL and loaded through Glide.
                val bitmap = WaCareCore.loadSmallBitmap(image.imageUrl)
                photoImageView.setImageBitmap(bitmap)
            } else {
                // 否則從遠端網址載入
                WaCareCore.loadImageWithGlide(this, image.imageUrl, photoImageView, null)
            }
            val removePhotoBtn = itemImage.findViewById<FrameLayout>(R.id.removePhoto)
            removePhotoBtn.setOnClickListener {
                // Removing a photo rebuilds the list without every entry whose imageUrl equals
                // this one, then drops this row. Once the last photo is gone, slot 6 becomes false
                // and saving is disabled.
                val filterImages =
                    creditInfo.pointCourseImageAnswer?.filter { it.imageUrl != image.imageUrl }
                creditInfo.pointCourseImageAnswer = ArrayList(filterImages ?: listOf())
                findViewById<LinearLayout>(R.id.collectImagesListLayout).removeView(itemImage)
                val hasImages = (creditInfo.pointCourseImageAnswer?.count() ?: 0) > 0
                validityStates[6] = hasImages
                updateSaveButtonState()
            }
            findViewById<LinearLayout>(R.id.collectImagesListLayout).addView(itemImage)
        }

        val hasImages = (creditInfo.pointCourseImageAnswer?.count() ?: 0) > 0
        validityStates[6] = hasImages
        updateSaveButtonState()
    }


    fun updateCollectImagesSection() {

        // When the course collects images, the section is shown, its title becomes the first
        // question's text, and the loaded images are drawn. When collectImages is false or
        // missing, photos are not required and slot 6 is set to true.
        if (channelExpertVideoItem.pointCourseSettingDetailModel?.collectImages ?: false) {

            // 如果collectImages是true的話，就會把整個collect images的區塊顯示
            findViewById<LinearLayout>(R.id.collectImagesLayout)?.visibility = View.VISIBLE

            // 如果有collectImagesQuestion的話，就會把第一個問題給展示出來
            if ((channelExpertVideoItem.pointCourseSettingDetailModel?.collectImagesQuestion?.count()
                    ?: 0)
                > 0
            ) {
                findViewById<AppCompatTextView>(R.id.collectImagesTitle)?.let {
                    it.text =
                        channelExpertVideoItem.pointCourseSettingDetailModel?.collectImagesQuestion?.get(
                            0
                        )?.question
                        ?: ""
                }
            }
            addPhotoItems(creditInfo.pointCourseImageAnswer, true)
        } else {
            // 如果沒有要拍照的話，就要把這個狀態給放上去
            validityStates[6] = true
        }
        // Only an explicit false hides the profession section and marks slot 4 valid; a null
        // collectProfession keeps the section shown and required.
        if (channelExpertVideoItem.pointCourseSettingDetailModel?.collectProfession == false) {
            validityStates[4] = true
            findViewById<AppCompatTextView>(R.id.courseAttendancePointCourseProfessionTitle).visibility =
                View.GONE
            findViewById<LinearLayout>(R.id.courseAttendancePointCourseProfessionLayout).visibility =
                View.GONE
        }
    }

    /**
     * Runs on the worker thread started by the confirm button. Each local image is compressed and
     * uploaded to Firebase Storage under its own random express- folder and file name. On success,
     * its imageUrl is replaced by the storage path. Remote entries count as done at once, and the
     * counter calls submitCreditInfo when it reaches the list size. For example, with 3 images of
     * which 1 is remote, the remote one counts 1, and whichever upload finishes second reaches 3.
     * A failed upload never counts, so submit does not run; the loading bar is hidden instead.
     */
    fun uploadPhotos(pointCourseImageAnswer: ArrayList<PointCourseImageQuestionModel>) {
        val uploadCounter = AtomicInteger(0)
        // 取得 firebase storage的實體化
        val storage = FirebaseStorage.getInstance()

        // 取得 firebase storage 的參考
        val storageRef = storage.reference


        // 依序把本地圖片上傳到 firebase storage，非本地圖片直接計數
        for (idx in 0 until pointCourseImageAnswer.count()) {
            if (WaCareCore.isImageFileName(pointCourseImageAnswer[idx].imageUrl)) {
                // 拼裝存在 storage裡面 最後的location uuid
                val folderUuid = UUID.randomUUID().toString()
                val fileUuid = UUID.randomUUID().toString()
                val imgRef = storageRef?.child("express-$folderUuid/$fileUuid")

                // 從原本的 pointCourseImageAnswer中拿到 imageUrl，並且確認這個url是非空的；
                if (!pointCourseImageAnswer[idx].imageUrl.isNullOrEmpty()) {
                    // 具現化該 imageUrl 的 bitmap
                    val bitmap = WaCareCore.loadSmallBitmap(pointCourseImageAnswer[idx].imageUrl)

                    // oprate image
                    val output = ByteArrayOutputStream()

                    // 依副檔名決定壓縮格式，png 以外都用 jpeg
                    val sucessDEForPNG = Regex(".+(.Png)$").matches(pointCourseImageAnswer[idx].imageUrl!!) || Regex(".+(.png)$").matches(pointCourseImageAnswer[idx].imageUrl!!)
                    // Names ending in png or Png are compressed as PNG and all others as JPEG; PNG
                    // is lossless, so the quality of 100 matters only for JPEG.
                    val compressFormat = if (!sucessDEForPNG) Bitmap.CompressFormat.JPEG else Bitmap.CompressFormat.PNG
                    // 以品質 100 壓縮
                    bitmap!!.compress(compressFormat, 100, output)

                    // output stream to byteArray
                    val data = output.toByteArray()


                    val uploadTask = imgRef?.putBytes(data)

                    // uploadTask works judgement
                    uploadTask?.addOnFailureListener {
                        // 上傳失敗時隱藏讀取條並恢復按鈕狀態
                        findViewById<ProgressBar>(R.id.loadingBar)?.visibility = View.GONE
                        updateSaveButtonState()
                    }?.addOnSuccessListener { _ ->
                        // Handle successful uploads on complete
                        // 把 pointCourseImageAnswer一樣元素的imageUrl改為上傳後的storage路徑
                        pointCourseImageAnswer[idx].imageUrl = imgRef?.path
                        // incrementAndGet keeps the count correct while success callbacks and the
                        // loop's own increments for remote images interleave.
                        if (pointCourseImageAnswer.count() == uploadCounter.incrementAndGet()) {
                            submitCreditInfo()
                        }
                    }

                    // recover memory
                    System.gc()
                    System.runFinalization()
                }
            } else {
                if (pointCourseImageAnswer.count() == uploadCounter.incrementAndGet()) {
                    submitCreditInfo()
                }
            }
        }
    }

    /**
     * Reports RESULT_OK with an empty intent to the caller, then closes this screen.
     */
    override fun finishWithResult() {
        // Return a result to the calling activity
        val returnIntent = Intent()
        setResult(RESULT_OK, returnIntent)

        // Finish the activity and return to the previous one in the stack
        finish()
    }

    /**
     * Reverses what the confirm button did: hides the loading bar and recomputes the button from
     * validityStates, enabling it again if every field still passes.
     */
    override fun showUpdateFailed() {
        // As for a failed photo upload: hide the loading bar and restore the button state
        findViewById<ProgressBar>(R.id.loadingBar)?.visibility = View.GONE
        updateSaveButtonState()
    }

    // track the status of all required validations
    var validityStates = arrayListOf(false, false, false, false, false, false, false)

    // Method to update the button state based on the validity of each field
    fun updateSaveButtonState() {
        // There are seven flags: 0 name, 1 ID card number, 2 gender, 3 birth date, 4 profession, 5
        // email and 6 photos. The remark field has no slot, and its watcher only refreshes the
        // button. A single false flag disables saving.
        var allIsValid = validityStates.all { it }

        findViewById<AppCompatTextView>(R.id.saveCreditInfo).let {
            // 全部通過時啟用按鈕並顯示橘色背景
            if (allIsValid) {
                it.isEnabled = true
                it.setBackgroundResource(R.drawable.button_rounded_orange)
            } else { // 有任一項未通過時停用按鈕並顯示灰色背景
                it.isEnabled = false
                it.setBackgroundResource(R.drawable.bg_b5b5b6_rounded)
            }
        }
    }


    /**
     * Shows a full-screen, non-cancelable summary before saving, read from the current form fields
     * and creditInfo. The ID number is trimmed and uppercased just as submitCreditInfo stores it.
     * The birth date is shown in Minguo form: yearValues "1990", month position 2 and day position
     * 4 show year 79, month 3, day 5.
     */
    fun showConfirmDialog() {

        // 讀取credit_info_alert的xml
        val inflater = LayoutInflater.from(this)
        val promptsView = inflater.inflate(R.layout.credit_info_alert, null)

        // 先實體化Dialog
        val deleteImageDialog = Dialog(this, R.style.Dialog_Fullscreen_Transparent)
        // 取得對的dialog元件
        val confirm = promptsView.findViewById<View>(R.id.confirm) as AppCompatTextView
        val previous = promptsView.findViewById<View>(R.id.previous) as AppCompatTextView

        val idName = promptsView.findViewById<View>(R.id.idName) as AppCompatTextView
        val idCareNumber = promptsView.findViewById<View>(R.id.idCareNumber) as AppCompatTextView
        val idSexy = promptsView.findViewById<View>(R.id.idSexy) as AppCompatTextView
        val idBirthDay = promptsView.findViewById<View>(R.id.birthday) as AppCompatTextView
        val idProfession = promptsView.findViewById<View>(R.id.profession) as AppCompatTextView

        idName.text = findViewById<AppCompatEditText>(R.id.identityCardName).text.toString()
        idCareNumber.text =
            findViewById<AppCompatEditText>(R.id.identityCard).text.toString().trim().uppercase(Locale.getDefault())
        val year =
            "${yearValues[findViewById<AppCompatSpinner>(R.id.bthYear).selectedItemPosition]}".toInt()
        val minguoYear = year - 1911
        idBirthDay.text =
            "民國 " + minguoYear + " 年 " + (findViewById<AppCompatSpinner>(R.id.bthMonth).selectedItemPosition + 1) + " 月 " + (findViewById<AppCompatSpinner>(R.id.bthDay).selectedItemPosition + 1) + " 日"

        // 組出 idProfession 的文字
        val selected = professionList?.let { list ->
            val resultString =
                list.filter { this.creditInfo.profession.contains(it.key) }
                    .map { it.professionName }
                    .joinToString(separator = "\n")
            resultString
        } ?: ""
        idProfession.text = selected

        // Only the stored values female and male get a label; any other value shows an empty line.
        idSexy.text =
            if (creditInfo.identityCardGender == "female") "女" else if (creditInfo.identityCardGender == "male") "男" else ""
        // on click handlers for the dialog buttons
        confirm.setOnClickListener {
            // Saving is disabled and the loading bar shown before work starts; showUpdateFailed
            // and the upload failure listener reverse both.
            findViewById<AppCompatTextView>(R.id.saveCreditInfo).isEnabled = false
            findViewById<ProgressBar>(R.id.loadingBar)?.visibility = View.VISIBLE

            // With photos, uploading runs on a new thread and submitCreditInfo is reached from
            // uploadPhotos; without photos, the data is submitted at once.
            if (this.creditInfo.pointCourseImageAnswer.size > 0) {
                Thread {
                    this.uploadPhotos(this.creditInfo.pointCourseImageAnswer)
                }.start()
            } else {
                submitCreditInfo()
            }
            deleteImageDialog.dismiss()
        }
        previous.setOnClickListener {
            // just close
            deleteImageDialog.dismiss()
        }
        // 把credit_info_alert.xml展示出來
        deleteImageDialog.setContentView(promptsView)
        // 設定這個dialog無法被取消
        deleteImageDialog.setCancelable(false)
        deleteImageDialog.show()
    }


    /**
     * Reads the course item the caller passed as JSON under channelVideoItem. Later steps read
     * videoId, pointCourseProfession and pointCourseSettingDetailModel from it.
     */
    fun loadChannelVideoItem() {
        val intent = intent
        val clickedChannelVideoItemJson = intent.getStringExtra("channelVideoItem")
        channelExpertVideoItem =
            Gson().fromJson(clickedChannelVideoItemJson, ChannelExpertVideoModel::class.java)
    }

    /**
     * Only RESULT_OK results are handled. After email registration, the label is refreshed from
     * waCareCore, which also fires the email watcher and updates slot 5. Picked photos arrive as a
     * MEDIA_FILES list of URIs.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == emailRequestCode) {
                findViewById<AppCompatTextView>(R.id.emailTx)?.let {
                    it.text = waCareCore?.clientModel?.email
                }
            } else if (requestCode == photoRequestCode) {
                val calledData = data
                val mediaFiles: List<Uri>?  =  calledData?.getParcelableArrayListExtra("MEDIA_FILES")
                if (!mediaFiles.isNullOrEmpty()) {
                    // Each picked URI's decoded path is used as a local file name. URIs without a
                    // path are dropped.
                    val filePaths = mediaFiles.mapNotNull {  uri->
                        uri.path
                    }
                    // Each picked path becomes a new image answer tied to the first collect-images
                    // question. addPhotoItems then appends these answers to creditInfo and draws
                    // them; the block runs on the UI thread through runOnUiThread.
                    Thread {
                        runOnUiThread {
                            val pointCourseImages: ArrayList<PointCourseImageQuestionModel> =
                                arrayListOf()
                            filePaths.forEach { imageUrl->
                                val pointCourseImage =
                                    PointCourseImageQuestionModel()
                                pointCourseImage.imageUrl = imageUrl
                                pointCourseImage.question = channelExpertVideoItem.pointCourseSettingDetailModel
                                    .collectImagesQuestion[0].question
                                pointCourseImage.questionId = channelExpertVideoItem.pointCourseSettingDetailModel
                                    .collectImagesQuestion[0].questionId
                                pointCourseImages.add(pointCourseImage)
                            }
                            this.addPhotoItems(pointCourseImages, false)
                        }
                    }.start()
                }
            }

        }
    }

    /**
     * Order matters here. The layout must be set before any findViewById call. The course item
     * must be parsed before its videoId is sent. The spinners need their adapters and label lists
     * before setupTextWatchers attaches listeners that index those lists. The first
     * updateSaveButtonState call disables saving, because every slot starts false.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.credit_info)
        waCareCore = this.application as WaCareCore
        loadChannelVideoItem()
        setupYearSpinner()
        setupMonthSpinner()
        setupGenderSpinner()
        setupClickListeners()
        setupTextWatchers()
        updateSaveButtonState()


        // Loads data for this client and video; the result arrives in onCreditInfoLoaded.
        presenter.loadCreditInfo(waCareCore!!, waCareCore!!.clientModel!!.clientID, channelExpertVideoItem.videoId, false)

    }

    /**
     * Copies the form into creditInfo and hands it to the presenter. The birth date is stored as
     * year-month-day without zero padding, for example "1990-3-5", which is the format
     * onCreditInfoLoaded splits on '-'. profession takes the selectedProfessions list itself, and
     * any local image URLs were already rewritten by uploadPhotos.
     */
    fun submitCreditInfo() {
        // 把client id compose 進入要上傳的creditinfo的內容
        this.creditInfo.userId = waCareCore?.clientModel?.clientID
        // 把幾個EditText的欄位加到 creditinfo 的實體化 內容
        this.creditInfo.identityCardName =
            findViewById<AppCompatEditText>(R.id.identityCardName).text.toString()
        this.creditInfo.identityCard =
            findViewById<AppCompatEditText>(R.id.identityCard).text.toString().trim().uppercase(Locale.getDefault())
        this.creditInfo.dateOfBirth =
            "${yearValues[findViewById<AppCompatSpinner>(R.id.bthYear).selectedItemPosition]}-${findViewById<AppCompatSpinner>(R.id.bthMonth).selectedItemPosition + 1}-${findViewById<AppCompatSpinner>(R.id.bthDay).selectedItemPosition + 1}"
        this.creditInfo.profession = selectedProfessions
        this.creditInfo.remark =
            findViewById<AppCompatEditText>(R.id.remark).text.toString()
        this.creditInfo.videoId = channelExpertVideoItem.videoId
        this.waCareCore?.let {
            this.presenter.updateCreditInfo(it, this.creditInfo)
        }

    }

    /**
     * Attaches watchers that keep the validity slots in step with each field, then adds the
     * spinner listeners for birth date and gender. The email watcher is registered before the
     * email text is set below, so a loaded email already marks slot 5.
     */
    fun setupTextWatchers() {
        findViewById<AppCompatEditText>(R.id.identityCardName)!!.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                validityStates[0] =
                    s.length > 0 // Check if text length is greater than 0 to mark as valid
                updateSaveButtonState()
            }
        })
        findViewById<AppCompatEditText>(R.id.identityCard)!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val input = s.toString()
                // Slot 1 counts raw characters before the trim and uppercase applied on save, so
                // ten characters that include spaces also pass.
                validityStates[1] = input.length >= 10
                updateSaveButtonState()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        findViewById<AppCompatTextView>(R.id.genderTx)!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                validityStates[2] = s.length > 0
                updateSaveButtonState()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        findViewById<AppCompatEditText>(R.id.remark)!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                updateSaveButtonState()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        findViewById<AppCompatTextView>(R.id.emailTx)!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                validityStates[5] = s.length > 0
                updateSaveButtonState()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

        findViewById<AppCompatTextView>(R.id.emailTx)?.let {
            it.text = waCareCore?.clientModel?.email
        }
        // 把這個bind到 那三個年月日，用來修改暫存的 label
        // 初始化 年spinner的 item行為
        findViewById<AppCompatSpinner>(R.id.bthYear)!!.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                // Shows the chosen year unless suppressed, then rebuilds the day list for that
                // year while keeping the current month and day positions; coerceAtLeast(0) turns a
                // -1 position into the first entry. Slot 3 passes only when all three date labels
                // are non-empty.
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    if (!spinnerSuppressed) {
                        findViewById<AppCompatTextView>(R.id.openYearSpinner).text =
                            yearLabels[position].toString()
                    }
                    val yearValue = yearValues[position].toInt()
                    val monthSelection = findViewById<AppCompatSpinner>(R.id.bthMonth).getSelectedItemPosition()
                        .coerceAtLeast(0)
                    val daySelection =
                        findViewById<AppCompatSpinner>(R.id.bthDay).getSelectedItemPosition().coerceAtLeast(0)

                    // 更新日历并设置之前选中的日期
                    updateDayAdapter(yearValue, monthSelection, daySelection)

                    validityStates[3] = (findViewById<AppCompatTextView>(R.id.openYearSpinner).text.isNotEmpty()
                            && findViewById<AppCompatTextView>(R.id.openMonthSpinner).text.isNotEmpty()
                            && findViewById<AppCompatTextView>(R.id.openDaySpinner).text.isNotEmpty())
                    updateSaveButtonState()
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                    // Handle the case where nothing is selected (if necessary)
                }
            }
        findViewById<AppCompatSpinner>(R.id.bthMonth)!!.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                // Same flow for a month change. position is the zero-based month and goes straight
                // to updateDayAdapter, so February of a leap year yields 29 days.
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    if (!spinnerSuppressed) {
                        findViewById<AppCompatTextView>(R.id.openMonthSpinner).text =
                            monthLabels[position].toString()
                    }
                    val yearIndex =
                        findViewById<AppCompatSpinner>(R.id.bthYear).selectedItemPosition
                    val yearValue = yearValues[yearIndex].toInt()
                    val daySelection =
                        findViewById<AppCompatSpinner>(R.id.bthDay).getSelectedItemPosition().coerceAtLeast(0)

                    // 更新日历并设置之前选中的日期
                    updateDayAdapter(yearValue, position, daySelection)
                    validityStates[3] =
                        (findViewById<AppCompatTextView>(R.id.openYearSpinner).text.isNotEmpty()
                                        && findViewById<AppCompatTextView>(R.id.openMonthSpinner).text.isNotEmpty()
                                && findViewById<AppCompatTextView>(R.id.openDaySpinner).text.isNotEmpty())
                    updateSaveButtonState()
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                    // Handle the case where nothing is selected (if necessary)
                }
            }

        // 初始化 日期spinner的 item行為
        findViewById<AppCompatSpinner>(R.id.bthDay)!!.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                // The day label shows the spinner's own selected text, and it is written only when
                // the month spinner has a position of 0 or more.
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    if (!spinnerSuppressed) {
                        if (findViewById<AppCompatSpinner>(R.id.bthMonth).getSelectedItemPosition() >= 0) {
                            findViewById<AppCompatTextView>(R.id.openDaySpinner).text =
                                findViewById<AppCompatSpinner>(R.id.bthDay).selectedItem.toString()
                        }
                    }
                    validityStates[3] =
                        (findViewById<AppCompatTextView>(R.id.openYearSpinner).text.isNotEmpty()
                                && findViewById<AppCompatTextView>(R.id.openMonthSpinner).text.isNotEmpty()
                                && findViewById<AppCompatTextView>(R.id.openDaySpinner).text.isNotEmpty())
                    updateSaveButtonState()
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                    // Handle the case where nothing is selected (if necessary)
                }
            }


        findViewById<AppCompatSpinner>(R.id.genderSpinner)!!.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                // Writes the gender label and maps position 0 to female and any other position to
                // male. While spinnerSuppressed is still true, the callback changes nothing
                // visible and only clears the flag.
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    if (!spinnerSuppressed) {
                        if (findViewById<AppCompatSpinner>(R.id.genderSpinner).selectedItemPosition >= 0) {
                            findViewById<AppCompatTextView>(R.id.genderTx).text = genderLabels[position]
                            this@CreditInfoActivity.creditInfo.identityCardGender = if (position == 0) "female" else "male"
                        }
                    }
                    spinnerSuppressed = false
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                    // Handle the case where nothing is selected (if necessary)
                }
            }
    }

    /**
     * Fills the form from the loaded data on the UI thread, then requests the profession list and
     * sets up the photo section. The birth-date spinners take their values from dateOfBirth split
     * on '-', the format that submitCreditInfo writes.
     */
    override fun onCreditInfoLoaded(_creditInfoItem: CreditInfoModel) {
        runOnUiThread {
            this.creditInfo = _creditInfoItem
            // Update EditTexts with user information
            findViewById<AppCompatEditText>(R.id.identityCard).setText(this.creditInfo.identityCard ?: "")
            findViewById<AppCompatEditText>(R.id.remark).setText(this.creditInfo.remark.toString())

            // Parse date of birth
            val dob = this.creditInfo.dateOfBirth?.split("-")

            // Set year spinner
            findViewById<AppCompatSpinner>(R.id.bthYear)?.apply {
                // Matches the stored year text against yearValues. Month and day are 1-based in
                // the string, hence the minus 1 to get spinner positions.
                val yearIndex = yearValues.indexOf(dob?.get(0))
                setSelection(yearIndex)
            }

            // Set month spinner
            findViewById<AppCompatSpinner>(R.id.bthMonth)?.apply {
                setSelection((dob?.get(1)?.toInt() ?: 0) - 1)
            }

            // Set day spinner
            findViewById<AppCompatSpinner>(R.id.bthDay)?.apply {
                setSelection((dob?.get(2)?.toInt() ?: 0) - 1)
            }

            // Set user details
            findViewById<AppCompatEditText>(R.id.identityCardName).setText(this.creditInfo.identityCardName ?: "")

            // Set gender spinner
            if (this.creditInfo.identityCardGender == "female") {
                // Female is index 0, which the spinner may already show, and a Spinner reports a
                // selection only when its position changes. Selecting 1 and then switching back to
                // 0 after 200 ms makes the listener run and write the female label and value.
                findViewById<AppCompatSpinner>(R.id.genderSpinner).setSelection(1)
                findViewById<AppCompatSpinner>(R.id.genderSpinner).postDelayed({
                    findViewById<AppCompatSpinner>(R.id.genderSpinner).setSelection(0)
                }, 200)
            } else if (_creditInfoItem.identityCardGender == "male") {
                // Male is index 1, a change from the default of 0, so one call is enough.
                findViewById<AppCompatSpinner>(R.id.genderSpinner).setSelection(1)
            }

            // Load and set profession information
            selectedProfessions = this.creditInfo.profession
            // selectedProfessions now shares the loaded list, so the title reflects the loaded
            // choice.
            this.updateProfessionTitle()
            val pointCourseProfession = channelExpertVideoItem.pointCourseProfession
            val clientId = waCareCore?.clientModel?.clientID ?: ""
            // The result comes back through showProfessionList, which draws the checkboxes from
            // the selectedProfessions set above.
            presenter.loadProfessions(pointCourseProfession, clientId)
            this.updateCollectImagesSection()
        }
    }
    /**
     * Rebuilds the day list for the given year and zero-based month. Calendar is set to day 1 of
     * that month, and getActualMaximum gives the month's length: year 2023 with month 1 gives 28
     * labels, and month 0 gives 31. A new adapter replaces the old one, and the previous day
     * position is then reapplied.
     */
    fun updateDayAdapter(yearValue: Int, monthSelection: Int, daySelection: Int) {
        val cal = Calendar.getInstance().apply {
            set(yearValue, monthSelection, 1)
        }
        dayLabels = ArrayList()
        for (i in 1..cal.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            dayLabels.add("$i" + "日")
        }
        dayAdapter = ArrayAdapter(this@CreditInfoActivity, R.layout.bth_spinner_item, dayLabels).also {
            it.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }
        findViewById<AppCompatSpinner>(R.id.bthDay).dropDownWidth = 300
        findViewById<AppCompatSpinner>(R.id.bthDay)?.adapter = dayAdapter
        dayAdapter?.notifyDataSetChanged()

        // 设置之前选中的日期
        findViewById<AppCompatSpinner>(R.id.bthDay)?.setSelection(daySelection)
    }

}
