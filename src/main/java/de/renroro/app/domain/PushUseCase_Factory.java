/*
 * Builds PushUseCase objects from two providers, a networker and the account API. get() reads both
 * providers, networker first, and hands the results to newInstance, which calls the constructor in
 * that same argument order.
 */
package de.renroro.app.domain;

import dagger.internal.Factory;

import de.renroro.app.networking.INetworker;
import de.renroro.app.networking.api.AccountApi;

import javax.inject.Provider;

public final class PushUseCase_Factory implements Factory<PushUseCase> {
  private final Provider<INetworker> networkerProvider;

  private final Provider<AccountApi> accountApiProvider;

  public PushUseCase_Factory(Provider<INetworker> networkerProvider,
      Provider<AccountApi> accountApiProvider) {
    this.networkerProvider = networkerProvider;
    this.accountApiProvider = accountApiProvider;
  }

  @Override
  public PushUseCase get() {
    return newInstance(networkerProvider.get(), accountApiProvider.get());
  }

  public static PushUseCase_Factory create(Provider<INetworker> networkerProvider,
      Provider<AccountApi> accountApiProvider) {
    return new PushUseCase_Factory(networkerProvider, accountApiProvider);
  }

  /**
   * Static entry point that skips the providers, for callers that already hold both dependencies.
   */
  public static PushUseCase newInstance(INetworker networker, AccountApi accountApi) {
    return new PushUseCase(networker, accountApi);
  }
}
