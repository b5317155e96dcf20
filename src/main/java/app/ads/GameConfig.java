/*
 * Holds ad and feature settings as public, mutable fields, grouped into small nested holder
 * classes, and offers static helpers that turn a stored settings string into a map. loadGameConfig
 * reads the string for a key from the private SharedPreferences file "ourdefault_game_config" and
 * passes it to parseConfigMap, which splits it into trimmed key/value pairs. Callers then pull
 * typed values out with getIntValue or getStringValue, which fall back to the caller's default. No
 * call order is enforced, and every holder starts with zeros, empty strings, nulls or empty lists
 * until a caller assigns values.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;

public class GameConfig {

    /**
     * Each of these lists starts empty rather than null, so callers can iterate it or call size()
     * before any data is assigned. The GroupList elements they hold still carry their own items
     * list, which stays null until it is set.
     */
    public ArrayList<GroupList> admobFull = new ArrayList<>();
    public ArrayList<GroupList> entries2 = new ArrayList<>();
    public ArrayList<GroupList> admobFullNative = new ArrayList<>();
    public ArrayList<GroupList> admobNative = new ArrayList<>();
    public ArrayList<GroupList> entries5 = new ArrayList<>();
    public ArrayList<GroupList> entries6 = new ArrayList<>();
    public ArrayList<GroupList> admobVideo = new ArrayList<>();
    public ArrayList<GroupList> entries8 = new ArrayList<>();
    public ArrayList<GroupList> entries9 = new ArrayList<>();
    public ArrayList<GroupList> entries10 = new ArrayList<>();
    public ArrayList<GroupList> admobBanner = new ArrayList<>();
    public ArrayList<GroupList> admobNative50 = new ArrayList<>();
    public ArrayList<GroupList> entries13 = new ArrayList<>();
    public ArrayList<GroupList> admobNativeBanner = new ArrayList<>();
    public ArrayList<GroupList> entries15 = new ArrayList<>();
    public ArrayList<GroupList> entries16 = new ArrayList<>();
    public ArrayList<GroupList> entries17 = new ArrayList<>();
    public ArrayList<GroupList> entries18 = new ArrayList<>();

    /** Unity Ads placement groups: full-screen and video. */
    public ArrayList<AdInstance> fullAdInstances = new ArrayList<>();
    /**
     * Starts empty like the full-screen list above it. Both hold AdInstance elements rather than
     * GroupList entries.
     */
    public ArrayList<AdInstance> videoAdInstances = new ArrayList<>();

    /**
     * name and items both start null, so a reader must check items before iterating over it.
     */
    public static class GroupList {
        public String name;
        public ArrayList<String> items;
    }

    public static class GroupConfig {
        public int groupId;
        public ArrayList<GroupItem> groups;
    }

    /**
     * Unlike most holders here, name and detail start as empty strings, so they can be compared or
     * shown without a null check.
     */
    public static class GroupItem {
        public int id;
        public String name = "";
        public String detail = "";
    }

    /**
     * Created eagerly, like every holder field in this class, so the holder itself is never null
     * at start, though its groups list is.
     */
    public GroupConfig groupConfig = new GroupConfig();

    /**
     * Every int here defaults to 0. Under the rule on enabled, that keeps video off until both
     * enabled and maxShows are assigned.
     */
    public static class ToggleConfig {
        public int value1;
        public int value2;
        public int value3;
        public int value4;
        public int value5;
        public int value6;
        public int value7;
        /** Unity video on when enabled is 1 and maxShows is above 0. */
        public int enabled;
        public int maxShows;
    }

    public ToggleConfig toggleConfig = new ToggleConfig();

    public static class ClearConfig {
        public int value1;
        public int value2;
        public int value3;
        public int value4;
    }

    public ClearConfig clearConfig = new ClearConfig();

    public static class CleanConfig {
        public int value1;
        public int value2;
        public int value3;
        public int value4;
        public int value5;
        public int value6;
    }

    public CleanConfig cleanConfig = new CleanConfig();

    public static class BoostConfig {
        public int value1;
        public int value2;
        public int value3;
        public int value4;
        public int value5;
        public int value6;
        public int value7;
        public int value8;
        public int value9;
        public int value10;
        public int value11;
        public int value12;
        public int value13;
        public int value14;
    }

    public BoostConfig boostConfig = new BoostConfig();

    /**
     * A flat holder made of single-letter ints, numbered and lettered ints, a label, two nested
     * entries and the ad retry and cache settings. Every int starts at 0 and label starts null.
     */
    public static class TimingConfig {

        public int A;
        public int B;
        public int C;
        public int D;
        public int E;
        public int F;
        public int G;
        public int H;
        public int I;
        public int J;
        public int K;
        public int L;
        public int M;
        public int N;
        public int O;
        public int P;
        public int Q;
        public int R;
        public int S;
        public int T;
        public int U;
        public int V;
        public int W;
        public int X;
        public int Y;
        public int Z;


        public String label;
        public int value1;
        public int value2;
        public int value3;
        public int value4;
        public int value5;
        public int value6;
        public int value7;
        public int value8;
        public int value9;
        public int value10;
        public int value11;
        public int value12;
        public int value13;
        public int value14;
        public int value15;
        public int value16;
        public int value17;
        public int value18;
        public int value19;
        public int value20;
        public int value21;
        public int value22;
        public int value23;
        public int value24;
        public int value25;
        public int value26;
        public int valueAa;
        public int valueAb;
        public int valueAc;
        public int valueAd;
        public int valueAe;
        public int valueAf;
        public int valueAg;
        public int valueAh;
        public int valueAi;
        public int valueAj;
        public int valueAk;
        public int valueAl;
        public int valueAm;
        public int valueAn;
        public int valueAo;
        public int valueAp;
        public int valueAq;
        public int valueAr;
        public int valueAs;

        /**
         * entryA and entryB each get their own instance below, so changing one does not change the
         * other.
         */
        public static class TimingEntry {
            public int value1;
            public int value2;
            public int value3;
        }

        public TimingEntry entryA = new TimingEntry();
        public TimingEntry entryB = new TimingEntry();

        /** Ad retry and cache settings: seconds between retries, retryMode 1 caps them at maxRetries. */
        public int retryIntervalSeconds;
        /**
         * With the defaults of 0, retryMode is not 1, so the cap in maxRetries does not apply
         * until retryMode is set.
         */
        public int retryMode;
        public int maxRetries;
        /** How long a shown native ad may still be offered, in ms. */
        public long cacheWindow;
        /** 1 keeps a banner loaded when its refresh fails. */
        public int bannerReloadMode;
        /** Percentages (0-100): asset views registered on a bind; loading screen after a click. */
        public int mediaChance;
        public int loadingChance;
        public int loadingMode;

    }

    public TimingConfig timingConfig = new TimingConfig();

    public static class CountConfig {
        public int count;
    }

    public CountConfig countConfig = new CountConfig();

    /**
     * ScheduleItem, RuleItem and TaskItem pair numbered text fields with numbered flags. Texts
     * start null and flags start false, so an unset item reads as every flag off.
     */
    public static class ScheduleItem {
        public int value1;
        public long time;
        public String text1;
        public boolean flag1;
        public int value2;
        public String text2;
        public boolean flag2;
        public String text3;
        public boolean flag3;
        public String text4;
        public boolean flag4;
        public String text5;
        public boolean flag5;
        public String text6;
        public String text7;
    }

    public static class RuleItem {
        public long time;
        public String text1;
        public boolean flag1;
        public String text2;
        public boolean flag2;
        public String text3;
        public boolean flag3;
        public String text4;
        public boolean flag4;
        public String text5;
        public boolean flag5;
        public String text6;
        public String text7;
        public String text8;
    }

    public static class TaskItem {
        public int value1;
        public String text1;
        public boolean flag1;
        public int value2;
        public String text2;
        public boolean flag2;
        public int value3;
        public String text3;
        public boolean flag3;
        public String text4;
        public boolean flag4;
        public boolean flag5;
    }

    /**
     * levelId and the lettered ints default to 0. The three item arrays are package-private and
     * start null, so only code in app.ads can set them, and readers must check them for null.
     */
    public static class LevelConfig {
        public int levelId;
        public int valueB;
        public int valueC;
        public int valueD;
        public int valueE;
        public int valueF;
        public int valueG;
        TaskItem[] taskItems;
        ScheduleItem[] scheduleItems;
        RuleItem[] ruleItems;
    }

    public LevelConfig levelConfig = new LevelConfig();

    public static class PowerConfig {
        public int value1;
        public int value2;
        public int value3;
        public int value4;
        public int value5;
    }

    public PowerConfig powerConfig = new PowerConfig();

    public static class MapHolder {
        /**
         * Starts as an empty HashMap, so values can be read or added at once. HashMap does no
         * locking of its own.
         */
        public HashMap<String, String> values = new HashMap<>();
    }

    public MapHolder mapHolder = new MapHolder();


    /**
     * Each SectionEntry is a triple of indexes. The entries list stays null until assigned, even
     * though the holder fields below are created eagerly.
     */
    public static class SectionConfig {
        public static class SectionEntry {
            public int groupIndex;
            public int adType;
            public int unitIndex;
        }

        public int sectionId;
        public ArrayList<SectionEntry> entries;
    }

    /**
     * The four SectionConfig fields are separate instances. Each starts with sectionId 0 and null
     * entries.
     */
    public SectionConfig newUserFullConfig = new SectionConfig();

    public SectionConfig sectionConfig2 = new SectionConfig();

    public SectionConfig newUserNativeConfig = new SectionConfig();

    public SectionConfig sectionConfig4 = new SectionConfig();

    /**
     * enabled and dailyLimit both default to 0, so under the rule noted on enabled the full-screen
     * switch stays off until both are set.
     */
    public static class RangeConfig {
        public int min;
        public int max;
        public int step;
        public int value4;
        /** Unity full-screen on when enabled is 1 and dailyLimit is above 0. */
        public int enabled;
        public int dailyLimit;
    }

    public RangeConfig rangeConfig = new RangeConfig();

    public static class ShortcutConfig {
        public int value1;
        public int value2;
        public int value3;
        public int value4;
    }

    public ShortcutConfig shortcutConfig = new ShortcutConfig();

    /**
     * All three lists start null and mode starts at 0, so the loading-screen rule tied to mode 1
     * is off until assigned.
     */
    public static class TextConfig {
        public int textId;
        public ArrayList<String> lines;
        public ArrayList<String> extraLines;
        /** In mode 1, the ad names in placements get the loading screen before a full-screen ad. */
        public int mode;
        public ArrayList<String> placements;
    }

    /**
     * Starts empty rather than null, like the other list fields.
     */
    public ArrayList<AdSlot> adSlots = new ArrayList<>();

    public static class ThresholdConfig {
        public int value1;
        public int value2;
        public int value3;
        public int value4;
        public int value5;
        public int value6;
        public int value7;
        public int value8;
        public int value9;
        public int value10;
        public int value11;
        public int value12;
        public int value13;
        public int value14;
        public int value15;
    }

    public ThresholdConfig thresholdConfig = new ThresholdConfig();

    /**
     * With targetVersionCode at its default of 0, no positive version code is below it, so the
     * update prompt rule cannot fire until that field is set.
     */
    public static class UpdateConfig {
        public int value1;
        public int value2;
        public int value3;
        public int value4;
        public int value5;
        public int value6;
        public int value7;
        public int value8;
        public int value9;
        public int value10;
        /** Update prompt: a new updateId restarts the counters; shown from startHour while below targetVersionCode. */
        public int updateId;
        public int enabled;
        public int startHour;
        public int dailyLimit;
        public int intervalSeconds;
        public int maxDays;
        public int targetVersionCode;
    }

    public UpdateConfig updateConfig = new UpdateConfig();

    public TextConfig textConfig = new TextConfig();

    /**
     * enabled is 0 and gameId is null until assigned.
     */
    public static class SwitchConfig {
        public int enabled;
        public String gameId;
    }

    public SwitchConfig switchConfig = new SwitchConfig();

    /**
     * Has no fields, so stubConfig only supplies a non-null placeholder instance.
     */
    public static class SettingsStub {
    }

    public SettingsStub stubConfig = new SettingsStub();

    public static class ColorConfig {
        public int value1;
        public int value2;
        public int value3;
    }

    public ColorConfig colorConfig = new ColorConfig();

    /**
     * key and value both start null in keyValueConfig.
     */
    public static class KeyValue {
        public String key;
        public String value;
    }

    public KeyValue keyValueConfig = new KeyValue();

    /**
     * Looks up key and parses it with Integer.parseInt. A missing key (null), a value that is not
     * a String, or text such as "12a" or "" all throw and fall back to defaultValue. parseInt does
     * not trim, so "4 2" with default 5 gives 5, while "42" gives 42; values from parseConfigMap
     * are already trimmed.
     */
    public static int getIntValue(HashMap map, String key, int defaultValue) {
        try {
            String str = (String) map.get(key);
            Integer value = Integer.parseInt(str);
            return value;
        } catch (Exception e) {
        }
        return defaultValue;
    }

    /**
     * Returns the stored text, or defaultValue when the key is absent or maps to null. A value
     * that is not a String fails the cast and also yields defaultValue. An empty string is
     * returned as it is, not replaced by the default.
     */
    public static String getStringValue(HashMap map, String key, String defaultValue) {
        try {
            String str = (String) map.get(key);
            if (str == null) {
                return defaultValue;
            }
            return str;
        } catch (Exception e) {
        }
        return defaultValue;
    }

    /**
     * A missing key reads as "", which parseConfigMap turns into an empty map, so callers always
     * get a map and never null.
     */
    public static HashMap<String, String> loadGameConfig(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("ourdefault_game_config", Context.MODE_PRIVATE);
        String config = prefs.getString(key, "");
        return parseConfigMap(config);
    }

    /**
     * Returns the string stored under group in the same preferences file. The key argument is only
     * the fallback, so when group is absent this returns key itself.
     */
    public static String getConfigString(Context context, String group, String key) {
        SharedPreferences prefs = context.getSharedPreferences("ourdefault_game_config", Context.MODE_PRIVATE);
        String config = prefs.getString(group, key);
        return config;
    }

    // Parses "{key=value}{key=value}..." into a map
    private static HashMap parseConfigMap(String config) {
        // A raw map, so it can be returned where HashMap<String, String> is expected. Null, empty
        // or blank input gives this map back empty.
        HashMap map = new HashMap();
        if (config == null || "".equals(config.trim())) {
            return map;
        } else {
            String s = config.trim();

            // Each pass takes the first complete {...} pair from s and then drops everything up to
            // and including its closing brace, so text outside braces is skipped. The loop ends
            // when no complete pair remains. Example: " {a=1} x {b = 2}" gives a->"1", then
            // b->"2".
            while (true) {
                int firstIndex = s.indexOf('{');
                if (firstIndex < 0) {
                    return map;
                }

                int secondIndex = s.indexOf('}', firstIndex);
                // indexOf returns -1 when no closing brace follows, which ends parsing and
                // discards a trailing unclosed "{". A found '}' always lies after the '{', so it
                // is never at index 0.
                if (secondIndex <= 0) {
                    return map;
                }

                // A nested '{' stays inside the setting text, because only the first '}' closes
                // the pair. For example, "{a={b}" gives key a with value "{b".
                String setting = s.substring(firstIndex + 1, secondIndex);
                // Only settings with at least one character before the '=' are kept, so "{=x}" and
                // "{flag}" are dropped. The split uses the first '=', so "{url=a=b}" maps url to
                // "a=b". A repeated key overwrites the earlier value.
                if (setting != null && setting.indexOf("=") > 0) {
                    int splitIndex = setting.indexOf("=");
                    map.put(setting.substring(0, splitIndex).trim(), setting.substring(splitIndex + 1).trim());
                }

                s = s.substring(secondIndex + 1);
            }
        }
    }


}
