/*
 * Runs a one-shot timer whose result is the Boolean timerLiveData: it turns true after 15 seconds,
 * or at once when finishTimer is called. The timer coroutine lives in the main scope, and
 * onCleared cancels that scope together with any pending job.
 */
package com.dalnorix.net.ui.resumesplash

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class ResumeSplashViewModelSafety : ViewModel(), CoroutineScope by MainScope() {
    private var timerJob: Job? = null
    private val _timerLiveData = MutableLiveData(false)
    val timerLiveData: LiveData<Boolean> = _timerLiveData


    fun finishTimer() {
        timerJob?.cancel()
        timerJob = null
        _timerLiveData.value = true
    }

    fun startTimer() {
        timerJob = launch {
            delay(15000)
            if (isActive) _timerLiveData.postValue(true)
        }
    }

    override fun onCleared() {
        super.onCleared()
        cancel()
    }

}
