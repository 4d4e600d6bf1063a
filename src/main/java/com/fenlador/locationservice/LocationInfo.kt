package com.fenlador.locationservice

/**
 * A position fix: degrees and, when it could be looked up, the address ("" otherwise).
 */
class LocationInfo(
    val latitude: Double,
    val longitude: Double,
    val address: String
)
