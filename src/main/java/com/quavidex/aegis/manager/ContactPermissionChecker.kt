@file:JvmName("ContactPermissionChecker")

package com.quavidex.aegis.manager

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * Returns true if both the read and the write contacts permissions are granted.
 */
fun hasContactPermissions(context: Context): Boolean {
  val res = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS)
  val res2 = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CONTACTS)
  return res == PackageManager.PERMISSION_GRANTED && res2 == PackageManager.PERMISSION_GRANTED
}
