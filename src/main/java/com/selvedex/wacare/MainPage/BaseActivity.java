/*
 * Routes an activity result to the fragment that started it. onActivityResult takes a fragment
 * index from the high 16 bits of the request code and looks that fragment up in the support
 * fragment manager. It then hands the fragment to dispatchActivityResult, which passes the result
 * on and recurses through the fragment's children.
 */
package com.selvedex.wacare.MainPage;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public class BaseActivity extends FragmentActivity {

	/**
	 * Each fragment receives the result before its children, depth first, and null children are
	 * skipped. Masking with 0xffff restores the code the fragment used, so request code 0x00020005
	 * arrives as 5.
	 */
	private void dispatchActivityResult(Fragment fragment, int requestCode, int resultCode, Intent data)
	{
		fragment.onActivityResult(requestCode & 0xffff, resultCode, data);

		List<Fragment> fragments = fragment.getChildFragmentManager().getFragments();

		if(fragments != null)
		{
			for(Fragment childFragment : fragments)
			{
				if(childFragment != null)
				{
					dispatchActivityResult(childFragment, requestCode, resultCode, data);
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		FragmentManager fragmentManager = getSupportFragmentManager();

		// the upper 16 bits carry the fragment index plus one
		int fragmentIndex = requestCode >> 16;

		// Zero means no fragment is encoded, so only the superclass handles the result. The shift
		// is signed, so a code with its top bit set gives a negative index, which the range check
		// below rejects.
		if(fragmentIndex != 0)
		{
			fragmentIndex--;

			List<Fragment> fragments = fragmentManager.getFragments();

			// With two fragments, code 0x00030007 gives index 3-1=2, which is out of range, so the
			// method returns without dispatching.
			if(fragments == null || fragmentIndex < 0 || fragmentIndex >= fragments.size())
			{
				String error = "Activity result fragment index out of range: 0x" + Integer.toHexString(requestCode);

				return;
			}

			Fragment fragment = fragments.get(fragmentIndex);

			// A null entry in the list ends handling without delivering the result.
			if(fragment == null)
			{
				String s = "Activity result no fragment exists for index: 0x" + Integer.toHexString(requestCode);
			}
			else
			{
				dispatchActivityResult(fragment, requestCode, resultCode, data);
			}
		}
	}
}
