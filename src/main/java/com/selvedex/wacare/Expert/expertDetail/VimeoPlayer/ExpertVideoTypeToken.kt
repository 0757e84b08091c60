/*
 * Gson type token that carries the full ChannelExpertVideoModel type into Gson's generic parsing.
 */
package com.selvedex.wacare.Expert.expertDetail.VimeoPlayer

import com.google.gson.reflect.TypeToken
import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel

class ExpertVideoTypeToken : TypeToken<ChannelExpertVideoModel>()
