/*
 * Abstract base that keeps BaseActivity's fragment result routing; both of its overrides only
 * delegate to the superclass.
 */
package com.selvedex.wacare.MainPage;

import android.os.Bundle;

public abstract class BaseExampleActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

}
