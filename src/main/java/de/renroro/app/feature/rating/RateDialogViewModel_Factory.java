/*
 * Supplies RateDialogViewModel instances to Dagger: get pulls one IRatingUseCase from the held
 * provider and passes it to newInstance, so each call yields a fresh view model.
 */
package de.renroro.app.feature.rating;

import dagger.internal.Factory;

import de.renroro.app.feature.rating.domain.IRatingUseCase;

import javax.inject.Provider;

public final class RateDialogViewModel_Factory implements Factory<RateDialogViewModel> {
  private final Provider<IRatingUseCase> ratingUseCaseProvider;

  public RateDialogViewModel_Factory(Provider<IRatingUseCase> ratingUseCaseProvider) {
    this.ratingUseCaseProvider = ratingUseCaseProvider;
  }

  @Override
  public RateDialogViewModel get() {
    return newInstance(ratingUseCaseProvider.get());
  }

  public static RateDialogViewModel_Factory create(
      Provider<IRatingUseCase> ratingUseCaseProvider) {
    return new RateDialogViewModel_Factory(ratingUseCaseProvider);
  }

  /**
   * Builds the view model from a use case the caller already holds, with no provider involved; get
   * also goes through here, so both paths construct it the same way.
   */
  public static RateDialogViewModel newInstance(IRatingUseCase ratingUseCase) {
    return new RateDialogViewModel(ratingUseCase);
  }
}
