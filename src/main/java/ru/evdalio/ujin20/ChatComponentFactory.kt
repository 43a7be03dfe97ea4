package ru.evdalio.ujin20

import android.content.Context
import androidx.fragment.app.U_2
import androidx.lifecycle.S_2
import app.di.ChatComponent
import app.ui.actions2.ApartmentsScreenType
import configmodules.ConfigModule
import dagger.hilt.android.internal.modules.ApplicationContextModule
import featuremodules.DataModule
import featuremodules.DomainModule
import featuremodules.FeatureModule
import metrics.MetricsEventSerializer
import modules.CoroutineModule
import modules.ScopeModule
import ru.evdalio.chats.chatlibsdk.di.NetworkModule
import ru.evdalio.chats.chatlibsdk.di.StorageModule

/**
 * Builds the generated app-wide component over the application [context], with a new instance of
 * each module it takes, in its constructor's order (Hilt's DaggerSingletonComponent.builder()).
 */
fun newChatComponent(context: Context): ChatComponent = ChatComponent(
    S_2(), ApplicationContextModule(context.applicationContext), ApartmentsScreenType(),
    MetricsEventSerializer(), ScopeModule(), DomainModule(),
    DomainModule(), U_2(), ConfigModule(),
    MetricsEventSerializer(), ApartmentsScreenType(),
    DomainModule(), MetricsEventSerializer(), DomainModule(),
    FeatureModule(), U_2(), ConfigModule(), S_2(),
    DataModule(), DataModule(), FeatureModule(),
    FeatureModule(), NetworkModule(), FeatureModule(),
    MetricsEventSerializer(), MetricsEventSerializer(),
    MetricsEventSerializer(), MetricsEventSerializer(),
    MetricsEventSerializer(), MetricsEventSerializer(),
    DomainModule(), DataModule(), DataModule(),
    ApartmentsScreenType(), S_2(), StorageModule(),
    CoroutineModule(), FeatureModule(), ConfigModule(),
    FeatureModule(), ConfigModule(),
)
