/*
 * Reports a non-null list of selected strings together with a scroll position.
 */
package expert.library;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public interface SelectionListener {

    void onSelected(@NotNull ArrayList<String> selected, int scrollPosition);

}
