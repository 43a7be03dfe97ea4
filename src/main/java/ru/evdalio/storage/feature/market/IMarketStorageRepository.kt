package ru.evdalio.storage.feature.market

/** The market's local storage, as the market repository sees it (MarketStorageRepository). */
interface IMarketStorageRepository
