/*
 * Dagger component that injects the junk-clean activity with the activity module and the
 * repository from AppComponent.
 */
package app.ads;

import com.brivanix.kuaiya.battermanager.activity.clean.JunkCleanActivity;

import dagger.Component;

@Component(modules = ActivityModule.class, dependencies = AppComponent.class)
public interface JunkCleanComponent {
    void inject(JunkCleanActivity activity);
}
