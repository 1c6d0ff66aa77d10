/*
 * Maps each domain, rating and networking interface to its implementation, so consumers ask for
 * the interface and Hilt supplies the concrete class. Any scoping must come from the
 * implementation classes, as these bindings declare none, and each implementation needs an @Inject
 * constructor for its binding to resolve.
 */
package de.renroro.app.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import de.renroro.app.domain.AccountUseCase
import de.renroro.app.domain.BasketUseCase
import de.renroro.app.domain.IAccountUseCase
import de.renroro.app.domain.IBasketUseCase
import de.renroro.app.domain.IInteractionUseCase
import de.renroro.app.domain.INavigationUseCase
import de.renroro.app.domain.IPushUseCase
import de.renroro.app.domain.ISplashScreenUseCase
import de.renroro.app.domain.IStateUseCase
import de.renroro.app.domain.IUpdateUseCase
import de.renroro.app.domain.InteractionUseCase
import de.renroro.app.domain.NavigationUseCase
import de.renroro.app.domain.PushUseCase
import de.renroro.app.domain.SplashScreenUseCase
import de.renroro.app.domain.StateUseCase
import de.renroro.app.domain.UpdateUseCase
import de.renroro.app.feature.rating.domain.IRatingUseCase
import de.renroro.app.feature.rating.domain.RatingUseCase
import de.renroro.app.networking.Connectivity
import de.renroro.app.networking.IConnectivity
import de.renroro.app.networking.INetworker
import de.renroro.app.networking.Networker

/** Binds each interface to its implementation. */
@Module
@InstallIn(SingletonComponent::class)
abstract class BindingModule {
    /**
     * A binding builds no instance itself; the parameter type must be a subtype of the return type
     * or the graph fails to compile.
     */
    @Binds abstract fun bindAccountUseCase(useCase: AccountUseCase): IAccountUseCase
    @Binds abstract fun bindBasketUseCase(useCase: BasketUseCase): IBasketUseCase
    @Binds abstract fun bindInteractionUseCase(useCase: InteractionUseCase): IInteractionUseCase
    @Binds abstract fun bindNavigationUseCase(useCase: NavigationUseCase): INavigationUseCase
    @Binds abstract fun bindPushUseCase(useCase: PushUseCase): IPushUseCase
    @Binds abstract fun bindSplashScreenUseCase(useCase: SplashScreenUseCase): ISplashScreenUseCase
    @Binds abstract fun bindStateUseCase(useCase: StateUseCase): IStateUseCase
    @Binds abstract fun bindUpdateUseCase(useCase: UpdateUseCase): IUpdateUseCase
    @Binds abstract fun bindRatingUseCase(useCase: RatingUseCase): IRatingUseCase
    /**
     * NetworkerTest skips this binding and builds Networker and Connectivity directly.
     */
    @Binds abstract fun bindNetworker(networker: Networker): INetworker
    /**
     * IConnectivity resolves to the ConnectivityManager-based check in Connectivity.
     */
    @Binds abstract fun bindConnectivity(connectivity: Connectivity): IConnectivity
}
