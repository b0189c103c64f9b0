/*
 * Six static accessors that each return the same shared Glide engine through create, so any of the
 * names can be used interchangeably.
 */
package unnamed;

import com.luck.picture.lib.engine.ImageEngine;

/** PictureSelector's image engine; every name returns the one Glide engine (GlideEngine). */
public class ImageEngineFactory {

    /**
     * Delegates to GlideEngine's singleton, so no call creates a new engine.
     */
    public static ImageEngine create() {
        return GlideEngine.createGlideEngine();
    }

    public static ImageEngine getEngine() {
        return create();
    }

    public static ImageEngine getInstance() {
        return create();
    }

    public static ImageEngine createImageEngine() {
        return create();
    }

    public static ImageEngine getImageEngine() {
        return create();
    }

    public static ImageEngine createGlideEngine() {
        return create();
    }
}
