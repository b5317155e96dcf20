package com.brivanix.kuaiya.battermanager.activity.clean;

import static com.brivanix.kuaiya.battermanager.HostStorage.until;
import static com.brivanix.kuaiya.battermanager.HostStorage.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brivanix.kuaiya.battermanager.HostDevice;
import com.brivanix.kuaiya.battermanager.HostStorage;
import com.brivanix.kuaiya.battermanager.activity.MainActivity;
import com.brivanix.kuaiya.battermanager.utils.AppsManager;
import com.brivanix.kuaiya.battermanager.view.cleanview.JunkCleanBottomLayout;
import com.tools.batterydoctor.R;

import app.ads.JunkCleanNotification;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The HostStorage shadow supplies the app cache stats that the scan reads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostStorage.class)
public class JunkCleanActivityTest {
    private final File ext = Environment.getExternalStorageDirectory();
    private File log, temp, thumbs, ads, residue, installedData;

    @Before
    public void setUp() throws Exception {
        HostDevice.freshStatics();
        HostDevice.install();
        // Junk files of known sizes: log 1000 B, temp 2000 B, thumbnails 3000 B, ads 400 KB. The
        // thumbnails and ads folders are what a clean must remove.
        log = write(new File(ext, "Download/app.log"), 1000);
        temp = write(new File(ext, "Movies/x.temp"), 2000);
        thumbs = write(new File(ext, "DCIM/.thumbnails/t.jpg"), 3000).getParentFile();
        ads = write(new File(ext, "ads/banner.png"), 400 * 1024).getParentFile();
        // Data left by a package that is not installed counts as residue. The installed app's own
        // data must survive a clean.
        residue = write(new File(ext, "Android/data/com.gone.app/files/f"), 500 * 1024);
        installedData = write(new File(ext, "Android/data/" + HostDevice.APPS[0] + "/files/f"), 6000);
        AppsManager.getInstance().loadApps(); // as the splash screen does
        // The scan can tell residue from installed apps' data only once the app list holds the
        // installed package.
        until(() -> AppsManager.getInstance().getAllApps().containsKey(HostDevice.APPS[0]));
    }

