/*
 * Stand-in for the Baidu Frontia SDK's FrontiaApplication: the app's Application base class.
 * A plain android.app.Application; the SDK's own start-up work has nothing to do here.
 */
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application
{
}
