package app.net;

import io.reactivex.Observable;

import com.selvedex.wacare.MainPage.Model.WaCareApiAuthHeaderModel;

import qh.c_2;
import qh.e_2;
import qh.k_2;
import qh.o_2;

/**
 * Both methods post the same three form fields to oauth/token. They differ only in return type.
 */
public interface OAuthApi {

    /**
     * 取得AccessToken (oauth)
     */
    @e_2
    @k_2({"Content-Type: application/x-www-form-urlencoded"})
    @o_2("oauth/token")
    mh.a_2<WaCareApiAuthHeaderModel> requestAccessToken(
            @c_2("client_id") String client_id,
            @c_2("client_secret") String client_secret,
            @c_2("grant_type") String grant_type);


    @e_2
    @k_2({"Content-Type: application/x-www-form-urlencoded"})
    @o_2("oauth/token")
    Observable<WaCareApiAuthHeaderModel> requestAccessTokenRx(
            @c_2("client_id") String client_id,
            @c_2("client_secret") String client_secret,
            @c_2("grant_type") String grant_type);

}
