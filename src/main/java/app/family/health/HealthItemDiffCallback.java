/*
 * Compares two snapshots of HealthItem lists for RecyclerView's DiffUtil. Rows are matched by
 * their health item type, and a row counts as unchanged only when seven displayed fields all
 * match. For a changed row, getChangePayload returns a Bundle holding the new item under
 * "KEY_NEW_DATA", so the adapter can rebind that row from the payload. In the content checks, a
 * null item or a null field is compared as a default value (0, an empty string or an empty list),
 * and a null list reports a size of 0.
 */
package app.family.health;

import android.os.Bundle;

import androidx.recyclerview.widget.DiffUtil;

import com.selvedex.wacare.Family.Model.HealthItem;

import java.util.ArrayList;
import java.util.List;

import util.Optional;

public class HealthItemDiffCallback extends DiffUtil.Callback {
    /**
     * Both lists are kept by reference and read only through the position-based callbacks, so they
     * should not change while DiffUtil is running.
     */
    private final List<HealthItem> oldList;
    private final List<HealthItem> newList;

    public HealthItemDiffCallback(List<HealthItem> oldList, List<HealthItem> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // The positions are the indices DiffUtil passes in, one into each list as given to the
        // constructor.
        HealthItem healthItemOld = oldList.get(oldItemPosition);
        HealthItem healthItemNew = newList.get(newItemPosition);
        // A null item or a null level falls back to 0, so an item with a null health level matches
        // one whose level is 0.
        boolean isHealthLevelSame = Optional.ofNullable(healthItemOld)
                .map(HealthItem::getHealthLevel)
                .orElse(0)
                .equals(Optional.ofNullable(healthItemNew)
                        .map(HealthItem::getHealthLevel)
                        .orElse(0));
        boolean isSameDisplayText = Optional.ofNullable(healthItemOld)
                .map(HealthItem::getHealthItemDisplayText)
                .orElse("")
                .equals(Optional.ofNullable(healthItemNew)
                        .map(HealthItem::getHealthItemDisplayText)
                        .orElse(""));
        // List.equals compares elements pairwise in order, so the same status balls in a different
        // order count as changed; a null list is replaced by an empty list and therefore matches
        // an empty one.
        boolean isStatusBallEquals = Optional.ofNullable(healthItemOld)
                .map(HealthItem::getStatusBallModelList)
                .orElse(new ArrayList<>())
                .equals(Optional.ofNullable(healthItemNew)
                        .map(HealthItem::getStatusBallModelList)
                        .orElse(new ArrayList<>()));
        boolean isHealthValue1 = Optional.ofNullable(healthItemOld)
                .map(HealthItem::getHelathValue1)
                .orElse("")
                .equals(Optional.ofNullable(healthItemNew)
                        .map(HealthItem::getHelathValue1)
                        .orElse(""));
        boolean healthValue2 = Optional.ofNullable(healthItemOld)
                .map(HealthItem::getHelathValue2)
                .orElse("")
                .equals(Optional.ofNullable(healthItemNew)
                        .map(HealthItem::getHelathValue2)
                        .orElse(""));
        boolean isShowType = Optional.ofNullable(healthItemOld)
                .map(HealthItem::getHealthShowType)
                .orElse(0)
                .equals(Optional.ofNullable(healthItemNew)
                        .map(HealthItem::getHealthShowType)
                        .orElse(0));

        // Order is part of the content, so an item whose order value changed is rebound even when
        // every other field matches.
        boolean orderSame = Optional.ofNullable(healthItemOld)
                .map(HealthItem::getOrder)
                .orElse(0)
                .equals(Optional.ofNullable(healthItemNew)
                        .map(HealthItem::getOrder)
                        .orElse(0));

        // A difference in any one of the seven fields makes DiffUtil treat the row as changed and
        // then ask getChangePayload for a payload.
        boolean same = isHealthLevelSame && isSameDisplayText && isStatusBallEquals && isHealthValue1 && healthValue2 && isShowType && orderSame;
        return same;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Identity is the health item type alone, so an item whose type stays the same is treated
        // as the same row, even if it moved, rather than as a removal plus an insertion.
        return oldList.get(oldItemPosition).getHealthItemType().equals(newList.get(newItemPosition).getHealthItemType());
    }

    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        // Repeats the same seven checks as areContentsTheSame; if a field is added to one method,
        // it needs to go into the other as well, or the two will disagree.
        HealthItem healthItemOld = oldList.get(oldItemPosition);
        HealthItem healthItemNew = newList.get(newItemPosition);
        Bundle diff = new Bundle();
        boolean isHealthLevelSame = Optional.ofNullable(healthItemOld)
                .map(HealthItem::getHealthLevel)
                .orElse(0)
                .equals(Optional.ofNullable(healthItemNew)
                        .map(HealthItem::getHealthLevel)
                        .orElse(0));
        boolean isSameDisplayText = Optional.ofNullable(healthItemOld)
                .map(HealthItem::getHealthItemDisplayText)
                .orElse("")
                .equals(Optional.ofNullable(healthItemNew)
                        .map(HealthItem::getHealthItemDisplayText)
                        .orElse(""));
        boolean isStatusBallEquals = Optional.ofNullable(healthItemOld)
                .map(HealthItem::getStatusBallModelList)
                .orElse(new ArrayList<>())
                .equals(Optional.ofNullable(healthItemNew)
                        .map(HealthItem::getStatusBallModelList)
                        .orElse(new ArrayList<>()));
        boolean isHealthValue1 = Optional.ofNullable(healthItemOld)
                .map(HealthItem::getHelathValue1)
                .orElse("")
                .equals(Optional.ofNullable(healthItemNew)
                        .map(HealthItem::getHelathValue1)
                        .orElse(""));
        boolean healthValue2 = Optional.ofNullable(healthItemOld)
                .map(HealthItem::getHelathValue2)
                .orElse("")
                .equals(Optional.ofNullable(healthItemNew)
                        .map(HealthItem::getHelathValue2)
                        .orElse(""));
        boolean isShowType = Optional.ofNullable(healthItemOld)
                .map(HealthItem::getHealthShowType)
                .orElse(0)
                .equals(Optional.ofNullable(healthItemNew)
                        .map(HealthItem::getHealthShowType)
                        .orElse(0));
        boolean orderSame = Optional.ofNullable(healthItemOld)
                .map(HealthItem::getOrder)
                .orElse(0)
                .equals(Optional.ofNullable(healthItemNew)
                        .map(HealthItem::getOrder)
                        .orElse(0));

        boolean same = isHealthLevelSame && isSameDisplayText && isStatusBallEquals && isHealthValue1 && healthValue2 && isShowType && orderSame;
        if (!same) {
            // The whole new item goes into the payload, which requires HealthItem to be
            // Serializable; the receiving adapter has to read the same "KEY_NEW_DATA" key.
            diff.putSerializable("KEY_NEW_DATA", healthItemNew);
        }
        // An empty Bundle is turned into null, and a null payload makes RecyclerView fall back to
        // a full bind of the row.
        if (diff.size() == 0) {
            return null;
        }
        return diff;
    }

    @Override
    public int getNewListSize() {
        // A null list counts as empty, so diffing against a missing snapshot yields only
        // insertions, or only removals for a null new list.
        return newList != null ? newList.size() : 0;
    }

    @Override
    public int getOldListSize() {
        return oldList != null ? oldList.size() : 0;
    }
}
