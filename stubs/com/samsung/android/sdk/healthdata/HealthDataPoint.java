// Stand-in for the Samsung Health Data SDK's HealthDataPoint, which no registry serves.
package com.samsung.android.sdk.healthdata;

public class HealthDataPoint extends HealthData {
}
