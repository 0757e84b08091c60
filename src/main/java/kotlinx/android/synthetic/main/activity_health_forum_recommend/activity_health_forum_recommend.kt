// The view properties of layout activity_health_forum_recommend, in the form that Kotlin's Android extensions gave them
// (kotlinx.android.synthetic): each finds its view by id in the activity or the fragment's view.
package kotlinx.android.synthetic.main.activity_health_forum_recommend

import android.app.Activity
import com.selvedex.wacare.R

val Activity.addLiveVideo: androidx.appcompat.widget.AppCompatImageView get() = findViewById(R.id.addLiveVideo)
val Activity.cbForumQuestionAnn: androidx.appcompat.widget.AppCompatCheckBox get() = findViewById(R.id.cbForumQuestionAnn)
val Activity.civForumQuestionPic: com.selvedex.wacare.OverridePalette.CircleImageView get() = findViewById(R.id.civForumQuestionPic)
val Activity.closeReportLayout: androidx.appcompat.widget.AppCompatImageView get() = findViewById(R.id.closeReportLayout)
val Activity.edForumQuestionTypeEditor: com.selvedex.wacare.RichEditor.RichEditor get() = findViewById(R.id.edForumQuestionTypeEditor)
val Activity.flForumQuestionImageMain: android.widget.FrameLayout get() = findViewById(R.id.flForumQuestionImageMain)
val Activity.ivForumQuestionAlbum: androidx.appcompat.widget.AppCompatImageView get() = findViewById(R.id.ivForumQuestionAlbum)
val Activity.ivForumQuestionBack: androidx.appcompat.widget.AppCompatImageView get() = findViewById(R.id.ivForumQuestionBack)
val Activity.ivForumQuestionDot: androidx.appcompat.widget.AppCompatImageView get() = findViewById(R.id.ivForumQuestionDot)
val Activity.ivForumQuestionLike: androidx.appcompat.widget.AppCompatImageView get() = findViewById(R.id.ivForumQuestionLike)
val Activity.ivForumQuestionSend: androidx.appcompat.widget.AppCompatImageView get() = findViewById(R.id.ivForumQuestionSend)
val Activity.ivForumQuestionUploadImage: androidx.appcompat.widget.AppCompatImageView get() = findViewById(R.id.ivForumQuestionUploadImage)
val Activity.llForumQuestionBottomLayout: android.widget.LinearLayout get() = findViewById(R.id.llForumQuestionBottomLayout)
val Activity.llForumQuestionLinkView: android.widget.LinearLayout get() = findViewById(R.id.llForumQuestionLinkView)
val Activity.openAi: androidx.appcompat.widget.AppCompatCheckBox get() = findViewById(R.id.openAi)
val Activity.pbForumQuestion: android.widget.FrameLayout get() = findViewById(R.id.pbForumQuestion)
val Activity.reportItem6: android.widget.RadioButton get() = findViewById(R.id.reportItem6)
val Activity.reportItemGroup: android.widget.RadioGroup get() = findViewById(R.id.reportItemGroup)
val Activity.reportLayout: android.widget.FrameLayout get() = findViewById(R.id.reportLayout)
val Activity.reportPost: androidx.appcompat.widget.AppCompatTextView get() = findViewById(R.id.reportPost)
val Activity.rvForumQuestion: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rvForumQuestion)
val Activity.tvForumQuestionName: androidx.appcompat.widget.AppCompatTextView get() = findViewById(R.id.tvForumQuestionName)
val Activity.tvForumQuestionResponse: androidx.appcompat.widget.AppCompatTextView get() = findViewById(R.id.tvForumQuestionResponse)
val Activity.vsForumQuestionImageChange: android.widget.ViewSwitcher get() = findViewById(R.id.vsForumQuestionImageChange)
