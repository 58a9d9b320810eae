/*
 * An empty Activity subclass with no state or behavior of its own.
 */
package com.brilelio.meichat.home.ui.activity;

import android.app.Activity;

public class HomeActivity3 extends Activity {



}
