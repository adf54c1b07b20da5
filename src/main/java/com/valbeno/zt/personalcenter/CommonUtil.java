package com.valbeno.zt.personalcenter;

import java.io.InputStream;

public class CommonUtil {

    public static GifHelper.GifFrame[] getGif(InputStream is) {
        GifHelper gifHelper = new GifHelper();
        int status = gifHelper.read(is);
        // a read status of STATUS_OK means the GIF was decoded successfully
        if (status == GifHelper.STATUS_OK) {
            return gifHelper.getFrames();
        }
        // Any other status returns null rather than partial frames, so callers must check for
        // null.
        return null;
    }

    public static boolean isGif(InputStream is) {
        GifHelper gifHelper = new GifHelper();
        return gifHelper.isGif(is);
    }
}
