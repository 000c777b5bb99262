/*
 * Holds up to 16 images for one character set plus per-frame and per-box offset tables, all zeroed
 * at construction. loadImages fills the image slots for a level in order and unloadImages drops
 * them; the loaded flags record which slots hold an image.
 */
package app.game;

import javax.microedition.lcdui.Image;

class CharImageSet
{
    Image[] images;
    int width;
    int height;
    boolean[] loaded;
    byte[][] imageOffsets;
    boolean[] enabledFlags;
    byte[][] hitOffsets;
    byte[][] boxOffsets;
    byte[] frameDurations;
    byte[] frameOffsetsX;
    byte[] frameOffsetsY;
    /**
     * Static, so the counter is shared by every instance.
     */
    static int loadIndex;

    public CharImageSet()
    {
        this.images = new Image[16];
        this.width = 0;
        this.height = 0;
        this.loaded = new boolean[]
            {
                false, false, false, false, false, false, false, false, false, false, false, false, false, false,
                false, false
            };
        this.imageOffsets = new byte[][]
            {
                {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0},
                {0, 0}, {0, 0}, {0, 0}, {0, 0}
            };
        this.enabledFlags = new boolean[]
            {
                false, false, false
            };
        this.hitOffsets = new byte[][]
            {
                {0, 0}, {0, 0}, {0, 0}
            };
        this.boxOffsets = new byte[][]
            {
                {0, 0}, {0, 0}, {0, 0}
            };
        this.frameDurations = new byte[]
            {
                0, 0, 0, 0, 0, 0, 0, 0
            };
        this.frameOffsetsX = new byte[]
            {
                0, 0, 0, 0, 0, 0, 0, 0
            };
        this.frameOffsetsY = new byte[]
            {
                0, 0, 0, 0, 0, 0, 0, 0
            };
    }

    /**
     * Loads /chars/img<level>a<i>.png from i = 0, so level 2 slot 3 reads /chars/img2a3.png. The
     * first failure sets the counter to 16, ending the loop, so only a consecutive run from slot 0
     * loads and later slots stay null. Width and height are then taken from slot 0.
     */
    public void loadImages(int level)
    {
        for (CharImageSet.loadIndex = 0; CharImageSet.loadIndex < 16; CharImageSet.loadIndex++)
        {
            this.images[CharImageSet.loadIndex] = null;
            this.loaded[CharImageSet.loadIndex] = false;
            try
            {
                this.images[CharImageSet.loadIndex] = Image.createImage(new StringBuffer().append("/chars/img").append(level).append("a").append(CharImageSet.loadIndex).append(".png").toString());
                this.loaded[CharImageSet.loadIndex] = true;
            } catch (Exception ex)
            {
                this.loaded[CharImageSet.loadIndex] = false;
                CharImageSet.loadIndex = 16;
            }
        }
        this.width = this.images[0].getWidth();
        this.height = this.images[0].getHeight();
    }

    /**
     * Drops every image reference and clears the flags before asking for garbage collection.
     */
    public void unloadImages()
    {
        for (CharImageSet.loadIndex = 0; CharImageSet.loadIndex < 16; CharImageSet.loadIndex++)
        {
            this.images[CharImageSet.loadIndex] = null;
            this.loaded[CharImageSet.loadIndex] = false;
        }
        System.gc();
    }
}
