// Stand-in for the Egret engine, which is not served: a host engine with no rendering. It keeps
// the external-interface calls made to the game, so they can be read back.
package org.egret.egretnativeandroid;

import java.util.ArrayList;
import java.util.List;

public class EgretNativeAndroid {
    /**
     * Every call made to the game, oldest first, as {name, message}.
     */
    public final List<String[]> calls = new ArrayList<>();

    /**
     * Only recorded here; Egret delivers it to the game's script.
     */
    public void callExternalInterface(String name, String message) {
        calls.add(new String[]{name, message});
    }
}
