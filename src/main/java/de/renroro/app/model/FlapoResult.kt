package de.renroro.app.model

/**
 * Callers name only the success type; the error side is always FlapoError.
 */
typealias FlapoResult<Value> = Result<Value, FlapoError>
