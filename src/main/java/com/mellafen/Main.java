/*
 * Shows a full-screen splash activity that draws a logo and, once a timing thread runs out, opens
 * StartPage and closes itself. onCreate measures the display, builds the Logo view and scales
 * three touch rectangles, laid out for a 480x800 screen, to the real size. Logo starts its own
 * thread in its constructor, and that thread calls turnToGame about four seconds later. Touches
 * are acted on only while Logo.showState is 2: they start the game, show an about box or open the
 * exit dialog, whose buttons report back to onClick. The screen size, paint and destination
 * rectangles are fields of the activity that the inner view reads.
 */
package com.mellafen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ttmobilegame.NenasDream.StartPage;

import java.io.InputStream;

public class Main extends Activity implements OnClickListener {
	 private Logo mainView;
	 int SCREEN_HEIGHT,SCREEN_WIDTH;
	 Paint paint;
	 Rect dstRectLogo,dstRectMenu;
	 Rect rect1,rect2,rect3,rect4,rect5;
	 public static int  scoreToUpload;
	 public  String strHelp="这是款非常可爱的益智休闲游戏，翻开卡片，你能看到12星座的头像，你要凭着记忆把相同的两个图案翻出来，限定时间把全部图案都配对凑齐就可以过关。游戏风格可爱，简单有趣，是很多MM们的最爱哦。";
	 /**
	  * Text of the about dialog opened from the middle menu area.
	  */
	 private String strAbout="Copyright 2011-2021@ Sample 示例工作室 版权所有\nSAMPLE示例工作室是集创意、策划、开发于一体的动漫新媒体企业，是国内最大的手机动漫制作、发行、运营的龙头企业，是中国大陆最早从事手机动漫原创的企业之一，也是中国移动、中国电信各大产品基地的动漫核心合作公司，动漫产业发展的重点扶持企业。\nTEL：800 555 0100\nEMAIL：info@studio.example";
	 public void onCreate(Bundle savedInstanceState) {
		 
		 super.onCreate(savedInstanceState);
		 // The title feature must be requested before setContentView, which comes further down;
		 // Android throws if it is requested after content is added.
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		 getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				 WindowManager.LayoutParams.FLAG_FULLSCREEN); 
				 
		 getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
		 WindowManager mWm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		 Display mDisplay = mWm.getDefaultDisplay();

		 //得到当前屏幕的像素尺寸
		 SCREEN_HEIGHT = mDisplay.getHeight();
		 SCREEN_WIDTH = mDisplay.getWidth();
		
		 // A missing "pay" extra makes Logo's download flag true, so the menu image is not loaded;
		 // any non-null value loads it.
		 String payValue = getIntent().getStringExtra("pay");
		 paint = new Paint();
		 mainView = new Logo(this, payValue == null);
		 setContentView(mainView);
				
