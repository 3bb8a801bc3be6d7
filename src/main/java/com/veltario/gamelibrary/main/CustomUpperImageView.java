/*
 * Runs a tap-timing game: a rotating stick and a diamond sit on a ring around (screenWidth/2,
 * screenHeight/2), and a tap scores only while the two shapes overlap. init must run before
 * drawing or tapping does anything useful. It sizes the shapes from the screen width, loads the
 * sounds and configures the CustomLowerImageView ring. The stick moves through the activity's
 * stickRunnable, which this class posts and removes via activity.handle. A hit moves the diamond
 * and either counts balls_left down toward levelUp or, in endless mode, counts balls_hit up. A
 * miss freezes the round.
 */
package com.veltario.gamelibrary.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.media.MediaPlayer;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.galvolio.whoviewsmyprofile.R;

import java.util.Random;

public class CustomUpperImageView extends ImageView 
{
	Path ball,stick,temp_ball,temp_stick;
	Region r1,r2;
	RectF rectF;
	float bx,by,radius_bada,radius_chota;
	Matrix matrix_ball,matrix_stick;
	float ball_radius,stick_width,stick_height;
	Bitmap ball_bitmap;
	float stick_angle,ball_angle,DEFAULT_stick_angle;
	int screenWidth,screenHeight;
	Paint paint_ball,paint_stick;
	GameActivityDiamond activity;
	CustomLowerImageView lowerView;

	MediaPlayer tapPlayer;
	MediaPlayer gameOverPlayer;
	MediaPlayer levelUpPlayer;
	int level;
	int balls_left,balls_hit;
	int direction;
	float angle_increment_constant;
	float level_speed_multiplier;
	float textSize;
	Rect bounds;

	boolean freezed;

	int death;
	/**
	 * modeType starts as levels. Any other code path treats only the value endless, compared
	 * ignoring case, as endless mode.
	 */
	String mode;
	String modeType;
	int highest;
	int angle_threshold_mode, angle_threshold_constatnt;
	
	public CustomUpperImageView(Context context) 
	{
		super(context);
		level = 1;
		balls_left = 1; //this should be set equal to level, here it's set 1 to prevent zero display.
		balls_hit = 0;
		direction = 1;
		by=bx=0;
		stick_angle = ball_angle = 0;
		DEFAULT_stick_angle = 0.0f;
		ball_radius = stick_width = stick_height = 0;
		angle_increment_constant = 2.5f;
		angle_threshold_mode = 180;
		angle_threshold_constatnt = 45;
		level_speed_multiplier = 1.2f;
		textSize = 1.0f;
		bounds = new Rect();
		freezed = false;
		death = 0;
		mode = "medium";
		modeType = "levels";
		highest = 0;
		setWillNotDraw(false);
	}

	@Override
	protected void onDraw(Canvas canvas) 
	{
		super.onDraw(canvas);

		// The matrices are created only in init, so nothing is drawn before init runs.
		if(!(matrix_ball==null) && !(matrix_stick==null))
		{
			// The untransformed ball and stick paths are copied each frame, so rotations never
			// accumulate. The rotated copies are also what the overlap tests read.
			temp_ball.set(ball); 
			temp_stick.set(stick);

			matrix_ball.reset();
			matrix_ball.postRotate(ball_angle, screenWidth/2, screenHeight/2);
			matrix_stick.reset();
			matrix_stick.postRotate(stick_angle, screenWidth/2, screenHeight/2);

			temp_ball.transform(matrix_ball);
			temp_stick.transform(matrix_stick);

			// The bitmap is positioned separately from the path. It is moved so its top-left sits
			// 0.6 ball_radius up and left of (bx, by), then rotated like the path, so it covers
			// the same circle.
			matrix_ball.reset();
			matrix_ball.postTranslate(bx-ball_radius*0.6f, by-ball_radius*0.6f);
			matrix_ball.postRotate(ball_angle, screenWidth/2, screenHeight/2);

			canvas.drawBitmap(ball_bitmap, matrix_ball, null);
			canvas.drawPath(temp_stick, paint_stick);
		}
	}

