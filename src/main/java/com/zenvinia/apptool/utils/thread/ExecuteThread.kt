/*
 * Wraps an RxJava Scheduler so ThreadUtil callers can pick a thread kind. The private constructor
 * leaves the factories as the only way in, and each factory returns a new wrapper.
 */
package com.zenvinia.apptool.utils.thread

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.Executor

class ExecuteThread private constructor(val scheduler : Scheduler){

    companion object{

        fun io() = ExecuteThread(Schedulers.io())

        fun single() = ExecuteThread(Schedulers.single())

        fun computation() = ExecuteThread(Schedulers.computation())

        fun newThread() = ExecuteThread(Schedulers.newThread())

        fun executor(executor:Executor) = ExecuteThread(Schedulers.from(executor))

        fun mainThread() = ExecuteThread(AndroidSchedulers.mainThread())
    }
}
