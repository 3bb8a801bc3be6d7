/*
 * Writes one object to a JSON file and reads it back with Gson, making a new Gson on each call.
 * Serialize logs any IOException and returns normally. DeSerialize turns any exception, malformed
 * JSON included, into null, so every caller has to handle null.
 */
package com.galvolio.whoviewsmyprofile;

import android.util.Log;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

/**
 * Writes an object to a JSON file and reads it back; a missing or unreadable file reads as null.
 */
public class JsonParser<T>
{
	public void Serialize(T obj, String path)
	{
		// written beside the file and renamed over it, so a reader gets the old file or the new one
		File file = new File(path);
		File temp = null;
		try
		{
			// The temp file is made in the target's own folder, where the rename can move it into
			// place. If that folder is missing, createTempFile throws and nothing is written.
			temp = File.createTempFile(file.getName(), ".tmp", file.getParentFile());
			try (Writer writer = new FileWriter(temp))
			{
				new Gson().toJson(obj, writer);
			}
			if (!temp.renameTo(file))
				throw new IOException("could not rename " + temp + " to " + path);
		} catch (IOException e)
		{
			Log.e("JsonParser", "could not write " + path, e);
			// temp stays null when createTempFile itself failed, so only a file that was created
			// gets deleted.
			if (temp != null)
				temp.delete();
		}
	}

	public T DeSerialize(String path, Class<T> c)
	{
		try (Reader reader = new FileReader(path))
		{
			return new Gson().fromJson(reader, c);
		} catch (Exception e)
		{
			return null;
		}
	}
}
