package app.expert.video2;

public final class PresenterInjector {
    /**
     * Hands a repository to a ConsultViewModel through its setRepository method.
     */
    public static void injectConfig(ConsultViewModel target, ExpertVideoRepository configImpl) {
    target.setRepository(configImpl);
    }
}
