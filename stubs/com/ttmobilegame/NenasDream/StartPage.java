// Stand-in: StartPage is the game behind the splash screens, which this project doesn't hold.
// It only shows one plain view naming it, so that the splash screens have something to open.
package com.ttmobilegame.NenasDream;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class StartPage extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView view = new TextView(this);
		view.setText("StartPage (stand-in)");
		setContentView(view);
	}
}
