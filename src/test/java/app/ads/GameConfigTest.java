package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class GameConfigTest {

    private static Context store(String key, String value) {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("ourdefault_game_config", Context.MODE_PRIVATE)
                .edit().putString(key, value).commit();
        return context;
    }

    @Test
    public void loadGameConfigParsesBlocksAsTheServerStoresThem() {
        // Only complete {key=value} blocks count. Text between blocks, a block without '=', an
        // empty key and the unclosed tail are dropped. Key and value are trimmed, the value is
        // everything after the first '=', and the later a wins.
        Context context = store("group", " {a=1}x{b = 2}{k=a=b}{noequals}{=empty}{a=3}{open=tail");
        HashMap<String, String> map = GameConfig.loadGameConfig(context, "group");
        assertEquals(3, map.size());
        assertEquals("3", map.get("a"));
        assertEquals("2", map.get("b"));
        assertEquals("a=b", map.get("k"));
    }

    @Test
    public void missingOrBlankGroupGivesAnEmptyMap() {
        assertTrue(GameConfig.loadGameConfig(store("blank", "   "), "blank").isEmpty());
        // A group never written gives an empty map, not null.
        assertTrue(GameConfig.loadGameConfig(RuntimeEnvironment.getApplication(), "none").isEmpty());
    }
}
