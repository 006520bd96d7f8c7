package com.norbelia.total.activity

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.norbelia.total.R
import com.norbelia.total.StandInServer
import com.norbelia.total.common.ApiConstant
import com.norbelia.total.utils.AnGuoParams
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ShareGetVipActivityTest {

    /**
     * Depth-first search of the view tree; returns the first view that implements ViewRootForTest,
     * or null when there is none.
     */
    private fun composeRoot(view: View): ViewRootForTest? =
        view as? ViewRootForTest ?: (view as? ViewGroup)?.let { g ->
            (0 until g.childCount).firstNotNullOfOrNull { composeRoot(g.getChildAt(it)) }
        }

    private fun nodes(activity: AGShareGetVipActivity): List<SemanticsNode> {
        // Idling first lets pending work finish, so the semantics reflect the current state.
        shadowOf(Looper.getMainLooper()).idle()
        // true selects the merged tree, so a button node carries the texts of its children.
        return composeRoot(activity.window.decorView)!!.semanticsOwner.getAllSemanticsNodes(true)
    }

    @Test
    fun showsThePriceCopiesTheMessageAndSignInLeadsToTheShareDialog() {
        val app = RuntimeEnvironment.getApplication()
        StandInServer.use()
        // refresh fetches the network parameters, and the activity is built only after they are
        // stored.
        AnGuoParams.refresh(app)
        StandInServer.waitUntil { AnGuoParams.getNetWorkParams() != null }
        val activity = Robolectric.buildActivity(AGShareGetVipActivity::class.java).setup().get()

        val texts = nodes(activity).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }
        // The price text is formatted with 39 in both places.
        assertTrue(texts.contains(app.getString(R.string.share_vip_price_desc, 39, 39)))

        // Destructuring expects exactly the copy button first and the sign-in button second, in
        // tree order.
        val (copy, login) = nodes(activity).filter { it.config.getOrNull(SemanticsProperties.Role) == Role.Button }
        copy.config[SemanticsActions.OnClick].action!!()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copied text is the share message built from the app name and the share suffix.
        val message = app.getString(R.string.app_share_message_, "Sport Track", app.getString(R.string.share_suffix))
        assertEquals(message, clipboard.primaryClip!!.getItemAt(0).text)

        login.config[SemanticsActions.OnClick].action!!()
        // Idling runs the sign-in's posted work before the token and the dialog are checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(ApiConstant.TOKEN)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @After
    fun signOut() {
        // The token is global, so this sign-in must not leak into other tests.
        ApiConstant.TOKEN = null
    }
}
