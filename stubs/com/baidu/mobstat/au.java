// Replacement for the v1.13 device-id provider of Baidu's analytics SDK (its served jar has other classes under these
// names): the old record, in the file that CuidManager reads as libcuid.so.
package com.baidu.mobstat;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class au {
    private final File file;

    public au(Context context, ak helper) {
        file = new File(context.getFilesDir(), "libcuid.so");
    }

    /** The record in the given text, or in the file when the text is null. */
    public aq a(String text) {
        return aq.b(text != null ? text : at.a(file));
    }

    public boolean a(aq record) {
        if (record == null) return false;
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(record.toString().getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
