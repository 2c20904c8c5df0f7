// Replacement for the v1.13 device-id record of Baidu's analytics SDK (its served jar has other classes under these
// names): the Android ID it was made for and the id, written as "androidId|cuid".
package com.baidu.mobstat;

public final class aq {
    public String a;
    public String cuid;

    aq(String androidId, String cuid) {
        this.a = androidId;
        this.cuid = cuid;
    }

    /** The record a text holds, or null. */
    public static aq b(String text) {
        if (text == null) return null;
        int bar = text.indexOf('|');
        if (bar < 0 || bar == text.length() - 1) return null;
        return new aq(bar == 0 ? null : text.substring(0, bar), text.substring(bar + 1).trim());
    }

    @Override
    public String toString() {
        return (a == null ? "" : a) + "|" + cuid;
    }
}
