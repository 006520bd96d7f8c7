/*
 * Holds the VIP status as LiveData for observers of this ViewModel.
 */
package com.norbelia.total.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.norbelia.total.bean.VIPInfo

class VipStatusViewModel : ViewModel() {


    private var vipInfo: MutableLiveData<VIPInfo>? = null
    /**
     * Made on the first call, so every caller gets the same instance.
     */
    fun getVip(): MutableLiveData<VIPInfo> {
        if (vipInfo == null) {
            vipInfo = MutableLiveData()
        }
        return vipInfo!!
    }
}
