package mainstate

import passes.MyPasses

/** The my-pass widget's passes; null until they are loaded. */
data class PassesState(val passes: MyPasses?)
