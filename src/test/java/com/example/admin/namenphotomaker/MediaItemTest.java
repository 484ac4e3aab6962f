/*
 * Tests MediaItem's square thumbnails using pictures fed through Robolectric's content-resolver
 * shadow. The test picture is a 400 x 200 PNG with a red left half and a blue right half, so pixel
 * colours show which part of the image a thumbnail keeps and how it is turned. One test serves the
 * image stream for the item's Uri and one serves nothing. A third stores the picture as a
 * MediaStore mini thumbnail and sets orientation 90.
 */
package com.example.admin.namenphotomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.provider.MediaStore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Square thumbnails of a gallery image, cropped by BitmapCrop or rotated by orientation. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaItemTest {
    /**
     * The Robolectric application, whose content resolver receives the registered streams and
     * inserted rows.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** A 400 x 200 PNG: left half red, right half blue. */
    private static byte[] wideRedBlue() {
        // With halves of equal width, the centre square runs from x = 100 to 300: half red, half
        // blue.
        Bitmap wide = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        wide.eraseColor(Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        new Canvas(wide).drawRect(200, 0, 400, 200, blue);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        wide.compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    /**
     * The item carries only an id and an orientation; getImgUri is what the streams are registered
     * against.
     */
    private static MediaItem item(String id, int orientation) {
        MediaItem item = new MediaItem();
        item.setImgId(id);
        item.setOrientation(orientation);
        return item;
    }

    @Test
    public void wideGalleryImageGivesACentredSquare() throws Exception {
        MediaItem item = item("7", 0);
        final byte[] png = wideRedBlue();
        // Every open gets a new stream over the same bytes, so repeated opens each start at the
        // first byte.
        shadowOf(context.getContentResolver()).registerInputStreamSupplier(item.getImgUri(),
                new Supplier<InputStream>() {
                    @Override
                    public InputStream get() {
                        return new ByteArrayInputStream(png);
                    }
                });

        // The 200 x 200 centre square scaled to 120 is a factor of 0.6. Thumbnail x = 10 comes
        // from about x = 117 (red) and x = 110 from about x = 283 (blue).
        Bitmap thumb = item.getGalleryThumbnail(context);
        Pictures.savePng(thumb, "mediaitem-gallery.png");
        assertEquals(120, thumb.getWidth());
        assertEquals(120, thumb.getHeight());
        // The centre square keeps red on the left and blue on the right.
        assertEquals(Color.RED, thumb.getPixel(10, 60));
        assertEquals(Color.BLUE, thumb.getPixel(110, 60));
    }

    @Test
    public void unreadableImageGivesNoThumbnail() {
        // No stream is registered for id 8, so the image cannot be read, and getThumbnail returns
        // null rather than throwing.
        assertNull(item("8", 0).getThumbnail(context, 100));
    }

    @Test
    public void storedThumbnailIsTurnedByTheOrientation() throws Exception {
        // The gallery holds a stored thumbnail of image 9: the wide picture.
        ContentResolver resolver = context.getContentResolver();
        // Inserting a mini-kind thumbnail row for image 9 makes the resolver assign a file path in
        // DATA. The PNG is then written at that path, with its folder made first.
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Thumbnails.IMAGE_ID, 9);
        row.put(MediaStore.Images.Thumbnails.KIND, MediaStore.Images.Thumbnails.MINI_KIND);
        Cursor stored = resolver.query(resolver.insert(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, row),
                new String[]{MediaStore.Images.Thumbnails.DATA}, null, null, null);
        stored.moveToFirst();
        File file = new File(stored.getString(0));
        stored.close();
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(wideRedBlue());
        out.close();

        // Orientation 90 turns the wide picture a quarter clockwise. At size 100, y = 10 falls in
        // what was the red half and y = 90 in the blue.
        Bitmap thumb = item("9", 90).getThumbnail(context, 100);
        Pictures.savePng(thumb, "mediaitem-rotated.png");
        assertEquals(100, thumb.getWidth());
        assertEquals(100, thumb.getHeight());
        // Turned a quarter clockwise, the red left half is on top.
        assertEquals(Color.RED, thumb.getPixel(50, 10));
        assertEquals(Color.BLUE, thumb.getPixel(50, 90));
    }
}
