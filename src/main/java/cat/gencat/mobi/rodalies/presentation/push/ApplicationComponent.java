/*
 * Root Dagger component built from ApplicationModule and ApiAppModule. It injects
 * RodaliesApplication and acts as the parent from which each feature subcomponent is created by
 * passing that feature's module to a plus method.
 */
package cat.gencat.mobi.rodalies.presentation.push;

import cat.gencat.mobi.rodalies.RodaliesApplication;
import cat.gencat.mobi.rodalies.di.base.ApiAppModule;
import cat.gencat.mobi.rodalies.di.departures.DeparturesComponent;
import cat.gencat.mobi.rodalies.di.departures.DeparturesModule;
import cat.gencat.mobi.rodalies.di.home.HomeComponent;
import cat.gencat.mobi.rodalies.di.home.HomeModule;
import cat.gencat.mobi.rodalies.di.maps.MapsComponent;
import cat.gencat.mobi.rodalies.di.maps.MapsModule;
import cat.gencat.mobi.rodalies.di.timetables.TimetablesComponent;
import cat.gencat.mobi.rodalies.di.timetables.TimetablesModule;
import cat.gencat.mobi.rodalies.di.train.TrainComponent;
import cat.gencat.mobi.rodalies.di.train.TrainModule;
import cat.gencat.mobi.rodalies.di.warnings.WarningsComponent;
import cat.gencat.mobi.rodalies.di.warnings.WarningsModule;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Singleton bindings from both modules are cached once per component instance and are visible to
 * every subcomponent created through the plus methods.
 */
@Singleton
@Component(
        modules = {
                ApplicationModule.class,
                ApiAppModule.class,
        }
)
public interface ApplicationComponent {
    // Fills the application's injectable members; anything the application reads before this call
    // is still unset.
    void inject(RodaliesApplication rodaliesApplication);
    // Each plus overload is told apart only by its module parameter type, so every feature needs
    // its own module class.
    HomeComponent plus(final HomeModule homeModule);
    DeparturesComponent plus(DeparturesModule departuresModule);
    TimetablesComponent plus(final TimetablesModule timetablesModule);
    MapsComponent plus(final MapsModule mapsModule);
    WarningsComponent plus(final WarningsModule warningsModule);
    TrainComponent plus(final TrainModule trainModule);
    // Every call creates a separate NotificationsComponent, so ActivityScope bindings are shared
    // within one result, not across calls.
    NotificationsComponent plus(final NotificationsModule notificationsModule);
}
