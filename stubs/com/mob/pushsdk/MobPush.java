// Stand-in for MobTech's push SDK (com.mob.pushsdk), a push service not rebuilt here: it keeps the tag set, which
// replaceTags sets whole.
package com.mob.pushsdk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class MobPush {
    public static final List<String> tags = new ArrayList<>();

    public static void replaceTags(String[] newTags) {
        tags.clear();
        tags.addAll(Arrays.asList(newTags));
    }
}
