/*
 * Builds UpdateUseCase objects from a networker and the app API, the same two provider types the
 * splash screen factory uses but without the repository. get() reads both providers in order and
 * passes the results to newInstance.
 */
package de.renroro.app.domain;

import dagger.internal.Factory;

import de.renroro.app.networking.INetworker;
import de.renroro.app.networking.api.AppApi;

import javax.inject.Provider;

public final class UpdateUseCase_Factory implements Factory<UpdateUseCase> {
  private final Provider<INetworker> networkerProvider;

  private final Provider<AppApi> appApiProvider;

  public UpdateUseCase_Factory(Provider<INetworker> networkerProvider,
      Provider<AppApi> appApiProvider) {
    this.networkerProvider = networkerProvider;
    this.appApiProvider = appApiProvider;
  }

  @Override
  public UpdateUseCase get() {
    return newInstance(networkerProvider.get(), appApiProvider.get());
  }

  public static UpdateUseCase_Factory create(Provider<INetworker> networkerProvider,
      Provider<AppApi> appApiProvider) {
    return new UpdateUseCase_Factory(networkerProvider, appApiProvider);
  }

  /**
   * Calls the constructor directly with dependencies the caller already has, bypassing the
   * providers.
   */
  public static UpdateUseCase newInstance(INetworker networker, AppApi appApi) {
    return new UpdateUseCase(networker, appApi);
  }
}
