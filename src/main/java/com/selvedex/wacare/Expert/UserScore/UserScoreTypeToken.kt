package com.selvedex.wacare.Expert.UserScore

import com.google.gson.reflect.TypeToken
import com.selvedex.wacare.Expert.model.UserScoreModel

/**
 * Gson type token for parsing UserScoreModel objects from JSON text.
 */
class UserScoreTypeToken : TypeToken<UserScoreModel>()
