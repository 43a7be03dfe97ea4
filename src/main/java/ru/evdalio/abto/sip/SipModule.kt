package ru.evdalio.abto.sip

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import org.welrivel.sdk.SipPhone
import java.util.concurrent.Executors
import javax.inject.Singleton

/** The app-wide SIP phone and its manager, which runs the registration on its own thread. */
@Module
@InstallIn(SingletonComponent::class)
object SipModule {
    @Provides
    @Singleton
    fun sipPhone(): SipPhone = SipPhone()

    @Provides
    @Singleton
    fun sipManager(@ApplicationContext context: Context, phone: SipPhone): SipManager =
        SipManager(phone, Executors.newSingleThreadExecutor(), context = context)
}
