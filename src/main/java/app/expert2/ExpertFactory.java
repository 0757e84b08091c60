/*
 * Supplies ExpertViewModel objects through one shared factory instance, and every get() call
 * builds a new model through newState.
 */
package app.expert2;

import inject.Factory;

public final class ExpertFactory implements Factory<ExpertViewModel> {
    private static final ExpertFactory instance = new ExpertFactory();

    public static ExpertFactory getInstance() {
        return instance;
    }

    public static ExpertViewModel newState() {
        return new ExpertViewModel();
    }

    @Override
    public ExpertViewModel get() {
        return newState();
    }
}
