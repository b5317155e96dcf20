package app.ads;

import android.content.Context;

import com.brivanix.kuaiya.battermanager.greendao.gen.DaoMaster;
import com.brivanix.kuaiya.battermanager.greendao.gen.DaoSession;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Opens the mode database once and provides the session and the mode store built on it.
 */
@Module
public class DatabaseModule {

    private static final String DB_NAME = "battery_mode.db";

    public DatabaseModule() {
    }

    @Provides
    @Singleton
    public DaoSession provideDaoSession(Context context) {
        // getWritableDb opens or creates battery_mode.db. greenDAO's DevOpenHelper drops and
        // recreates all tables on a schema upgrade, so stored custom modes are lost then.
        return new DaoMaster(new DaoMaster.DevOpenHelper(context, DB_NAME).getWritableDb()).newSession();
    }

    @Provides
    @Singleton
    public AdvanceModeRepository provideAdvanceModeRepository(DaoSession daoSession) {
        // The repository is built on the session, so it shares the one open database.
        return new AdvanceModeRepository(daoSession.getAdvanceModeDataDao());
    }
}
