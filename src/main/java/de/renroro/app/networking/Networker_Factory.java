/*
 * Assembles a Networker from two Moshi JSON adapters, one for ErrorResponse and one for
 * WebshopErrorResponse, plus a connectivity dependency. get resolves all three providers and
 * passes them to newInstance, returning a new Networker on each call. The connectivity dependency
 * is requested as IConnectivity rather than as the Connectivity type that Connectivity_Factory
 * builds.
 */
package de.renroro.app.networking;

import com.squareup.moshi.JsonAdapter;

import dagger.internal.Factory;

import de.renroro.app.model.networking.ErrorResponse;
import de.renroro.app.model.networking.WebshopErrorResponse;

import javax.inject.Provider;

public final class Networker_Factory implements Factory<Networker> {
  private final Provider<JsonAdapter<ErrorResponse>> errorResponseAdapterProvider;

  private final Provider<JsonAdapter<WebshopErrorResponse>> webshopErrorResponseAdapterProvider;

  private final Provider<IConnectivity> connectivityProvider;

  public Networker_Factory(Provider<JsonAdapter<ErrorResponse>> errorResponseAdapterProvider,
      Provider<JsonAdapter<WebshopErrorResponse>> webshopErrorResponseAdapterProvider,
      Provider<IConnectivity> connectivityProvider) {
    this.errorResponseAdapterProvider = errorResponseAdapterProvider;
    this.webshopErrorResponseAdapterProvider = webshopErrorResponseAdapterProvider;
    this.connectivityProvider = connectivityProvider;
  }

  @Override
  public Networker get() {
    // Providers are read in constructor order: error adapter, then webshop adapter, then
    // connectivity. The two adapters differ only in their type argument, yet the compiler still
    // rejects passing them swapped.
    return newInstance(errorResponseAdapterProvider.get(), webshopErrorResponseAdapterProvider.get(), connectivityProvider.get());
  }

  public static Networker_Factory create(
      Provider<JsonAdapter<ErrorResponse>> errorResponseAdapterProvider,
      Provider<JsonAdapter<WebshopErrorResponse>> webshopErrorResponseAdapterProvider,
      Provider<IConnectivity> connectivityProvider) {
    return new Networker_Factory(errorResponseAdapterProvider, webshopErrorResponseAdapterProvider, connectivityProvider);
  }

  public static Networker newInstance(JsonAdapter<ErrorResponse> errorResponseAdapter,
      JsonAdapter<WebshopErrorResponse> webshopErrorResponseAdapter,
      IConnectivity connectivity) {
    return new Networker(errorResponseAdapter, webshopErrorResponseAdapter, connectivity);
  }
}
