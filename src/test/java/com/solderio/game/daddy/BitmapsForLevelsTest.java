/*
 * Checks that level images are scaled into one grid cell with their aspect ratio kept. The test
 * writes a wide and a tall blank PNG into the app's objects folder and asks for level 1's bitmaps
 * on a 1080 by 1920 screen. Native graphics mode makes PNG encoding and decoding real.
 */
package com.solderio.game.daddy;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapsForLevelsTest {

    private static void writePng(File dir, String name, int width, int height) throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            // A blank image, where only its size matters.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void wideAndTallImagesAreFittedIntoOneCellKeepingAspect() throws Exception {
        File objects = new File(RuntimeEnvironment.getApplication().getFilesDir(), "objects");
        objects.mkdirs();
        writePng(objects, "wide.png", 400, 100);
        writePng(objects, "tall.png", 100, 400);

        List<Bitmap> images = new BitmapsForLevels().returnBitmaps(1, RuntimeEnvironment.getApplication(), 1080, 1920);

        assertEquals(2, images.size());
        // The order of the returned list is not relied on: the images are told apart by shape.
        Bitmap wide = images.get(0).getWidth() > images.get(0).getHeight() ? images.get(0) : images.get(1);
        Bitmap tall = wide == images.get(0) ? images.get(1) : images.get(0);
        // a cell is 1080/4 x 1920/5 with 5% padding on each side: 243 x 345
        assertEquals(243, wide.getWidth(), 1);
        // A 4:1 image fitted to 243 wide comes out about 61 high.
        assertEquals(wide.getWidth() / 4.0, wide.getHeight(), 1);
        assertEquals(345, tall.getHeight(), 1);
        // The tall image is limited by the 345 height, and its width is a quarter of that, about
        // 86.
        assertEquals(tall.getHeight() / 4.0, tall.getWidth(), 1);
    }
}
