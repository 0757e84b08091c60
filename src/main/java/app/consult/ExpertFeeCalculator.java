/*
 * Computes a consultation charge as per-session price times session count minus a flat discount,
 * using BigDecimal arithmetic cut to two decimals.
 */
package app.consult;

import android.content.Context;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.jetbrains.annotations.NotNull;

/**
 * 專家諮詢費用計算工具類
 */
public class ExpertFeeCalculator {
    
    /**
     * 計算專家諮詢費用
     * @param context Android上下文，用於空值檢查
     * @param expert 專家對象，包含諮詢價格信息
     * @param times 諮詢次數
     * @param discount 折扣金額
     * @return 計算後的諮詢費用，如果輸入無效則返回0
     */
    public static Double calculateFee(@NotNull Context context, 
                                     @NotNull Expert expert, 
                                     @NotNull int times, 
                                     @NotNull double discount) {
        // Returns 0 instead of computing when the context, expert or count fails the helper's null
        // check.
        if (CommonHelper.isNull(context) || 
            CommonHelper.isNull(expert) || 
            CommonHelper.isNull(times)) {
            return 0d;
        }
        
        // BigDecimal.valueOf uses the double's shortest decimal text, so 0.1 stays 0.1.
        BigDecimal pricePerTime = BigDecimal.valueOf(expert.getConsultPerTimePrice().doubleValue());
        BigDecimal timesDecimal = new BigDecimal(times);
        BigDecimal discountDecimal = BigDecimal.valueOf(discount);
        
        // Example: price 100.5, 3 sessions, discount 50 gives 251.50; DOWN truncates toward zero,
        // so -10.129 becomes -10.12.
        return pricePerTime
                .multiply(timesDecimal)
                .subtract(discountDecimal)
                .setScale(2, RoundingMode.DOWN)
                .doubleValue();
    }
}
