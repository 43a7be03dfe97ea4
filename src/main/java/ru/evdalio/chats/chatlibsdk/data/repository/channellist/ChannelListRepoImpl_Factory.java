/*
 * Builds ChannelListRepoImpl objects for Dagger from nine providers, one for each constructor
 * argument. create wraps the providers in a factory. get pulls one value from each provider, casts
 * it to the argument type and passes the set to newInstance, which calls the constructor. The
 * providers are held untyped, so a provider that yields the wrong type fails only at the cast when
 * get runs, not when the factory is built.
 */
package ru.evdalio.chats.chatlibsdk.data.repository.channellist;

import javax.inject.Provider;

import ru.evdalio.chats.chatlibsdk.data.base.datasource.channellist.ChannelApi;
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.ChannelDao;
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.ChannelSettingsDao;
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.DirectChannelTitleDao;
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.TransactionDao;
import ru.evdalio.chats.chatlibsdk.data.repository.contact.ContactRepo;
import ru.evdalio.chats.chatlibsdk.data.repository.message.MessageRepo;
import ru.evdalio.chats.chatlibsdk.data.repository.user.UserRepo;
import ru.evdalio.chats.chatlibsdk.domain.mapper.channel.ChannelMapper;

import dagger.internal.Factory;

public final class ChannelListRepoImpl_Factory implements Factory {
  /**
   * The nine provider fields are raw javax.inject.Provider values and follow the order of the
   * ChannelListRepoImpl constructor parameters, which get relies on.
   */
  private final Provider channelApiProvider;

  private final Provider channelDaoProvider;

  /**
   * Despite its name, this provider must yield a TransactionDao, because get casts its value to
   * that type.
   */
  private final Provider transactionProvider;

  private final Provider directChannelTitleDaoProvider;

  private final Provider channelSettingsDaoProvider;

  private final Provider messageRepoProvider;

  private final Provider contactRepoProvider;

  private final Provider userRepoProvider;

  private final Provider channelMapperProvider;

  /**
   * Only stores the providers and calls none of them, so dependencies are not resolved until get
   * runs. A null provider therefore surfaces only then, as a NullPointerException.
   */
  public ChannelListRepoImpl_Factory(Provider channelApiProvider,
      Provider channelDaoProvider, Provider transactionProvider,
      Provider directChannelTitleDaoProvider,
      Provider channelSettingsDaoProvider,
      Provider messageRepoProvider, Provider contactRepoProvider,
      Provider userRepoProvider, Provider channelMapperProvider) {
    this.channelApiProvider = channelApiProvider;
    this.channelDaoProvider = channelDaoProvider;
    this.transactionProvider = transactionProvider;
    this.directChannelTitleDaoProvider = directChannelTitleDaoProvider;
    this.channelSettingsDaoProvider = channelSettingsDaoProvider;
    this.messageRepoProvider = messageRepoProvider;
    this.contactRepoProvider = contactRepoProvider;
    this.userRepoProvider = userRepoProvider;
    this.channelMapperProvider = channelMapperProvider;
  }

  @Override
  public ChannelListRepoImpl get() {
    // Each call asks all nine providers again, left to right in constructor order, and returns a
    // new ChannelListRepoImpl. A provider yielding the wrong type throws ClassCastException here.
    return newInstance((ChannelApi) channelApiProvider.get(), (ChannelDao) channelDaoProvider.get(), (TransactionDao) transactionProvider.get(), (DirectChannelTitleDao) directChannelTitleDaoProvider.get(), (ChannelSettingsDao) channelSettingsDaoProvider.get(), (MessageRepo) messageRepoProvider.get(), (ContactRepo) contactRepoProvider.get(), (UserRepo) userRepoProvider.get(), (ChannelMapper) channelMapperProvider.get());
  }

  public static ChannelListRepoImpl_Factory create(Provider channelApiProvider,
      Provider channelDaoProvider, Provider transactionProvider,
      Provider directChannelTitleDaoProvider,
      Provider channelSettingsDaoProvider,
      Provider messageRepoProvider, Provider contactRepoProvider,
      Provider userRepoProvider, Provider channelMapperProvider) {
    return new ChannelListRepoImpl_Factory(channelApiProvider, channelDaoProvider, transactionProvider, directChannelTitleDaoProvider, channelSettingsDaoProvider, messageRepoProvider, contactRepoProvider, userRepoProvider, channelMapperProvider);
  }

  /**
   * Skips the providers, so callers that already hold the nine dependencies can build the
   * repository directly; get also ends up here.
   */
  public static ChannelListRepoImpl newInstance(ChannelApi channelApi, ChannelDao channelDao,
      TransactionDao transactionDao, DirectChannelTitleDao directChannelTitleDao,
      ChannelSettingsDao channelSettingsDao, MessageRepo messageRepo, ContactRepo contactRepo,
      UserRepo userRepo, ChannelMapper channelMapper) {
    return new ChannelListRepoImpl(channelApi, channelDao, transactionDao, directChannelTitleDao, channelSettingsDao, messageRepo, contactRepo, userRepo, channelMapper);
  }
}
