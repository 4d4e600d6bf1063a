package com.fenlador.timeline.upload

/**
 * One finished upload: the storage key the server answered with and the picture size it measured
 * (0 when it sent none). A fresh instance with no key is the placeholder of a running upload.
 */
class FileUploadResult {
    var responseKey: String? = null
    var width: Int = 0
    var height: Int = 0
}
