/*
 * Turns a NotifyKeyModel's key list into a String array of values looked up in a map. Each key
 * produces exactly one slot, so positions in the result line up with positions in the key list.
 * The isOther flag selects the keys-from-other or keys-from-me list, and both append helpers
 * convert values the same way.
 */
package app.chat;

import com.selvedex.wacare.ChatRooms.Model.NotifyKeyModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stream.ListStream;

public class NotifyKeyValues {
    /**
     * Always appends exactly one entry. A Double becomes its Double.toString form (3.0 gives
     * "3.0"), a String is added unchanged, and anything else or a missing key adds an empty
     * string.
     */
    private static void appendOtherValue(final Map keyValues, final List valueList, final String key) {
        final Object ob = keyValues.get(key);
        if (ob != null) {
            String value;
            if (ob instanceof Double) {
                value = Double.toString((Double) ob);
                valueList.add(value);
                return;
            }
            if (ob instanceof String) {
                value = (String) ob;
                valueList.add(value);
                return;
            }
        }
        valueList.add("");
    }

    private static void appendMyValue(final Map keyValues, final List valueList, final String key) {
        final Object ob = keyValues.get(key);
        if (ob != null) {
            String value;
            if (ob instanceof Double) {
                value = Double.toString((Double) ob);
                valueList.add(value);
                return;
            }
            if (ob instanceof String) {
                value = (String) ob;
                valueList.add(value);
                return;
            }
        }
        valueList.add("");
    }

    // Missing values and values of other types become empty strings.
    public Object[] buildKeyValues(
            final boolean isOther,
            final Map<String, Object> keyValues,
            final NotifyKeyModel notifyKey) {
        final List<String> valueList = new ArrayList<>();

        if (isOther) {
            ListStream.of(notifyKey.getKeyListFromOther())
                    .forEach(otherKey -> appendOtherValue(keyValues, valueList, otherKey));
        } else {
            ListStream.of(notifyKey.getKeyListFromMe())
                    .forEach(mineKey -> appendMyValue(keyValues, valueList, mineKey));
        }

        // The array length equals the chosen key list's length; an empty key list yields an empty
        // array.
        return valueList.toArray(new String[valueList.size()]);
    }
}
