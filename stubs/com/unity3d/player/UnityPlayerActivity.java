// Stand-in for the Unity engine's screen.
package com.unity3d.player;

import android.app.Activity;

/**
 * Empty, unlike Unity's player screen.
 */
public class UnityPlayerActivity extends Activity {
}
