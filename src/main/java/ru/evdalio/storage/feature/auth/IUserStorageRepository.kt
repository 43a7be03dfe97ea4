package ru.evdalio.storage.feature.auth

/** The signed-in user's local storage, as the feature repositories see it. */
interface IUserStorageRepository
