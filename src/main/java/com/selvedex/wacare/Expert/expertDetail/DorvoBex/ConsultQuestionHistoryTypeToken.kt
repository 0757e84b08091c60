/*
 * Subclasses Gson's TypeToken so its type argument, ConsultQuestionHistoryModel, stays available
 * at runtime.
 */
package com.selvedex.wacare.Expert.expertDetail.DorvoBex

import com.google.gson.reflect.TypeToken
import com.selvedex.wacare.Expert.model.ConsultQuestionHistoryModel

class ConsultQuestionHistoryTypeToken internal constructor() :
    TypeToken<ConsultQuestionHistoryModel>()
