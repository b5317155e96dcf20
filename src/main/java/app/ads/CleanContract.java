package app.ads;

import android.content.Context;

import com.brivanix.kuaiya.battermanager.model.bean.clean.CleanGroupItem;
import com.brivanix.kuaiya.battermanager.model.bean.clean.CleanSubItem;
import com.brivanix.kuaiya.battermanager.model.bean.clean.DataTree;

import java.util.List;

/**
 * Pairs the junk-clean screen's presenter and view. The view receives the total size, scan
 * progress, results, groups, the junk size and its unit, and completion.
 */
public interface CleanContract {

    interface CleanPresenterContract extends MvpPresenter<CleanViewContract> {
        void startScan(Context context);

        void cleanSelected(List<DataTree<CleanGroupItem, CleanSubItem>> items, long selectedSize);

        void cleanItems(List<DataTree<CleanGroupItem, CleanSubItem>> items);
    }

    interface CleanViewContract extends MvpView {
        void showTotalSize(long totalSize);

        void showScanning(String message);

        void showScanResult(String size, String unit);

        void showCleanGroups(List<DataTree<CleanGroupItem, CleanSubItem>> junkInfoList);

        void showJunkSize(String size);

        void onCleanFinished();

        void showJunkUnit(String unit);
    }
}
