/*
 * Hands out Connectivity objects built around a Context taken from the provider on every get, so
 * each call constructs a new Connectivity; newInstance does the same with a Context the caller
 * already holds.
 */
package de.renroro.app.networking;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Connectivity_Factory implements Factory<Connectivity> {
  private final Provider<Context> contextProvider;

  public Connectivity_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Connectivity get() {
    return newInstance(contextProvider.get());
  }

  public static Connectivity_Factory create(Provider<Context> contextProvider) {
    return new Connectivity_Factory(contextProvider);
  }

  public static Connectivity newInstance(Context context) {
    return new Connectivity(context);
  }
}
