package com.selvedex.wacare.CommonUtility;

/** A missing value or failed step, tagged with the start-up event or code that describes it. */
public class WaCareNullPointerException extends NullPointerException {
    private final WaCareInitEvent initErrorObj;

    public WaCareNullPointerException(WaCareInitEvent initErrorObj) {
        super(initErrorObj == null ? null : initErrorObj.name());
        this.initErrorObj = initErrorObj;
    }

    public WaCareNullPointerException(ExceptionCode exceptionCode) {
        super(exceptionCode == null ? null : exceptionCode.name());
        this.initErrorObj = null;
    }

    public WaCareInitEvent getInitErrorObj() {
        return initErrorObj;
    }
}
