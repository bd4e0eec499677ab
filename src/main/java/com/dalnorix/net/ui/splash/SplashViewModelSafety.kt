/*
 * Supplies the splash screen with an animated loading text and a fallback timer flag, both exposed
 * as LiveData and updated from coroutines on the IO dispatcher. Both jobs run in the main scope,
 * which onCleared cancels.
 */
package com.dalnorix.net.ui.splash

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import kotlinx.coroutines.MainScope

import com.dalnorix.net.App
import com.dalnorix.net.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import kotlinx.coroutines.Dispatchers

class SplashViewModelSafety : ViewModel(), CoroutineScope by MainScope() {

    private var animationJob: Job? = null
    private var timerJob: Job? = null
    private val context = App.getInstance()
    private val _loadingStringLiveData =
        MutableLiveData(context.getString(R.string.loading))
    val loadingStringLiveData: LiveData<String> = _loadingStringLiveData
    val timerLiveData = MutableLiveData(false)

    fun animate() {
        // Cancels any earlier loop, so repeated calls do not run two animations at once.
        animationJob?.cancel()
        val base = context.getString(R.string.loading)
        _loadingStringLiveData.value = base
        animationJob = launch(Dispatchers.IO) {
            // Each 500 ms tick adds one character until the text equals base, then cuts it back to
            // base minus its last three characters; for a 10-character base the lengths go 7, 8,
            // 9, 10, 7.
            while (true) {
                val current = _loadingStringLiveData.value!!
                if (current.length == base.length) {
                    _loadingStringLiveData.postValue(base.substring(
                        0, base.length - 3))
                } else {
                    _loadingStringLiveData.postValue(base.substring(
                        0, current.length + 1))
                }
                delay(500)
            }
        }
    }

    fun startTimer() {
        timerJob = launch(Dispatchers.IO) {
            // 3 * 1000 * 5 gives 15000 ms, so timerLiveData turns true after 15 seconds unless
            // cancelTimer runs first.
            delay((TIMER_DURATION * 1000 * 5).toLong())
            if (isActive) timerLiveData.postValue(true)
        }
    }

    fun cancelTimer(){
        timerJob?.cancel()
    }

    override fun onCleared() {
        super.onCleared()
        cancel()
    }

    companion object {
        const val TIMER_DURATION = 3
    }
}
