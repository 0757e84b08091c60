package verification;

import bf.m_2;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface VerificationImageApi {
    /**
     * Sent as a form body with the single field image_b64, holding the image string as given.
     */
    @FormUrlEncoded
    @POST(value = "verification-code-error-images")
    @Headers({"Content-Type: application/x-www-form-urlencoded","Authorization:none"})
    m_2<String> postErrorImage(@Field("image_b64") String imageStr);

}
