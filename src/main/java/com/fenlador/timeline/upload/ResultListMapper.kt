/*
 * Turns the collected result list into an Observable that, on subscription, merges it through
 * ResultListEmitter and emits the reordered list.
 */
package com.fenlador.timeline.upload

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object ResultListMapper : Function<MutableList<FileUploadResult>, Observable<MutableList<FileUploadResult>>> {
	override fun apply(list: MutableList<FileUploadResult>): Observable<MutableList<FileUploadResult>> {
		return Observable.create(ResultListEmitter(list))
	}
}
