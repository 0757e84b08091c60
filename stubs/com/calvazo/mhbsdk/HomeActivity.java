// Stand-in for the health-bank SDK's home screen (not in the tree): the same landing screen as CommonUtils.
package com.calvazo.mhbsdk;

public class HomeActivity extends CommonUtils {
}
