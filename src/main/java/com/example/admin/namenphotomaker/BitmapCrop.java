/*
 * Builds a square thumbnail of a requested pixel size from an image URI. It reads the stream
 * twice: first for the dimensions only, then for the subsampled pixels, which it crops and scales.
 */
package com.example.admin.namenphotomaker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

public class BitmapCrop {

    /**
     * Decodes the image at uri (subsampled by a power of two while the shorter side stays at least
     * size), crops the centred square and scales it to size x size. Null if it cannot be read.
     */
    public static Bitmap CropItemImage(Context context, Uri uri, int size) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels
            // are allocated. The stream is used up, so it has to be opened again for the real
            // decode.
            bounds.inJustDecodeBounds = true;
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            BitmapFactory.decodeStream(in, null, bounds);
            in.close();
            // Non-positive dimensions mean the stream did not decode as an image.
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                return null;
            }

            int shorter = Math.min(bounds.outWidth, bounds.outHeight);
            int sample = 1;
            // Doubles the sample while the halved shorter side still reaches size. For example,
            // shorter 1000 and size 200 gives sample 2 (500), then 4 (250), and stops before 8
            // (125). The decoded shorter side is therefore never below size, so the final scale
            // only shrinks or keeps the image.
            while (shorter / (sample * 2) >= size) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            Bitmap decoded = BitmapFactory.decodeStream(in, null, options);
            in.close();
            if (decoded == null) {
                return null;
            }

            int side = Math.min(decoded.getWidth(), decoded.getHeight());
            // Centre crop offsets: a 250x400 decode gives side 250, x offset 0 and y offset 75.
            Bitmap square = Bitmap.createBitmap(decoded,
                    (decoded.getWidth() - side) / 2, (decoded.getHeight() - side) / 2, side, side);
            // createBitmap can hand back the very same bitmap when the crop covers all of it, and
            // recycling it then would destroy the result. The same check guards the scaled copy
            // below.
            if (square != decoded) {
                decoded.recycle();
            }
            Bitmap scaled = Bitmap.createScaledBitmap(square, size, size, true);
            if (scaled != square) {
                square.recycle();
            }
            return scaled;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
