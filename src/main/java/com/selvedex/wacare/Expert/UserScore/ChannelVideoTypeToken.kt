/*
 * Gson type token for parsing ChannelExpertVideoModel objects from JSON text.
 */
package com.selvedex.wacare.Expert.UserScore

import com.google.gson.reflect.TypeToken
import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel

class ChannelVideoTypeToken : TypeToken<ChannelExpertVideoModel>()
