package callback

import com.selvedex.wacare.MainPage.WaCareCore

/**
 * The day label of the health screens' date bar, e.g. "2024/03/05(星期二)". weekday runs from 0
 * (Sunday) to 6.
 */
object DateLabelFormatter {
    fun format(year: String, month: String, day: String, weekday: Int, waCareCore: WaCareCore): String =
        "$year/$month/$day(${waCareCore.getWeekdayName(weekday)})"
}
