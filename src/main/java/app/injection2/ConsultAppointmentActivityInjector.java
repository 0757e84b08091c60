/*
 * Injects members into ConsultAppointmentActivity through Dagger Android; its Builder receives the
 * activity via seedInstance, then build().
 */
package app.injection2;

import com.selvedex.wacare.Family.chatroom.expertSingle.ConsultAppointmentActivity;

import dagger.android.AndroidInjector;

public interface ConsultAppointmentActivityInjector extends AndroidInjector<ConsultAppointmentActivity> {
    abstract class Builder extends AndroidInjector.Builder<ConsultAppointmentActivity> {}
}
