/*
 * Drives the junk-clean screen. startScan runs a JunkScanner on the io schedulers, reports
 * progress and the grouped results to the view, and listens on the event bus for size tokens that
 * grow the running total. The view hands back the grouped tree with the user's check states, and
 * cleanItems walks it to delete files, free app caches and stop processes, then tells the view it
 * finished. The scanner is created only in startScan, and every later step reads its lists and
 * totals, so a scan must come before any clean. Sizes are split into a number and a letter unit
 * before display.
 */
package app.ads;

import android.content.Context;
import android.text.TextUtils;

import com.brivanix.kuaiya.battermanager.app.MainApplication;
import com.brivanix.kuaiya.battermanager.model.bean.boost.ProcessInfo;
import com.brivanix.kuaiya.battermanager.model.bean.clean.CheckState;
import com.brivanix.kuaiya.battermanager.model.bean.clean.CleanGroupItem;
import com.brivanix.kuaiya.battermanager.model.bean.clean.CleanSubItem;
import com.brivanix.kuaiya.battermanager.model.bean.clean.DataTree;
import com.tools.batterydoctor.R;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CleanPresenter extends BasePresenter<CleanContract.CleanViewContract> implements CleanContract.CleanPresenterContract {
    @Inject
    public CleanPresenter() {}

    /**
     * Created on the first startScan and reused by later scans. It holds the lists and totals that
     * buildCleanGroups, cleanItems and the size handlers read.
     */
    private JunkScanner cleanManager;

    @Override
    public void startScan(final Context context) {
        // Built on the application context; the passed context is used only for group names in
        // buildCleanGroups.
        if (cleanManager == null) {
            cleanManager = new JunkScanner(MainApplication.getAppContext());
        }
        // Runs before both new disposables are added, so whatever it clears comes from earlier
        // calls.
        clearSubscriptions();
        // Code 1 shows the scanner's current path and code 2 builds and shows the groups; both
        // refresh the size summary. Any other value falls through the switch unused.
        addDisposable(cleanManager.scan().compose(RxSchedulers.applyIoSchedulers()).subscribe(new Consumer() {
            @Override
            public void accept(Object value) throws Exception {
                handleResult((Integer)value);
            }

            public void handleResult(Integer progress) throws Exception {
                switch (progress) {
                    case 1:
                        view.showScanning(cleanManager.getCurrentPath());
                        updateSummary();
                        break;
                    case 2:
                        view.showCleanGroups(buildCleanGroups(context));
                        updateSummary();
                        break;
                }
            }
        }, new Consumer() {
            @Override
            public void accept(Object error) throws Exception {
                handleError((Throwable)error);
            }

            public void handleError(Throwable throwable) throws Exception {
                // Errors are only printed. The view gets no call, so the screen keeps its last
                // state.
                throwable.printStackTrace();
            }
        }));
        // Subscribed after the scan starts, so its shared total starts from the scanner's total at
        // this moment.
        subscribeEvents();
    }

    @Override
    public void cleanSelected(List<DataTree<CleanGroupItem, CleanSubItem>> items, long selectedSize) {
        // A zero or negative selection finishes at once, and the items list is never looked at.
        if (selectedSize > 0) {
            cleanItems(items);
        } else {
            view.onCleanFinished();
        }
    }

    @Override
    public void cleanItems(final List<DataTree<CleanGroupItem, CleanSubItem>> items) {
        // A null or empty list also finishes at once. Otherwise the work runs inside a Flowable on
        // the applyIoSchedulers schedulers, which emits a single 1 when done.
        if (items != null && items.size() > 0) {
            addDisposable(Flowable.create(new FlowableOnSubscribe<Integer>() {
                @Override
                public void subscribe(FlowableEmitter<Integer> emitter) throws Exception {
                    // Thumbnails, temp cache files, logs and app caches are cleared only as far as
                    // the user left them checked; a partly checked thumbnail group goes row by row
                    // in the loop below. App caches are freed all at once, so only when every
                    // app's cache row is checked.
                    if (isChecked(items, MainApplication.getAppContext().getString(R.string.clean_more))) {
                        deleteFiles(cleanManager.getThumbnailFiles());
                    }
                    if (isChecked(items, "Cache Files")) {
                        deleteFiles(cleanManager.getCacheTempFiles());
                    }
                    if (isChecked(items, "Log Files")) {
                        deleteFiles(cleanManager.getLogFiles());
                    }
                    // The &= keeps false once any app's row is unchecked or missing from the tree,
                    // and an empty cache list leaves it true. Example: with apps A and B and B
                    // unchecked, true & false gives false, so freeStorage is skipped.
                    boolean allCaches = true;
                    for (int i = 0; i < cleanManager.getCacheItems().size(); ++i) {
                        allCaches &= isChecked(items, cleanManager.getCacheItems().get(i).packageName);
                    }
                    if (allCaches) {
                        cleanManager.freeStorage();
                    }
                    // Rows are collected first and acted on after the loop: files are deleted
                    // first, then processes are stopped.
                    List<File> files = new ArrayList<>();
                    List<ProcessInfo> processes = new ArrayList<>();
                    // Checked items without a file path are apps to stop; the others are files to delete.
                    for (int i = 0; i < items.size(); ++i) {
                        for (int j = 0; j < items.get(i).getSubItems().size(); ++j) {
                            // A checked row with an empty path becomes a checked ProcessInfo with
                            // the row's name and package. An unchecked row with an empty path
                            // takes the else branch, where new File("") does not exist, so it is
                            // dropped.
                            if (TextUtils.isEmpty(items.get(i).getSubItems().get(j).filePath)
                                    && items.get(i).getSubItems().get(j).checkState != CheckState.NoCheck) {
                                ProcessInfo info = new ProcessInfo();
                                info.setChecked(true);
                                info.setAppName(items.get(i).getSubItems().get(j).name);
                                info.setPackName(items.get(i).getSubItems().get(j).pkName);
                                processes.add(info);
                            } else {
                                File file = new File(items.get(i).getSubItems().get(j).filePath);
                                // Rows whose file is already gone fail exists() and are skipped.
                                // This includes thumbnail folders already removed by the group
                                // step above.
                                if (file.exists() && items.get(i).getSubItems().get(j).checkState != CheckState.NoCheck) {
                                    files.add(file);
                                }
                            }
                        }
                    }
                    deleteFiles(files);
                    cleanManager.killProcesses(processes);
                    // Sent only after every deletion and process stop has returned, and the stream
                    // is never completed. An exception anywhere above goes to the error consumer
                    // instead, so onCleanFinished is not called.
                    emitter.onNext(1);
                }
            }, BackpressureStrategy.BUFFER)
                    .compose(RxSchedulers.applyIoSchedulers()).
                            subscribe(new Consumer() {
                                @Override
                                public void accept(Object value) throws Exception {
                                    handleResult((Integer)value);
                                }

                                public void handleResult(Integer progress) throws Exception {
                                    if (progress == 1) {
                                        view.onCleanFinished();
                                    }
                                }
                            }, new Consumer() {
                                @Override
                                public void accept(Object error) throws Exception {
                                    handleError((Throwable)error);
                                }

                                public void handleError(Throwable throwable) throws Exception {
                                    throwable.printStackTrace();
                                }
                            }));
        }else {
            view.onCleanFinished();
        }
    }



    /**
     * Whether the group or row of this name (a row also by its path) is left checked. A group
     * counts only when all its rows are checked.
     */
    private static boolean isChecked(List<DataTree<CleanGroupItem, CleanSubItem>> items, String name) {
        // Groups and rows are searched in tree order, and the first match wins. A group's name is
        // tested before its rows, and a match ends the search even if later entries share the
        // name. Example: "Log Files" is no group's name, so it is found as a row of the cache
        // group. The name must be non-null because equals is called on it.
        for (DataTree<CleanGroupItem, CleanSubItem> group : items) {
            if (name.equals(group.getGroupItem().name)) {
                return group.getGroupItem().checkState == CheckState.AllCheck;
            }
            for (CleanSubItem item : group.getSubItems()) {
                if (name.equals(item.name) || name.equals(item.filePath)) {
                    return item.checkState != CheckState.NoCheck;
                }
            }
        }
        // A name found nowhere, such as a row that buildCleanGroups left out, counts as unchecked.
        return false;
    }

    @Override
    protected void deleteFiles(List<File> files) {
        // A null list is a no-op.
        if (files != null) {
            for (int i = 0; i < files.size(); ++i) {
                FileSizeUtils.deleteFileOrDir(files.get(i));
            }
        }
    }

    private void subscribeEvents() {
        // A one-element array shared with SizeEventConsumer, so onSizeUpdate can write each
        // payload into it. It starts at the scanner's current total.
        final long[] totalSize = {cleanManager.getTotalSize()};
        // onBackpressureBuffer holds tokens when the subscriber lags, so none are dropped. Each
        // token goes to onSizeUpdate.
        addDisposable(EventBus.getInstance().observe(Token.class).onBackpressureBuffer().compose(RxSchedulers.applyIoSchedulers()).subscribe(new SizeEventConsumer(this, totalSize)));
    }

    void onSizeUpdate(long[] totalSize, Token token) throws Exception {
        // Only code 31 tokens change the size; others are ignored. The payload must be a Long and
        // is added to the scanner's stored total as an increment. Example: 2,000 stored plus a 500
        // payload stores and shows 2,500.
        if (token.code == 31) {
            totalSize[0] = (long)token.payload;
            long size = cleanManager.getTotalSize() + totalSize[0];
            cleanManager.setTotalSize(size);
            String sizeStr = FileSizeUtils.formatSize(size);
            // The unit is the formatted string's ASCII letters, in order, and the number is what
            // remains. Example: a string such as "12.5 MB" gives unit "MB" and number "12.5 ",
            // with the space kept.
            char[] chars = sizeStr.toCharArray();
            StringBuilder temp = new StringBuilder();
            for (int i = 0; i < chars.length; ++i) {
                boolean isLetter = 'a' <= chars[i] && chars[i] <= 'z' || 'A' <= chars[i] && chars[i] <='Z';
                if (isLetter) {
                    temp.append(chars[i]);
                }
            }
            String unit = temp.toString();
            sizeStr = sizeStr.replaceAll("[a-zA-Z]","");
            view.showScanResult(sizeStr, unit);
        }
    }

    private void updateSummary() {
        // Same number and unit split as onSizeUpdate, but the view gets the number, the unit and
        // the raw total in three separate calls.
        long totalSize = cleanManager.getTotalSize();
        String sizeStr = FileSizeUtils.formatSize(totalSize);
        char[] chars = sizeStr.toCharArray();
        StringBuilder temp = new StringBuilder();
        for (int i = 0; i < chars.length; ++i) {
            boolean isLetter = 'a' <= chars[i] && chars[i] <= 'z' || 'A' <= chars[i] && chars[i] <='Z';
            if (isLetter) {
                temp.append(chars[i]);
            }
        }
        String unit = temp.toString();
        sizeStr = sizeStr.replaceAll("[a-zA-Z]","");
        view.showJunkSize(sizeStr);
        view.showJunkUnit(unit);
        view.showTotalSize(totalSize);
    }

    private List<DataTree<CleanGroupItem, CleanSubItem>> buildCleanGroups(Context context) {
        long apkSize;
        // Builds up to six groups in this order: caches, ad junk, residuals, APKs, memory,
        // thumbnails. The capacity of 4 is only a starting size. Every group and row starts
        // AllCheck, and a group whose total is zero is left out.
        List<DataTree<CleanGroupItem, CleanSubItem>> cleanGroups = new ArrayList<>(4);
        CleanGroupItem cacheGroup = new CleanGroupItem();
        cacheGroup.name = context.getResources().getString(R.string.cache_junk);
        cacheGroup.checkState = CheckState.AllCheck;
        List<CleanSubItem> cacheItems = new ArrayList<>();
        if (cleanManager.getCacheItems() != null) {
            for (int i =0; i < cleanManager.getCacheItems().size(); ++i) {
                cacheItems.add(new CleanSubItem(cleanManager.getCacheItems().get(i).packageName,cleanManager.getCacheItems().get(i).applicationName,
                        cleanManager.getCacheItems().get(i).cacheSize, CheckState.AllCheck,cleanManager.getCacheItems().get(i).packageName));
            }
        }
        // The group total adds temp files, app caches and logs. The temp and log rows are added
        // only when their own total is non-zero. Example: caches 300, temp 0 and logs 50 give a
        // total of 350 with only a Log Files row.
        long cacheSize = 0;
        cacheSize += cleanManager.getCacheTempTotal();
        cacheSize += cleanManager.getCacheTotal();
        cacheSize += cleanManager.getLogTotal();
        if(cleanManager.getCacheTempTotal()!=0){
            // These row names must stay equal to the literals that cleanItems passes to isChecked,
            // or their files are not deleted.
            cacheItems.add(new CleanSubItem("cache","Cache Files",cleanManager.getCacheTempTotal(),CheckState.AllCheck,""));
        }
        if(cleanManager.getLogTotal()!=0){
            cacheItems.add(new CleanSubItem("cache","Log Files",cleanManager.getLogTotal(),CheckState.AllCheck,""));
        }
        if (cacheSize != 0L) {
            cacheGroup.cacheSize = cacheSize;
            cleanGroups.add(new DataTree<>(cacheGroup, cacheItems, true));
        }
        long adFileTotal = 0;
        CleanGroupItem adJunk = new CleanGroupItem();
        adJunk.name = context.getResources().getString(R.string.ad_junk);
        adJunk.checkState = CheckState.AllCheck;
        List<CleanSubItem> adItems = new ArrayList<>();
        for (int i =0; i < cleanManager.getJunkItems().size(); ++i) {
            // Entries with no path or an empty name are skipped and left out of adFileTotal, so
            // the group size equals the sum of its rows.
            if (cleanManager.getJunkItems().get(i).path != null && !TextUtils.isEmpty(cleanManager.getJunkItems().get(i).name)) {
                adItems.add(new CleanSubItem("folder", cleanManager.getJunkItems().get(i).name,
                        cleanManager.getJunkItems().get(i).cacheSize, CheckState.AllCheck, cleanManager.getJunkItems().get(i).path));
                adFileTotal += cleanManager.getJunkItems().get(i).cacheSize;
            }
        }
        if (adFileTotal != 0L) {
            adJunk.cacheSize = adFileTotal;
            cleanGroups.add(new DataTree<>(adJunk, adItems, true));
        }
        CleanGroupItem residualFiles = new CleanGroupItem();
        residualFiles.name = context.getResources().getString(R.string.residuals);
        residualFiles.checkState = CheckState.AllCheck;
        // The group size comes from the scanner's total, while each row is sized on its own with
        // getFolderSize. The two need not agree, and the group is shown even when every row is
        // filtered out.
        residualFiles.cacheSize = cleanManager.getAndroidDataTotal();
        List<CleanSubItem> residualFileItems = new ArrayList<>();
        for (int i =0; i < cleanManager.getAndroidDataDirs().size(); ++i) {
            if (cleanManager.getAndroidDataDirs().get(i).getPath() != null && !TextUtils.isEmpty(cleanManager.getAndroidDataDirs().get(i).getName())) {
                residualFileItems.add(new CleanSubItem("folder", cleanManager.getAndroidDataDirs().get(i).getName(),
                        FileSizeUtils.getFolderSize(cleanManager.getAndroidDataDirs().get(i)), CheckState.AllCheck, cleanManager.getAndroidDataDirs().get(i).getPath()));
            }
        }
        if (residualFiles.cacheSize != 0L) {
            cleanGroups.add(new DataTree<>(residualFiles, residualFileItems, true));
        }
        CleanGroupItem apkGroup = new CleanGroupItem();
        apkGroup.name = context.getResources().getString(R.string.obsolete_apk_files);
        apkGroup.checkState = CheckState.AllCheck;
        List<CleanSubItem> apkItems = new ArrayList<>();
        apkSize = 0;
        for (int i =0; i < cleanManager.getApkInfos().size(); ++i) {
            // Only APKs with an icon and a name become rows and count toward apkSize. isInstalled
            // comes from checking the installed version against the package name and version code.
            if (cleanManager.getApkInfos().get(i).icon != null && !TextUtils.isEmpty(cleanManager.getApkInfos().get(i).appName)) {
                CleanSubItem item = new CleanSubItem("apk", cleanManager.getApkInfos().get(i).appName,
                        cleanManager.getApkInfos().get(i).size, CheckState.AllCheck, cleanManager.getApkInfos().get(i).apkPath);
                item.icon = cleanManager.getApkInfos().get(i).icon;
                item.versionName = cleanManager.getApkInfos().get(i).versionName;
                item.isInstalled = PackageUtils.checkInstalledVersion(MainApplication.getAppContext().getPackageManager(), cleanManager.getApkInfos().get(i).packageName,
                        cleanManager.getApkInfos().get(i).versionCode);
                apkItems.add(item);
                apkSize += cleanManager.getApkInfos().get(i).size;
            }
        }
        if (apkSize != 0L) {
            apkGroup.cacheSize = apkSize;
            cleanGroups.add(new DataTree<>(apkGroup, apkItems, true));
        }
        CleanGroupItem memoryGroup = new CleanGroupItem();
        memoryGroup.name = context.getResources().getString(R.string.free_up_memory);
        memoryGroup.checkState = CheckState.AllCheck;
        // The total comes from the scanner, and rows are added without filtering. The group is
        // dropped when that total is zero, whatever the row count.
        memoryGroup.cacheSize = cleanManager.getProcessMemTotal();
        List<CleanSubItem> memoryItems = new ArrayList<>();
        for (int i =0; i < cleanManager.getProcesses().size(); ++i) {
            memoryItems.add(new CleanSubItem(cleanManager.getProcesses().get(i).packName,cleanManager.getProcesses().get(i).appName,
                    cleanManager.getProcesses().get(i).memSize,CheckState.AllCheck,""));
        }
        if(cleanManager.getProcessMemTotal()!=0)
            cleanGroups.add(new DataTree<>(memoryGroup, memoryItems, true));

        CleanGroupItem more = new CleanGroupItem();
        more.name = context.getResources().getString(R.string.clean_more);
        more.checkState = CheckState.AllCheck;
        // With the whole group checked, cleanItems deletes all the thumbnail folders at its start.
        more.cacheSize = cleanManager.getThumbnailTotal();
        List<CleanSubItem> moreItems = new ArrayList<>();
        // Each folder row is sized on its own with getFolderSize, while the group size uses
        // getThumbnailTotal.
        for (int i = 0 ; i < cleanManager.getThumbnailFiles().size(); ++i) {
            moreItems.add(new CleanSubItem("folder", cleanManager.getThumbnailFiles().get(i).getName(),
                    FileSizeUtils.getFolderSize(cleanManager.getThumbnailFiles().get(i)), CheckState.AllCheck, cleanManager.getThumbnailFiles().get(i).getPath()));
        }
        if(cleanManager.getThumbnailTotal()!=0)
            cleanGroups.add(new DataTree<>(more, moreItems, true));
        return cleanGroups;
    }
}
