package binder;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.SQLite.Setting.creditCard.data.CreditCardInfo;

/** Which row a card takes in the card list: from its default and activated flags. */
public final class CardTypeMatcher {

    private CardTypeMatcher() {
    }

    /** A default card that is not activated yet: shown as a plain card. */
    public static boolean isUnselectedDefault(CreditCardInfo card) {
        return CommonHelper.booleanOrDefault(card.getIsDefault(), false)
                && !CommonHelper.booleanOrDefault(card.getIsActivated(), false);
    }

    /** An activated card that is not the default one. */
    public static boolean isSelected(boolean unselectedDefault, CreditCardInfo card) {
        return !unselectedDefault && CommonHelper.booleanOrDefault(card.getIsActivated(), false)
                && !CommonHelper.booleanOrDefault(card.getIsDefault(), false);
    }

    /** The activated default card. */
    public static boolean isDefault(boolean unselectedDefault, CreditCardInfo card) {
        return !unselectedDefault && CommonHelper.booleanOrDefault(card.getIsDefault(), false);
    }
}
