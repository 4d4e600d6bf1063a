/*
 * Merges each result with a non-null response key into uploadResults, where a matching key keeps
 * its position, then emits all map values and completes.
 */
package com.fenlador.timeline.upload

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class ResultListEmitter(private val list: MutableList<FileUploadResult>) : ObservableOnSubscribe<MutableList<FileUploadResult>> {
	override fun subscribe(emitter: ObservableEmitter<MutableList<FileUploadResult>>) {
		list.forEach {
			val key = it.responseKey
			if (key != null) {
				FileUploader.uploadResults[key] = it
			}
		}
		emitter.onNext(FileUploader.uploadResults.values.toMutableList())
		emitter.onComplete()
	}
}
