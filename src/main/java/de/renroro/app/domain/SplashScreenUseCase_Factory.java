/*
 * Supplies SplashScreenUseCase objects built from three dependencies: a networker, the app API and
 * the repository. The factory keeps one provider for each, and get() queries them in constructor
 * order before delegating to newInstance. The argument order here must match the
 * SplashScreenUseCase constructor.
 */
package de.renroro.app.domain;

import dagger.internal.Factory;

import de.renroro.app.data.IRenroroRepository;
import de.renroro.app.networking.INetworker;
import de.renroro.app.networking.api.AppApi;

import javax.inject.Provider;

public final class SplashScreenUseCase_Factory implements Factory<SplashScreenUseCase> {
  private final Provider<INetworker> networkerProvider;

  private final Provider<AppApi> appApiProvider;

  private final Provider<IRenroroRepository> renroroRepositoryProvider;

  public SplashScreenUseCase_Factory(Provider<INetworker> networkerProvider,
      Provider<AppApi> appApiProvider,
      Provider<IRenroroRepository> renroroRepositoryProvider) {
    this.networkerProvider = networkerProvider;
    this.appApiProvider = appApiProvider;
    this.renroroRepositoryProvider = renroroRepositoryProvider;
  }

  @Override
  public SplashScreenUseCase get() {
    // Each get() call asks all three providers again, so a new use case is built per call, and
    // whether the dependencies are shared is left to the providers.
    return newInstance(networkerProvider.get(), appApiProvider.get(), renroroRepositoryProvider.get());
  }

  public static SplashScreenUseCase_Factory create(Provider<INetworker> networkerProvider,
      Provider<AppApi> appApiProvider,
      Provider<IRenroroRepository> renroroRepositoryProvider) {
    return new SplashScreenUseCase_Factory(networkerProvider, appApiProvider, renroroRepositoryProvider);
  }

  public static SplashScreenUseCase newInstance(INetworker networker, AppApi appApi,
      IRenroroRepository renroroRepository) {
    return new SplashScreenUseCase(networker, appApi, renroroRepository);
  }
}
