package com.selvedex.wacare.MainPage

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

/**
 * Dims everything outside a centred circle of radius width/2. For a 400x600 view, the clear circle
 * is centred at (200, 300) with radius 200.
 */
class FocusView100 : View {
    //view cache
    val viewCache = mutableMapOf<Int, View>()
    //draw path
    private val maskPath = Path()
    private var strokePaint: Paint? = null
    private var fillPaint: Paint? = null

    constructor(context: Context?) : super(context) {
        initPaints()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initPaints()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initPaints()
    }

    private fun initPaints() {
        //initial paint
        fillPaint = Paint().apply {
            // Transparent paints keep the circle itself fully see-through.
            color = Color.TRANSPARENT
        }
        fillPaint?.strokeWidth = 10f
        // stroke paint style
        strokePaint = Paint().apply {
            color = Color.TRANSPARENT
        }
        strokePaint?.strokeWidth = 10f
    }

    //override onDraw method
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        //reset the path
        maskPath.reset()
        // CW means : Clockwise
        maskPath.addCircle(canvas.width / 2f, canvas.height / 2f, canvas.width / 2f, Path.Direction.CW)

        // Inverse fill turns the path into everything outside the circle, which is what the clip
        // below keeps.
        maskPath.fillType = Path.FillType.INVERSE_EVEN_ODD
        // draw the circle area
        fillPaint?.let {
            // These draws must come before clipPath, because after it only the outside area is
            // drawable.
            canvas.drawCircle(canvas.width / 2f, canvas.height / 2f, canvas.width / 2f, it)
        }
        // draw the stroke
        strokePaint?.let {
            canvas.drawPath(maskPath, it)
        }
        // clip to the area outside the circle
        canvas.clipPath(maskPath)
        //draw background for outside
        canvas.drawColor(Color.parseColor("#99000000"))
    }

}
