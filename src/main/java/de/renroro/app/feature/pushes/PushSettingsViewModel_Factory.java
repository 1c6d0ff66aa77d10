/*
 * Builds PushSettingsViewModel objects. On each get() it pulls an IPushUseCase from its provider
 * and passes it through newInstance to the constructor.
 */
package de.renroro.app.feature.pushes;

import dagger.internal.Factory;

import de.renroro.app.domain.IPushUseCase;

import javax.inject.Provider;

public final class PushSettingsViewModel_Factory implements Factory<PushSettingsViewModel> {
  /**
   * Holds the interface type, so the view model receives whichever implementation the graph binds
   * to IPushUseCase.
   */
  private final Provider<IPushUseCase> pushUseCaseProvider;

  public PushSettingsViewModel_Factory(Provider<IPushUseCase> pushUseCaseProvider) {
    this.pushUseCaseProvider = pushUseCaseProvider;
  }

  @Override
  public PushSettingsViewModel get() {
    return newInstance(pushUseCaseProvider.get());
  }

  public static PushSettingsViewModel_Factory create(
      Provider<IPushUseCase> pushUseCaseProvider) {
    return new PushSettingsViewModel_Factory(pushUseCaseProvider);
  }

  public static PushSettingsViewModel newInstance(IPushUseCase pushUseCase) {
    return new PushSettingsViewModel(pushUseCase);
  }
}