	public void init(int screeWidth, int screenHeight,final GameActivityDiamond activity, final CustomLowerImageView lowerView, final int level)
	{
		tapPlayer = MediaPlayer.create(getContext(), R.raw.diamond_tap);
		gameOverPlayer = MediaPlayer.create(getContext(), R.raw.diamond_game_over);
		levelUpPlayer = MediaPlayer.create(getContext(), R.raw.diamond_up);

		this.screenWidth = screeWidth;
		this.screenHeight = screenHeight;
		this.activity = activity; 
		this.lowerView = lowerView;

		this.level=level;
		this.balls_left = this.level;
		this.balls_hit = 0;

		level_speed_multiplier = levelSpeeds();

		this.matrix_ball = new Matrix();
		this.matrix_stick = new Matrix();

		paint_ball = new Paint();
		paint_ball.setAntiAlias(true);
		paint_ball.setStyle(Paint.Style.FILL);
		paint_ball.setFilterBitmap(true);

		paint_stick = new Paint();

		paint_stick.setColor(Color.RED);
		paint_stick.setAntiAlias(true);

		//10 percent extra
		radius_bada = (float)(screeWidth/2.0/2.0)*1.1f;
		ball_radius = screeWidth/20.0f;
		stick_width = screeWidth/37.5f;
		radius_chota = radius_bada - (2 * ball_radius); 
		stick_height = (radius_bada - radius_chota) * 0.85f;

		// by sits ball_radius below the top of a 2*radius_bada square centred vertically. For
		// height 1920 that is 717, which is 243 above centre, exactly the ring's mid-radius (189 +
		// 54). So the ball and stick start at the top of the ring.
		bx=screeWidth/2;
		by= (screenHeight - (2*radius_bada))/2 + ball_radius;

		ball = new Path();
		temp_ball = new Path();
		ball.addCircle(bx, by, ball_radius*0.6f, Path.Direction.CW);

		ball_bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.small_diamond);
		ball_bitmap = Bitmap.createScaledBitmap(ball_bitmap,(int)(ball_radius*0.6f*2),(int)(ball_radius*0.6f*2), true);

		stick_angle=DEFAULT_stick_angle; 

		//generate balls angle here.
		Random r=new Random();
		// nextInt(240) gives 0..239, so the diamond starts between 60 and 299 degrees, at least 60
		// degrees away from the stick at angle 0.
		int num=r.nextInt(240);
		ball_angle = num+60;

		this.stick =new Path();
		float left= bx-stick_width/2;
		float right=bx+stick_width/2;
		float top=by-stick_height/2;
		float bottom=by+stick_height/2;
		this.stick.moveTo(left, top);
		this.stick.lineTo(right, top);
		this.stick.lineTo(right, bottom);
		this.stick.lineTo(left, bottom);
		this.stick.close();

		temp_stick=new Path();

		this.r1=new Region();
		this.r2=new Region();
		this.rectF=new RectF();

		//prepare the lower view 
		lowerView.cx = screeWidth / 2;
		lowerView.cy = screenHeight / 2;

		lowerView.paint = new Paint();
		lowerView.paint.setColor(Color.argb(255, 250, 197, 39));
		// The stroke is centred on the mid-radius and is radius_bada - radius_chota wide, so it
		// spans exactly from radius_chota to radius_bada, the band the ball and stick travel in.
		lowerView.radius = radius_chota + ((radius_bada - radius_chota)/2);
		lowerView.paint.setStyle(Paint.Style.STROKE);
		lowerView.paint.setAntiAlias(true);
		lowerView.paint.setStrokeWidth(radius_bada - radius_chota);

		double scale = 1.0/7;
		lowerView.ringTop = Bitmap.createScaledBitmap(lowerView.ringTop, screeWidth/3, (int)(screeWidth*scale/3.0), true);

		//-----prepare the text-----
		textSize = radius_chota * 0.85f;

