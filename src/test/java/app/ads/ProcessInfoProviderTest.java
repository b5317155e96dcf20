package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.brivanix.kuaiya.battermanager.HostDevice;
import com.brivanix.kuaiya.battermanager.RunningApps;
import com.brivanix.kuaiya.battermanager.model.bean.boost.ProcessInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * On SDK 21-23 the list comes from AndroidProcesses, which reads /proc: Robolectric can't fake that, so
 * that source is not tested here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunningApps.class)
public class ProcessInfoProviderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Formats each entry as "package=size/1024", with "-" when unchecked. Memory is in bytes here:
     * mail's 2048 kB and 3072 kB processes give 5120 * 1024 bytes, shown as "mail=5120".
     */
    private static List<String> names(List<ProcessInfo> list) {
        List<String> names = new ArrayList<>();
        for (ProcessInfo info : list) {
            names.add(info.getPackName() + "=" + info.getMemSize() / 1024 + (info.isChecked() ? "" : "-"));
        }
        return names;
    }

    @Test
    public void launcherAppsOfOtherPackagesOnCurrentDevices() {
        // No processes are running in this test, so every launcher app shows 0.
        HostDevice.install();
        assertEquals(Arrays.asList("com.example.mail=0", "com.example.maps=0", "com.example.music=0"),
                names(ProcessInfoProvider.getSortedProcesses(context)));
    }

    private void running(int pid, String name, int privateDirtyKb) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(name, pid, null);
        processes.add(info);
        RunningApps.PRIVATE_DIRTY_KB.put(pid, privateDirtyKb);
    }

    private final List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();

    @Test
    public void runningProcessesAreFilteredMergedAndSortedByMemory() throws Exception {
        HostDevice.install();
        ProcessInfo ignored = new ProcessInfo();
        ignored.setPackName("com.example.music");
        // The ignore list is a serialized ArrayList of ProcessInfo, stored under the store's key
        // in the files dir. It is written before the provider reads it.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(
                new File(context.getFilesDir(), IgnoreListStore.ignoreListKey)))) {
            out.writeObject(new ArrayList<>(Arrays.asList(ignored)));
        }
        // The app's own package and com.android.phone are not listed. Maps at 1000 kB is also left
        // out of the expected list.
        running(1, context.getPackageName(), 9000);
        running(2, "com.android.phone", 9000);
        running(3, "com.example.mail", 2048);
        running(4, "com.example.mail:remote", 3072);
        running(5, "com.example.maps", 1000);
        // Ghost has no installed package, yet it is listed with its package as its name and with
        // an icon.
        running(6, "com.example.ghost", 6144);
        running(7, "com.example.music:player", 4096); // the ignored app's sub-process stays unchecked
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);
        int sdk = Build.VERSION.SDK_INT;
        List<ProcessInfo> list;
        try {
            // SDK 20 takes the ActivityManager source. The finally block restores the real value
            // so later tests see it.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 20);
            list = ProcessInfoProvider.getSortedProcesses(context);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals(Arrays.asList("com.example.ghost=6144", "com.example.mail=5120", "com.example.music=4096-"), names(list));
        assertEquals("com.example.ghost", list.get(0).getAppName());
        // "mail" is the label HostDevice derives from the package.
        assertEquals("mail", list.get(1).getAppName());
        assertTrue(list.get(0).getAppIcon() != null);
    }
}
