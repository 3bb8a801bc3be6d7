/*
 * Prepares the simulated device that the app tests share. setUp points the phone-data provider at
 * a data file, registers it for contacts and the call log, lets media sources report fixed info,
 * and puts empty images named after some numbers in a profile-photos folder. fileAddress gives the
 * path of the app's JSON file. await pumps the main looper so that background work, and what it
 * posts back, can finish.
 */
package com.galvolio.whoviewsmyprofile;

import android.os.Environment;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import phonestub.PhoneDataProvider;

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone the app runs on under Robolectric: contacts and call log from the stand-in, a WhatsApp
 * profile-photos folder, and media the player can open.
 */
public class Phone
{
	public static void setUp(String dataFile) throws IOException
	{
		// Set before the providers are registered, since they read this static field.
		PhoneDataProvider.dataFile = dataFile;
		// Every data source reports a 100 ms duration and no preparation delay, so the player can
		// prepare any source without real media.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
		Robolectric.setupContentProvider(PhoneDataProvider.class, PhoneDataProvider.CONTACTS_AUTHORITY);
		Robolectric.setupContentProvider(PhoneDataProvider.class, PhoneDataProvider.CALL_LOG_AUTHORITY);
		File photos = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/WhatsApp Profile Photos");
		photos.mkdirs();
		for (String name : new String[]{"+15550101003", "+15550101007", "+15550101012", "+15550199001", "15550101-1404"})
		{
			// Zero-byte files: only their names matter here.
			new FileOutputStream(new File(photos, name + ".jpg")).close();
		}
	}

	/** The app's JSON file. */
	public static String fileAddress()
	{
		return Environment.getExternalStorageDirectory().getPath() + "/.important/"
				+ StaticVariables.getFileName("com.galvolio.whoviewsmyprofile");
	}

	/** Runs the main thread until background work and what it posted there make done true. */
	public static void await(BooleanSupplier done) throws InterruptedException
	{
		// Gives up after 30 seconds without failing. The caller's assertions then report what did
		// not happen.
		long deadline = System.currentTimeMillis() + 30000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < deadline)
		{
			// Sleeps so background threads can progress, then runs whatever they have posted to
			// the main looper.
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
