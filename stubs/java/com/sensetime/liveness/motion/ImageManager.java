// Stand-in for SenseTime's liveness ImageManager (face liveness check, not served): holds the pictures a liveness
// check took. The liveness stand-in ends without a licence file and puts none here.
package com.sensetime.liveness.motion;

import java.util.ArrayList;
import java.util.List;

/**
 * JPEG bytes of the faces taken by the last liveness check.
 */
public class ImageManager {

    private static final ImageManager sInstance = new ImageManager();

    private final List<byte[]> mImageResult = new ArrayList<byte[]>();

    private ImageManager() {
    }

    public static ImageManager getInstance() {
        return sInstance;
    }

    public List<byte[]> getImageResult() {
        return mImageResult;
    }
}
