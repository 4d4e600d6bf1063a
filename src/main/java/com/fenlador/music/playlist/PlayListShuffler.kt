/*
 * Shuffles a list of ints in place: each position is swapped with a random position from itself to
 * the end, using a time-seeded Random.
 */
package com.fenlador.music.playlist

import kotlin.random.Random

/**
 * 乱序管理类
 *
 */
object PlayListShuffler {
     fun shuffle(list: MutableList<Int>) {
        val rand = Random(System.currentTimeMillis())
        val length = list.size
        list.forEachIndexed { index, value ->
            val randomIndex = rand.nextInt(index, length)
            list[index] = list[randomIndex]
            list[randomIndex] = value
        }
    }
}
