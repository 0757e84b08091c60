package com.selvedex.wacare.CommonUtility

fun Any?.isNotNull(): Boolean = this != null

fun Any?.isNull(): Boolean = this == null
