package com.galvolio.whoviewsmyprofile;

import android.util.Log;

import com.google.gson.Gson;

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
		try (Writer writer = new FileWriter(path))
		{
			new Gson().toJson(obj, writer);
		} catch (IOException e)
		{
			Log.e("JsonParser", "could not write " + path, e);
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
