/*
 * Maps each uploadAll path to an image upload, using the image token and key.
 */
package com.fenlador.timeline.upload

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object PathUploadMapper : Function<String, Observable<FileUploadResult>> {
	override fun apply(path: String): Observable<FileUploadResult> {
		return FileUploader.uploadImage(path)
	}
}