		this.balls_left = level;
		activity.balls_left.setText(String.valueOf(this.balls_left));
		activity.balls_left.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e)
	{
		// Touches are consumed but ignored before init and while the activity is animating.
		if(this.activity == null || this.activity.inAnimation == true)
			return true;
		
		switch(e.getAction() & MotionEvent.ACTION_MASK)
		{
			case MotionEvent.ACTION_DOWN :
				// First tap while the tap prompt shows: start the round through animateRing,
				// without any hit test.
				if(this.activity != null && this.activity.tapVisible == true && !freezed)
				{
					this.activity.tapVisible = false;
					this.activity.tap.setVisibility(View.INVISIBLE);
					this.activity.score.setVisibility(View.VISIBLE);
					this.activity.animateRing(0, 100);
				}
				else
				{
					// Tap after a miss: restart at the current level with a new diamond angle.
					// This matches unFreeze, except that this path also calls alphaAnimateRing.
					if(freezed)
					{
						//start again from initial level
						//regenerate balls angle here.
						Random r=new Random();
						int num=r.nextInt(240);
						ball_angle = num+60;

						this.stick_angle = this.DEFAULT_stick_angle;
						freezed = false;
						this.balls_left = this.level;
						this.balls_hit = 0;
						
						if(modeType.equalsIgnoreCase("endless"))
						{
							this.activity.balls_left.setText(String.valueOf(this.balls_hit));
							level_speed_multiplier = levelSpeeds();
						}
						else
						{
							this.activity.balls_left.setText(String.valueOf(this.balls_left));
						}
						
						if(this.activity != null)
							this.activity.angle_equal = false;

						if (this.activity != null)
						{
							this.activity.handle.postDelayed(this.activity.stickRunnable,16); // in ms, 1000 / 60.
							this.activity.tapVisible = false;
							this.activity.tap.setVisibility(View.INVISIBLE);
							this.activity.score.setVisibility(View.VISIBLE);
						}
						this.activity.alphaAnimateRing(1, 300);
					}
					else
					{
						rectF.setEmpty();
						temp_ball.computeBounds(rectF, true);
						// Each path becomes a Region clipped to its own bounds. op(INTERSECT)
						// returns true when the intersection is non-empty. It also overwrites r1,
						// which is why r1 is rebuilt on every test.
						r1.setPath(temp_ball, new Region((int)rectF.left,(int)rectF.top, (int)rectF.right, (int)rectF.bottom));

						rectF.setEmpty();
						temp_stick.computeBounds(rectF, true);
						r2.setPath(temp_stick, new Region((int)rectF.left,(int)rectF.top, (int)rectF.right, (int)rectF.bottom));

						if(r1.op(r2, Region.Op.INTERSECT))
						{
							tapPlayer.start();
							
							// Flipping direction before choosing the new angle makes the diamond
							// jump the way getUpdatedBallAngle reads from direction.
							direction = -direction;
							ball_angle = getUpdatedBallAngle();
							
							
							if(modeType.equalsIgnoreCase("endless"))
							{
								this.balls_hit++;
								activity.balls_left.setText(String.valueOf(this.balls_hit));
								level_speed_multiplier = levelSpeeds();
							}
							else
							{
								this.balls_left--;
								activity.balls_left.setText(String.valueOf(this.balls_left));

								// In levels mode, clearing all of the level's balls, which number
								// level, advances to the next level.
								if(this.balls_left == 0)
									levelUp();
							}
							if(this.activity != null)
								this.activity.angle_equal = false;
						}
						else
						{
							//do the death animation
							this.activity.alphaAnimateRing(0, 300);
							// On a miss, the sound plays, the endless best is saved if beaten, an
							// interstitial is requested and freeze stops the stick.
							this.activity.tap.setText(this.getResources().getString(R.string.try_again));
							this.activity.score.setVisibility(View.INVISIBLE);
							
							gameOverPlayer.start();
							
							death++;
							
							if(modeType.equalsIgnoreCase("endless"))
							{
								int highest = activity.preferenceFile.getInt(GameActivityDiamond.HIGHEST_SCORE, 0);

								if(balls_hit > highest)
								{
									activity.editPreference.putInt(GameActivityDiamond.HIGHEST_SCORE, balls_hit);
									activity.editPreference.apply();
									highest = balls_hit;
									activity.text.setText(this.getResources().getString(R.string.highest) + " : " + highest);
								}
							}
							showInterAd();
							freeze();
						}
					}
				}
			break;
		}
		return true;
	}

	public void freeze()
	{
		// While freezed is true, the next tap restarts the round instead of testing a hit.
		freezed = true;

		if(this.activity != null)
			this.activity.angle_equal = false;

		if(this.activity != null)
		{
			this.activity.tapVisible = true;
			this.activity.tap.setVisibility(View.VISIBLE);
			this.activity.score.setVisibility(View.INVISIBLE);
		}

		// Removing stickRunnable stops further stick updates until something posts it again.
		if (this.activity != null)
			this.activity.handle.removeCallbacks(this.activity.stickRunnable);
	}
	
	/**
	 * Resets the current level's round: new diamond angle, stick back to default, counts restored.
	 * It then reposts stickRunnable after 16 ms.
	 */
	public void unFreeze()
	{
		//regenerate balls angle here.
		Random r=new Random();
		int num=r.nextInt(240);
		ball_angle = num+60;

		this.stick_angle = this.DEFAULT_stick_angle;
		freezed = false;
		this.balls_left = this.level;
		this.balls_hit = 0;
		
		if(this.activity != null)
			this.activity.angle_equal = false;

		if (this.activity != null)
		{
			this.activity.handle.postDelayed(this.activity.stickRunnable,16); // in ms, 1000 / 60.
			this.activity.tapVisible = false;
			this.activity.tap.setVisibility(View.INVISIBLE);
			this.activity.score.setVisibility(View.VISIBLE);
			
			if(modeType.equalsIgnoreCase("endless"))
			{
				this.activity.balls_left.setText(String.valueOf(this.balls_hit));
				level_speed_multiplier = levelSpeeds();
			}
			else
			{
				this.activity.balls_left.setText(String.valueOf(this.balls_left));
			}
		}
	}


	public void pause()
	{ 
		if(this.activity != null)
		{
			this.activity.handle.removeCallbacks(this.activity.stickRunnable);
			this.activity.tapVisible = true;
			this.activity.tap.setText(this.getResources().getString(R.string.tap));
			this.activity.tap.setVisibility(View.VISIBLE);
			this.activity.score.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Always resets the prompt through pause. The stick loop restarts only when the round is not
	 * frozen.
	 */
	public void resume()
	{
		pause();
		
		if(this.freezed == false)
		{
			if(this.activity != null)
				this.activity.handle.postDelayed(this.activity.stickRunnable,16); // in ms, 1000 / 60.
		}
	}

	/**
	 * Uses the same region test as onTouchEvent, on the last drawn positions.
	 */
	public boolean isOverlapping()
	{
		rectF.setEmpty();
		temp_ball.computeBounds(rectF, true);
		r1.setPath(temp_ball, new Region((int)rectF.left,(int)rectF.top, (int)rectF.right, (int)rectF.bottom));

		rectF.setEmpty();
		temp_stick.computeBounds(rectF, true);
		r2.setPath(temp_stick, new Region((int)rectF.left,(int)rectF.top, (int)rectF.right, (int)rectF.bottom));

		return r1.op(r2, Region.Op.INTERSECT);
	}
	
	void showInterAd()
	{
		if(this.activity != null)
			this.activity.requestNewInterstitial();
	}

	/**
	 * Advances the level, resets the stick, diamond and direction, and recomputes speed. It saves
	 * the new level in preferences and shows the next-level prompt. Because stickRunnable is not
	 * reposted here, the next tap starts play through animateRing.
	 */
	public void levelUp()
	{
		this.level++;
		this.balls_left = this.level;
		this.balls_hit = 0;
		levelUpPlayer.start();
		
		if(this.activity != null)
		{
			this.activity.text.setText(this.getResources().getString(R.string.level) + " : " + this.level);
			this.activity.text.invalidate();
			this.activity.tapVisible = true;
			this.activity.tap.setText(this.getResources().getString(R.string.next_level));
			this.activity.tap.setVisibility(View.VISIBLE);
			this.activity.score.setVisibility(View.INVISIBLE);
			if(modeType.equalsIgnoreCase("endless"))
			{
				this.activity.balls_left.setText(String.valueOf(this.balls_hit));
			}
			else
			{
				this.activity.balls_left.setText(String.valueOf(this.balls_left));
			}

			this.activity.animateRing(-screenHeight/15, 750);
		}
		this.stick_angle = this.DEFAULT_stick_angle;
		//generate balls angle here.
		Random r=new Random();
		int num=r.nextInt(240);
		ball_angle = num+60;
		direction = 1;
		level_speed_multiplier = levelSpeeds();
		
		if(this.activity != null && this.activity.editPreference != null)
		{
			this.activity.editPreference.putInt(GameActivityDiamond.LEVEL_SHARED_PREFFERENCE, this.level);
			this.activity.editPreference.apply();
		}
		
		showInterAd();
	}

	/**
	 * Step function for speed. In levels mode, level 6 gives 1.1 and level 12 gives 1.3. In
	 * endless mode, 16 hits gives 1.2.
	 */
	public float levelSpeeds()
	{
		float result = 1.0f;
		if(modeType.equalsIgnoreCase("endless"))
		{
				if(balls_hit <= 7) {result = 1.0f;}
				else if(balls_hit <= 15) {result = 1.1f;}
				else if(balls_hit <= 23) {result =  1.2f;}
				else
					result = 1.3f;
		}
		else
		{
			if(level <= 4) {result = 1.0f;}
			else if(level <= 7) {result = 1.1f;}
			else if(level <= 11) {result =  1.2f;}
			else
				result = 1.3f;
		}
		
		return result;
	}
	
	/**
	 * Moves the diamond by a random step whose range narrows with level. Below level 6 the step is
	 * 45..224 degrees. Endless mode always uses a 140-wide range, starting at 45 for the first 10
	 * hits and at 30 after that.
	 */
	public float getUpdatedBallAngle()
	{
		Random r=new Random();
		int num=r.nextInt(1000);

		if(level < 6)
		{
			angle_threshold_mode = 180;
			angle_threshold_constatnt = 45;
		}
		else if(level < 10)
		{
			angle_threshold_mode = 160;
			angle_threshold_constatnt = 45;
		}
		else if(level < 20)
		{
			angle_threshold_mode = 140;
			angle_threshold_constatnt = 30;
		}
		else
		{
			angle_threshold_mode = 120;
			angle_threshold_constatnt = 30;
		}

		if(modeType.equalsIgnoreCase("endless"))
		{
			if(balls_hit < 10)
			{
				angle_threshold_mode = 140;
				angle_threshold_constatnt = 45;
			}
			else
			{
				angle_threshold_mode = 140;
				angle_threshold_constatnt = 30;
			}
		}
			
		num=num%angle_threshold_mode + angle_threshold_constatnt;

		int mutiplier=r.nextInt(1000);

		if(mutiplier % 2 == 0)
			mutiplier = -1;
		else
			mutiplier = 1;
		// The step's sign follows direction, which onTouchEvent flips on each hit.
		mutiplier = direction;
		float change = (ball_angle + (num*mutiplier)) % 360;

		// Java's % keeps the sign of the dividend. So an angle of 100 with a step of -150 gives
		// -50, which becomes 310 here.
		if(change < 0)
			change += 360;

		// The result is clamped to 11..349 so the diamond never lands within about ten degrees of
		// the stick's default angle, 0.
		if(change <= 10) //a bit away from 0 or 360.
			change = 11;

		if(change >= 350) //a bit away from 0 or 360.
			change = 349;

		return change;
	}
}
