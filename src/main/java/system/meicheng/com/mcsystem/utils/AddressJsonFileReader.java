/*
 * Copies the asset stream into memory in 4096-byte chunks and decodes the whole as UTF-8 at the
 * end, so a multi-byte character split across chunks still decodes correctly.
 */
package system.meicheng.com.mcsystem.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a text file from assets. A missing or unreadable file gives "".
 */
public class AddressJsonFileReader {
    public static String getJson(Context context, String fileName) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            InputStream in = context.getAssets().open(fileName);
            byte[] buffer = new byte[4096];
            // read returns -1 only at end of stream; each pass writes just the n bytes read.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
