/*
 * Retrofit declaration for one form-encoded POST that sends an image string in the image_b64
 * field, with Authorization set to none, and types the reply as String.
 */
package verification;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface VerificationImageApi {
    @FormUrlEncoded
    @POST(value = "verification-code-error-images")
    @Headers({"Content-Type: application/x-www-form-urlencoded","Authorization:none"})
    Observable<String> postErrorImage(@Field("image_b64") String imageStr);

}