		 // Each design coordinate is multiplied by these ratios. On 720x1280 they are 1.5 and 1.6,
		 // so rect1 becomes left 244, top 604, width 210 and height 105 once the int casts
		 // truncate.
		 float ratio_w = (float)SCREEN_WIDTH /480;
		 float ratio_h = (float)SCREEN_HEIGHT/800;
		 //right和bottom中存放的是宽和高
			rect1 = new Rect((int)(163*ratio_w),(int)(378*ratio_h),(int)(140*ratio_w),(int)(66*ratio_h));		//开始游戏
			// Each entry sits 115 design pixels below the last; on 720x1280 rect2 starts at 788
			// and rect3 at 972.
			rect2 = new Rect((int)(163*ratio_w),(int)((378+115)*ratio_h),(int)(140*ratio_w),(int)(66*ratio_h));		//关于
			rect3 = new Rect((int)(163*ratio_w),(int)((378+115*2)*ratio_h),(int)(140*ratio_w),(int)(66*ratio_h));	//退出
	 }
	 

	 //判断点(x,y)是否在左上角为(tx,ty)、宽tw、高th的区域内
	 public boolean Contains(int tx,int ty,int tw,int th,int x,int y)
	 {
		 // The comparisons are strict, so a touch exactly on tx, tx+tw, ty or ty+th counts as
		 // outside.
		 return x>tx&&x<tx+tw&&y>ty&&y<ty+th;
	 }

		public boolean onTouchEvent(MotionEvent event) {
			 // Until the view reaches state 2, every touch is consumed and ignored, so the menu
			 // areas do nothing while the logo shows.
			 if (mainView.showState != 2) {
				 return true;
			 }
			 else {
				 if(event.getAction() == MotionEvent.ACTION_DOWN){
								
					 // The rectangles hold width and height in right and bottom, so those are
					 // passed as tw and th instead of using Rect.contains.
					 if(Contains(rect1.left, rect1.top, rect1.right, rect1.bottom, (int)event.getX(), (int)event.getY())){
						 turnToGame();
					 }
					 else if(Contains(rect2.left, rect2.top, rect2.right, rect2.bottom, (int)event.getX(), (int)event.getY())){
						// This dialog is not managed, so a new one is built on every touch of the
						// area.
						new AlertDialog.Builder(this)
								.setTitle("关于")
								.setNegativeButton("返回", null)
								.setMessage(strAbout)
								.create()
								.show();
					 }
					 else if(Contains(rect3.left, rect3.top, rect3.right, rect3.bottom, (int)event.getX(), (int)event.getY())){
						// Android creates a managed dialog once per id and reuses it on later calls.
						showDialog(DIALOG_EXIT);
					 }
					 
				 }
			 }
		     return super.onTouchEvent(event);
		}

		/**
		 * Reads the whole asset into a buffer sized by available() and decodes it; if opening,
		 * reading or decoding fails, the stack trace is printed and null comes back.
		 */
		Bitmap loadBitmap(String fileName) {
			Bitmap bmpSrc = null;
	        try {
	            InputStream is = getAssets().open(fileName);
	            int length = is.available();
	            byte[] b = new byte[length];
	            is.read(b);
	            bmpSrc = BitmapFactory.decodeByteArray(b, 0, length);
	            is.close();
	        } catch (Exception e) {
	        	e.printStackTrace();
	        }
	        return bmpSrc;
		}

	        @Override
	        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	        	super.onActivityResult(requestCode, resultCode, data);
	        	// A "pay" extra equal to "0" closes the activity; any other value leaves it open.
	        	if (data != null) {
	        		String str = (String)data.getExtras().get("pay");
	        		if (str.equals("0")) {
	        			finish();
	        		}
	        	}
	        }

			Dialog dialogShow;
			
			final static int DIALOG_PAYMENT = 1000;
			final static int DIALOG_EXIT = 1001;
			
			@Override
			protected Dialog onCreateDialog(int id) {
				switch (id) {
				// No dialog is built for this id; it breaks out and falls through to the
				// superclass like an unknown id.
				case DIALOG_PAYMENT:
					break;
				case DIALOG_EXIT:
					AlertDialog.Builder dialog = new AlertDialog.Builder(this);
					dialog.setTitle("退出?");
					LinearLayout lineLayout = new LinearLayout(this);
					lineLayout.setOrientation(LinearLayout.VERTICAL);
					lineLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.FILL_PARENT));
					
					RelativeLayout buttons = new RelativeLayout(this);
					buttons.setGravity(Gravity.CENTER_HORIZONTAL);
					lineLayout.addView(buttons);
					
					Button button = new Button(this);
					button.setText("确定");
					button.setTextSize(23);
					// Ids 1 and 2 anchor the RIGHT_OF rule below and tell onClick which button was
					// pressed.
					button.setId(1);
					button.setOnClickListener(this);
					buttons.addView(button);
					
					button = new Button(this);
					button.setText("取消");
					button.setTextSize(23);
					button.setId(2);
					button.setOnClickListener(this);
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					// Puts cancel to the right of confirm with a 20 px gap.
					lp.addRule(RelativeLayout.RIGHT_OF, 1);
					lp.leftMargin = 20;
					buttons.addView(button, lp);
					
					dialog.setView(lineLayout);

					// Kept so onClick can dismiss the dialog when cancel is pressed.
					dialogShow = dialog.create();
					return dialogShow;
					
				default:
				}
				return super.onCreateDialog(id);
			}

			@Override
			public void onClick(View v) {
				// Confirm (id 1) and any unknown id close the activity; cancel (id 2) only hides
				// the exit dialog; DIALOG_PAYMENT does nothing.
				if (v.getId() == 1) {
					finish();
				}
				else if (v.getId() == 2) {
					dialogShow.dismiss();
				}
				else if (v.getId() == Main.DIALOG_PAYMENT) {
				}
				else {
					finish();
				}
			}

			Handler handler = new Handler(){
				 @Override
				public void handleMessage(Message msg) {
					handler.obtainMessage();//每个message中都有一个目标的handler
					System.out.println("handleMessage");
					super.handleMessage(msg);
					// postInvalidate lets the redraw be requested from any thread; the view is
					// redrawn on the UI thread.
					mainView.postInvalidate();
				}
			};
			
			/**
			 * Called from the touch handler on the UI thread and from Logo's timing thread.
			 */
			private void turnToGame() {
				// Once this activity is finishing (Back or 退出), the timing thread opens nothing.
				if (isFinishing()) {
					return;
				}
				// Finishing after starting StartPage removes the splash from the back stack, so
				// Back from the game does not return here.
				Intent intent = new Intent(Main.this, StartPage.class);  
				 startActivity(intent); 
				finish();
			}
	 /**
	  * Splash view that also owns the timing thread, so creating it starts the countdown.
	  */
	 class Logo extends View implements Runnable{
		 byte state = 0;
		 boolean bolRun;
		 private Bitmap logo;
		 /**
		  * 0 draws the logo and any other value the menu image; Main acts on touches only at 2.
		  */
		 private byte showState;
		 private Bitmap coverBm;
		 private Bitmap menuBm;
		 /**
		  * One-second ticks counted by run after its first two-second wait.
		  */
		 int intCount;
		public Logo(Context context, boolean download) {
			super(context);
			logo = loadBitmap("logo.png");
			
			if (!download) {			
				// Only loaded when a "pay" extra was passed to the activity.
				menuBm = loadBitmap("xxx.jpg");
			}

			int h = (getWidth()*logo.getHeight())/logo.getWidth();
			
			dstRectLogo = new Rect(0, (SCREEN_HEIGHT-h)/2, SCREEN_WIDTH, (SCREEN_HEIGHT-h)/2+h);
			// The menu image is stretched over the display size measured in onCreate, not the
			// view's own size.
			dstRectMenu = new Rect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
			
			setBackgroundColor(Color.WHITE);
			new Thread(this).start();
			
		}
		@Override
		protected void onDraw(Canvas canvas) {
			if (showState == 0) {
			 setBackgroundColor(Color.TRANSPARENT);			
				// Scales the logo to the view width, keeping its aspect ratio: a 240x120 logo in a
				// 480x800 view gives h 240 and a top of 280, so it is centred vertically.
				int h = (getWidth()*logo.getHeight())/logo.getWidth();
				Rect dstRect = new Rect(0, (getHeight()-h)/2, getWidth(), (getHeight()-h)/2+h);
				System.out.println((getHeight()-h)/2+" "+getWidth()+" "+h);
				canvas.drawBitmap(logo, null, dstRect, paint);
			}
			else {

				canvas.drawBitmap(menuBm, null, dstRectMenu, paint);
			}
		}
		
		/**
		 * Waits 2 s, then counts 1 s ticks; at intCount 2, about 4 s after the thread starts, it
		 * calls turnToGame from this background thread.
		 */
		public void run(){
			bolRun = true;
			showState = 0;
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			while (bolRun) {
				intCount++;
				
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (intCount == 2) {
					// Clearing bolRun before the call ends the loop, so the game is requested only
					// once.
					bolRun = false;
					turnToGame();
						
				}
				else if(intCount==6)
				{	bolRun = false;
					turnToGame();
				}
			}
		}
	 }
		@Override
		protected void onDestroy() {
			super.onDestroy();
		}
}
