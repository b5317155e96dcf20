/*
 * Dagger factory for CleanPresenter. Each get() or createInstance() call builds a new presenter
 * and runs the given members injector on it before returning it. create is a static shorthand for
 * the constructor. A null injector is rejected only when assertions are enabled.
 */
package app.ads;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CleanPresenterFactory implements Factory<CleanPresenter> {
    private final MembersInjector<CleanPresenter> membersInjector;

    public CleanPresenterFactory(MembersInjector<CleanPresenter> membersInjector) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public CleanPresenter get() {
        return createInstance();
    }

    public CleanPresenter createInstance() {
        return MembersInjectors.injectMembers(membersInjector, new CleanPresenter());
    }

    public static Factory<CleanPresenter> create(MembersInjector<CleanPresenter> membersInjector) {
        return new CleanPresenterFactory(membersInjector);
    }
}
