/*
 * Runs work on two lazily created executors: a pool of two threads and a single thread that runs
 * tasks one at a time in submission order. The PreloadTask overloads first ask TaskManager whether
 * the url is already registered. A task whose url is already registered is only attached to that
 * load and never reaches an executor. Plain Runnables skip that check. A task rejected by an
 * executor is only logged.
 */
package com.fenlador.preloader

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException

internal class PreloadService {

    companion object {
        /**
         * Created on first use. by lazy is synchronized by default, so all callers share one
         * instance.
         */
        private val instance: PreloadService by lazy { PreloadService() }
        fun getLazyInstance(): PreloadService = instance
    }

    private var parallelExecutor: ExecutorService? =
        Executors.newFixedThreadPool(2)
    private var serialExecutor: ExecutorService? =
        Executors.newSingleThreadExecutor()

    // A task whose url is already loading, or queued to load, joins that load instead of starting
    // another one. Any other task is registered at once, so a task queued behind it joins it.
    private fun mergeIfPending(task: PreloadTask) =
        if (TaskManager.instance.hasPendingTask(task)) {
            // The joined task now receives the callbacks of the load already under way.
            TaskManager.instance.addTask(task)
            true
        } else {
            TaskManager.instance.addTask(task)
            false
        }

    fun executeParallel(task: Runnable) {
        try {
            parallelExecutor?.execute(task)
        } catch (ex: RejectedExecutionException) {
            ex.printStackTrace()
        }
    }

    fun executeSerial(task: Runnable) {
        try {
            serialExecutor?.execute(task)
        } catch (ex: RejectedExecutionException) {
            ex.printStackTrace()
        }
    }

    /**
     * The task is registered here and again in run(). The set ignores the duplicate add.
     */
    fun executeParallel(task: PreloadTask) {
        if (mergeIfPending(task))
            return
        try {
            parallelExecutor?.execute(task)
        } catch (ex: RejectedExecutionException) {
            ex.printStackTrace()
        }
    }

    fun executeSerial(task: PreloadTask) {
        if (mergeIfPending(task))
            return
        try {
            serialExecutor?.execute(task)
        } catch (ex: RejectedExecutionException) {
            ex.printStackTrace()
        }
    }

}
