/*
 * Supplies Gson the HttpResult type when EmotionObserver parses an HTTP error body.
 */
package app.family.adapter;

import com.google.gson.reflect.TypeToken;

import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

class EmotionResultType extends TypeToken<HttpResult> {
    final EmotionObserver observer;

    EmotionResultType(EmotionObserver observer) {
        this.observer = observer;
    }
}
