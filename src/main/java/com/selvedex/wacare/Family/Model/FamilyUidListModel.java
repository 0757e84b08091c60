/*
 * Bundles stored family-friend records with a separate list of uid strings. Both start empty, and
 * this class doesn't keep them in step.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class FamilyUidListModel implements Serializable {

    @Expose
    private List<FamilyFriend> familyProfileList = new ArrayList<>();

    @Expose
    private ArrayList<String> familyUidList = new ArrayList<>();
}
