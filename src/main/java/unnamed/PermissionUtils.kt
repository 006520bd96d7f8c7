package unnamed

import com.hjq.permissions.permission.base.IPermission

/** Builds the permission lists that XXPermissions checks and requests. */
object PermissionUtils {

    fun toList(first: IPermission, second: IPermission): List<IPermission> = listOf(first, second)

    fun single(permission: IPermission): List<IPermission> = listOf(permission)
}
