/*
 * Abstract hook whose subclasses map an album name to a directory.
 */
package com.zalvabex.photopasscode.lockscreenpro;

import java.io.File;

abstract class AlbumStorageDirFactory { public abstract File getAlbumStorageDir(String albumName); }
