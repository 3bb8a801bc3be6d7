/*
 * Copies an asset tree recursively. copyAssetFolder creates the target folder, recurses into
 * entries that list children and passes the rest to copyAsset, which streams one file in 4 KB
 * blocks. A failed entry is logged and makes the result false, but the remaining entries are still
 * copied.
 */
package com.solderio.game.daddy;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a folder of the app's assets, sub-folders included, into a folder on the device.
 */
public class CopytoData {

	Context context;

	public CopytoData(Context context) {
		this.context = context;
	}

	public boolean copyAssetFolder(AssetManager assetManager, String assetPath, String toPath) {
		try {
			// The result isn't checked; if the folder can't be made, each copyAsset fails when
			// opening its output and returns false.
			new File(toPath).mkdirs();
			boolean copied = true;
			for (String name : assetManager.list(assetPath)) {
				String from = assetPath + "/" + name;
				String to = toPath + "/" + name;
				// an asset folder lists its entries, a file lists none
				if (assetManager.list(from).length > 0)
					copied &= copyAssetFolder(assetManager, from, to);
				else
					copied &= copyAsset(assetManager, from, to);
			}
			return copied;
		} catch (IOException e) {
			Log.e("CopytoData", "could not copy " + assetPath, e);
			return false;
		}
	}

	boolean copyAsset(AssetManager assetManager, String from, String to) {
		// try-with-resources closes both streams, the output first, even when a read or write
		// throws.
		try (InputStream in = assetManager.open(from); OutputStream out = new FileOutputStream(to)) {
			byte[] buffer = new byte[4096];
			int count;
			// read returns -1 at the end; a short last block is written using its own count only.
			while ((count = in.read(buffer)) != -1)
				out.write(buffer, 0, count);
			return true;
		} catch (IOException e) {
			Log.e("CopytoData", "could not copy " + from, e);
			return false;
		}
	}
}
