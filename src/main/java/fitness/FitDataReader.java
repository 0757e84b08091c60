/*
 * Reads Google Fit history and copies it into the app's own bean model. readHistory builds an
 * aggregate request for steps, calories, distance and heart points over a time range. It sends the
 * request through the history client of the last signed-in Google account and returns a Task that
 * has not yet finished. Once that Task succeeds, the caller passes its DataReadResponse to
 * convertResponse. That method walks the buckets, then their data sets through convertPoints, then
 * the points and fields, filling BucketBean, DatasetBean, PointBean and ValueBean at each level.
 */
package fitness;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;
import com.selvedex.wacare.GoogleFitSDK.Model.BucketBean;
import com.selvedex.wacare.GoogleFitSDK.Model.DatasetBean;
import com.selvedex.wacare.GoogleFitSDK.Model.GoogleFitModel;
import com.selvedex.wacare.GoogleFitSDK.Model.PointBean;
import com.selvedex.wacare.GoogleFitSDK.Model.ValueBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FitDataReader {
    private Context context;

    public FitDataReader(Context context) {
        this.context = context;
    }

    /**
     * startTime and endTime are always read as epoch milliseconds; duration and timeUnit set only
     * the bucket width. For example, a seven-day range with duration 1 and TimeUnit.DAYS is split
     * into day-long buckets.
     */
    private DataReadRequest buildReadRequest(long startTime, long endTime, int duration, TimeUnit timeUnit) {
        // Steps are aggregated from the derived estimated_steps stream published by the Google
        // Play services package, while the other three metrics aggregate from their plain data
        // types.
        DataSource estimatedStepSource = new DataSource.Builder()
                .setDataType(DataType.TYPE_STEP_COUNT_DELTA)
                .setType(DataSource.TYPE_DERIVED)
                .setStreamName("estimated_steps")
                .setAppPackageName("com.google.android.gms")
                .build();

        // enableServerQueries lets the read also draw on data held on Google's servers, not only
        // data on the device.
        return new DataReadRequest.Builder()
                .aggregate(estimatedStepSource, DataType.AGGREGATE_STEP_COUNT_DELTA)
                .aggregate(DataType.TYPE_CALORIES_EXPENDED, DataType.AGGREGATE_CALORIES_EXPENDED)
                .aggregate(DataType.TYPE_DISTANCE_DELTA, DataType.AGGREGATE_DISTANCE_DELTA)
                .aggregate(DataType.TYPE_HEART_POINTS, DataType.AGGREGATE_HEART_POINTS)
                .setTimeRange(startTime, endTime, TimeUnit.MILLISECONDS)
                .bucketByTime(duration, timeUnit)
                .enableServerQueries()
                .build();
    }

    public List<PointBean> convertPoints(DataSet dataSet){
        List<PointBean> points = new ArrayList<>();
        for (DataPoint dp : dataSet.getDataPoints()) {
            List<ValueBean> values = new ArrayList<>();
            ValueBean value;
            PointBean pointBean = new PointBean();
            // Each field of the point's data type gets its own ValueBean with at most one value
            // set, so a point with several fields yields several beans. A field whose name matches
            // no case still adds a bean with nothing set.
            for (Field field : dp.getDataType().getFields()) {
                value = new ValueBean();
                switch (field.getName()){
                    case "steps":
                        value.setSteps(dp.getValue(field).toString());
                        break;
                    case "calories":
                        value.setCalories(dp.getValue(field).toString());
                        break;
                    case "distance":
                        value.setDistance(dp.getValue(field).toString());
                        break;
                    case "intensity":
                        value.setIntensity(dp.getValue(field).toString());
                        break;
                }
                values.add(value);
            }
            pointBean.setStartTimeNanos(dp.getStartTime(TimeUnit.MILLISECONDS));
            pointBean.setEndTimeNanos(dp.getEndTime(TimeUnit.MILLISECONDS));
            // Keeps the aggregate data type name on each point so that consumers can tell steps
            // from calories or distance after conversion.
            pointBean.setDataTypeName(dp.getDataType().getName());
            pointBean.setValue(values);
            points.add(pointBean);
        }
        return points;
    }

    public GoogleFitModel convertResponse(DataReadResponse response){
        GoogleFitModel mResponse = new GoogleFitModel();
        // When the response has no buckets, setBucket is never called, and the model is returned
        // with whatever bucket value a new GoogleFitModel holds.
        if (response.getBuckets().size() > 0 ) {
            List<BucketBean> buckets = new ArrayList<>();
            BucketBean bucket;
            DatasetBean dsb;
            List<DatasetBean> datasets;
            // Buckets keep the order the response gives them. Each bucket gets a fresh data-set
            // list, so points from one time slice never mix into another.
            for (Bucket bucket1:response.getBuckets()){
                bucket = new BucketBean();
                datasets = new ArrayList<>();
                for (DataSet dataSet: bucket1.getDataSets()){
                    dsb = new DatasetBean();
                    dsb.setPoint(convertPoints(dataSet));
                    datasets.add(dsb);
                }
                bucket.setStartTimeMillisX(bucket1.getStartTime(TimeUnit.MILLISECONDS));
                bucket.setEndTimeMillisX(bucket1.getEndTime(TimeUnit.MILLISECONDS));
                bucket.setDataset(datasets);
                buckets.add(bucket);
            }
            mResponse.setBucket(buckets);
        }
        return mResponse;
    }

    /**
     * The returned Task is still pending; hand its result to convertResponse once it succeeds.
     */
    public Task<DataReadResponse> readHistory(long startTime, long endTime, int duration, TimeUnit timeUnit) {
        DataReadRequest mReadRequest = buildReadRequest(startTime, endTime, duration, timeUnit);
        return Fitness
                .getHistoryClient(context, GoogleSignIn.getLastSignedInAccount(context))
                .readData(mReadRequest);
    }

}
