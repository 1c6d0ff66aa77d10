/*
 * Creates BasketUseCase objects, which have no dependencies. create() returns one shared factory
 * from a lazily loaded holder class, while get() still builds a new use case on every call.
 */
package de.renroro.app.domain;

import dagger.internal.Factory;

public final class BasketUseCase_Factory implements Factory<BasketUseCase> {
  @Override
  public BasketUseCase get() {
    return newInstance();
  }

  public static BasketUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BasketUseCase newInstance() {
    return new BasketUseCase();
  }

  private static final class InstanceHolder {
    private static final BasketUseCase_Factory INSTANCE = new BasketUseCase_Factory();
  }
}
