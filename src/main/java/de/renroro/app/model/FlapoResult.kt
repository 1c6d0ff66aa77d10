package de.renroro.app.model

import com.github.michaelbull.result.Result
import de.renroro.app.model.networking.AppError

/**
 * Callers name only the success type; the error side is always AppError.
 */
typealias FlapoResult<Value> = Result<Value, AppError>
