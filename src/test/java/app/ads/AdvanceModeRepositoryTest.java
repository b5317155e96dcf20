package app.ads;

import static org.junit.Assert.assertEquals;

import com.brivanix.kuaiya.battermanager.app.MainApplication;
import com.brivanix.kuaiya.battermanager.bean.data.AdvanceModeData;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AdvanceModeRepositoryTest {

    /**
     * A Gson round trip copies every field, the id included, like the editor's copies made from
     * stored JSON.
     */
    private static AdvanceModeData copy(AdvanceModeData mode, String name) {
        AdvanceModeData copy = new Gson().fromJson(new Gson().toJson(mode), AdvanceModeData.class);
        copy.setName(name);
        return copy;
    }

    @Test
    public void aNewModeNeverTakesAnExistingId() {
        // With no custom modes left, the first added mode gets id 1, and getModeData(1) then reads
        // it back.
        com.brivanix.kuaiya.battermanager.fragment.SaverModeFragmentTest.clearCustomModes();
        AdvanceModeRepository repository = MainApplication.getAppComponent().getDataSource();
        // copies (as the editor makes them from the stored JSON) of a preset, the default mode and a custom mode, ids included
        AdvanceModeData fromPreset = copy(repository.getModeData(-4), "A");
        repository.addMode(fromPreset);
        AdvanceModeData fromDefault = copy(repository.getModeData(-1), "B");
        repository.addMode(fromDefault);
        AdvanceModeData fromCustom = copy(repository.getModeData(1), "C");
        repository.addMode(fromCustom);

        // addMode writes the new id into the object passed in, replacing the copied one. The
        // source modes keep their own ids.
        assertEquals(1L, (long) fromPreset.getId());
        assertEquals(2L, (long) fromDefault.getId());
        assertEquals(3L, (long) fromCustom.getId());
        assertEquals("Prolong standby", repository.getModeData(-4).getName());
        assertEquals("A", repository.getModeData(1).getName());
        assertEquals(MainApplication.getDefaultMode(), repository.getModeData(-1));
        List<AdvanceModeData> all = repository.getAllModes();
        Set<Long> ids = new HashSet<>();
        for (AdvanceModeData mode : all) ids.add(mode.getId());
        // Equal counts of modes and distinct ids mean no id is shared.
        assertEquals(8, all.size());
        assertEquals(8, ids.size());
    }
}
