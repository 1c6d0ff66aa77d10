/*
 * Produces NavigationUseCase objects, which need no dependencies. The factory therefore holds no
 * state, and create() returns the single instance kept in InstanceHolder.
 */
package de.renroro.app.domain;

import dagger.internal.Factory;

public final class NavigationUseCase_Factory implements Factory<NavigationUseCase> {
  @Override
  public NavigationUseCase get() {
    return newInstance();
  }

  public static NavigationUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NavigationUseCase newInstance() {
    return new NavigationUseCase();
  }

  private static final class InstanceHolder {
    private static final NavigationUseCase_Factory INSTANCE = new NavigationUseCase_Factory();
  }
}
