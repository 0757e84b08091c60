/*
 * Supplies ExpertVideoListSource objects. The static create and the instance get both return a new
 * object on each call, while getInstance returns one shared factory.
 */
package expert.library;

import inject.Factory;

public final class ExpertVideoListSourceFactory implements Factory<ExpertVideoListSource> {
    private final static ExpertVideoListSourceFactory INSTANCE = new ExpertVideoListSourceFactory();

    public static ExpertVideoListSourceFactory getInstance() {
        return INSTANCE;
    }

    public static ExpertVideoListSource create() {
        return new ExpertVideoListSource();
    }

    @Override
    public ExpertVideoListSource get() {
        return create();
    }
}
