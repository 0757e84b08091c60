/*
 * Turns login and record data into okhttp cookies for one host and installs them in the WebView
 * cookie store. buildCookies makes the list, and syncCookies writes every pair in any such list to
 * the host of the url it is given. The two hosts come from separate URLs, so callers need to pass
 * matching ones.
 */
package app.family3

import android.content.Context
import android.webkit.CookieManager
import android.webkit.WebView
import com.selvedex.wacare.CommonUtility.CommonHelper
import com.selvedex.wacare.Family.FunctionalClass.CookieModel
import com.selvedex.wacare.Family.Model.UserInfoModel
import com.selvedex.wacare.MainPage.WaCareCore
import java.net.URI
import okhttp3.Cookie

object CookieHelper {

/**
 * Builds the cookies for the cookie model's host. Values missing from [model]
 * are taken from the logged-in client.
 */
fun buildCookies(
    waCareCore: WaCareCore,
    model: UserInfoModel?,
    cookieModel: CookieModel
): MutableList<Cookie> {
    val cookies = mutableListOf<Cookie>()

    // Each value falls back on its own. With model null, all four come from clientModel, and
    // ConsulteeId and ConsultantId both get clientID when familyId and userId are null.
    val token =
        model?.token ?: waCareCore.clientModel.access_token
    val consult =
        model?.familyId ?: waCareCore.clientModel.clientID
    val consultant =
        model?.userId ?: waCareCore.clientModel.clientID
    val userName =
        model?.userNickName ?: waCareCore.clientModel.clientName
    // urlPath must be an absolute URL with a host, because uri.host becomes the domain of every
    // cookie. URI.create throws on a malformed string.
    val uri = URI.create(cookieModel.urlPath)

    val authCookie = Cookie.Builder()
        .name("Authorization")
        .value(token)
        .domain(uri.host)
        .build()
    val consulteeCookie = Cookie.Builder()
        .name("ConsulteeId")
        .value(consult)
        .domain(uri.host)
        .build()
    val consultantCookie = Cookie.Builder()
        .name("ConsultantId")
        .value(consultant)
        .domain(uri.host)
        .build()
    val userNameCookie = Cookie.Builder()
        .name("UserName")
        .value(userName)
        .domain(uri.host)
        .build()
    val endDateCookie = Cookie.Builder()
        .name("StartDate")
        .value(cookieModel.startTime)
        .domain(uri.host)
        .build()
    val startDateCookie = Cookie.Builder()
        .name("EndDate")
        .value(cookieModel.endTime)
        .domain(uri.host)
        .build()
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
    cookies: MutableList<Cookie>
) {
    val uri = URI.create(url)
    val cookieManger = CookieManager.getInstance()
    cookieManger.setAcceptCookie(true)
    cookieManger.setAcceptThirdPartyCookies(view, true)
    val sbCookie = StringBuffer()

    for (cookie in cookies) {
        // Cookies with a blank name() or value() are skipped entirely.
        if (!CommonHelper.isBlank(cookie.name()) && !CommonHelper.isBlank(cookie.value())) {
            sbCookie.append("${cookie.name()}=")
            sbCookie.append("${cookie.value()};")
        }
    }
    val cookieValue: String = sbCookie.toString()

    // Pairs are joined with semicolons and then split again, so each name=value string is set on
    // the host separately.
    val cookiesArray: List<String> = cookieValue.split(";")
    for (cookie in cookiesArray) {
        cookieManger.setCookie(uri.host, cookie)
    }
    // flush writes the in-memory cookies to persistent storage so they are not lost before the
    // WebView reads them.
    cookieManger.flush()
}
}
