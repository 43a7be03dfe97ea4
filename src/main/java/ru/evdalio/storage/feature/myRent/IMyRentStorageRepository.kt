package ru.evdalio.storage.feature.myRent

/** The rent feature's local storage, as the rent repository sees it. */
interface IMyRentStorageRepository
