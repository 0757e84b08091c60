/*
 * Callback passed to DialogUtils by the data detail dialog; it adds no members.
 */
package com.calvazo.mhbsdk;

import com.calvazo.mhbsdk.util.DialogUtils;

final class DialogCallbackImpl implements DialogUtils.DialogCallback {
}
