/*
 * Loads images through PackageLoader, printing any exception and returning null in its place; the
 * one-argument form passes index -1.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class ImageLoader {
    public static Image loadImage(String path) {
        try {
            return PackageLoader.loadImage(path, -1);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Image loadImage(String path, int index) {
        try {
            return PackageLoader.loadImage(path, index);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
