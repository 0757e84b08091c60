/*
 * Describes one record of seven values: a numeric id, a tag id, an order, a logicalDelete marker,
 * two time strings and a head string, bound to JSON keys by Gson annotations. Only attributeTagId,
 * order and head carry @Expose. A Gson instance built to honour @Expose alone therefore reads and
 * writes just those three. A default Gson handles every field, using the name id for the
 * unannotated one. equals and hashCode take all seven fields into account.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StatusLightAttribute implements Serializable {
	private long id = 0;
	@Expose
	@SerializedName("attributeTagId")
	private String attributeTagId = null;
	@Expose
	@SerializedName("order")
	private Integer order = null;
	@SerializedName("logicalDelete")
	private Integer logicalDelete = null;
	@SerializedName("updateTime")
	private String updateTime = null;
	@SerializedName("createTime")
	private String createTime = null;
	@Expose
	@SerializedName("head")
	private String head = null;

	protected boolean canEqual(Object other) {
		return other instanceof StatusLightAttribute;
	}

	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof StatusLightAttribute)) return false;
		StatusLightAttribute other = (StatusLightAttribute)o;
		if (!other.canEqual(this)) return false;
		// The primitive id is compared first, with !=, before any of the boxed or string fields.
		if (getId() != other.getId()) return false;
		Object this$attributeTagId = getAttributeTagId(), other$attributeTagId = other.getAttributeTagId();
		if ((this$attributeTagId == null) ? (other$attributeTagId != null) : !this$attributeTagId.equals(other$attributeTagId)) return false;
		Object this$order = getOrder(), other$order = other.getOrder();
		if ((this$order == null) ? (other$order != null) : !this$order.equals(other$order)) return false;
		Object this$logicalDelete = getLogicalDelete(), other$logicalDelete = other.getLogicalDelete();
		if ((this$logicalDelete == null) ? (other$logicalDelete != null) : !this$logicalDelete.equals(other$logicalDelete)) return false;
		Object this$updateTime = getUpdateTime(), other$updateTime = other.getUpdateTime();
		if ((this$updateTime == null) ? (other$updateTime != null) : !this$updateTime.equals(other$updateTime)) return false;
		Object this$createTime = getCreateTime(), other$createTime = other.getCreateTime();
		if ((this$createTime == null) ? (other$createTime != null) : !this$createTime.equals(other$createTime)) return false;
		Object this$head = getHead(), other$head = other.getHead();
		return !((this$head == null) ? (other$head != null) : !this$head.equals(other$head));
	}

	public String getAttributeTagId() {
		return this.attributeTagId;
	}

	public String getCreateTime() {
		return this.createTime;
	}

	public String getHead() {
		return this.head;
	}

	public long getId() {
		return this.id;
	}

	public Integer getLogicalDelete() {
		return this.logicalDelete;
	}

	public Integer getOrder() {
		return this.order;
	}

	public String getUpdateTime() {
		return this.updateTime;
	}

	public int hashCode() {
		int result = 1;
		long $id = getId();
		// Folds the 64-bit id into an int by XORing its high 32 bits into its low 32 bits, as
		// Long.hashCode does. Example: id 5 gives 0 ^ 5 = 5, so the result is 1*59+5 = 64. Id -1
		// gives 0xFFFFFFFF00000000 after the XOR, which casts to 0, the same as id 0.
		result = result * 59 + (int)($id >>> 32L ^ $id);
		Object $attributeTagId = getAttributeTagId();
		result = result * 59 + (($attributeTagId == null) ? 43 : $attributeTagId.hashCode());
		Object $order = getOrder();
		result = result * 59 + (($order == null) ? 43 : $order.hashCode());
		Object $logicalDelete = getLogicalDelete();
		result = result * 59 + (($logicalDelete == null) ? 43 : $logicalDelete.hashCode());
		Object $updateTime = getUpdateTime();
		result = result * 59 + (($updateTime == null) ? 43 : $updateTime.hashCode());
		Object $createTime = getCreateTime();
		result = result * 59 + (($createTime == null) ? 43 : $createTime.hashCode());
		Object $head = getHead();
		return result * 59 + (($head == null) ? 43 : $head.hashCode());
	}

	public void setAttributeTagId(String attributeTagId) {
		this.attributeTagId = attributeTagId;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setLogicalDelete(Integer logicalDelete) {
		this.logicalDelete = logicalDelete;
	}

	public void setOrder(Integer order) {
		this.order = order;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String toString() {
		return "StatusLightAttribute(id=" + getId() + ", attributeTagId=" + getAttributeTagId() + ", order=" + getOrder() + ", logicalDelete=" + getLogicalDelete() + ", updateTime=" + getUpdateTime() + ", createTime=" + getCreateTime() + ", head=" + getHead() + ")";
	}
}
