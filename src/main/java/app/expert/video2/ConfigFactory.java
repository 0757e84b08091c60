/*
 * Supplies ExpertVideoRepository objects through a shared singleton factory. Both the static
 * create and the instance get build a new repository on every call, so nothing is cached.
 */
package app.expert.video2;

import inject.Factory;

public final class ConfigFactory implements Factory<ExpertVideoRepository> {
      private static final ConfigFactory INSTANCE;
      static {
        INSTANCE = new ConfigFactory();
    }
    
      public static ConfigFactory getInstance() {
        return INSTANCE;
    }

      public static ExpertVideoRepository create() {
          return new ExpertVideoRepository();
      }
    

    @Override
    public ExpertVideoRepository get() {
        return ConfigFactory.create();
    }
}
