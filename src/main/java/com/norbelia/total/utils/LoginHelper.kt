package com.norbelia.total.utils

import android.app.Activity
import com.norbelia.total.bean.AGV2UserInfo
import com.norbelia.total.bean.LoginCallback
import com.norbelia.total.common.ApiConstant
import com.norbelia.total.signin.SignInService

object LoginHelper {

    /**
     * A callback that keeps the signed-in user's token for the API calls and then hands the user to
     * onSuccess while the screen is still open; a failure is shown as a toast.
     */
    fun createLoginCallback(activity: Activity, onSuccess: (AGV2UserInfo) -> Unit): LoginCallback =
        object : LoginCallback {
            override fun onSuccess(userInfo: AGV2UserInfo) {
                ApiConstant.TOKEN = userInfo.token
                if (!activity.isFinishing) onSuccess(userInfo)
            }

            override fun onFailure(msg: String?) {
                ToastUtils.showToast(msg)
            }
        }

    /** Signs the user in through the sign-in service; the answer comes on the main thread. */
    fun login(activity: Activity, onSuccess: (AGV2UserInfo) -> Unit, onFailure: (String?) -> Unit) {
        SignInService.signIn(activity, object : SignInService.Callback {
            override fun onSignedIn(userId: String, nickname: String, token: String) {
                onSuccess(AGV2UserInfo(userId, nickname, token))
            }

            override fun onFailed(message: String?) {
                onFailure(message)
            }
        })
    }
}
