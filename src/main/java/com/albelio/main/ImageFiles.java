package com.albelio.main;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/** Where the app keeps its images on external storage, downloading each there the first time. */
final class ImageFiles {

	private ImageFiles() {
	}

	/** The folder that SyncData fills with a folder per category and the favourites folder. */
	static File appFolder(Context context) {
		return new File(Environment.getExternalStorageDirectory() + "/" + context.getPackageName());
	}

	/** An image URL's file in its category's folder; a favourite's path is read as it is. */
	static File localFile(Context context, String image) {
		if (!image.startsWith("http")) {
			return new File(image);
		}
		String[] parts = image.split("/");
		return new File(new File(appFolder(context), parts[parts.length - 2]), parts[parts.length - 1]);
	}

	/** The image's local file, downloaded first when it is not there yet. */
	static File fetch(Context context, String image) throws IOException {
		File file = localFile(context, image);
		if (!file.exists()) {
			file.getParentFile().mkdirs();
			File part = File.createTempFile(file.getName(), ".part", file.getParentFile());
			copy(new URL(image).openStream(), part);
			if (!part.renameTo(file)) {
				throw new IOException("Cannot write " + file);
			}
		}
		return file;
	}

	/** Copies the stream into the file and closes both. */
	static void copy(InputStream in, File file) throws IOException {
		OutputStream out = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1; ) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
			out.close();
		}
	}
}
