// Replacement for the runtime-permission library the app was built with (not served), on Android's permission API.
package permission;

import java.util.ArrayList;
import java.util.Arrays;

public final class CollectionUtils {
    public static ArrayList<String> asArrayList(String[] items) {
        return new ArrayList<>(Arrays.asList(items));
    }
}
