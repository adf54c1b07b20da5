package com.valbeno.zt.yygh;

import com.valbeno.zt.imagecache.LazyImageLoader;

/**
 * Image loader of the booking screens: the app's LazyImageLoader (cached, downloads in the
 * background, calls back on the main thread).
 */
public class AsyncImageLoader extends LazyImageLoader {
	public AsyncImageLoader() {
		super();
	}
}
