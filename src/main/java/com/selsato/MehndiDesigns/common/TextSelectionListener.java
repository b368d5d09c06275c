/*
 * Java object that page JavaScript reaches as window.TextSelection; it ignores the selected word,
 * prints script errors to stderr and forwards log messages to Logcat.
 */
package com.selsato.MehndiDesigns.common;

import android.util.Log;
import android.webkit.JavascriptInterface;

public class TextSelectionListener {
	public static final String INTERFACE_NAME="TextSelection";


	@JavascriptInterface public void jsSelectWord(String word){

	}

	@JavascriptInterface public void jsError(String errorMessage){
		System.err.println("Javascript error: "+errorMessage);
	}

	@JavascriptInterface public void showLog(String message){
		Log.v("javascript", message);
	}

}
