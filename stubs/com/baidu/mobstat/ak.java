// Replacement for the device-id helper of Baidu's analytics SDK (its served jar has other classes under these
// names): makes new ids.
package com.baidu.mobstat;

import java.util.Locale;
import java.util.UUID;

public final class ak {
    public String newId() {
        return UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT);
    }
}
