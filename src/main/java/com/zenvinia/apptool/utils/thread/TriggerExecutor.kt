/*
 * A single task run by ThreadUtil; being a fun interface, it also accepts lambdas.
 */
package com.zenvinia.apptool.utils.thread

fun interface TriggerExecutor {

    fun execute():Boolean
}
