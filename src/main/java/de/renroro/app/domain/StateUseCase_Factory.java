/*
 * Creates StateUseCase objects around Android's ConnectivityManager, which the stored provider
 * supplies when get() is called.
 */
package de.renroro.app.domain;

import android.net.ConnectivityManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StateUseCase_Factory implements Factory<StateUseCase> {
  private final Provider<ConnectivityManager> connectivityManagerProvider;

  public StateUseCase_Factory(Provider<ConnectivityManager> connectivityManagerProvider) {
    this.connectivityManagerProvider = connectivityManagerProvider;
  }

  @Override
  public StateUseCase get() {
    return newInstance(connectivityManagerProvider.get());
  }

  /**
   * Wraps the provider in a new factory on each call. Unlike the dependency-free factories, there
   * is no shared instance, because each factory holds its own provider.
   */
  public static StateUseCase_Factory create(
      Provider<ConnectivityManager> connectivityManagerProvider) {
    return new StateUseCase_Factory(connectivityManagerProvider);
  }

  public static StateUseCase newInstance(ConnectivityManager connectivityManager) {
    return new StateUseCase(connectivityManager);
  }
}
