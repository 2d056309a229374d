// Stand-in for AndroidX's MutableLiveData: holds the last value set.
package androidx.lifecycle

class MutableLiveData<T> {
    @Volatile
    var value: T? = null

    /**
     * Sets the value at once, unlike AndroidX, which sets it later on the main thread.
     */
    fun postValue(value: T) {
        this.value = value
    }
}
