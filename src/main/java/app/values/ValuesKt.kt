/*
 * Gives SignUtils a private lookup keyed by a reified type.
 */
package app.values

import common.core.SignUtils

/**
 * Reified T supplies its Class to get, so callers omit it.
 */
private inline fun <reified T> SignUtils.getAs(): T = get(T::class.java)
