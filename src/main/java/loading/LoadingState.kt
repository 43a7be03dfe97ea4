/*
 * Four loading steps, from nothing started to loaded or failed.
 */
package loading

enum class LoadingState { INITIAL, LOADING, LOADED, ERROR }
