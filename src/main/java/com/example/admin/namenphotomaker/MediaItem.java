/*
 * Holds the media-store fields of one gallery image and builds a square thumbnail bitmap for it.
 * getThumbnail first looks up the image's stored thumbnail file through the Thumbnails table and
 * caches that path in mThumbPath. It decodes the file, rotates it by orientation, then
 * center-crops and scales it to the requested square. When no thumbnail file decodes, it falls
 * back to BitmapCrop.CropItemImage on the image's content Uri and squares that result the same
 * way.
 */
package com.example.admin.namenphotomaker;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;

public class MediaItem {

	private boolean isCamera;
	private String thumbId;
	private String imgId;
	/**
	 * Starts unselected; only setIsSelected changes it.
	 */
	private boolean isSelected = false;

	private String bucketDisplayName;
	private String bucketId;

	private String data;
	private long dateAdded;

	/**
	 * Null means no path has been found yet; a lookup that finds nothing stores null again, so the
	 * query runs on every later getThumbnail call.
	 */
	private String mThumbPath = null;

	/**
	 * Rotation in degrees; getThumbnail treats both -1 and 0 as no rotation.
	 */
	private int orientation;
	
	/**
	 * @return the mThumbPath
	 */
	public String getThumbPath() {
		return mThumbPath;
	}

	/**
	 * @param mThumbPath
	 *            the mThumbPath to set
	 */
	public void setThumbPath(String mThumbPath) {
		this.mThumbPath = mThumbPath;
	}

	/**
	 * @return the imgId
	 */
	public String getImgId() {
		return imgId;
	}

	/**
	 * @param imgId
	 *            the imgId to set
	 */
	public void setImgId(String imgId) {
		this.imgId = imgId;
	}

	/**
	 * Appends imgId to the external images content Uri, so an imgId of "42" gives the Uri ending
	 * in images/media/42.
	 */
	public Uri getImgUri() {
		return Uri.withAppendedPath(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imgId);
	}

	/**
	 * @return the thumbId
	 */
	public String getThumbId() {
		return thumbId;
	}

	/**
	 * @param thumbId
	 *            the thumbId to set
	 */
	public void setThumbId(String thumbId) {
		this.thumbId = thumbId;
	}

	/**
	 * @return the isCamera
	 */
	public boolean isCamera() {
		return isCamera;
	}

	/**
	 * @param isCamera
	 *            the isCamera to set
	 */
	public void setCamera(boolean isCamera) {
		this.isCamera = isCamera;
	}

	/**
	 * @return the bucketDisplayName
	 */
	public String getBucketDisplayName() {
		return bucketDisplayName;
	}

	/**
	 * @param bucketDisplayName
	 *            the bucketDisplayName to set
	 */
	public void setBucketDisplayName(String bucketDisplayName) {
		this.bucketDisplayName = bucketDisplayName;
	}

	/**
	 * @return the bucketId
	 */
	public String getBucketId() {
		return bucketId;
	}

	/**
	 * @param bucketId
	 *            the bucketId to set
	 */
	public void setBucketId(String bucketId) {
		this.bucketId = bucketId;
	}

	/**
	 * @return the galleryThumbnail
	 */
	public Bitmap getGalleryThumbnail(Context context) {
		// Always asks for a fixed 120 x 120 thumbnail.
		return getThumbnail(context,120);
	}

