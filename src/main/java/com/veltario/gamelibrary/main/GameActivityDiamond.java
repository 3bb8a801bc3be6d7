/*
 * Runs a one-tap timing game on two custom views stacked in a FrameLayout ring:
 * CustomLowerImageView underneath, and CustomUpperImageView holding the angles, paths and touch
 * handling. A Handler loop, stickRunnable, turns the stick every 16 ms while no tap prompt shows,
 * keeps the upper view's rotated paths current and detects when the stick has passed the diamond.
 * animateRing shakes the ring and holds that loop until the shake ends. Level and best score live
 * in the preference file StaticVariables.getCoinBalance reads, so progress here counts toward the
 * app's coins.
 */
package com.veltario.gamelibrary.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvolio.whoviewsmyprofile.DetailList;
import com.galvolio.whoviewsmyprofile.JsonParser;
import com.galvolio.whoviewsmyprofile.R;
import com.galvolio.whoviewsmyprofile.StaticVariables;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The ring-and-diamond game: a stick turns round the ring and a tap while it covers the diamond
 * scores. Extra "modeType" is "levels" or "endless".
 */
public class GameActivityDiamond extends Activity
{
	/**
	 * getCoinBalance reads these same key names, so renaming one drops that bonus for existing
	 * players.
	 */
	public static final String HIGHEST_SCORE = "diamondHighestScore";
	public static final String LEVEL_SHARED_PREFFERENCE = "diamondLevel";

	TextView balls_left, tap, text;
	View score;
	/**
	 * True while the tap prompt shows; the stick loop stops then, and no restart happens while it
	 * is set.
	 */
	boolean tapVisible = true;
	boolean inAnimation = false;
	/**
	 * Whether the previous tick found the stick over the diamond; a change from true to false
	 * means the stick went past.
	 */
	boolean angle_equal = false;
	Handler handle = new Handler();
	SharedPreferences preferenceFile;
	SharedPreferences.Editor editPreference;
	CustomUpperImageView upperView;
	FrameLayout ring;
	InterstitialAd mInterstitialAd;

