/*
 * Shows the phone-binding screen and, on confirm, collects the typed password, auth code, the
 * country picker's lower-case code and plus-prefixed dialling code, and the phone number into a
 * BindingPhoneModel. It hands that model, with the application object, to the presenter. The
 * presenter is given this activity as its BindingPhoneView. A separate logout link passes the
 * activity to LoginUtil.
 */
package com.selvedex.wacare.MainPage.BindingPhone

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import bindingphone.BindingPhoneInteractor
import bindingphone.BindingPhonePresenter
import bindingphone.BindingPhoneView
import com.selvedex.wacare.CommonUtility.CommonHelper
import com.selvedex.wacare.Login.Model.RegisterPhoneDetailModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.PhoneCountry.CountryCodePicker
import com.selvedex.wacare.R
import login.LoginUtil

class BindingPhoneActivity : AppCompatActivity(), BindingPhoneView {

    private val presenter =  BindingPhonePresenter(this, BindingPhoneInteractor())

    private var app: WaCareCore? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.selvedex.wacare.R.layout.binding_phone)

        // The cast requires the application class to be WaCareCore; setting it here is what keeps
        // the later app!! in the confirm handler from failing.
        app = application as WaCareCore

        findViewById<AppCompatTextView>(R.id.logout)?.setOnClickListener {
            LoginUtil().logout(this)
        }

        findViewById<AppCompatTextView>(R.id.bindingPhoneOk)?.setOnClickListener {
            // The button is disabled before anything is read or sent, so further taps cannot
            // submit the form again.
            findViewById<AppCompatTextView>(R.id.bindingPhoneOk)?.isEnabled =  false

            val userPhone =  RegisterPhoneDetailModel().UserPhone()
            val passWord =  findViewById<AppCompatEditText>(R.id.passWordTx)?.text.toString()

            userPhone.authCode  =  findViewById<AppCompatEditText>(R.id.authCodeTx)?.text.toString()
            userPhone.countryCode =  findViewById<CountryCodePicker>(R.id.countryCode).selectedCountryLowerNameCode
            userPhone.nativeCode =  findViewById<CountryCodePicker>(R.id.countryCode).selectedCountryCodeWithPlus
            // One leading zero is dropped, as on the other phone screens, so "0912345678" becomes
            // "912345678". Empty or long input is passed on as text rather than parsed.
            userPhone.phone =  CommonHelper.stripLeadingZero(findViewById<AppCompatEditText>(R.id.phoneNumberTx)?.text.toString())

            presenter.bindPhone(BindingPhoneModel(userPhone, passWord), app!!)
        }
    }


}
