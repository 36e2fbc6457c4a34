/*
 * Hands out a file descriptor for one fixed file in the app's private files folder, so that
 * another app given CONTENT_URI as its output can write a photo there; the remaining provider
 * operations return null or 0 and touch no data.
 */
package com.zalvabex.photopasscode.lockscreenpro;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Opens temp_photo.jpg in the app's files folder, so that a camera can write the photo there
 * when no external storage is mounted.
 */
public class InternalStorageContentProvider extends ContentProvider {

	public static final Uri CONTENT_URI = Uri
			.parse("content://com.zalvabex.photopasscode.lockscreenpro/");

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode)
			throws FileNotFoundException {
		// The uri argument is ignored: every request opens the same file, named by
		// SetMyPhotoActivity's constant, so both sides agree on where the photo lies.
		File file = new File(getContext().getFilesDir(),
				SetMyPhotoActivity.TEMP_PHOTO_FILE_NAME);
		return ParcelFileDescriptor.open(file,
				ParcelFileDescriptor.parseMode(mode));
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		return 0;
	}
}
