package at.spiegel1.photo;

import java.io.File;

/**
 * Abstract method, Factory Method
 */
/* package */abstract class AlbumStorageDirFactory {
	/**
	 * Returns the directory for the given album name.
	 */
	public abstract File getAlbumStorageDir(String albumName);
}
