/*
 * Registers PushSettingsViewModel with Hilt. BindsModule maps the view model under its fully
 * qualified class name inside the ViewModelComponent. KeyModule contributes that same name to the
 * key set in the ActivityRetainedComponent.
 */
package de.renroro.app.feature.pushes;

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

public final class PushSettingsViewModel_HiltModules {
  private PushSettingsViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("de.renroro.app.feature.pushes.PushSettingsViewModel")
    public abstract ViewModel binds(PushSettingsViewModel vm);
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
      // Must stay identical to the StringKey in BindsModule. If the two differ, the key set and
      // the binding map disagree about this view model.
      return "de.renroro.app.feature.pushes.PushSettingsViewModel";
    }
  }
}
