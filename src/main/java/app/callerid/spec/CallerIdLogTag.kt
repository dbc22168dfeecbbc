/*
 * Defines a shared log tag from the controller's simple class name.
 */
package app.callerid.spec

val TAG: String = CallerIdSpecController::class.simpleName!!
