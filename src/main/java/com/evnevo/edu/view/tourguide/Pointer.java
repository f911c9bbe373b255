/*
 * Holds the gravity and colour of a tour guide pointer. The no-argument constructor gives centre
 * gravity and white, and the setters return the same instance so that calls chain.
 */
package com.evnevo.edu.view.tourguide;

import android.graphics.Color;
import android.view.Gravity;

public class Pointer {

	public int mGravity = Gravity.CENTER;
	public int mColor = Color.WHITE;
	
	public Pointer () {
		this(Gravity.CENTER, Color.parseColor("#FFFFFF"));
	}
	
	public Pointer(int gravity, int color) {
		mGravity = gravity;
		mColor = color;
	}
	
	public Pointer setColor (int color) {
		mColor = color;
		return this;
	}

	public Pointer setGravity(int gravity) {
		mGravity = gravity;
		return this;
	}

}
