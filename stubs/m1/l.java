// Stand-in for Kotlin's StringsKt under the shortened name that the app's Java calls it by (m1.l): the members
// called, each handing on to kotlin.text.StringsKt.
package m1;

import kotlin.text.StringsKt;

public final class l {
    private l() {
    }

    /** indexOf(other, startIndex, ignoreCase); the mask tells which of the two the caller left at their defaults. */
    public static int Z(CharSequence text, String other, int startIndex, boolean ignoreCase, int defaults) {
        return StringsKt.indexOf(text, other, (defaults & 2) != 0 ? 0 : startIndex, (defaults & 4) == 0 && ignoreCase);
    }

    /** startsWith(prefix, ignoreCase) */
    public static boolean q0(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
