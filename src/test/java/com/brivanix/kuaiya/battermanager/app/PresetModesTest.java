package com.brivanix.kuaiya.battermanager.app;

import static org.junit.Assert.assertEquals;

import com.brivanix.kuaiya.battermanager.bean.data.AdvanceModeData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ads.AdvanceModeRepository;

@RunWith(RobolectricTestRunner.class)
public class PresetModesTest {

    @Test
    public void presetsAreSavedAgainOnEveryStartWithoutDuplicates() {
        // With no custom rows left, the custom mode below gets id 1.
        com.brivanix.kuaiya.battermanager.fragment.SaverModeFragmentTest.clearCustomModes();
        AdvanceModeRepository repository = MainApplication.getAppComponent().getDataSource();
        AdvanceModeData prolong = repository.getModeData(-4);
        prolong.setBrightness(99);
        repository.save(prolong);
        repository.delete(repository.getModeData(-2));
        AdvanceModeData custom = new AdvanceModeData();
        custom.setName("Mine");
        repository.addMode(custom);

        // the next start of the process
        ((MainApplication) RuntimeEnvironment.getApplication()).onCreate();

        List<Long> ids = new ArrayList<>();
        for (AdvanceModeData mode : repository.getAllModes()) ids.add(mode.getId());
        // Presets are listed first in id order and custom modes after them.
        assertEquals(Arrays.asList(-5L, -4L, -3L, -2L, -1L, 1L), ids);
        // The restart restores every preset: the edited brightness goes back to 10 and the deleted
        // Sleep comes back. Custom modes are left as they are.
        assertEquals(10, repository.getModeData(-4).getBrightness());
        assertEquals("Sleep", repository.getModeData(-2).getName());
        assertEquals("Mine", repository.getModeData(1).getName());
    }
}
