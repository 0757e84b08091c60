package com.selvedex.wacare.MainPage

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

/**
 * Same mask as FocusView100, but the radius is height/2. For a 600x400 view, the circle is centred
 * at (300, 200) with radius 200.
 */
class FocusView200 : View {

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
        maskPath.addCircle(canvas.width / 2f, canvas.height / 2f, canvas.height / 2f, Path.Direction.CW)

        // Inverse even-odd fill makes the path cover only the area outside the circle, so the
        // #99000000 fill dims just that part.
        maskPath.fillType = Path.FillType.INVERSE_EVEN_ODD
        // draw the circle area
        fillPaint?.let {
            // Drawn before clipPath, because once clipped only the outside area stays drawable for
            // the rest of onDraw.
            canvas.drawCircle(canvas.width / 2f, canvas.height / 2f, canvas.height / 2f, it)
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
