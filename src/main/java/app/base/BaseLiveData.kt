package app.base

import androidx.lifecycle.MutableLiveData

/** LiveData the view models fill from their network callbacks (any thread). */
open class BaseLiveData<T> : MutableLiveData<T>() {
    fun update(value: T) = postValue(value)
}
