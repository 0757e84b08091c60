// Stand-in for Firebase JobDispatcher's JobParameters, which no registry serves: the job handed to a JobService.
package com.firebase.jobdispatcher;

import android.os.Bundle;

public interface JobParameters {
    String getTag();

    Bundle getExtras();
}
