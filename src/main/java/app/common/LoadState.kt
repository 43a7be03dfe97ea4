/*
 * Two load phases: idle by default, or loading under way.
 */
package app.common

enum class LoadState { DEFAULT, LOADING }
