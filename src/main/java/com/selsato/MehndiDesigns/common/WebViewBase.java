/*
 * A WebView that selects and reports the word under a tap. loadDataWithBaseURL inserts a script
 * after the page's head tag, and that script defines android.selection.selectWordAt. onTouchEvent
 * records where a touch starts and marks it as moved once it drifts past a slop, which separates
 * taps from drags. A tap reaches performClick, which converts the touch point and calls
 * selectWordAt through a javascript: URL, but only after putTextSelectionListener has attached the
 * bridge. The script then highlights the word, calls back jsSelectWord and clears the highlight
 * after 500 ms.
 */
package com.selsato.MehndiDesigns.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import unnamed.WebViewLongClickListener;

public class WebViewBase extends WebView {

	public TextSelectionListener selectionListener;

	public boolean isMoved;
	public float downX, downY;
	public float density = 1f;
	/**
	 * Divides by densityDpi/160; for example, at 480 dpi the factor is 3, so 300 px becomes 100.
	 */
	public final float pxToDp(float px){
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		return px/(dm.densityDpi / 160f);
	}

	/**
	 * Twenty dp in pixels, for example 60 px at density 3; a move larger than this on either axis
	 * counts as a drag.
	 */
	public final float touchSlop = getResources().getDisplayMetrics().density * 20;

	public WebViewBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWebView();
	}

	public WebViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWebView();
	}

	public WebViewBase(Context context) {
		super(context);
		initWebView();
	}

	@Override
	public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
		String headTag = "<head>";
		int index = data.indexOf(headTag);
		// The match is exact and case-sensitive, so "<head " with attributes, a missing head, or a
		// head at index 0 leaves the page without the script and selectWordAt undefined.
		if(index>0){
			// The script finds the caret range at the point and expands it to a whole word; a tap
			// on a link navigates to it, taps on form or audio elements do nothing, and
			// whitespace-only words are ignored.
			String js = "<script>var android={};"
					+"android.selection={},"
					+"android.selection.clearSelected=function(){window.getSelection().removeAllRanges()},"
					+"android.selection.timeoutCallBack=0,"
					+"android.selection.selectWordAt=function(e,o){"
					+"try{"
					+"window.clearTimeout(android.selection.timeoutCallBack);"
					+ "var n=window.getSelection();"
					+ "n.removeAllRanges();"
					+ "var t=document.caretRangeFromPoint(e,o),i=document.elementFromPoint(e,o),l='',a=i.nodeName;"
					+ "if('A'==a)l=i.href,window.location.href=l;"
					+ "else if('AUDIO'==a || 'INPUT' == a || 'SELECT' == a|| 'OPTION' == a)return;"
					+ "if(null!=t){"
					+ "t.expand('word');"
					+ "var d=t.toString();"
					+ "if(0==d.trim().length)return;"
					+ "window.TextSelection.jsSelectWord(d),n.addRange(t),android.selection.timeoutCallBack=window.setTimeout(android.selection.clearSelected,500)"
					+ "}"
					+ "}catch(e){console.log(e.message),window.TextSelection.jsError(e.message)}"
					+ "};</script>";
			// the script goes in right after the opening head tag
			data = data.substring(0, index+headTag.length()) + js + data.substring(index+headTag.length(),data.length());
		}

		super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				// Only a touch that never passed touchSlop becomes a click.
				if(!isMoved)
				{
					performClick();

					return super.onTouchEvent(event);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// A mostly horizontal drag stops parent views from intercepting; for example, dx
				// 50 and dy 10 gives 50 > 30, so the WebView keeps the gesture.
				if(Math.abs(event.getX() - downX) > (Math.abs(event.getY() - downY) + 20))
				{
					this.requestDisallowInterceptTouchEvent(true);
				}
				if(Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop)
				{
					isMoved = true;
				}

				break;
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				downY = event.getY();
				// The flag is reset on each new press, so a drag only suppresses the click for its
				// own gesture.
				isMoved = false;
				break;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean performClick() {

		if(selectionListener!=null)
			loadUrl("javascript:android.selection.selectWordAt(" + pxToDp(downX)/pxToDp(density) +","+ pxToDp(downY)/pxToDp(density) +")");


		return super.performClick();
	}

	@SuppressLint({"SetJavaScriptEnabled"})
	public void initWebView(){
		// Cached before any touch so performClick can scale coordinates.
		this.density = getContext().getResources().getDisplayMetrics().density;
		WebSettings settings = this.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		this.setLongClickable(false);
		this.setOnLongClickListener(new WebViewLongClickListener());
	}

	public void putTextSelectionListener(TextSelectionListener selectionListener){

		this.selectionListener=selectionListener;
		// addJavascriptInterface applies to pages loaded after this call, so attach the listener
		// before loading content.
		this.addJavascriptInterface(selectionListener, TextSelectionListener.INTERFACE_NAME);
	}
}
