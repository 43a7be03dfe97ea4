package runtime

/** A value that the composer remembered (Composer.rememberedValue), of any type. */
typealias CachedValue = Any?
