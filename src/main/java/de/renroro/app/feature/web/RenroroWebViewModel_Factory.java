/*
 * Wires the web screen's view model to its collaborators: create or the constructor store one
 * provider per dependency, get resolves them, and newInstance does the actual construction. The
 * argument order in get, in newInstance and in the RenroroWebViewModel constructor must agree
 * position by position, basket use case first and repository last.
 */
package de.renroro.app.feature.web;

import dagger.internal.Factory;

import de.renroro.app.data.IRenroroRepository;
import de.renroro.app.domain.IAccountUseCase;
import de.renroro.app.domain.IBasketUseCase;
import de.renroro.app.domain.IInteractionUseCase;
import de.renroro.app.domain.INavigationUseCase;
import de.renroro.app.domain.IStateUseCase;
import de.renroro.app.feature.rating.domain.IRatingUseCase;

import javax.inject.Provider;

/**
 * Builds a RenroroWebViewModel from seven dependencies. Each get asks every provider again
 * and returns a new view model, sharing nothing between calls.
 */
public final class RenroroWebViewModel_Factory implements Factory<RenroroWebViewModel> {
  /**
   * Each provider field is set once and read only inside get; none is checked for null, so a null
   * provider fails at the first get rather than when the factory is built.
   */
  private final Provider<IBasketUseCase> basketUseCaseProvider;

  private final Provider<IAccountUseCase> accountUseCaseProvider;

  private final Provider<IStateUseCase> stateUseCaseProvider;

  private final Provider<INavigationUseCase> navigationUseCaseProvider;

  private final Provider<IInteractionUseCase> interactionUseCaseProvider;

  private final Provider<IRatingUseCase> ratingUseCaseProvider;

  private final Provider<IRenroroRepository> renroroRepositoryProvider;

  public RenroroWebViewModel_Factory(Provider<IBasketUseCase> basketUseCaseProvider,
      Provider<IAccountUseCase> accountUseCaseProvider,
      Provider<IStateUseCase> stateUseCaseProvider,
      Provider<INavigationUseCase> navigationUseCaseProvider,
      Provider<IInteractionUseCase> interactionUseCaseProvider,
      Provider<IRatingUseCase> ratingUseCaseProvider,
      Provider<IRenroroRepository> renroroRepositoryProvider) {
    this.basketUseCaseProvider = basketUseCaseProvider;
    this.accountUseCaseProvider = accountUseCaseProvider;
    this.stateUseCaseProvider = stateUseCaseProvider;
    this.navigationUseCaseProvider = navigationUseCaseProvider;
    this.interactionUseCaseProvider = interactionUseCaseProvider;
    this.ratingUseCaseProvider = ratingUseCaseProvider;
    this.renroroRepositoryProvider = renroroRepositoryProvider;
  }

  @Override
  public RenroroWebViewModel get() {
    // Dependencies are resolved in parameter order, basket first and repository last; if any
    // provider throws, the ones before it have already been asked and no view model is built.
    return newInstance(basketUseCaseProvider.get(), accountUseCaseProvider.get(), stateUseCaseProvider.get(), navigationUseCaseProvider.get(), interactionUseCaseProvider.get(), ratingUseCaseProvider.get(), renroroRepositoryProvider.get());
  }

  /**
   * Does exactly what the constructor does, with no caching or checks, so either way of obtaining
   * a factory behaves the same.
   */
  public static RenroroWebViewModel_Factory create(
      Provider<IBasketUseCase> basketUseCaseProvider,
      Provider<IAccountUseCase> accountUseCaseProvider,
      Provider<IStateUseCase> stateUseCaseProvider,
      Provider<INavigationUseCase> navigationUseCaseProvider,
      Provider<IInteractionUseCase> interactionUseCaseProvider,
      Provider<IRatingUseCase> ratingUseCaseProvider,
      Provider<IRenroroRepository> renroroRepositoryProvider) {
    return new RenroroWebViewModel_Factory(basketUseCaseProvider, accountUseCaseProvider, stateUseCaseProvider, navigationUseCaseProvider, interactionUseCaseProvider, ratingUseCaseProvider, renroroRepositoryProvider);
  }

  /**
   * Constructs the view model from dependencies that are already resolved, for use without any
   * providers, for example in a test that passes its own use cases; get calls this as well.
   */
  public static RenroroWebViewModel newInstance(IBasketUseCase basketUseCase,
      IAccountUseCase accountUseCase, IStateUseCase stateUseCase,
      INavigationUseCase navigationUseCase, IInteractionUseCase interactionUseCase,
      IRatingUseCase ratingUseCase, IRenroroRepository renroroRepository) {
    return new RenroroWebViewModel(basketUseCase, accountUseCase, stateUseCase, navigationUseCase, interactionUseCase, ratingUseCase, renroroRepository);
  }
}
