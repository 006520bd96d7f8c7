package com.norbelia.total.bean

/**
 * 应用包名 (no screen in this build reads its fields)
 */
class AGPackageNames
