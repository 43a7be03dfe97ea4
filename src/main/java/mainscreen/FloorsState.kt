package mainscreen

import elevator.Floor

/** The elevator widget's floors. */
data class FloorsState(val floors: List<Floor>)
