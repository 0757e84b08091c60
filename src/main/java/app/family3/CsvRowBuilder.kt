/*
 * Builds CSV header and data rows for caregiver records and PVT test results. Titles come from
 * string-array resources, and rows are plain string arrays whose positions pair with those titles,
 * so a column added in one place needs the same position in the other. A PVT export has one row
 * per click, and the test's shared values appear only on the first row.
 */
package app.family3

import android.content.Context
import com.selvedex.wacare.Family.Model.CareGiverModel
import com.selvedex.wacare.Family.Model.PvtClickItemModel
import com.selvedex.wacare.Family.Model.PvtCsvDataModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R

class CsvRowBuilder {

    fun caregiverTitles(mContext: Context): Array<String> {
        return mContext.resources.getStringArray(R.array.careDailyDetail_textView_shareCSVTitleArray)
    }

    fun pvtTitles(mContext: Context): Array<String> {
        return mContext.resources.getStringArray(R.array.pvtTesting_textView_shareCSVTitleArray)
    }

    fun caregiverRow(
        patientName: String?,
        recordTime: String,
        careGiverModel: CareGiverModel
    ): Array<String> {
        // recordTime must contain a T. The part before it fills the date cell and the part after
        // it fills the time cell, and with no T the read of index 1 throws.
        val dateTime = recordTime.split("T")
        // The row has 22 cells: name, date and time, then five caregiver scores and fourteen
        // patient scores.
        return arrayOf(
            patientName ?: "",
            dateTime[0],
            dateTime[1],
            careGiverModel.caregiverSleep.toString(),
            careGiverModel.caregiverTiredness.toString(),
            careGiverModel.caregiverPressure.toString(),
            careGiverModel.caregiverDepression.toString(),
            careGiverModel.caregiverConfidence.toString(),
            careGiverModel.patientBodyTemperature.toString(),
            careGiverModel.patientNauseaA.toString(),
            careGiverModel.patientNauseaB.toString(),
            careGiverModel.patientAppetite.toString(),
            careGiverModel.patientInsomnia.toString(),
            careGiverModel.patientPainA.toString(),
            careGiverModel.patientPainB.toString(),
            careGiverModel.patientTiredness.toString(),
            careGiverModel.patientDefecation.toString(),
            careGiverModel.patientConcentration.toString(),
            careGiverModel.patientAppearance.toString(),
            careGiverModel.patientBreath.toString(),
            careGiverModel.patientCough.toString(),
            careGiverModel.patientExpectation.toString()
        )
    }

    fun pvtRow(
        waCareCore: WaCareCore,
        position: Int,
        patientName: String?,
        recordTime: String,
        pvtCsvDataModel: PvtCsvDataModel,
        pvtClickItemModel: PvtClickItemModel
    ): Array<String> {
        // Only the first row carries the name, date and summary columns
        val isFirst = position == 0
        // The split runs on every row, but its parts are read only when position is 0, so later
        // rows need no T.
        val dateTime = recordTime.split("T")
        val summary = pvtCsvDataModel.pvtSummary
        // The row has 14 cells. A null pvtSummary turns each summary cell of the first row into
        // the text null, because toString works on a null receiver.
        return arrayOf(
            if (isFirst && patientName != null) patientName else "",
            if (isFirst) dateTime[0] else "",
            if (isFirst) dateTime[1] else "",
            if (isFirst) summary?.average.toString() else "",
            if (isFirst) summary?.firstDecile.toString() else "",
            if (isFirst) summary?.lastDecile.toString() else "",
            if (isFirst) summary?.median.toString() else "",
            if (isFirst) summary?.earlyClickCount.toString() else "",
            if (isFirst) summary?.successClickCount.toString() else "",
            if (isFirst) summary?.failedClickCount.toString() else "",
            if (isFirst) summary?.totalClickCount.toString() else "",
            if (isFirst) summary?.standardDeviation.toString() else "",
            pvtClickItemModel.reactionMs.toString(),
            waCareCore.formatMillisString(pvtClickItemModel.recordMs.toString(), "yyyy-MM-dd HH:mm")
        )
    }
}
