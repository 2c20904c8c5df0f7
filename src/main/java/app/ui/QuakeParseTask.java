/*
 * Runnable that, in mode 0, cuts fields out of a quake notice text by marker positions, fills a
 * QuakeInfo, and opens DetailActivity with it; any other mode shows an update-invitation dialog
 * instead. Distance is computed against the static MainActivity.latitude and longitude, so those
 * must be set before the task runs, or they stay at zero and distance becomes -1. Parse failures
 * in mode 0 are caught and printed, and no page is opened.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Intent;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.alritor.earthquake.DetailActivity;
import com.alritor.earthquake.MainActivity;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import model.QuakeInfo;
import util.TimeUtils;

public final class QuakeParseTask implements Runnable {
    /**
     * Selects the branch in run: 0 parses and opens details, every other value shows the dialog.
     */
    public final int mode;
    public final MainActivity activity;
    /**
     * Holds either the notice to parse or, in the dialog branch, the value handed to
     * UpdateClickListener.
     */
    public final String infoText;

    public QuakeParseTask(MainActivity mainActivity, String str, int i) {
        this.mode = i;
        this.activity = mainActivity;
        this.infoText = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        String str = "";
        MainActivity mainActivity = this.activity;
        String str2 = this.infoText;
        switch (i) {
            case 0:
                // Parse the quake notice text into a QuakeInfo and open its detail page
                c0.h_2.s(mainActivity, "this$0");
                c0.h_2.s(str2, "sbText");
                try {
                    // Today's date as yyyy-MM-dd in the device clock, used only to decide isToday.
                    String str3 = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(System.currentTimeMillis()));
                    QuakeInfo quakeInfo = new QuakeInfo();
                    int idxMeasured = m1.l.Z(str2, "测定：", 0, false, 6);
                    int idxAt = m1.l.Z(str2, "分在", 0, false, 6);
                    int idxLat = m1.l.Z(str2, "纬", 0, false, 6);
                    int idxLatEnd = m1.l.Z(str2, "度，", 0, false, 6);
                    int idxLon = m1.l.Z(str2, "经", 0, false, 6);
                    int idxLonEnd = m1.l.Z(str2, "度）", 0, false, 6);
                    int idxOccurred = m1.l.Z(str2, "发生", 0, false, 6);
                    int idxMagnitude = m1.l.Z(str2, "级", 0, false, 6);
                    // Time runs from three characters past idxMeasured up to and including the
                    // character after idxAt; a missing marker makes these bounds invalid and
                    // throws into the outer catch.
                    String strSubstring = str2.substring(idxMeasured + 3, idxAt + 1);
                    c0.h_2.r(strSubstring, "substring(...)");
                    quakeInfo.time = strSubstring;
                    c0.h_2.r(str3, "time");
                    quakeInfo.isToday = m1.l.Z(strSubstring, str3, 0, false, 6) != -1;
                    // Location stops two characters before idxLat, dropping the latitude prefix
                    // text in front of it.
                    String strSubstring2 = str2.substring(idxAt + 2, idxLat - 2);
                    c0.h_2.r(strSubstring2, "substring(...)");
                    quakeInfo.location = strSubstring2;
                    // The sign prefix is empty when the north-latitude marker check passes,
                    // otherwise "-" is prepended before parsing; longitude does the same with the
                    // east marker.
                    String str4 = m1.l.Z(str2, "北纬", 0, false, 6) > -1 ? "" : "-";
                    String strSubstring3 = str2.substring(idxLat + 1, idxLatEnd);
                    c0.h_2.r(strSubstring3, "substring(...)");
                    quakeInfo.latitude = Double.parseDouble(str4.concat(strSubstring3));
                    String str5 = m1.l.Z(str2, "东经", 0, false, 6) > -1 ? "" : "-";
                    String strSubstring4 = str2.substring(idxLon + 1, idxLonEnd);
                    c0.h_2.r(strSubstring4, "substring(...)");
                    quakeInfo.longitude = Double.parseDouble(str5.concat(strSubstring4));
                    // Magnitude text must parse as a float for the level colour, else the whole
                    // parse is abandoned.
                    String strSubstring5 = str2.substring(idxOccurred + 2, idxMagnitude);
                    c0.h_2.r(strSubstring5, "substring(...)");
                    quakeInfo.magnitude = strSubstring5;
                    quakeInfo.colorArgb = TimeUtils.levelOf(Float.parseFloat(strSubstring5));
                    double d = 0.0d;
                    double d2;
                    try {
                        d = quakeInfo.latitude;
                        d2 = quakeInfo.longitude;
                    } catch (Exception e) {
                        e.printStackTrace();
                        d2 = 0.0d;
                    }
                    double dCalculateLineDistance;
                    // Any coordinate exactly 0.0 is treated as unknown, giving distance -1 and
                    // colour 0.
                    if ((MainActivity.latitude != 0.0d ? 0 : 1) == 0 && (MainActivity.longitude != 0.0d ? 0 : 1) == 0 && (d != 0.0d ? 0 : 1) == 0 && (d2 != 0.0d ? 0 : 1) == 0) {
                        double distance = AMapUtils.calculateLineDistance(new LatLng(MainActivity.latitude, MainActivity.longitude), new LatLng(d, d2)) / 1000;
                        // Metres are divided by 1000 to kilometres, then rounded half-up to two
                        // places, e.g. 123456 m becomes 123.46.
                        dCalculateLineDistance = new BigDecimal(distance).setScale(2, 4).doubleValue();
                    } else {
                        dCalculateLineDistance = -1.0d;
                    }
                    quakeInfo.distance = dCalculateLineDistance;
                    // Bands: negative distance gives 0, up to 100 km the first colour, up to 300
                    // km the second, beyond that the third.
                    if (dCalculateLineDistance < 0.0d) {
                        quakeInfo.color = 0;
                    } else if (dCalculateLineDistance <= 100.0d) {
                        quakeInfo.color = -65536;
                    } else if (dCalculateLineDistance <= 300.0d) {
                        quakeInfo.color = -16776961;
                    } else {
                        quakeInfo.color = -7829368;
                    }
                    // Largest unit wins: days slot 2, then hours slot 1, then minutes slot 0; if
                    // all are zero the suffix stays empty.
                    Integer[] numArrElapsedUnits = TimeUtils.elapsedUnits(quakeInfo.time);
                    if (numArrElapsedUnits[2].intValue() != 0) {
                        str = "  [" + numArrElapsedUnits[2] + "天前]";
                    } else if (numArrElapsedUnits[1].intValue() != 0) {
                        str = "  [" + numArrElapsedUnits[1] + "小时前]";
                    } else if (numArrElapsedUnits[0].intValue() != 0) {
                        str = "  [" + numArrElapsedUnits[0] + "分钟前]";
                    }
                    quakeInfo.timeSuffix = str;
                    // Depth is taken from two characters past the depth marker to one before the
                    // metre marker; without a depth marker a placeholder text is stored.
                    if (m1.l.Z(str2, "深度", 0, false, 6) > -1) {
                        String strSubstring6 = str2.substring(m1.l.Z(str2, "深度", 0, false, 6) + 2, m1.l.Z(str2, "米", 0, false, 6) - 1);
                        c0.h_2.r(strSubstring6, "substring(...)");
                        quakeInfo.depth = strSubstring6;
                    } else {
                        quakeInfo.depth = " - (以正式为准)";
                    }
                    Intent intent = new Intent(mainActivity, (Class<?>) DetailActivity.class);
                    // Index -1 is passed with the parsed object, since this entry comes from text
                    // and not from a list position.
                    intent.putExtra("index", -1);
                    intent.putExtra("data", quakeInfo);
                    mainActivity.startActivity(intent);
                    break;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            // Non-cancelable dialog; only the positive button acts, through UpdateClickListener
            // with the activity and infoText.
            default:
                c0.h_2.s(mainActivity, "this$0");
                new AlertDialog.Builder(mainActivity).setTitle("内测邀请").setMessage("新版本带来更多功能体验，是否前往更新？").setNegativeButton("不了", null).setPositiveButton("好的", new UpdateClickListener(mainActivity, str2)).setCancelable(false).create().show();
                break;
        }
    }
}
