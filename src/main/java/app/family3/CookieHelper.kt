package app.family3

import android.content.Context
import android.webkit.CookieManager
import android.webkit.WebView
import com.selvedex.wacare.CommonUtility.CommonHelper
import com.selvedex.wacare.Family.FunctionalClass.CookieModel
import com.selvedex.wacare.Family.Model.UserInfoModel
import com.selvedex.wacare.MainPage.WaCareCore
import java.net.URI
import okhttp3.l_2

object CookieHelper {

/**
 * Builds the cookies for the cookie model's host. Values missing from [model]
 * are taken from the logged-in client.
 */
fun buildCookies(
    waCareCore: WaCareCore,
    model: UserInfoModel?,
    cookieModel: CookieModel
): MutableList<l_2> {
    val cookies = mutableListOf<l_2>()

    // Each value falls back on its own, so a non-null model with a null token still takes the
    // client's access token.
    val token =
        model?.token ?: waCareCore.clientModel.access_token
    val consult =
        model?.familyId ?: waCareCore.clientModel.clientID
    // When the model lacks them, both consult and consultant fall back to the same client ID.
    val consultant =
        model?.userId ?: waCareCore.clientModel.clientID
    val userName =
        model?.userNickName ?: waCareCore.clientModel.clientName
    // Every cookie is scoped to this host. URI.create throws IllegalArgumentException on a
    // malformed urlPath.
    val uri = URI.create(cookieModel.urlPath)

    val authCookie = l_2.a_2()
        .d("Authorization")
        .e(token)
        .b(uri.host)
        .a()
    val consulteeCookie = l_2.a_2()
        .d("ConsulteeId")
        .e(consult)
        .b(uri.host)
        .a()
    val consultantCookie = l_2.a_2()
        .d("ConsultantId")
        .e(consultant)
        .b(uri.host)
        .a()
    val userNameCookie = l_2.a_2()
        .d("UserName")
        .e(userName)
        .b(uri.host)
        .a()
    val endDateCookie = l_2.a_2()
        .d("StartDate")
        .e(cookieModel.startTime)
        .b(uri.host)
        .a()
    val startDateCookie = l_2.a_2()
        .d("EndDate")
        .e(cookieModel.endTime)
        .b(uri.host)
        .a()
    cookies.add(authCookie)
    cookies.add(consulteeCookie)
    cookies.add(consultantCookie)
    cookies.add(userNameCookie)
    cookies.add(startDateCookie)
    cookies.add(endDateCookie)

    return cookies
}

fun syncCookies(
    mContext: Context,
    view: WebView?,
    url: String,
    cookies: MutableList<l_2>
) {
    val uri = URI.create(url)
    val cookieManger = CookieManager.getInstance()
    cookieManger.setAcceptCookie(true)
    cookieManger.setAcceptThirdPartyCookies(view, true)
    val sbCookie = StringBuffer()

    for (cookie in cookies) {
        // Cookies with a blank e() or g() are skipped entirely.
        if (!CommonHelper.isBlank(cookie.e()) && !CommonHelper.isBlank(cookie.g())) {
            sbCookie.append("${cookie.e()}=")
            sbCookie.append("${cookie.g()};")
        }
    }
    val cookieValue: String = sbCookie.toString()

    // Pairs are joined with ";" and split back apart, so each setCookie call gets a single
    // "name=value" pair for the host.
    val cookiesArray: List<String> = cookieValue.split(";")
    for (cookie in cookiesArray) {
        cookieManger.setCookie(uri.host, cookie)
    }
    // flush writes the cookies to persistent storage before the WebView loads.
    cookieManger.flush()
}
}
