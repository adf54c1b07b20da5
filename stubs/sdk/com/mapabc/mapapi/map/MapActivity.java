/*
 * Stand-in for the mapabc map SDK's MapActivity: the base class of an Activity that shows a
 * map. A plain android.app.Activity; no map is shown.
 */
package com.mapabc.mapapi.map;

import android.app.Activity;

public class MapActivity extends Activity
{
}
