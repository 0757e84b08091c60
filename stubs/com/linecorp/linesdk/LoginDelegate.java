// Stand-in for the LINE SDK's LoginDelegate, which no registry serves: no LINE login screen is started
// here, so it handles no activity result.
package com.linecorp.linesdk;

import android.content.Intent;

public interface LoginDelegate {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static LoginDelegate create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
