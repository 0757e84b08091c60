/*
 * An empty class with no fields or methods, named as the target of
 * QAArticleViewHolder_ViewBinding.
 */
package com.selvedex.wacare.Expert.viewHolder;

public class QAArticleViewHolder {
}
