/*
 * Maps a JSON object whose "data" key holds an array into a list of TorviZo entries. Each entry
 * carries a date-time string, a level string and a count of seconds. The outer equals and hashCode
 * delegate to the list, which compares and hashes the entries with TorviZo's own methods, element
 * by element in list order.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SleepMinuteModel implements Serializable {
	/**
	 * Starts as an empty list, but setTorviZo or a JSON "data": null can replace it with null, and
	 * equals, hashCode and toString all accept that.
	 */
	@Expose
	@SerializedName("data")
	public ArrayList<TorviZo> torviZo = new ArrayList<>();

	public class TorviZo implements Serializable {
		@Expose
		@SerializedName("SleepDateTime")
		private String SleepDateTime;

		@Expose
		@SerializedName("SleepLevel")
		private String SleepLevel;

		/**
		 * This is a primitive int with no initializer, so a JSON entry without "SleepSeconds"
		 * leaves it at 0. equals cannot tell that case apart from an explicit 0.
		 */
		@Expose
		@SerializedName("SleepSeconds")
		private int SleepSeconds;

		protected boolean canEqual(Object other) {
			return other instanceof TorviZo;
		}

		public boolean equals(Object o) {
			if (o == this) return true;
			if (!(o instanceof TorviZo)) return false;
			TorviZo other = (TorviZo)o;
			if (!other.canEqual(this)) return false;
			Object this$SleepDateTime = getSleepDateTime(), other$SleepDateTime = other.getSleepDateTime();
			if ((this$SleepDateTime == null) ? (other$SleepDateTime != null) : !this$SleepDateTime.equals(other$SleepDateTime)) return false;
			Object this$SleepLevel = getSleepLevel(), other$SleepLevel = other.getSleepLevel();
			return ((this$SleepLevel == null) ? (other$SleepLevel != null) : !this$SleepLevel.equals(other$SleepLevel)) ? false : (!(getSleepSeconds() != other.getSleepSeconds()));
		}

		public String getSleepDateTime() {
			return this.SleepDateTime;
		}

		public String getSleepLevel() {
			return this.SleepLevel;
		}

		public int getSleepSeconds() {
			return this.SleepSeconds;
		}

		public int hashCode() {
			int result = 1;
			Object $SleepDateTime = getSleepDateTime();
			result = result * 59 + (($SleepDateTime == null) ? 43 : $SleepDateTime.hashCode());
			Object $SleepLevel = getSleepLevel();
			result = result * 59 + (($SleepLevel == null) ? 43 : $SleepLevel.hashCode());
			// The seconds are added as their own int value, while the two strings go through the
			// multiply-by-59 step with 43 for null. Example: a null date, a null level and 30
			// seconds give 102, then 6061, then 6061*59+30 = 357629.
			return result * 59 + getSleepSeconds();
		}

		public void setSleepDateTime(String SleepDateTime) {
			this.SleepDateTime = SleepDateTime;
		}

		public void setSleepLevel(String SleepLevel) {
			this.SleepLevel = SleepLevel;
		}

		public void setSleepSeconds(int SleepSeconds) {
			this.SleepSeconds = SleepSeconds;
		}

		public String toString() {
			return "SleepMinuteModel.TorviZo(SleepDateTime=" + getSleepDateTime() + ", SleepLevel=" + getSleepLevel() + ", SleepSeconds=" + getSleepSeconds() + ")";
		}
	}

	protected boolean canEqual(Object other) {
		return other instanceof SleepMinuteModel;
	}

	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof SleepMinuteModel)) return false;
		SleepMinuteModel other = (SleepMinuteModel)o;
		if (!other.canEqual(this)) return false;
		Object this$torviZo = getTorviZo(), other$torviZo = other.getTorviZo();
		return !((this$torviZo == null) ? (other$torviZo != null) : !this$torviZo.equals(other$torviZo));
	}

	/**
	 * Returns the live list, so adding or removing entries through it changes this object's equals
	 * and hashCode.
	 */
	public ArrayList<TorviZo> getTorviZo() {
		return this.torviZo;
	}

	public int hashCode() {
		int result = 1;
		Object $torviZo = getTorviZo();
		return result * 59 + (($torviZo == null) ? 43 : $torviZo.hashCode());
	}

	public void setTorviZo(ArrayList<TorviZo> torviZo) {
		this.torviZo = torviZo;
	}

	public String toString() {
		return "SleepMinuteModel(torviZo=" + getTorviZo() + ")";
	}
}
