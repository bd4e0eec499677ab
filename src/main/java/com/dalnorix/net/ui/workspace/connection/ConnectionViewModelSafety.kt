/*
 * Produces random upload and download speed strings every 3.5 seconds while started, through
 * LiveData that the connection screen observes. The view model is itself a main-dispatcher
 * coroutine scope. The loop runs on the IO dispatcher and so publishes with postValue, while
 * stopMeasureSpeed sets values directly on the calling thread. onCleared cancels the whole scope.
 */
package com.dalnorix.net.ui.workspace.connection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.random.Random

class ConnectionViewModelSafety : ViewModel(), CoroutineScope by MainScope() {
    companion object {
        const val TAG = "CONNECTION_TAG"
    }
    private var speedMeasurementJob: Job? = null
    private val _uploadSpeedLiveData = MutableLiveData<String>()
    val uploadSpeed: LiveData<String> = _uploadSpeedLiveData
    private val _downloadSpeedLiveData = MutableLiveData<String>()
    val downloadSpeed: LiveData<String> = _downloadSpeedLiveData


    fun startMeasureSpeed() {
        // Speeds are simulated with random values; a loop already running is replaced.
        speedMeasurementJob?.cancel()
        speedMeasurementJob = launch(Dispatchers.IO) {
            while (isActive) {
                // The upper bound is exclusive, so each value lies between 2000 and 99999 bytes
                // before being formatted.
                val download: Long = Random.nextLong(2000, 100000)
                val upload: Long = Random.nextLong(2000, 100000)
                _downloadSpeedLiveData.postValue(TrafficUtilsSafety.humanReadableByteCountBin(download))
                _uploadSpeedLiveData.postValue(TrafficUtilsSafety.humanReadableByteCountBin(upload))
                delay(3500)
            }
        }
    }

    /**
     * Returns the nullable result of cancel. The also block runs even when no job was ever
     * started, and it clears both strings.
     */
    fun stopMeasureSpeed() = speedMeasurementJob?.cancel().also {
        _downloadSpeedLiveData.value = ""
        _uploadSpeedLiveData.value = ""
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels the MainScope and every job in it, which stops a loop that is still running.
        cancel()
    }
}
