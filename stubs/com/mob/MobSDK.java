// Stand-in for the MobTech SDK (com.mob), a push service not rebuilt here: it keeps the privacy grant the app reports.
package com.mob;

public final class MobSDK {
    public static Boolean policyGranted;

    public static void submitPolicyGrantResult(boolean granted) {
        policyGranted = granted;
    }
}
