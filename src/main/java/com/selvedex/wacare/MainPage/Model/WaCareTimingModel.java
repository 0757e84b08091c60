/*
 * Serializable timing settings with Lombok accessors: two millisecond spans and a float range with
 * start and end points.
 */
package com.selvedex.wacare.MainPage.Model;

import java.io.Serializable;

import lombok.Data;

@Data
public class WaCareTimingModel implements Serializable {
        /**
         * Both spans are 8 × 3,600,000 = 28,800,000 ms.
         */
        private long TWMillSecond = 8 * (60 * 60 * 1000);
        private long SMSWaitMillSecond = 8 * (60 * 60 * 1000);

        //上下顯示幾秒 ( 最多60秒~0秒 )

           private float mSeriesMax =  60f;
           private float mSeriesMin =  0f;
           private float mSeriesInit =  0f;
           private float mSeriesEnd =  60f;

}
