/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.selvedex.wacare.Expert.expertDetail;

public final class ExpertDetailPlaceholder {

}
