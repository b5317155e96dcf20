/*
 * Reports whether the device runs MIUI by checking three build properties; it gives true if any of
 * them is set.
 */
package app.ads;

import java.io.IOException;

public final class MiuiDetector {

    public static boolean isMiui() {
        try {
            BuildProps buildProps = BuildProps.getInstance();
            if (buildProps.getProperty("ro.miui.ui.version.code", null) == null
                    && buildProps.getProperty("ro.miui.ui.version.name", null) == null
                    && buildProps.getProperty("ro.miui.internal.storage", null) == null) {
                return false;
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
