/*
 * Stateless helpers for mission progress and beginner missions. They turn finished and total
 * counts into a whole percentage and pick a color for it. They also map a task status to a small
 * code and update a percentage model in place. Beyond that, they read locally stored beginner
 * missions and keep only those that should be visible today, and pair beginner mission names with
 * video URLs taken from string arrays by index.
 */
package app.family3;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.Family.Model.GetTaskPercentageModel;
import com.selvedex.wacare.Family.Model.TaskGetInfoModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import app.data.mission.BeginnerMissionDao;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import java.util.stream.Collectors;
import stream.ListStream;
import util.Optional;

public class MissionUtils {
    /**
     * Works in double so that the division does not truncate. For example, 3 finished of 8 gives
     * 0.375, which becomes 37.5 and rounds to 38. A total of 0 returns 0 instead of dividing.
     */
    public static int calculateFinishedPercentage(GetTaskPercentageModel data) {
        double finishedTask, allTask, finishedPercentage = 0.0;

        allTask = data.getAllTaskSum();
        finishedTask = data.getFinishedTaskSum();
        if (allTask != 0.0) {
            finishedPercentage = finishedTask / allTask;
        }
        return (int) Math.round(finishedPercentage * 100);
    }

    /**
     * Returns a color resource id, not a color value. Ranges are 1–25 red, 26–50 orange, 51–75
     * yellow and 76–100 green. Zero, negative values and anything over 100 fall through to gray.
     */
    public static int getProgressColor(int percent) {
        if (percent > 0 && percent <= 25) {
            return R.color.waCareRed;
        } else if (percent > 25 && percent <= 50) {
            return R.color.waCareOrange;
        } else if (percent > 50 && percent <= 75) {
            return R.color.waCareYellow;
        } else if (percent > 75 && percent <= 100) {
            return R.color.waCareGreen;
        } else {
            return R.color.waCareOnlineButtonGray;
        }
    }

    /**
     * If the map step yields nothing, orElse supplies "ACCEPT". Unknown strings also give 0. The
     * only codes returned are 0, 1, 3 and 4, never 2.
     */
    public static int getTaskStatusCode(TaskGetInfoModel taskGetInfoModel) {
        String taskStatus = Optional.of(taskGetInfoModel).map(TaskGetInfoModel::getTaskStatus).orElse("ACCEPT");
        switch (taskStatus) {
            case "ACCEPT":
                return 0;
            case "WAITING":
                return 1;
            case "WAITING_NEW_TASK":
                return 3;
            case "TASK_BEGINNER":
                return 4;
            default:
                return 0;
        }
    }

    /**
     * Changes the given model in place and returns that same object. Each percentage is a
     * two-place HALF_EVEN quotient times 100, cut to an int. For example, with finished 3 and
     * total 8, status 1 with size 2 gives a before value of 38 (0.375 becomes 0.38) and a current
     * value of 30 (3/10).
     */
    public static GetTaskPercentageModel countCheckedTaskProgress(GetTaskPercentageModel getTaskPercentageModel, int size, int status) {
        BigDecimal beforePercentageFinished;
        BigDecimal finishedTaskSum = BigDecimal.valueOf(getTaskPercentageModel.getFinishedTaskSum());
        BigDecimal allTaskSum = BigDecimal.valueOf(getTaskPercentageModel.getAllTaskSum());
        BigDecimal sizeBigDecimal = BigDecimal.valueOf(size);
        switch (status) {
            case 1: // size is added to the total task count
                beforePercentageFinished = getTaskPercentageModel.getFinishedTaskSum() == 0 ? BigDecimal.valueOf(0) : finishedTaskSum.divide(allTaskSum, 2, RoundingMode.HALF_EVEN).multiply(new BigDecimal(100));
                allTaskSum = allTaskSum.add(sizeBigDecimal);
                getTaskPercentageModel.setFinishedTaskSum(finishedTaskSum.intValue());
                getTaskPercentageModel.setAllTaskSum(allTaskSum.intValue());
                getTaskPercentageModel.setBeforeFinishedPercentage(beforePercentageFinished.intValue());
                getTaskPercentageModel.setCurrentFinishedPercentage(getTaskPercentageModel.getFinishedTaskSum() == 0 ? 0 : finishedTaskSum.divide(allTaskSum, 2, RoundingMode.HALF_EVEN).multiply(new BigDecimal(100)).intValue());
                break;
            case 2: // size is added to the finished task count
                // Worked example: with finished 3, total 8 and size 2, before is 38 and current is
                // (3+2)/8 = 0.625, which HALF_EVEN rounds to 0.62, giving 62. The finished count
                // then becomes 5.
                beforePercentageFinished = getTaskPercentageModel.getFinishedTaskSum() == 0 ? BigDecimal.valueOf(0) : finishedTaskSum.divide(allTaskSum, 2, RoundingMode.HALF_EVEN).multiply(new BigDecimal(100));
                int currentPercentage = allTaskSum.signum() == 0 ? 0 : finishedTaskSum.add(sizeBigDecimal).divide(allTaskSum, 2, RoundingMode.HALF_EVEN).multiply(new BigDecimal(100)).intValue();
                finishedTaskSum = finishedTaskSum.add(sizeBigDecimal);
                getTaskPercentageModel.setFinishedTaskSum(finishedTaskSum.intValue());
                getTaskPercentageModel.setAllTaskSum(allTaskSum.intValue());
                getTaskPercentageModel.setBeforeFinishedPercentage(beforePercentageFinished.intValue());
                getTaskPercentageModel.setCurrentFinishedPercentage(currentPercentage);
                break;
            // Any other status leaves the counts as they are and resets both percentages to 0.
            default:
                getTaskPercentageModel.setFinishedTaskSum(finishedTaskSum.intValue());
                getTaskPercentageModel.setAllTaskSum(allTaskSum.intValue());
                getTaskPercentageModel.setBeforeFinishedPercentage(0);
                getTaskPercentageModel.setCurrentFinishedPercentage(0);
                break;
        }
        new StringBuilder().append("countCheckedTaskProgress: ").append(new Gson().toJson(getTaskPercentageModel));
        return getTaskPercentageModel;
    }

