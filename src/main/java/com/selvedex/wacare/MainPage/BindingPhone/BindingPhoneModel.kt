/*
 * Pairs a user phone with a password; Gson writes them under the keys UserPhone and Password, and
 * Serializable lets it be passed whole.
 */
package com.selvedex.wacare.MainPage.BindingPhone

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.selvedex.wacare.Login.Model.RegisterPhoneDetailModel

import java.io.Serializable

data class BindingPhoneModel(
    @SerializedName("UserPhone")
    @Expose
    var userPhone: RegisterPhoneDetailModel.UserPhone,
    @SerializedName("Password")
    @Expose
    var password: String
) : Serializable
