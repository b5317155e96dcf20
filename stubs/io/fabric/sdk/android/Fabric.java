/*
 * Stand-in for Fabric (io.fabric.sdk.android), which no registry here serves: with() keeps the
 * kits it is given for the process; nothing is sent anywhere.
 */
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Fabric {

    private static Fabric singleton;

    private final List<Kit> kits;

    private Fabric(Kit[] kits) {
        this.kits = new ArrayList<Kit>(Arrays.asList(kits));
    }

    /**
     * The first call sets Fabric up; later calls return the same instance.
     */
    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            // Kits are never initialized here, unlike the library.
            singleton = new Fabric(kits);
        }
        return singleton;
    }
}