	Runnable stickRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			// Returning without posting again ends the loop until something posts it, such as
			// animateRing's end listener.
			if (tapVisible)
				return;
			// Example: with direction 1, an increment of 2 and a multiplier of 1.5 the stick turns
			// 3 degrees a tick, about 187 degrees a second at 16 ms.
			upperView.stick_angle += upperView.direction * upperView.angle_increment_constant * upperView.level_speed_multiplier;
			upperView.invalidate();
			// the view only moves its paths when it draws; after a hit the drawn diamond is stale
			placePaths();
			boolean overlapping = upperView.isOverlapping();
			if (angle_equal && !overlapping)
			{
				// the stick has passed the diamond untouched: lost as on a missed tap
				long now = SystemClock.uptimeMillis();
				// obtain takes a pooled event, so it is recycled once the view has handled it.
				MotionEvent missed = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0);
				upperView.onTouchEvent(missed);
				missed.recycle();
				return;
			}
			// Recorded after the check, so the pass is caught on the first tick without overlap
			// that follows one with overlap.
			angle_equal = overlapping;
			// The same 16 ms as GameActivityTiles.runnable_delayed_time, about 62 ticks a second.
			handle.postDelayed(this, 16);
		}
	};

	/** Puts the upper view's diamond and stick paths where its angles say, as its onDraw does. */
	void placePaths()
	{
		// One Matrix serves both paths because setRotate replaces the rotation instead of adding
		// to it. Each path is copied fresh from its unrotated source first, so angles never build
		// up across ticks.
		Matrix rotation = new Matrix();
		rotation.setRotate(upperView.ball_angle, upperView.screenWidth / 2, upperView.screenHeight / 2);
		upperView.temp_ball.set(upperView.ball);
		upperView.temp_ball.transform(rotation);
		rotation.setRotate(upperView.stick_angle, upperView.screenWidth / 2, upperView.screenHeight / 2);
		upperView.temp_stick.set(upperView.stick);
		upperView.temp_stick.transform(rotation);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		preferenceFile = getSharedPreferences(StaticVariables.SHARED_PREF_NAME, MODE_PRIVATE);
		editPreference = preferenceFile.edit();

		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(StaticVariables.admob_inter_first);
		// Shows the ad as soon as it loads, so an ad appears whenever a load started by
		// requestNewInterstitial finishes, whatever the game is doing.
		mInterstitialAd.setAdListener(new AdListener()
		{
			@Override
			public void onAdLoaded()
			{
				mInterstitialAd.show();
			}
		});

		RelativeLayout root = new RelativeLayout(this);
		root.setBackgroundColor(Color.argb(255, 44, 62, 80));
		ring = new FrameLayout(this);
		CustomLowerImageView lowerView = new CustomLowerImageView(this);
		upperView = new CustomUpperImageView(this);
		// The lower view is added first. A FrameLayout draws later children on top, so the upper
		// view covers it and gets touches first.
		ring.addView(lowerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		ring.addView(upperView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		root.addView(ring, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

		float textSize = metrics.heightPixels / 20.0f;
		text = addText(root, RelativeLayout.ALIGN_PARENT_TOP, textSize);
		balls_left = addText(root, RelativeLayout.CENTER_IN_PARENT, textSize);
		// score and balls_left are the same view, so hiding score hides the ball count too until
		// something shows it again.
		score = balls_left;
		score.setVisibility(View.INVISIBLE);
		// tap shares the centre with balls_left and is added last, so it draws over it.
		tap = addText(root, RelativeLayout.CENTER_IN_PARENT, textSize);
		tap.setText(getResources().getString(R.string.tap));
		setContentView(root);

		upperView.modeType = getIntent().getStringExtra("modeType");
		// init sees modeType through the field set just above; a new player's stored level
		// defaults to 1.
		upperView.init(metrics.widthPixels, metrics.heightPixels, this, lowerView, preferenceFile.getInt(LEVEL_SHARED_PREFFERENCE, 1));
		// Any modeType other than endless, in any letter case, gets the level display instead.
		if (upperView.modeType.equalsIgnoreCase("endless"))
		{
			text.setText(getResources().getString(R.string.highest) + " : " + preferenceFile.getInt(HIGHEST_SCORE, 0));
			balls_left.setText(String.valueOf(upperView.balls_hit));
		}
		else
			text.setText(getResources().getString(R.string.level) + " : " + upperView.level);
	}

	TextView addText(RelativeLayout root, int verb, float textSize)
	{
		TextView view = new TextView(this);
		view.setTextColor(Color.WHITE);
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Example: ALIGN_PARENT_TOP with CENTER_HORIZONTAL puts the text at top centre;
		// CENTER_IN_PARENT already centres it both ways.
		params.addRule(verb);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		root.addView(view, params);
		return view;
	}

	/**
	 * Moves the ring by dy and back over ms; at the end a round starts unless a tap is awaited.
	 */
	void animateRing(int dy, int ms)
	{
		inAnimation = true;
		// Pending ticks are dropped so that the stick holds still while the ring moves.
		handle.removeCallbacks(stickRunnable);
		// Keyframes 0, dy, 0 move the ring out and back in one run. Example: dy 30 over 300 ms
		// reaches 30 px down at 150 ms and is back at 0 by 300 ms.
		ObjectAnimator animator = ObjectAnimator.ofFloat(ring, "translationY", 0, dy, 0);
		animator.setDuration(ms);
		animator.addListener(new AnimatorListenerAdapter()
		{
			@Override
			public void onAnimationEnd(Animator animation)
			{
				inAnimation = false;
				// A tap prompt shown during the shake keeps the loop stopped.
				if (!tapVisible)
					handle.postDelayed(stickRunnable, 16);
			}
		});
		animator.start();
	}

	void alphaAnimateRing(int alpha, int ms)
	{
		// The int is widened to a float, so 0 hides the ring and 1 shows it fully. A
		// ViewPropertyAnimator starts by itself, with no start call.
		ring.animate().alpha(alpha).setDuration(ms);
	}

	void requestNewInterstitial()
	{
		// Reads the file on every request, so an ad removal bought during play is seen at the next
		// request; a missing file still loads an ad.
		String fileAddress = Environment.getExternalStorageDirectory().getPath() + "/.important/" + StaticVariables.getFileName(getPackageName());
		DetailList detailList = new JsonParser<DetailList>().DeSerialize(fileAddress, DetailList.class);
		if (detailList == null || !detailList.isAdRemoved())
			mInterstitialAd.loadAd(new AdRequest.Builder().build());
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		upperView.pause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		upperView.resume();
	}
}
