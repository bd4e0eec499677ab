package com.dalnorix.net.ui.workspace.place

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalnorix.net.data_safety.repository_safety.CommonPreferencesRepositorySafety

/**
 * Holds the chosen server row. It starts from the stored position and stores every new choice.
 */
class PlacesViewModel : ViewModel() {
    private val preferences = CommonPreferencesRepositorySafety()
    private val _selectedCountryPositionLD = MutableLiveData(preferences.country)

    fun getSelectedCountryPositionLD(): LiveData<Int> = _selectedCountryPositionLD

    fun onCountryChecked(position: Int) {
        _selectedCountryPositionLD.value = position
        preferences.country = position
    }
}
