package app.ads;

import static com.brivanix.kuaiya.battermanager.HostStorage.write;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;

import com.brivanix.kuaiya.battermanager.HostDevice;
import com.brivanix.kuaiya.battermanager.HostStorage;
import com.brivanix.kuaiya.battermanager.utils.AppsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostStorage.class)
public class JunkScannerTest {
    private final File ext = Environment.getExternalStorageDirectory();

    private static Set<String> names(List<File> files) {
        Set<String> names = new TreeSet<>();
        for (File file : files) {
            names.add(file.getName());
        }
        return names;
    }

    @Test
    public void filesAreSortedIntoLogsTempThumbnailsAndResidueWithTheirTotals() throws Exception {
        HostDevice.install(); // no splash has listed the installed apps, as when a notification opens the scan
        write(new File(ext, "a/logs/x.bin"), 500);        // a log folder counts whole
        write(new File(ext, "a/app.log"), 100);
        write(new File(ext, "a/catalogs.db"), 200);       // "logs" inside a file name
        write(new File(ext, "a/zero_log"), 0);            // a log even when empty
        write(new File(ext, "a/dialog.png"), 300);        // no junk
        write(new File(ext, "a/logbook/n.txt"), 30);      // folder names must match exactly
        write(new File(ext, "b/webcache/f"), 400);        // a cache folder counts whole
        write(new File(ext, "b/x.Temp"), 50);
        write(new File(ext, "b/cache.apk"), 70);          // cache before apk
        write(new File(ext, "b/CACHE"), 60);              // case matters
        write(new File(ext, "c/.thumbnails/t"), 80);
        write(new File(ext, "c/.prenew/p"), 90);
        write(new File(ext, "c/.thumbnails.txt"), 10);    // only folders are thumbnails
        write(new File(ext, "d/empty.txt"), 0);
        write(new File(ext, "1/2/3/4/5/deep.log"), 5);    // depth 5 is still walked
        write(new File(ext, "1/2/3/4/5/6/deeper.log"), 7);
        write(new File(ext, "Android/data/com.gone.app/cache/y"), 1000);
        write(new File(ext, "Android/data/org.gone.app/y"), 2000);
        write(new File(ext, "Android/data/" + HostDevice.APPS[1] + "/y"), 3000);
        JunkScanner scanner = new JunkScanner(RuntimeEnvironment.getApplication());
        // takeUntil passes code 2 and then completes, so the wait ends once that stage is emitted.
        scanner.scan().takeUntil(code -> code == 2).blockingSubscribe();

        assertEquals(new TreeSet<>(Arrays.asList("logs", "app.log", "catalogs.db", "zero_log", "deep.log")),
                names(scanner.getLogFiles()));
        // The logs folder counts its whole contents, 500, plus the files 100, 200 and 5. zero_log
        // adds 0.
        assertEquals(500 + 100 + 200 + 5, scanner.getLogTotal());
        assertEquals(new TreeSet<>(Arrays.asList("webcache", "x.Temp", "cache.apk")), names(scanner.getCacheTempFiles()));
        assertEquals(400 + 50 + 70, scanner.getCacheTempTotal());
        assertEquals(new TreeSet<>(Arrays.asList(".thumbnails", ".prenew")), names(scanner.getThumbnailFiles()));
        assertEquals(80 + 90, scanner.getThumbnailTotal());
        // Of the three data folders only com.gone.app counts. APPS[1] is installed, and
        // org.gone.app is left out too.
        assertEquals(new TreeSet<>(Arrays.asList("com.gone.app")), names(scanner.getAndroidDataDirs()));
        assertEquals(1000, scanner.getAndroidDataTotal());
        assertEquals(0, scanner.getApkInfos().size());
        // App caches, 6 MiB in total, are reported besides the files written here.
        long appCaches = 6L * 1024 * 1024;
        assertEquals(appCaches, scanner.getCacheTotal());
        // Total = app caches + logs 805 + cache/temp 520 + thumbnails 170 + residue 1000. The APKs
        // add nothing.
        assertEquals(appCaches + 805 + 520 + 170 + 1000, scanner.getTotalSize());
    }

    @Test
    public void anAppRemovedWhileTheAppRunsLeavesResidue() throws Exception {
        HostDevice.install();
        // The app list is read while APPS[1] is still installed. Its removal later in the same
        // process still makes its data folder residue.
        AppsManager.getInstance().getAllApps(); // listed before the removal, in the same process
        write(new File(ext, "Android/data/" + HostDevice.APPS[1] + "/y"), 3000);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage(HostDevice.APPS[1]);
        JunkScanner scanner = new JunkScanner(RuntimeEnvironment.getApplication());
        scanner.scan().takeUntil(code -> code == 2).blockingSubscribe();
        assertEquals(new TreeSet<>(Arrays.asList(HostDevice.APPS[1])), names(scanner.getAndroidDataDirs()));
    }
}
