/*
 * Loads the app's typefaces from bundled asset files through the stored context; each getter
 * builds a new Typeface on every call.
 */
package com.branovex.Font;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Manage all the font used in the application.
 * 
 */

public class Appfont {

	Context context;

	public Appfont(Context ctx) {
		this.context = ctx;
	}

	public Typeface getMyriadProRegularFont() {
		return Typeface
				.createFromAsset(context.getAssets(), "MYRIADPRO-REGULAR.OTF");
	}

	public Typeface getHelveticaFont() {
		return Typeface.createFromAsset(context.getAssets(), "HELVETICA.TTF");
	}

}
