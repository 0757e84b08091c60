/*
 * Callback interface that receives a possibly null AiBpResult.
 */
package aibp;

import org.jetbrains.annotations.Nullable;

public  interface DataListener {
     void onData(@Nullable AiBpResult result);
}
