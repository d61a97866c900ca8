/*
 * Gives each install one random id: the first call writes a fresh UUID to a file in the app's
 * private files directory, and every later call reads that same file back.
 */
package com.garrorix.haibao.sdk.framework;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

/**
 * An id made once per install and kept in the app's files.
 */
public class Installation {
    private static final String INSTALLATION = "INSTALLATION";

    /**
     * Synchronized on the class, so two threads in one process can't both find the file missing
     * and write different ids.
     */
    public static synchronized String reportDeviceId(Context context) throws IOException {
        File file = new File(context.getFilesDir(), INSTALLATION);
        if (!file.exists()) {
            Files.write(file.toPath(), UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8));
        }
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
