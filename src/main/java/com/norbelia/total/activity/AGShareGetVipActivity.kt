/*
 * Shows a screen with a share message and the VIP price and rules. The user can copy the message,
 * or log in to open the VIP share dialog. onCreate hands a Compose tree to setContent.
 * VipPageContent lists ShareMessageItem and PriceItem in a LazyColumn. ShareMessageItem keeps the
 * message text in remembered state that the copy button reads. PriceItem's button starts
 * LoginHelper.login with the methods of loginCallback, and only the success lambda given here
 * leads to showVipShareDialog, so the dialog needs a finished login first.
 */
package com.norbelia.total.activity

import android.content.Context
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.compose.material3.Card
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.clickable

import com.norbelia.total.R
import com.norbelia.total.activity.base.AGBaseActivity
import com.norbelia.total.bean.AGV2UserInfo
import com.norbelia.total.bean.LoginCallback
import com.norbelia.total.utils.AnGuoParams
import com.norbelia.total.utils.AppInfoUtils
import com.norbelia.total.utils.CopyTextUitls
import com.norbelia.total.utils.LoginHelper
import com.norbelia.total.utils.StringResUtils
import com.norbelia.total.utils.VipShareDialogs

import config.ShareConfig

import widget.AGBack
import widget.VerticalSpacer

class AGShareGetVipActivity : AGBaseActivity() {

    /**
     * Built once, as the activity is constructed, with the activity itself as the host. The lambda
     * given here covers only success: it receives the logged-in user info and opens the share
     * dialog.
     */
    private val loginCallback: LoginCallback = LoginHelper.createLoginCallback(this, { userInfo ->
        showVipShareDialog(userInfo)
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            // LocalContext inside this activity's setContent gives the activity, so later string
            // lookups and clipboard copies go through this activity.
            val context = LocalContext.current

            VipPageContent(context)
        }
    }
    @Composable
    fun VipPageContent(
        context: Context,

        ) {
        // AGBack receives the title resource vis_tv_1 and the list as its content. The list's
        // padding is applied before fillMaxWidth, so the 16dp inset sits inside the full width.
        AGBack(R.string.vis_tv_1, content = {
            LazyColumn(modifier = Modifier.padding(16.dp).fillMaxWidth()) {
                item {
                    // 间距
                    Spacer(modifier = Modifier.height(0.dp))
                }
                item {
                    ShareMessageItem(context)

                }
                item {
                    PriceItem()
                }
                item {
                    // 间距
                    Spacer(modifier = Modifier.height(0.dp))
                }
            }
        })

    }

    // 整合分享信息
    @Composable
    private fun LazyItemScope.ShareMessageItem(context: Context) {
        // Both values are read again on every recomposition. The remembered message below uses
        // them only on its first composition.
        val appName = AppInfoUtils.getAppName(context)
        val shareSuffix = ShareConfig.getShareSuffix()
        // 生成分享信息
        var shareMessage by remember {
            // The named string resource is the format template: appName fills its first argument
            // and shareSuffix its second. For example, a template "%s %s" with "A" and "B" gives
            // "A B". Because remember keeps this value, recompositions alone never rebuild it.
            mutableStateOf(
                String.format(
                    StringResUtils.getStringByName(context, "app_share_message_"),
                    appName,
                    shareSuffix
                )
            )
        }
        // A click on the card rebuilds the message from the appName, shareSuffix and string
        // resource current at that composition and writes it to state. That write redraws the Text
        // below.
        Card(modifier = Modifier.fillMaxWidth().clickable {
            // 点击卡片时重新生成分享信息
            shareMessage = String.format(
                StringResUtils.getStringByName(context, "app_share_message_"),
                appName,
                shareSuffix
            )
        }) {
            Column(modifier = Modifier.padding(16.dp)) {
                Text(text = shareMessage, style = MaterialTheme.typography.bodyMedium)
                VerticalSpacer(5.dp)
                Row(modifier = Modifier.fillMaxWidth()) {
                    Spacer(modifier = Modifier.weight(1f))
                    // Copies whatever text the state holds at click time, so a refreshed message
                    // is the one copied.
                    Button(onClick = {
                        // 复制分享信息
                        CopyTextUitls.copyTextToBoard(context, shareMessage)
                    }) {
                        Text(text = "")
                    }
                }
            }
        }
    }

    @Composable
    private fun LazyItemScope.PriceItem() {
        // vip价格
        val config = AnGuoParams.getNetWorkParams()
        // When getNetWorkParams returns null, the price falls back to 49.0.
        val vipPrice = config?.permanent_price ?: 49.0
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(R.string.share_vip_price_title),
            modifier = Modifier.padding(bottom = 8.dp),
            style = MaterialTheme.typography.titleMedium
        )
        // toInt drops the fraction, so 49.9 shows as 49. The same whole number fills both format
        // arguments of share_vip_price_desc.
        val displayPrice = vipPrice.toInt()
        Text(
            text = String.format(stringResource(R.string.share_vip_price_desc), displayPrice, displayPrice),
            modifier = Modifier.padding(bottom = 8.dp),
            style = MaterialTheme.typography.titleMedium
        )
        Card(modifier = Modifier.fillMaxWidth()) {
            Column(modifier = Modifier.padding(16.dp)) {
                Text(text = stringResource(R.string.share_vip_rule_1), style = MaterialTheme.typography.bodyMedium)
                Text(text = stringResource(R.string.share_vip_rule_2), style = MaterialTheme.typography.bodyMedium)
                Text(text = stringResource(R.string.share_vip_rule_3), style = MaterialTheme.typography.bodyMedium)
                Text(
                    text = stringResource(R.string.share_vip_rule_4),
                    modifier = Modifier.padding(start = 8.dp),
                    style = MaterialTheme.typography.bodyMedium
                )
                Text(
                    text = stringResource(R.string.share_vip_rule_5),
                    modifier = Modifier.padding(start = 8.dp),
                    style = MaterialTheme.typography.bodyMedium
                )
                Text(text = stringResource(R.string.share_vip_rule_6), style = MaterialTheme.typography.bodyMedium)
                VerticalSpacer(5.dp)
                Row(modifier = Modifier.fillMaxWidth()) {
                    Spacer(modifier = Modifier.weight(1f))
                    // Passes loginCallback's onSuccess and onFailure as method references. A
                    // successful login reaches showVipShareDialog through the lambda given when
                    // loginCallback was built.
                    Button(onClick = {
                        LoginHelper.login(
                            this@AGShareGetVipActivity,
                            loginCallback::onSuccess,
                            loginCallback::onFailure
                        )
                    }) {
                        Text(text = "")
                    }
                }
            }
        }
    }

    /**
     * Runs only from the login success path. It passes this activity, the vis_tv_1 and vis_tv_2
     * strings (each passed twice), a fixed label and true to VipShareDialogs.show.
     */
    private fun showVipShareDialog(userInfo: AGV2UserInfo) {


        VipShareDialogs.show(
            this,
            getString(R.string.vis_tv_1),
            getString(R.string.vis_tv_1),
            getString(R.string.vis_tv_2),
            getString(R.string.vis_tv_2),
            "集赞兑换VIP",
            true
        )
    }
}
