package network;

import com.selvedex.wacare.MainPage.Model.MaintainDataFormModel;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Url;

/** The maintenance notice, read from the address the caller builds on the Firebase host. */
public interface MaintainApi {

    @GET
    Observable<MaintainDataFormModel> getMaintainData(@Url String url);
}
