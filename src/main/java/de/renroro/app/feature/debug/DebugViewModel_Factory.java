/*
 * Builds DebugViewModel objects for Hilt's view-model map. On each get() it takes the concrete
 * PushUseCase from its provider and hands it to the constructor via newInstance.
 */
package de.renroro.app.feature.debug;

import dagger.internal.Factory;

import de.renroro.app.domain.PushUseCase;

import javax.inject.Provider;

public final class DebugViewModel_Factory implements Factory<DebugViewModel> {
  /**
   * Typed to the concrete PushUseCase, not the IPushUseCase interface that the push settings
   * factory uses.
   */
  private final Provider<PushUseCase> pushUseCaseProvider;

  public DebugViewModel_Factory(Provider<PushUseCase> pushUseCaseProvider) {
    this.pushUseCaseProvider = pushUseCaseProvider;
  }

  @Override
  public DebugViewModel get() {
    return newInstance(pushUseCaseProvider.get());
  }

  public static DebugViewModel_Factory create(Provider<PushUseCase> pushUseCaseProvider) {
    return new DebugViewModel_Factory(pushUseCaseProvider);
  }

  public static DebugViewModel newInstance(PushUseCase pushUseCase) {
    return new DebugViewModel(pushUseCase);
  }
}
