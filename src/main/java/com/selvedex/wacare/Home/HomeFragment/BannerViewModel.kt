/*
 * Holds one banner's fields as separate observable values. Callers push each field through its
 * setter into a private MutableLiveData, and observers read it through the matching getter, which
 * returns an identity-mapped read-only LiveData. The fields are independent, so no setter order is
 * needed, but an observer gets no callback for a field until its setter has run once.
 */
package com.selvedex.wacare.Home.HomeFragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

class BannerViewModel : ViewModel() {
    private val key = MutableLiveData<Int>()
    private val content = MutableLiveData<String>()
    private val url = MutableLiveData<String>()
    private val source = MutableLiveData<String>()
    private val target = MutableLiveData<String>()
    private val locate = MutableLiveData<String>()
    private val widthPixels = MutableLiveData<Int>()

    /**
     * Each identity map relays its source's values typed as LiveData, so holders of a getter
     * result cannot write back. It relays only while it has an active observer, so its value read
     * with no observer can lag the source.
     */
    private val keyLiveData = Transformations.map(key) { key -> key }
    private val contentLiveData = Transformations.map(content) { content -> content }
    private val urlLiveData = Transformations.map(url) { url -> url }
    private val sourceLiveData = Transformations.map(source) { source -> source }
    private val targetLiveData = Transformations.map(target) { target -> target }
    private val locateLiveData = Transformations.map(locate) { locate -> locate }
    private val widthPixelsLiveData = Transformations.map(widthPixels) { widthPixels -> widthPixels }

    //set
    fun setKey(key: Int) {
        // Assigning value must happen on the main thread, and setting the same number again still
        // notifies observers.
        this.key.value = key
    }

    fun setContent(content: String) {
        this.content.value = content
    }

    fun setUrl(url: String) {
        this.url.value = url
    }

    fun setSource(source: String) {
        this.source.value = source
    }

    fun setTarget(target: String) {
        this.target.value = target
    }

    fun setLocate(locate: String) {
        this.locate.value = locate
    }

    fun setWidthPixels(widthPixels: Int) {
        this.widthPixels.value = widthPixels
    }

    //get
    fun getKey(): LiveData<Int> {
        return keyLiveData
    }

    fun getContent(): LiveData<String> {
        return contentLiveData
    }

    fun getUrl(): LiveData<String> {
        return urlLiveData
    }

    fun getSource(): LiveData<String> {
        return sourceLiveData
    }

    fun getTarget(): LiveData<String> {
        return targetLiveData
    }

    fun getLocate(): LiveData<String> {
        return locateLiveData
    }

    fun getWidthPixels(): LiveData<Int> {
        return widthPixelsLiveData
    }

}