    private JunkCleanActivity scanned() throws Exception {
        JunkCleanActivity activity = Robolectric.buildActivity(JunkCleanActivity.class).setup().get();
        // The second bottom bar showing marks the end of the scan.
        until(() -> activity.findViewById(R.id.rl_bottom_2).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static List<View> rows(JunkCleanActivity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_scan_result);
        // A fixed 1080 by 20000 layout is tall enough for the RecyclerView to bind every row at
        // once.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static String text(View row, int id) {
        View view = row.findViewById(id);
        return view == null ? null : ((TextView) view).getText().toString();
    }

    private static List<String> texts(JunkCleanActivity activity) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(activity)) {
            String title = text(row, R.id.tv_group_title);
            // App rows get a two-space prefix so they differ from group titles in the list.
            texts.add((title != null ? title : "  " + text(row, R.id.tv_app_name)) + " " + text(row, R.id.tv_cache_size));
        }
        return texts;
    }

    private static View row(JunkCleanActivity activity, String title) {
        for (View row : rows(activity)) {
            if (title.equals(text(row, R.id.tv_group_title)) || title.equals(text(row, R.id.tv_app_name))) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    private Intent cleanAndFollow(JunkCleanActivity activity) throws Exception {
        activity.findViewById(R.id.btn_clean).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_cleaning_root_layout).getVisibility());
        List<Intent> started = new ArrayList<>();
        // The first started activity is kept as soon as it appears while the clean runs.
        until(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) started.add(next);
            return !started.isEmpty();
        });
        return started.get(0);
    }

    @Test
    public void scanShowsTheRunningTotalAndTheGroups() throws Exception {
        JunkCleanActivity activity = scanned();
        // app caches 1+2+3 MB, log 1000, temp 2000, thumbnails 3000 bytes, ad folder 400 KB, residue 500 KB
        assertEquals("6.88", ((TextView) activity.findViewById(R.id.tv_junk_size)).getText().toString());
        assertEquals("MB", ((TextView) activity.findViewById(R.id.tv_junk_unit)).getText().toString());
        // Cache Files is 2000 / 1024 = 1.95K, and Clean more is 3000 / 1024 = 2.93K.
        assertEquals(Arrays.asList("Cache junk 6.0M", "  music 3.0M", "  maps 2.0M", "  mail 1.0M",
                "  Cache Files 1.95K", "  Log Files 1000.0B", "Ad junk 400.0K", "  Ads 400.0K",
                "Residuals 500.0K", "  com.gone.app 500.0K", "Clean more 2.93K", "  .thumbnails 2.93K"), texts(activity));
        // a group row folds and unfolds its rows
        row(activity, "Ad junk").performClick();
        assertFalse(texts(activity).contains("  Ads 400.0K"));
        row(activity, "Ad junk").performClick();
        assertTrue(texts(activity).contains("  Ads 400.0K"));
    }

    @Test
    public void apkRowsTellWhetherTheAppIsInstalledAndDamagedApksGetNone() throws Exception {
        for (String name : new String[]{"maps-same", "maps-new", "chess"}) {
            try (InputStream in = getClass().getResourceAsStream("/apk/" + name + ".apk")) {
                File apk = new File(ext, "Download/" + name + ".apk");
                Files.copy(in, apk.toPath());
            }
        }
        // A 700-byte broken APK gets no row. The group total counts only 547 + 544 + 546 = 1637 B,
        // which is 1.6K.
        write(new File(ext, "Download/broken.apk"), 700);
        JunkCleanActivity activity = scanned();
        List<String> rows = new ArrayList<>();
        for (String name : new String[]{"Obsolete APK files", "Maps", "Chess"}) {
            for (View row : rows(activity)) {
                if (name.equals(text(row, R.id.tv_group_title)) || name.equals(text(row, R.id.tv_app_name))) {
                    rows.add(name + " " + text(row, R.id.tv_cache_size) + " " + text(row, R.id.tv_advice));
                }
            }
        }
        // Group rows have no advice text, so it reads null.
        assertEquals(Arrays.asList("Obsolete APK files 1.6K null", "Maps 547.0B [Installed]1.0",
                "Maps 544.0B [Update]2.0", "Chess 546.0B [Not installed]1.0"), rows);
    }

    @Test
    public void cleanDeletesTheChosenJunkAndOpensTheFinishScreen() throws Exception {
        JunkCleanActivity activity = scanned();
        Intent finish = cleanAndFollow(activity);
        assertEquals(JunkCleanFinishActivity.class.getName(), finish.getComponent().getClassName());
        assertEquals("6.88MB", finish.getStringExtra(JunkCleanActivity.EXTRA_CLEAN_DATA_SIZE));
        assertTrue(activity.isFinishing());
        for (File gone : new File[]{log, temp, thumbs, ads, residue}) {
            assertFalse(gone.getPath(), gone.exists());
        }
        // Data under an installed app's folder is never cleaned.
        assertTrue(installedData.exists());
        // within half an hour the screen goes straight to the finish screen
        JunkCleanActivity again = Robolectric.buildActivity(JunkCleanActivity.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(JunkCleanFinishActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void uncheckedItemsAreKeptAndLeaveTheSelectedTotal() throws Exception {
        JunkCleanActivity activity = scanned();
        // Unchecking Ad junk (400 KB) and residue (500 KB) leaves 7,219,056 - 921,600 = 6,297,456
        // B, which is 6.01 MB.
        row(activity, "Ad junk").findViewById(R.id.iv_check).performClick();
        row(activity, "com.gone.app").findViewById(R.id.iv_check).performClick();
        until(() -> ((TextView) activity.findViewById(R.id.tv_selected_size)).getText().toString().equals("Selected: 6.01MB"));
        assertEquals("6.01", ((TextView) activity.findViewById(R.id.tv_clean_size)).getText().toString());
        cleanAndFollow(activity);
        assertTrue(ads.exists());
        assertTrue(residue.exists());
        assertFalse(thumbs.exists());
    }

    @Test
    public void uncheckedThumbnailsTempFilesLogsAndAppCachesAreKept() throws Exception {
        JunkCleanActivity activity = scanned();
        // Unchecking Cache junk and Clean more leaves ads 400 KB plus residue 500 KB, which is 900
        // KB.
        row(activity, "Cache junk").findViewById(R.id.iv_check).performClick();
        row(activity, "Clean more").findViewById(R.id.iv_check).performClick();
        until(() -> ((TextView) activity.findViewById(R.id.tv_selected_size)).getText().toString().endsWith("900.0KB"));
        cleanAndFollow(activity);
        for (File kept : new File[]{log, temp, thumbs}) {
            assertTrue(kept.getPath(), kept.exists());
        }
        assertFalse(ads.exists());
        // The app cache stats stay at 1 MB because Cache junk was unchecked.
        assertEquals(1024 * 1024, HostStorage.stats().get(HostDevice.APPS[0]).cacheSize);
    }

    @Test
    public void theFinishScreenGetsTheSelectedSizeInItsOwnUnit() throws Exception {
        JunkCleanActivity activity = scanned();
        // Only Cache junk is unchecked, which leaves 921,600 + 3000 B = 924,600 B, which is 902.93
        // KB. The finish screen gets it in KB.
        row(activity, "Cache junk").findViewById(R.id.iv_check).performClick();
        until(() -> ((TextView) activity.findViewById(R.id.tv_selected_size)).getText().toString().endsWith("KB"));
        assertEquals("902.93KB", cleanAndFollow(activity).getStringExtra(JunkCleanActivity.EXTRA_CLEAN_DATA_SIZE));
    }

    @Test
    public void aBottomBarBuiltInCodeMarksAnItemDone() {
        // The bar is built by its code constructor, not inflated from a layout, and must still
        // find its own views.
        JunkCleanBottomLayout bar = new JunkCleanBottomLayout(RuntimeEnvironment.getApplication());
        bar.setItemFinish(JunkCleanBottomLayout.Item.MEMORY);
        assertEquals(View.GONE, bar.findViewById(R.id.pb_bottom_memory).getVisibility());
        assertEquals(View.VISIBLE, bar.findViewById(R.id.iv_bottom_memory_finish).getVisibility());
    }

    @Test
    public void backDuringTheScanAsksBeforeGoingHome() throws Exception {
        JunkCleanActivity activity = Robolectric.buildActivity(JunkCleanActivity.class).setup().get();
        // The scan is stopped first, then back asks before leaving.
        activity.findViewById(R.id.btn_stop).performClick();
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void openedFromItsNotificationItCancelsIt() throws Exception {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        JunkCleanNotification.checkJunkAndNotify(RuntimeEnvironment.getApplication());
        // The notification's own content intent opens the screen, as a tap would.
        Intent tap = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        ActivityController<JunkCleanActivity> screen = Robolectric.buildActivity(JunkCleanActivity.class, tap).setup();
        // Opening from the notification cancels it.
        assertEquals(0, shadowOf(manager).size());
        // tapped again while the screen is on top (singleTop): the intent comes through onNewIntent
        JunkCleanNotification.checkJunkAndNotify(RuntimeEnvironment.getApplication());
        assertEquals(1, shadowOf(manager).size());
        screen.newIntent(tap);
        assertEquals(0, shadowOf(manager).size());
    }
}
