package app.expert5;

import com.google.firebase.database.DatabaseReference;
import com.selvedex.wacare.MainPage.WaCareCore;

import app.expert4.ExpertDao;

import nf.a_2;

import inject.c_2;

/**
 * Stores the three sources and builds a new ExpertRepository on every get call. Nothing is cached
 * between calls.
 */
public final class ExpertRepositoryFactory implements c_2<ExpertRepository> {
    private final a_2<WaCareCore> core;

    private final a_2<ExpertDao> expertStore;

    private final a_2<DatabaseReference> database;

    public ExpertRepositoryFactory(a_2<WaCareCore> core, a_2<ExpertDao> expertStore,
                                   a_2<DatabaseReference> database) {
        this.core = core;
        this.expertStore = expertStore;
        this.database = database;
    }

    @Override
    public ExpertRepository get() {
        return newInstance(core, expertStore, database);
    }

    /**
     * Same as the constructor: the sources are stored and not read until get.
     */
    public static ExpertRepositoryFactory create(a_2<WaCareCore> core,
                                                 a_2<ExpertDao> expertStore, a_2<DatabaseReference> database) {
        return new ExpertRepositoryFactory(core, expertStore, database);
    }

    public static ExpertRepository newInstance(a_2<WaCareCore> core,
                                               a_2<ExpertDao> expertStore, a_2<DatabaseReference> database) {
        // Each source's get is called once per repository built, never in the factory constructor.
        return new ExpertRepository(core.get(), expertStore.get(), database.get());
    }
}
