// Stand-in for the game engine's player Activity (the engine itself is not part of this build).
// Like the engine, it makes its player view in onCreate and hands it to setContentView(View).
package com.unity3d.player;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

public class UnityPlayerActivity extends Activity {
	/** The view the engine renders into; here a plain black view. */
	protected View mUnityPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mUnityPlayer = new View(this);
		mUnityPlayer.setBackgroundColor(Color.BLACK);
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();
	}
}
