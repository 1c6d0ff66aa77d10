/*
 * Supplies RatingUseCase instances: get pulls a networker, an account API and an account use case
 * from three providers and hands them to newInstance in that fixed order, producing a new use case
 * on each call with nothing cached here.
 */
package de.renroro.app.feature.rating.domain;

import dagger.internal.Factory;

import de.renroro.app.domain.IAccountUseCase;
import de.renroro.app.networking.INetworker;
import de.renroro.app.networking.api.AccountApi;

import javax.inject.Provider;

public final class RatingUseCase_Factory implements Factory<RatingUseCase> {
  private final Provider<INetworker> networkerProvider;

  private final Provider<AccountApi> accountApiProvider;

  private final Provider<IAccountUseCase> accountUseCaseProvider;

  public RatingUseCase_Factory(Provider<INetworker> networkerProvider,
      Provider<AccountApi> accountApiProvider, Provider<IAccountUseCase> accountUseCaseProvider) {
    this.networkerProvider = networkerProvider;
    this.accountApiProvider = accountApiProvider;
    this.accountUseCaseProvider = accountUseCaseProvider;
  }

  @Override
  public RatingUseCase get() {
    // Providers are asked left to right, networker first; if one throws, the providers after it
    // are never asked and no use case is built.
    return newInstance(networkerProvider.get(), accountApiProvider.get(), accountUseCaseProvider.get());
  }

  public static RatingUseCase_Factory create(Provider<INetworker> networkerProvider,
      Provider<AccountApi> accountApiProvider, Provider<IAccountUseCase> accountUseCaseProvider) {
    return new RatingUseCase_Factory(networkerProvider, accountApiProvider, accountUseCaseProvider);
  }

  public static RatingUseCase newInstance(INetworker networker, AccountApi accountApi,
      IAccountUseCase accountUseCase) {
    return new RatingUseCase(networker, accountApi, accountUseCase);
  }
}
