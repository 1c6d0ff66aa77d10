/*
 * Makes RenroroWebViewModel findable by Hilt: KeyModule adds its class-name string to the key set
 * held in the activity-retained component, and BindsModule puts the view model into the view-model
 * map under that same string, typed as a plain ViewModel.
 */
package de.renroro.app.feature.web;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class RenroroWebViewModel_HiltModules {
  private RenroroWebViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("de.renroro.app.feature.web.RenroroWebViewModel")
    public abstract ViewModel binds(RenroroWebViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "de.renroro.app.feature.web.RenroroWebViewModel";
    }
  }
}