	/**
	 * Returns a dimension x dimension bitmap; every intermediate bitmap it replaces along the way
	 * is recycled, and the caller owns the result.
	 */
	public Bitmap getThumbnail(Context context, int dimension) {
		Bitmap thumb = null;
		Bitmap curThumb;

		String path = getThumbPath();
		if (path == null) {
			// Caches the lookup so later calls skip the media-store query.
			path = scaleThumbPath(context.getContentResolver(), imgId);
			setThumbPath(path);
		}

		if (path != null) {
			BitmapFactory.Options bfo = new BitmapFactory.Options();
			bfo.inDither = false; // Disable Dithering mode
			bfo.inPreferredConfig = Bitmap.Config.RGB_565; // Set 16-bit
			// mode
			bfo.outHeight = dimension;
			bfo.outWidth = dimension;
			curThumb = BitmapFactory.decodeFile(path, bfo);
		} else {
			curThumb = null;
		}

		if (curThumb != null && !curThumb.isRecycled()) {

			// Both -1 and 0 keep the decoded bitmap as it is.
			if (orientation == -1 ||orientation == 0) {
				thumb = curThumb;

			} else {
				Matrix matrixImage = new Matrix();
				// Bitmap.createBitmap with a matrix returns a new bitmap, so the unrotated source
				// can be recycled afterwards.
				matrixImage.setRotate(orientation, curThumb.getWidth(),
						curThumb.getHeight());
				thumb = Bitmap.createBitmap(curThumb, 0, 0,
						curThumb.getWidth(), curThumb.getHeight(),
						matrixImage, true);
				if (curThumb != null && !curThumb.isRecycled()) {
					curThumb.recycle();
				}
			}

			// extractThumbnail scales the smaller side to dimension and crops the center; a 160 x
			// 120 bitmap with dimension 120 keeps its middle 120 x 120. The source is recycled
			// only when a different bitmap came back.
			if (thumb.getWidth() != thumb.getHeight()) {

				curThumb = thumb;
				thumb = ThumbnailUtils.extractThumbnail(thumb, dimension,
						dimension);
				if (curThumb != thumb)
					curThumb.recycle();
			}

		} else {

			// No stored thumbnail: decode and crop the image itself
			curThumb = BitmapCrop.CropItemImage(context, getImgUri(), 180);
			// Squares the fallback bitmap to dimension and recycles the original unless
			// extractThumbnail returned that same object.
			thumb = ThumbnailUtils.extractThumbnail(curThumb, dimension,
					dimension);
			if (curThumb != thumb)
				curThumb.recycle();

		}

		return thumb;
	}

	/**
	 * Reads DATA from the first Thumbnails row whose IMAGE_ID equals orig_id. It returns null when
	 * the cursor is null or has no rows, and closes the cursor in both cases.
	 */
	private String scaleThumbPath(ContentResolver resolver, String orig_id) {
		String path = null;
		String[] thumbColumns = { MediaStore.Images.Thumbnails.DATA,
				MediaStore.Images.Thumbnails.KIND,
				MediaStore.Images.Thumbnails._ID };

		Cursor cursor = resolver.query(
				MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
				thumbColumns, MediaStore.Images.Thumbnails.IMAGE_ID + "="
						+ orig_id, null, null);

		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			path = cursor.getString(cursor
					.getColumnIndexOrThrow(MediaStore.Images.Thumbnails.DATA));
		}
		if (cursor != null) {
			cursor.close();
		}
		return path;

	}

	/**
	 * Runs the same query as scaleThumbPath but is public and leaves mThumbPath unchanged.
	 */
	public String thumbPath(ContentResolver resolver, String orig_id) {
		String path = null;
		String[] thumbColumns = { MediaStore.Images.Thumbnails.DATA,
				MediaStore.Images.Thumbnails.KIND,
				MediaStore.Images.Thumbnails._ID };

		Cursor cursor = resolver.query(
				MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
				thumbColumns, MediaStore.Images.Thumbnails.IMAGE_ID + "="
						+ orig_id, null, null);

		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			path = cursor.getString(cursor
					.getColumnIndexOrThrow(MediaStore.Images.Thumbnails.DATA));
		}
		if (cursor != null) {
			cursor.close();
		}
		return path;

	}

	/**
	 * @return the data
	 */
	public String getData() {
		return data;
	}

	/**
	 * @param data
	 *            the data to set
	 */
	public void setData(String data) {
		this.data = data;
	}

	/**
	 * @return the dateAdded
	 */
	public long getDateAdded() {
		return dateAdded;
	}

	/**
	 * @param dateAdded
	 *            the dateAdded to set
	 */
	public void setDateAdded(long dateAdded) {
		this.dateAdded = dateAdded;
	}

	/**
	 * @return the orientation
	 */
	public int getOrientation() {
		return orientation;
	}

	/**
	 * @param orientation
	 *            the orientation to set
     */
	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	/**
	 * @return the isSelected
	 */
	public boolean getIsSelected() {
		return isSelected;
	}

	/**
	 * @param isSelected
	 *            the isSelected to set
	 */
	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

}
