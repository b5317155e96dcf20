package app.ads;

import com.brivanix.kuaiya.battermanager.app.MainApplication;
import com.brivanix.kuaiya.battermanager.bean.data.AdvanceModeData;
import com.brivanix.kuaiya.battermanager.greendao.gen.AdvanceModeDataDao;

import java.util.List;

/**
 * Mode store over the greenDAO table "AdvanceMode". Presets keep their fixed ids -5 to -2, custom
 * modes get ids from 1 up, and the default mode (id -1) lives only in MainApplication, so it is
 * merged into the lists here rather than stored.
 */
public class AdvanceModeRepository {

    private final AdvanceModeDataDao modeDao;

    public AdvanceModeRepository(AdvanceModeDataDao modeDao) {
        this.modeDao = modeDao;
    }

    /**
     * Inserts the mode, or replaces the row with the same id.
     */
    public void save(AdvanceModeData mode) {
        modeDao.insertOrReplace(mode);
    }

    /**
     * Always a new row: any id the mode carries (for example that of the mode it was copied from)
     * is replaced by one above every stored id and above 0.
     */
    public void addMode(AdvanceModeData mode) {
        // Only the row with the highest id is read.
        List<AdvanceModeData> last = modeDao.queryBuilder()
                .orderDesc(AdvanceModeDataDao.Properties.Id).limit(1).list();
        long id = 1;
        // A missing, null or below-1 top id means only presets are stored, so custom ids start at
        // 1. A top id of 7 gives 8.
        if (!last.isEmpty() && last.get(0).getId() != null && last.get(0).getId() >= 1) {
            id = last.get(0).getId() + 1;
        }
        mode.setId(id);
        modeDao.insert(mode);
    }

    /**
     * All modes in ascending id order, the default mode included. The list is a new one on each
     * call, so callers may remove from it.
     */
    public List<AdvanceModeData> getAllModes() {
        // The query returns a fresh list, so inserting the default mode changes no stored data.
        List<AdvanceModeData> modes = modeDao.queryBuilder()
                .orderAsc(AdvanceModeDataDao.Properties.Id).list();
        AdvanceModeData defaultMode = MainApplication.getDefaultMode();
        if (defaultMode != null) {
            int index = 0;
            // This skips stored ids below the default's id. With presets -5 to -2 and the default
            // at -1, the default lands after -2 and before 1. A null id stops the walk.
            while (index < modes.size() && modes.get(index).getId() != null
                    && modes.get(index).getId() < defaultMode.getId()) {
                index++;
            }
            modes.add(index, defaultMode);
        }
        return modes;
    }

    /**
     * This is the same as getAllModes, default mode included.
     */
    public List<AdvanceModeData> getModes() {
        return getAllModes();
    }

    public void delete(AdvanceModeData mode) {
        modeDao.delete(mode);
    }

    /**
     * The mode with this id, or null if there is none.
     */
    public AdvanceModeData getModeData(long id) {
        AdvanceModeData defaultMode = MainApplication.getDefaultMode();
        // The default mode has no row, so it is checked before the table.
        if (defaultMode != null && defaultMode.getId() == id) {
            return defaultMode;
        }
        return modeDao.load(id);
    }
}
