/*
 * Builds AccountUseCase objects for Dagger. The factory keeps a provider of the push use case. On
 * each get() it pulls one push use case from that provider and passes it through newInstance to
 * the AccountUseCase constructor.
 */
package de.renroro.app.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountUseCase_Factory implements Factory<AccountUseCase> {
  private final Provider<IPushUseCase> pushUseCaseProvider;

  public AccountUseCase_Factory(Provider<IPushUseCase> pushUseCaseProvider) {
    this.pushUseCaseProvider = pushUseCaseProvider;
  }

  @Override
  public AccountUseCase get() {
    return newInstance(pushUseCaseProvider.get());
  }

  public static AccountUseCase_Factory create(Provider<IPushUseCase> pushUseCaseProvider) {
    return new AccountUseCase_Factory(pushUseCaseProvider);
  }

  public static AccountUseCase newInstance(IPushUseCase pushUseCase) {
    return new AccountUseCase(pushUseCase);
  }
}
