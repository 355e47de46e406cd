/*
 * Runs a TriggerExecutor once on the chosen scheduler, optionally after a delay in milliseconds.
 * Callers never wait, and the Boolean it returns is discarded.
 */
package com.zenvinia.apptool.utils.thread

import io.reactivex.Observable

import java.util.concurrent.TimeUnit

class ThreadUtil {

    companion object{

        fun executor(executor : TriggerExecutor , executeThread : ExecuteThread){
            Observable.just(1).observeOn(executeThread.scheduler)
                    .map { executor.execute() }
                    .subscribe()
        }

        /**
         * delay waits on RxJava's computation scheduler by default; observeOn then moves execute
         * to the chosen scheduler.
         */
        fun executor(executor : TriggerExecutor , executeThread : ExecuteThread ,delayTime : Long){
            Observable.just(1).delay(delayTime,TimeUnit.MILLISECONDS)
                    .observeOn(executeThread.scheduler)
                    .map { executor.execute() }
                    .subscribe()
        }
    }
}
