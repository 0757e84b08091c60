// Stand-in for the Samsung Health Data SDK's HealthData, which no registry serves: one record's values.
package com.samsung.android.sdk.healthdata;

import android.content.ContentValues;

public class HealthData {
    private final ContentValues values = new ContentValues();

    public ContentValues getContentValues() {
        return values;
    }
}
