/*
 * Dagger singleton component built from the app and database modules that exposes the repository.
 */
package app.ads;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AppModule.class, DatabaseModule.class})
public interface AppComponent {

    AdvanceModeRepository getDataSource();
}