    /**
     * Returns an empty list when the DAO reports no current rows. Otherwise it reads every row,
     * drops the three internal task ids, and drops tasks that were finished before today.
     */
    public static ArrayList<TaskGetInfoModel> getVisibleTasks(Context context) {
        BeginnerMissionDao dao = new BeginnerMissionDao(context);
        ArrayList<TaskGetInfoModel> beginnerMissionList = new ArrayList<>();
        if (dao.countCurrent() > 0) {
            // Serializing the rows and reading them back converts the DAO's objects into
            // TaskGetInfoModel by matching field names. serializeNulls keeps absent fields
            // explicit in that JSON.
            Gson gson = new GsonBuilder().serializeNulls().create();
            String pretty = gson.toJson(dao.listAll());


            List<TaskGetInfoModel> result = gson.fromJson(pretty, new TypeToken<List<TaskGetInfoModel>>() {
            }.getType());

            result = ListStream.of(result).filter(MissionUtils::isOpenTask).collect(Collectors.toList());

            // Both today and each update time are read with this date-only pattern.
            // SimpleDateFormat.parse stops once the pattern is matched, so any text after the date
            // part is ignored and only the calendar day is compared.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            try {
                Date today = sdf.parse(WaCareCore.getFormattedNow("yyyy-MM-dd"));

                for (TaskGetInfoModel curTaskDetails : result) {
                    // 非當天完成的任務就不要顯示
                    if (!(curTaskDetails.getIsFinish() && CommonHelper.isNotBlank(curTaskDetails.getUpdateTime()) && sdf.parse(curTaskDetails.getUpdateTime()).compareTo(today) < 0)) {
                        beginnerMissionList.add(curTaskDetails);
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

        return beginnerMissionList;
    }

    /**
     * Used as the stream filter in getVisibleTasks. A result of true keeps the task.
     */
    private static boolean isOpenTask(TaskGetInfoModel task) {
        // getTaskId must be non-null because equals is called on it. These three ids are never
        // shown.
        return !task.getTaskId().equals("taskAlbum") && !task.getTaskId().equals("taskMMOFamilyList") && !task.getTaskId().equals("taskFirstClick");
    }


    /**
     * Maps each beginner mission name in the string resources to its video URL.
     *
     * @param context Context
     * @return mission name to video URL
     */
    public static Map<String, String> getBeginnerMissionUrls(Context context) {
        Map<String, String> map = new HashMap<>();

        try {
            NullChecks.requireNonNull(context);
            // Names and URLs are paired by position, so both arrays must be in the same order. A
            // duplicate name keeps the later URL.
            ArrayList<String> taskIds = new ArrayList(Arrays.asList(context.getResources().getStringArray(R.array.familyMissionMain_textView_beginnerMissionName)));
            ArrayList<String> urls = new ArrayList(Arrays.asList(context.getResources().getStringArray(R.array.familyMissionMain_textView_beginnerVideoUrl)));
            for (int i = 0; i < taskIds.size(); i++) {
                map.put(taskIds.get(i), urls.get(i));
            }
        } catch (Exception e) {
            ErrorUtil.logError(e);
        }
        return map;

    }
}
