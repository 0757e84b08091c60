/*
 * Singleton factory whose get() delegates to the static create(), so every call on either path
 * returns a new, unshared ForumTopicRepository.
 */
package app.forum;

import inject.Factory;

public final class ForumRepositoryFactory implements Factory<ForumTopicRepository> {
    private static final ForumRepositoryFactory INSTANCE = new ForumRepositoryFactory();

    public static ForumRepositoryFactory getInstance() {
        return INSTANCE;
    }

    public static ForumTopicRepository create() {
        return new ForumTopicRepository();
    }

    @Override
    public ForumTopicRepository get() {
        return create();
    }
}
