/*
 * Reads memory and network state: available RAM from ActivityManager, total RAM from
 * /proc/meminfo, and whether the active network is connected.
 */
package app.ads;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;

public class SystemInfoUtils {
    public static long getAvailMemory(Context context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        return Math.abs(memoryInfo.availMem);
    }

    /**
     * Parses only the first /proc/meminfo line, of the form MemTotal: 3882312 kB, splitting it on
     * whitespace so that fields[1] holds the kilobytes; 3882312 × 1024 gives 3,975,487,488 bytes.
     * Any read or parse failure returns 0.
     */
    public static long getTotalMemory(Context context) {
        long totalMem = 0;
        try {
            FileReader fileReader = new FileReader("/proc/meminfo");
            BufferedReader bufferreader = new BufferedReader(fileReader, 8192);
            String totalram = bufferreader.readLine();
            String[] fields = totalram.split("\\s+");
            for (String item : fields) {
                Log.i("tatolram:" + totalram, item + "\t");
            }
            totalMem = Long.valueOf(fields[1]) * 1024;
            bufferreader.close();
        } catch (Exception e) {
        }
        return Math.abs(totalMem);
    }

    public static ConnectivityManager getConnectivityManager(Context c) {
        return (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * A null active network counts as disconnected, as does one that exists but is not yet
     * connected.
     */
    public static boolean isNetworkConnected(Context c) {
        ConnectivityManager cm = getConnectivityManager(c);
        NetworkInfo info = cm.getActiveNetworkInfo();

        return info != null && info.isConnected();
    }
}
