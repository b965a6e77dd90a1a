/*
 * Builds the list for the skin screen. It requests the skin list as a JSON string from
 * SkinUpdateManager, puts a built-in default skin first and marks one entry as selected. It then
 * posts the outcome to skinListLiveData as a LiveDataResult, and failures post an error result
 * instead.
 */
package com.meltetor.sports.user.ui.account.activity.vm

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.meltetor.sports.baselib.utils.AppUtils
import com.meltetor.sports.common.base.BaseViewModel
import com.meltetor.sports.common.callback.LifecycleCallback
import com.meltetor.sports.common.livedata.LiveDataResult
import com.meltetor.sports.common.utils.JsonUtil
import com.meltetor.sports.skin.SkinInfo
import com.meltetor.sports.skin.SkinUpdateManager
import com.meltetor.sports.user.R

class SkinManagerVm(application: Application) : BaseViewModel(application) {

    val skinListLiveData = MutableLiveData<LiveDataResult<List<SkinInfo>>>()

    fun loadSkins() {
        SkinUpdateManager.getInstance().requestSkinList(object : LifecycleCallback<String>(owner) {
            override fun onFailed(code: Int, errMessage: String) {
                LiveDataResult<List<SkinInfo>>().apply {
                    // An empty error message is replaced by the string resource R.string.pf.
                    setError(code, if (TextUtils.isEmpty(errMessage)) AppUtils.getStringById(R.string.pf) else errMessage)
                    skinListLiveData.postValue(this)
                }
            }

            override fun onSuccess(t: String?) {
                val localSelected = SkinUpdateManager.getInstance().getSelectedSkin()
                val skinList = ArrayList<SkinInfo>()
                // The default sits at index 0, which is where every fallback selection below
                // lands.
                skinList.add(0, buildDefaultSkin())
                // A null response body posts nothing.
                t?.let {
                    skinList.addAll(JsonUtil.parseList(t, SkinInfo::class.java))
                    if (localSelected?.enabled == true) {
                        skinList.forEach {
                            // An entry is marked only when its id matches the stored skin and that
                            // stored skin is both selected and enabled.
                            if (it.id == localSelected.id
                                && localSelected.selected
                                && localSelected.enabled
                            ) {
                                it.selected = true
                            }
                        }
                        // If the stored skin is not in the list, e.g. stored id 5 with no entry 5,
                        // the default is selected instead.
                        if (skinList.find { it.selected } == null) {
                            skinList[0].selected = true
                        }
                    } else {
                        skinList[0].selected = true
                    }
                    LiveDataResult<List<SkinInfo>>().apply {
                        setData(skinList)
                        skinListLiveData.postValue(this)
                    }
                }
            }
        })
    }

    /**
     * 默认皮肤
     */
    private fun buildDefaultSkin(): SkinInfo {
        return SkinInfo().apply {
            title = "高贵-典雅蓝"
            name = "高贵-典雅蓝"
            isDefault = true
            id = 9999
        }
    }
}
