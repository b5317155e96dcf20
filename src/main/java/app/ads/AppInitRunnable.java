/*
 * Shared, stateless task that asks the application class to refresh its CPU times when run.
 */
package app.ads;

import com.brivanix.kuaiya.battermanager.app.MainApplication;

public class AppInitRunnable implements Runnable {
    public static final AppInitRunnable INSTANCE = new AppInitRunnable();

    @Override
    public void run() {
        MainApplication.refreshCpuTimes();
    }
}
