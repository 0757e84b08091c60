package layout.container;

import androidx.constraintlayout.solver.widgets.ConstraintWidget;
import androidx.constraintlayout.solver.widgets.ConstraintWidgetContainer;
import androidx.constraintlayout.solver.widgets.Helper;

import java.util.Arrays;
import java.util.HashMap;

public class WidgetContainer extends ConstraintWidget implements Helper {
    /**
     * Capacity starts at 4 and doubles when full, so the fifth add grows it to 8. It never
     * shrinks.
     */
    public ConstraintWidget[] widgets = new ConstraintWidget[4];
    public int widgetsCount = 0;

    @Override
    public void add(ConstraintWidget widget) {
        // ignore own additions or null widgets
        if (widget == this || widget == null) {
            return;
        }
        int newSize = widgetsCount + 1;
        if (widgets.length < newSize) {
            // grow the array by doubling its size
            widgets = Arrays.copyOf(widgets, widgets.length * 2);
        }
        widgets[widgetsCount] = widget;
        widgetsCount = widgetsCount + 1;
    }

    @Override
    public void removeAllIds() {
        widgetsCount = 0;
        // Nulling the slots drops references to removed widgets without shrinking the array.
        Arrays.fill(widgets, null);
    }

    @Override
    public void updateConstraints(ConstraintWidgetContainer container) {

    }

    @Override
    public void copy(ConstraintWidget src, HashMap<ConstraintWidget, ConstraintWidget> map) {
        super.copy(src, map);
        // src must be a WidgetContainer. Widgets not found in map come back null, and add
        // skips them.
        WidgetContainer container = (WidgetContainer) src;
        widgetsCount = 0;
        int count = container.widgetsCount;
        for (int i = 0; i < count; i++) {
            add(map.get(container.widgets[i]));
        }
    }


}
