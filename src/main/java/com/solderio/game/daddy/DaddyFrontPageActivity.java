/*
 * Runs the splash screen, showing a full-screen image with a fade animation. Meanwhile, a
 * background task copies bundled assets and unpacks installables.zip into the files directory on
 * first launch. After a fixed 4000 ms, the activity starts DaddyMainActivity and finishes. The
 * first-launch flag in shared preferences is cleared only when unpacking succeeds, so a failed
 * copy is retried on the next start.
 */
package com.solderio.game.daddy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvolio.whoviewsmyprofile.R;
import com.galvolio.whoviewsmyprofile.StaticVariables;
import com.startapp.android.publish.StartAppSDK;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DaddyFrontPageActivity extends Activity {

	/**
	 * Sticky immersive mode hides the status and navigation bars while letting the layout extend
	 * under them.
	 */
	private static final int IMMERSIVE_UI_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
			| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
			| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
			| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

	DisplayMetrics displayMetrics;
	int screenWidth,screenHeight;
	ImageView iv;
	Bitmap bitmap;
	TextView tv;
	RelativeLayout papa;
	SharedPreferences CopyToAssets_Pref;
	Handler h;

	/**
	 * Hands over to the main activity and finishes, so going back does not return to the splash.
	 */
	Runnable r = new Runnable() {
		
		@Override
		public void run() {
			Intent i = new Intent(DaddyFrontPageActivity.this,DaddyMainActivity.class);
			startActivity(i);
			finish();
		}
	};
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		StartAppSDK.init(this, StaticVariables.startAppAppId, true); 
		
		 // These flags exist from KitKat on, and older releases keep the normal bars.
		 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			 getWindow().getDecorView().setSystemUiVisibility(IMMERSIVE_UI_FLAGS);
		 }
		
		papa = new RelativeLayout(getApplicationContext());
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		papa.setLayoutParams(rp);
		papa.setBackgroundColor(Color.WHITE);
		papa.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		setContentView(papa);
		
		// The copy runs on an AsyncTask worker thread, so asset and zip I/O does not block the UI
		// thread while the splash animates.
		WaitSpinner w = new WaitSpinner();
		w.execute();
		
		displayMetrics = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);

		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
		
		iv = new ImageView(getApplicationContext());
		final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.help_clear,options);
        // The image is stretched to the screen's exact pixel size, ignoring its own aspect ratio.
        // The unscaled original is recycled only when a new bitmap was made.
        bitmap = Bitmap.createScaledBitmap(bm, screenWidth, screenHeight, true);
        if(bitmap.getWidth()!= bm.getWidth() || bitmap.getHeight() != bm.getHeight()){
        	bm.recycle();
        }
        iv.setImageBitmap(bitmap);
        
		
		iv.setScaleType(ScaleType.FIT_CENTER);
		RelativeLayout.LayoutParams rp2 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		iv.setLayoutParams(rp2);
		
		iv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		
		Animation animation =  AnimationUtils.loadAnimation(getApplicationContext(),R.anim.alpha);
		iv.startAnimation(animation);
		
		h = new Handler();
		// The 4000 ms handover does not wait for WaitSpinner, so the main activity can start while
		// copying is still running.
		h.postDelayed(r, 4000);
		papa.addView(iv);
		
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();
		 // The flags are reapplied on each resume, since returning to the activity can bring the
		 // system bars back.
		 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
	        getWindow().getDecorView().setSystemUiVisibility(IMMERSIVE_UI_FLAGS);
		 }
	}
	
	@Override
	protected void onDestroy() {
		// leaving the splash before the delay cancels the handover
		if(h!=null)
			h.removeCallbacks(r);
		if(iv!=null){
			iv.setImageBitmap(null);
			iv = null;
		}
		// The bitmap is recycled only after the image view has let go of it.
		if(bitmap!=null){
			bitmap.recycle();
			bitmap = null;
		}
		if(papa!=null)
			papa.removeAllViews();
		super.onDestroy();
	}
	class WaitSpinner extends AsyncTask<String, String, String> {

		public WaitSpinner() {

		}

		@Override
		protected String doInBackground(String... urls) {
			
			CopyToAssets_Pref = getSharedPreferences(
					DaddyStaticVariables.PREF_FILE, MODE_PRIVATE);
			// The flag defaults to true, so a fresh install with no stored preference copies the
			// data.
			if (CopyToAssets_Pref.getBoolean(
					DaddyStaticVariables.FIRST_TIME_LAUNCH, true)) {
				copyData();
				Log.i("--- Copy Data ---- ", "--- Copy Data ---- ");
			} else {
				Log.i("--- NOt Copying Data Not---- ", "--- NOt Copying Data NOt ---- ");
			}

			return null;

		}
	}
	
	/**
	 * The zip is read from the files directory after the asset folder root has been copied there,
	 * so the two steps must run in this order.
	 */
	public void copyData() {

		CopytoData copydata = new CopytoData(getApplicationContext());
		copydata.copyAssetFolder(getApplicationContext().getAssets(), "root",
				getApplicationContext().getFilesDir().getAbsolutePath());

		boolean copyFlag = unpackZip(getApplicationContext().getFilesDir()
				+ "/", "installables.zip");

		// Only a successful unpack clears the first-launch flag. On failure it is written back as
		// true, so the next launch repeats the whole copy.
		if (copyFlag) {
			Editor edit = CopyToAssets_Pref.edit();
			edit.putBoolean(DaddyStaticVariables.FIRST_TIME_LAUNCH, false);
			edit.apply();
		} else {
			Editor edit = CopyToAssets_Pref.edit();
			edit.putBoolean(DaddyStaticVariables.FIRST_TIME_LAUNCH, true);
			edit.apply();
		}

	}

	/**
	 * Extracts every entry under path, which must end with a separator because names are appended
	 * directly. Returns false on the first IOException and leaves any files written so far in
	 * place.
	 */
	private boolean unpackZip(String path, String zipname) {
		try (InputStream is = new FileInputStream(path + zipname);
				ZipInputStream zis = new ZipInputStream(new BufferedInputStream(is))) {

			ZipEntry ze;
			byte[] buffer = new byte[1024];
			int count;

			while ((ze = zis.getNextEntry()) != null) {
				String filename = ze.getName();

				// Need to create directories if not exists, or
				// it will generate an Exception...
				if (ze.isDirectory()) {
					File fmd = new File(path + filename);
					fmd.mkdirs();
					continue;
				}

				// Each entry is streamed in 1024-byte chunks until read returns -1 at the entry's
				// end. The try block closes the file even if a write fails.
				try (FileOutputStream fout = new FileOutputStream(path + filename)) {
					while ((count = zis.read(buffer)) != -1) {
						fout.write(buffer, 0, count);
					}
				}
				zis.closeEntry();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

}
