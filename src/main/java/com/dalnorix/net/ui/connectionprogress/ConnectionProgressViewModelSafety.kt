/*
 * Produces the percentage sequence for the connection progress screen over about ten seconds and
 * publishes it as LiveData. startTimer posts a value every 100 ms, cancelTimer stops the running
 * job, and finishProgress stops it and emits -1 as a completion signal; the whole scope is
 * cancelled in onCleared.
 */
package com.dalnorix.net.ui.connectionprogress

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.MainScope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ConnectionProgressViewModelSafety : ViewModel(), CoroutineScope by MainScope() {

    private companion object {
        const val TIME = 10_000L
    }

    private val _timerLiveData: MutableLiveData<Int> = MutableLiveData(0)
    val timerLiveData: LiveData<Int> = _timerLiveData

    private var timerJob: Job? = null

    fun cancelTimer() {
        timerJob?.cancel()
    }

    fun finishProgress() {
        cancelTimer()
        _timerLiveData.value = -1
    }

    fun startTimer() {
        timerJob = launch {
            val step = 100L
            val maxProgress = 100
            // Runs one step past TIME so the progress reaches its end
            for (time in step..TIME + step step step) {
                delay(step)
                // For time 2500 the value is 2500 / 10000 * 100 = 25; for the final step 10100 it
                // is 101.
                _timerLiveData.postValue((time / TIME.toFloat() * maxProgress).toInt())
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        cancel()
    }

}
