package marketapi

/** The market's backend API (Retrofit). */
interface MarketApi
