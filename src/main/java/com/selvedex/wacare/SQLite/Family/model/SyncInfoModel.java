/*
 * Holds one sync record (record id, sync id, name, finished flag and date-time text) as a mutable
 * bean with value equality. The fields start as 0, empty strings and false, so a fresh instance
 * has no nulls until a setter stores one. equals and hashCode use the same five fields in the same
 * order, so equal objects always hash alike. canEqual is checked from the other side inside
 * equals, so subclasses can opt out of equality with this type.
 */
package com.selvedex.wacare.SQLite.Family.model;

public class SyncInfoModel {

    /**
     * Part of equality and hashing even though only a setter exposes it.
     */
    private long recordId = 0L;

    private String syncDateTime = "";
    private String syncId = "";

    /**
     * Boxed Boolean, so setSyncFinished(null) is accepted and equals and hashCode treat null
     * explicitly.
     */
    private Boolean syncFinished = false;

    private String syncName = "";

    public String getSyncDateTime() {
        return this.syncDateTime;
    }

    public String getSyncId() {
        return this.syncId;
    }

    public Boolean getSyncFinished() {
        return this.syncFinished;
    }

    public String getSyncName() {
        return this.syncName;
    }

    /**
     * equals calls this on the other object, so a subclass that narrows canEqual is unequal to a
     * plain SyncInfoModel whichever side equals is called on, which keeps equals symmetric.
     */
    protected boolean canEqual(Object paramObject) {
        return paramObject instanceof SyncInfoModel;
    }

    public boolean equals(Object paramObject) {
        if (paramObject == this)
            return true;
        if (!(paramObject instanceof SyncInfoModel))
            return false;
        SyncInfoModel syncInfoDAOModel = (SyncInfoModel) paramObject;
        if (!syncInfoDAOModel.canEqual(this))
            return false;
        if (this.recordId != syncInfoDAOModel.recordId)
            return false;
        String str = this.syncId;
        String str1 = syncInfoDAOModel.syncId;
        // Null-safe string check: two nulls match, null against a value does not, otherwise
        // String.equals decides.
        if ((str == null) ? (str1 != null) : !str.equals(str1))
            return false;
        str = this.syncName;
        str1 = syncInfoDAOModel.syncName;
        if ((str == null) ? (str1 != null) : !str.equals(str1))
            return false;
        Boolean bool1 = this.syncFinished;
        Boolean bool2 = syncInfoDAOModel.syncFinished;
        if ((bool1 == null) ? (bool2 != null) : !bool1.equals(bool2))
            return false;
        str = this.syncDateTime;
        str1 = syncInfoDAOModel.syncDateTime;
        return !((str == null) ? (str1 != null) : !str.equals(str1));
    }

    public void setRecordId(long paramLong) {
        this.recordId = paramLong;
    }

    public void setSyncDateTime(String paramString) {
        this.syncDateTime = paramString;
    }

    public void setSyncId(String paramString) {
        this.syncId = paramString;
    }

    public void setSyncFinished(Boolean paramBoolean) {
        this.syncFinished = paramBoolean;
    }

    public void setSyncName(String paramString) {
        this.syncName = paramString;
    }

    public int hashCode() {
        long l = this.recordId;
        String str = this.syncId;
        // The long is folded to an int by XOR-ing its high and low 32 bits, and each later field
        // is mixed in as i*59 plus its hash, with 43 standing for null. Example with defaults (0,
        // "", "", false, ""): (0+59)*59+0=3481, then 205379, then +1237 for Boolean.FALSE gives
        // 12118598, and the final step gives 714997282.
        int i = ((int)(l ^ l >>> 32L) + 59) * 59 + ((str == null) ? 43 : str.hashCode());
        str = this.syncName;
        i = i * 59 + ((str == null) ? 43 : str.hashCode());
        Boolean bool = this.syncFinished;
        i = i * 59 + ((bool == null) ? 43 : bool.hashCode());
        str = this.syncDateTime;
        return i * 59 + ((str != null) ? str.hashCode() : 43);
    }

    public String toString() {
        // The labels (SyncInfoDAOModel, id, syncID, syncIsFinished) differ from the class and
        // field names, so log searches must use these labels.
        return "SyncInfoDAOModel(id=" + this.recordId + ", syncID=" + this.syncId + ", syncName=" + this.syncName + ", syncIsFinished=" + this.syncFinished + ", syncDateTime=" + this.syncDateTime + ")";
    }
}
