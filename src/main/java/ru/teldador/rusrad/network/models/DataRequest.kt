/*
 * Holds a single read-only map of string keys to string values.
 */
package ru.teldador.rusrad.network.models

class DataRequest(
    val data: Map<String, String>
)
