/*
 * Shows a full-screen splash with a centred logo, then hands over to StartPage from a background
 * thread. onCreate reads the display size, installs the Logo view and starts the thread whose run
 * method does the handover.
 */
package com.ralrilia.jumpingdream_panda;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ttmobilegame.NenasDream.StartPage;

import java.io.InputStream;

public class Main extends Activity implements Runnable {
	
	 int SCREEN_HEIGHT,SCREEN_WIDTH;
	 Paint paint;
	 
	@Override
	 public void onCreate(Bundle savedInstanceState)
	 {
	  super.onCreate(savedInstanceState);
	  requestWindowFeature(Window.FEATURE_NO_TITLE);  
	  getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN); 
	  getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		WindowManager mWm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		Display mDisplay = mWm.getDefaultDisplay();

		//得到当前屏幕的像素尺寸
		SCREEN_HEIGHT = mDisplay.getHeight();
		SCREEN_WIDTH = mDisplay.getWidth();
		//建立启动画面
		this.setContentView(new Logo(this));
		// The thread starts as soon as the view is set, so the 2.5 s wait runs from activity
		// creation.
		new Thread(this).start();
		 }
	
	/**
	 * Runs on the background thread started in onCreate. It keeps the logo on screen for 2.5 s,
	 * then opens StartPage and finishes this activity so Back does not return to the splash.
	 * If the user already left with Back, it opens nothing.
	 */
	public void run(){
		try {
			Thread.sleep(2500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		if (isFinishing()) {
			return;
		}
			Intent intent = new Intent(Main.this, StartPage.class);  
			 startActivity(intent); 
			 finish();

	}
	
	 class Logo extends View{
		 private Bitmap logo;
			public Logo(Context context) {
				super(context);
				paint = new Paint();
				try {
					InputStream is = getAssets().open("logo.png");
					int length = is.available();
					byte[] b = new byte[length];
					is.read(b);
					logo = BitmapFactory.decodeByteArray(b, 0, length);
					is.close();
					}
				catch (Exception e) {}
				 this.setBackgroundColor(Color.WHITE);
			}

			@Override
			protected void onDraw(Canvas canvas) {
				// Draws the logo at natural size, centred on the display measured in onCreate, not
				// on the view: a 200x100 logo on 480x800 lands at (140, 350).
				canvas.drawBitmap(logo, (SCREEN_WIDTH - logo.getWidth())/2, (SCREEN_HEIGHT - logo.getHeight())/2, paint);
			}
	 }

}
