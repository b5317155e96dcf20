package com.dralenix.widget.gridview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.brivanix.kuaiya.battermanager.model.bean.boost.ProcessInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import app.ads.AppIconAdapter;

@RunWith(RobolectricTestRunner.class)
public class AnimatedGridViewTest {

    @Test
    public void deletingRowsRemovesTheirCellsAfterTheAnimation() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AnimatedGridView grid = new AnimatedGridView(activity);
        // Ten items in four columns make three rows: p0–p3, p4–p7 and p8–p9.
        grid.setNumColumns(4);
        List<ProcessInfo> items = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            ProcessInfo info = new ProcessInfo();
            info.setPackName("p" + i);
            items.add(info);
        }
        AppIconAdapter adapter = new AppIconAdapter();
        adapter.setItems(items);
        grid.setAdapter(adapter);
        activity.setContentView(grid);
        ShadowLooper.idleMainLooper();

        // Deleting rows 0 and 2 leaves only row 1, which holds p4 to p7.
        grid.animateDeleteRow(new TreeSet<>(Arrays.asList(0, 2)), 600);
        // The 600 ms animation alone does not remove the cells; the count drops only once another
        // 60 ms have passed.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(10, grid.getCount());
        ShadowLooper.idleMainLooper(60, TimeUnit.MILLISECONDS);
        assertEquals(4, grid.getCount());
        assertEquals("p4", ((ProcessInfo) adapter.getItem(0)).getPackName());
        assertEquals("p7", ((ProcessInfo) adapter.getItem(3)).getPackName());
    }
}
