package com.valbeno.zt.yygh;

/**
 * Image loader of the booking screens. They only create one; their images load through
 * SimpleImageLoader.
 */
public class AsyncImageLoader {
}
