package com.norbelia.total.activity.base

import unnamed.ComponentHolder

/**
 * Base of the host app's main screen. Its injector comes from the component the Application holds.
 */
open class AGBaseMainActivity : AGBaseActivity(), ComponentHolder {

    override fun generatedComponent(): Any = (application as ComponentHolder).generatedComponent()
}
