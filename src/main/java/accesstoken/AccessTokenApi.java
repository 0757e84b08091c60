package accesstoken;

import io.reactivex.Observable;

import http.Get;
import http.PathParam;
import http.QueryParam;

public interface AccessTokenApi {

    /**
     * DeviceType fills the path segment; access_token is sent as a query parameter.
     */
    @Get("{DeviceType}/Access")
    Observable<String> getAccessToken(@PathParam("DeviceType") String DeviceType,
                                         @QueryParam("access_token") String access_token);
}
