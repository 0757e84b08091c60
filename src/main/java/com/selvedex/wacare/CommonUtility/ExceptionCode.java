package com.selvedex.wacare.CommonUtility;

/** Codes for the app's own failures, carried by WaCareNullPointerException. */
public enum ExceptionCode {
    NULL_POINTER_EXCEPTION,
    NULL_POINTER_FROM_TRANSACTION_DAO,
    EXPERT_INCOMPLETE_INFO,
    EXPERTISE_EMPTY_LIST,
    CREDIT_CARD_BINDING_FAIL
}
