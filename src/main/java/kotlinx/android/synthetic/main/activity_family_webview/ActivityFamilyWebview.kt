package kotlinx.android.synthetic.main.activity_family_webview

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.selvedex.wacare.R

// The views of R.layout.activity_family_webview as the web-page health screens name them, written
// the way Kotlin's Android extensions generated them.
val Activity.flWebivewMain: FrameLayout get() = findViewById(R.id.flWebivewMain)
val Activity.pbWebivew: ProgressBar get() = findViewById(R.id.pbWebivew)
