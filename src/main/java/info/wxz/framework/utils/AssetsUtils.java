/*
 * Helpers for bundled assets: one copies every entry of an asset folder to files on disk, the
 * other reads one asset into a string. Both stream through the shared copy loop with a 4096-byte
 * buffer.
 */
package info.wxz.framework.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetsUtils {

    /**
     * Copies every file of the assets folder assetFolder into toPath, creating that folder.
     */
    public static void copyAssetFolder(AssetManager assetManager, String assetFolder, String toPath) throws IOException {
        new File(toPath).mkdirs();
        // list returns bare names, not paths, so each is joined to the folder before opening.
        for (String name : assetManager.list(assetFolder)) {
            InputStream in = assetManager.open(assetFolder + "/" + name);
            OutputStream out = new FileOutputStream(new File(toPath, name));
            copy(in, out);
            out.close();
            in.close();
        }
    }

    /**
     * Returns the asset's text read as UTF-8, or null when it cannot be read.
     */
    public static String getFromAssets(Context context, String name) {
        try {
            InputStream in = context.getAssets().open(name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            in.close();
            // All bytes are collected before decoding, so a multi-byte UTF-8 character split
            // across two buffer reads still decodes whole.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[4096];
        int length;
        // read returns -1 at the end of the stream, and the loop stops on any count that is not
        // positive.
        while ((length = in.read(buffer)) > 0) {
            out.write(buffer, 0, length);
        }
    }
}
