package myrentremote

/** The rent feature's backend calls. */
class MyRentRemoteDataSource
