/*
 * Gson-mapped, serializable bean holding a list of ReVisitModel records plus paging information.
 */
package com.selvedex.wacare.Family.FamilyRevisit.RevisitModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selvedex.wacare.Home.Model.HomeNewsModelV2;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/*
 * 複診紀錄 Json Model 
 */

public @Data class ReVisitListModel implements Serializable {

	@SerializedName("data")
	@Expose
	private List<ReVisitModel> data = null;
	/**
	 * The paging type is the nested Paging class of HomeNewsModelV2, not one defined in this
	 * package.
	 */
	@SerializedName("paging")
	@Expose
	private HomeNewsModelV2.Paging paging = null;


}
