/*
 * Groups the image, nbImage and fps values that GamePanel.loadMonstre passes to the terrain.
 */
package fr.telsazo.pixelrpgclicker;

public class ImageMonstre {

    public int image;
    public int nbImage;

    public int fps;

    public ImageMonstre(int image, int nbImage, int fps) {
        this.image = image;
        this.nbImage = nbImage;
        this.fps = fps;
    }
}
