/*
 * Keeps, per url, the set of tasks waiting on one load, so a single download reports to all of
 * them. Tasks are added by PreloadService and by AbstractPreloadTask.run. Progress goes to each
 * task and keeps it. Success or failure calls each task once and empties the set, after which
 * hasPendingTask is false and a new task for that url starts a fresh load. All methods lock on the
 * instance.
 */
package com.fenlador.preloader

import java.util.LinkedHashSet
import java.util.concurrent.ConcurrentHashMap

internal class TaskManager {

    companion object {
        val instance: TaskManager by lazy { TaskManager() }
    }

    /**
     * Emptied sets stay in the map after notification, so a key alone does not mean a load is
     * pending.
     */
    private val taskMap = ConcurrentHashMap<String, MutableSet<PreloadTask>>()

    fun hasPendingTask(task: PreloadTask): Boolean = synchronized(this) {
        val url = task.getUrl()
        // Checks for a non-empty set because emptied sets stay in the map.
        taskMap.containsKey(url) && taskMap[url]!!.isNotEmpty()
    }

    @Synchronized
    fun addTask(task: PreloadTask) {
        val taskList: MutableSet<PreloadTask>
        val url = task.getUrl()
        if (taskMap.containsKey(url)) {
            taskList = taskMap[url] ?: return
            taskList.add(task)
        } else {
            // Insertion order is kept, so callbacks reach tasks in the order they joined, and a
            // repeated add is dropped.
            taskList = LinkedHashSet()
            taskList.add(task)
            taskMap[url] = taskList
        }
    }

    @Synchronized
    fun notifySuccess(url: String, filePath: String) {
        if (!taskMap.containsKey(url)) return
        val taskList = taskMap[url]
        taskList?.apply {
            val iter = iterator()
            while (iter.hasNext()) {
                iter.next().onLoadSuccess(filePath)
                // Each task is removed right after its callback, so it hears success once and the
                // url counts as free again.
                iter.remove()
            }
        }
    }

    @Synchronized
    fun notifyFailure(url: String, error: Exception) {
        if (!taskMap.containsKey(url)) return
        val taskList = taskMap[url]
        taskList?.apply {
            val iter = iterator()
            while (iter.hasNext()) {
                iter.next().onLoadFailure(error)
                iter.remove()
            }
        }
    }

    @Synchronized
    fun notifyProgress(url: String, progress: Int) {
        if (!taskMap.containsKey(url)) return
        val taskList = taskMap[url]
        taskList?.apply {
            // Progress leaves the set intact, since the load is still running.
            for (iter in this) {
                iter.onProgress(progress)
            }
        }
    }

}
